/*
 * Shows a bottom-sheet equalizer that drives an Equalizer, a BassBoost and a PresetReverb held in
 * static AppUtils fields, and saves every change into PlayerSettings. onCreate builds whichever
 * effect is missing on the current playback session and restores the stored preset, band levels,
 * bass strength and reverb preset. onViewCreated then reads the equalizer's level range and wires
 * up the preset buttons, the enable switch, the bass and reverb sliders and five band sliders.
 * Band sliders are zero-based and store level minus range minimum. BandSeekBarListener and
 * BandLevelUpdater carry their moves back into the equalizer, AppUtils.equalizerBandLevels, the
 * settings and bandSeries.
 */
package app.sheets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import app.ads.AppUtils;
import app.themes.ThemeSettings;
import player.AudioSessionImpl;
import chart.ChartStyle;
import chart.LabeledEntry;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import playback.MusicServiceHolder;
import settings.PlayerSettings;

import java.util.Objects;

public class EqualizerFragment extends BottomSheetDialogFragment {
    /**
     * Set in onAttach and used only as the Toast context when a preset change fails.
     */
    public Context context;

    /**
     * selectPreset numbers these buttons 0 custom, 1 normal, 2 classical, 3 dance, 4 flat, 5 folk,
     * 6 heavy, 7 hip-hop, 8 jazz, 9 pop and 10 rock. A button at position N applies equalizer
     * preset N - 1, and presetPos stores N.
     */
    public TextView classicalPreset,dancePreset,flatPreset,folkPreset,heavyPreset,
	hipHopPreset,jazzPreset,popPreset,rockPreset;

    public TextView normalPreset,customPreset;  
	 public SwitchCompat equalizerSwitch;
    /**
     * Number of band sliders handled. It stays 0 until onViewCreated sets it to 5, and the preset
     * handlers loop up to it.
     */
    public short bandCount;
    /**
     * Holds one labeled entry per band, added in band order by onViewCreated. BandLevelUpdater
     * overwrites the entry values from AppUtils.equalizerBandLevels and throws unless both hold
     * the same count.
     */
    public ChartStyle bandSeries;
    /**
     * Indexed by band. The five slots match the five layout sliders and the fixed bandCount.
     */
    public SeekBar[] bandSeekBars = new SeekBar[5];
    public SeekBar bassSeekBar;
    public SeekBar reverbSeekBar;
    /**
     * Reverb slider position from 0 to 19, computed from the preset when the view opens and
     * replaced on every reverb slider change.
     */
    public int reverbProgress = 0;
    /**
     * Parsed from the stored theme JSON. It may be null, in which case the layout's own colors and
     * progress drawables are kept.
     */
    public ThemeSettings theme;
    public RelativeLayout backgroundLayout;  
    /**
     * Playback audio session the effects attach to, or 0 when no service or player exists.
     */
    public int audioSessionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	
        // Read before any effect is built, because each effect binds to this session id when
        // constructed. Session 0 is used when the music service or its player is absent.
        audioSessionId = (MusicServiceHolder.service != null && MusicServiceHolder.service.playback != null) ? MusicServiceHolder.service.playback.getAudioSessionId() : 0;

        // The effects live in static AppUtils fields and are built only when missing. A reopened
        // sheet therefore reuses them on the session they were first created with and skips this
        // restore.
        if (AppUtils.equalizer == null) {
            // Priority 0. The enabled flag comes from the saved switch state.
            AppUtils.equalizer = new Equalizer(0, audioSessionId);
            AppUtils.equalizer.setEnabled(PlayerSettings.equalizerEnabled);

            // presetPos 0 means custom levels, so each saved absolute level is written back. Any
            // other value is one past the Equalizer preset index; for example, presetPos 3
            // restores usePreset(2), the dance button's preset.
            if (PlayerSettings.presetPos == 0) {
				// If preset is manual
                for (short bandIndex = 0; bandIndex < AppUtils.equalizer.getNumberOfBands(); bandIndex++) {
                    // Iterates the device's band count, so PlayerSettings.bandLevels must hold at
                    // least that many entries.
                    AppUtils.equalizer.setBandLevel(bandIndex, (short) PlayerSettings.bandLevels[bandIndex]);
                }
            } else {
                // Converts the saved button position to the preset index usePreset expects.
                AppUtils.equalizer.usePreset((short) (PlayerSettings.presetPos - 1));
            }
        }

        // Initialize equalizer state
        if (PlayerSettings.equalizerState == null) {
            // Created only when absent. The reverb and bass slider listeners keep first and last
            // current, and the effect setup below reads them for newly built effects.
            PlayerSettings.equalizerState = new IndexState();
            PlayerSettings.equalizerState.first = 0;  // first holds the reverb preset
            PlayerSettings.equalizerState.last = 52;  // last holds the bass strength
        }
        // Initialize BassBoost
        if (AppUtils.bassBoost == null) {
            AppUtils.bassBoost = new BassBoost(0, audioSessionId);
            AppUtils.bassBoost.setEnabled(PlayerSettings.equalizerEnabled);
            // Round-trips the current properties through their string form to get a separate
            // Settings object, then overrides only the strength with the stored value before
            // applying it.
            BassBoost.Settings bassBoostSettingTemp = AppUtils.bassBoost.getProperties();
            BassBoost.Settings bassBoostSetting = new BassBoost.Settings(bassBoostSettingTemp.toString());
            bassBoostSetting.strength = PlayerSettings.equalizerState.last;
            AppUtils.bassBoost.setProperties(bassBoostSetting);
        }

        // Initialize PresetReverb
        if (AppUtils.presetReverb == null) {
            AppUtils.presetReverb = new PresetReverb(0, audioSessionId);
            // Uses the stored reverb preset, which is 0 on a freshly created state.
            AppUtils.presetReverb.setPreset(PlayerSettings.equalizerState.first);
            AppUtils.presetReverb.setEnabled(PlayerSettings.equalizerEnabled);
        }

		
	
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleTextView = view.findViewById(R.id.equalizer_fragment_title);
	backgroundLayout = view.findViewById(R.id.img_listing);	      			
	   customPreset = view.findViewById(R.id.txt_custome);
	       
	   normalPreset = view.findViewById(R.id.txt_Normal);
	       
	   classicalPreset = view.findViewById(R.id.txt_Classical);
	       
	   dancePreset = view.findViewById(R.id.txt_Dance);
	       
	   flatPreset = view.findViewById(R.id.txt_Flat);
	       
	   heavyPreset = view.findViewById(R.id.txt_Heavy);        
	   
	   hipHopPreset = view.findViewById(R.id.txt_Hip);
	       
	       jazzPreset = view.findViewById(R.id.txt_Jazz);
	       
	       popPreset = view.findViewById(R.id.txt_Pop);
	       
	       rockPreset = view.findViewById(R.id.txt_Rock);
	       
	       folkPreset = view.findViewById(R.id.txt_Folk);
	       		
			// Requires an attached activity. The theme is stored as JSON under ThemeSetForAndroid,
			// and an absent or empty entry leaves theme null.
			SharedPreferences mPrefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
			Gson gson = new Gson();
       String jsonSet =mPrefs.getString("ThemeSetForAndroid","");
       theme = gson.fromJson(jsonSet, ThemeSettings.class);

       // Any named theme except Light Mode tints the sheet's rounded background with drawerColor.
       // Light Mode, a missing name and a missing theme keep the layout background.
       if(theme != null && theme.themeName != null ){
           if(!theme.themeName.equals("Light Mode")){
               Drawable drawable = ContextCompat.getDrawable(getActivity(),R.drawable.rounded_bottom_sheet_drawable);
               drawable.setColorFilter(new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN));
               backgroundLayout.setBackground(drawable);
           }
       }
		
        // Display the initial position for the stored preset
        selectPreset(PlayerSettings.presetPos);

        // Set up listeners for each preset button
        customPreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update the UI to select the custom preset
                selectPreset(0);

                Objects.requireNonNull(PlayerSettings.equalizerState);
            }
        });

        // Every preset handler follows this pattern: apply equalizer preset N - 1, save presetPos
        // N, then move each band slider to level minus range minimum. For example, a minimum of
        // -1500 and a level of 300 give progress 1800. When the position changes, setProgress
        // fires BandSeekBarListener, and runOnUiThread called on the UI thread runs
        // BandLevelUpdater at once. That writes the same level back and refreshes the chart before
        // the lines that follow store the values again.
        normalPreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update the UI to select the normal preset
                selectPreset(1);
                try {

                    // Use the normal preset (index 0) in the Equalizer
                    AppUtils.equalizer.usePreset((short) 0);
                    PlayerSettings.presetPos = 1;
                    // Only the first element, the range minimum, is used. It is the zero point for
                    // converting absolute millibels to slider progress.
                    short[] numOfBands = AppUtils.equalizer.getBandLevelRange();
                    short minEqualizerBand = numOfBands[0];

                    // Update the UI for each equalizer band and save the new levels
                    for (short i = 0; i < bandCount; i++) {
                        bandSeekBars[i].setProgress(AppUtils.equalizer.getBandLevel(i) - minEqualizerBand);
                        AppUtils.equalizerBandLevels[i] = AppUtils.equalizer.getBandLevel(i) - minEqualizerBand;
                        PlayerSettings.bandLevels[i] = AppUtils.equalizer.getBandLevel(i);
                        PlayerSettings.equalizerState.values[i] = AppUtils.equalizer.getBandLevel(i);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
                }
                // Throws if the shared state is missing. onCreate creates it when absent, before
                // this view exists.
                Objects.requireNonNull(PlayerSettings.equalizerState);
            }
        });

        // Classical is position 2 and equalizer preset 1, synced with the same steps as the normal
        // handler.
        classicalPreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update the UI to select the classical preset
                selectPreset(2);
                try {
                    AppUtils.equalizer.usePreset((short) 1);
                    PlayerSettings.presetPos = 2;
                    short[] numOfBands = AppUtils.equalizer.getBandLevelRange();
                    short minEqualizerBand = numOfBands[0];
                    for (short i = 0; i < bandCount; i++) {
                        bandSeekBars[i].setProgress(AppUtils.equalizer.getBandLevel(i) - minEqualizerBand);
                        AppUtils.equalizerBandLevels[i] = AppUtils.equalizer.getBandLevel(i) - minEqualizerBand;
                        PlayerSettings.bandLevels[i] = AppUtils.equalizer.getBandLevel(i);
                        PlayerSettings.equalizerState.values[i] = AppUtils.equalizer.getBandLevel(i);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
                }
                Objects.requireNonNull(PlayerSettings.equalizerState);
            }
        });

        // Dance is position 3 and equalizer preset 2.
        dancePreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update the UI to select the dance preset
                selectPreset(3);
                try {
                    AppUtils.equalizer.usePreset((short) 2);
                    PlayerSettings.presetPos = 3;
                    short[] numOfBands = AppUtils.equalizer.getBandLevelRange();
                    short minEqualizerBand = numOfBands[0];
                    for (short i = 0; i < bandCount; i++) {
                        bandSeekBars[i].setProgress(AppUtils.equalizer.getBandLevel(i) - minEqualizerBand);
                        AppUtils.equalizerBandLevels[i] = AppUtils.equalizer.getBandLevel(i) - minEqualizerBand;
                        PlayerSettings.bandLevels[i] = AppUtils.equalizer.getBandLevel(i);
                        PlayerSettings.equalizerState.values[i] = AppUtils.equalizer.getBandLevel(i);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
                }
                Objects.requireNonNull(PlayerSettings.equalizerState);
            }
        });

        // Flat is position 4. Position 5 belongs to folk, whose handler is registered last.
        flatPreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update the UI to select the flat preset
                selectPreset(4);
                try {

                    // Use the flat preset (index 3) in the Equalizer
                    AppUtils.equalizer.usePreset((short) 3);
                    PlayerSettings.presetPos = 4;

                    // Update each equalizer band's level
                    short[] numOfBands = AppUtils.equalizer.getBandLevelRange();
                    short minEqualizerBand = numOfBands[0];
                    for (short i = 0; i < bandCount; i++) {
                        bandSeekBars[i].setProgress(AppUtils.equalizer.getBandLevel(i) - minEqualizerBand);  // Update the progress of the SeekBar
                        AppUtils.equalizerBandLevels[i] = AppUtils.equalizer.getBandLevel(i) - minEqualizerBand;  // Save the new band level
                        PlayerSettings.bandLevels[i] = AppUtils.equalizer.getBandLevel(i);  // Save the new band level in the settings
                        PlayerSettings.equalizerState.values[i] = AppUtils.equalizer.getBandLevel(i);  // Update the equalizer state
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
                }
                Objects.requireNonNull(PlayerSettings.equalizerState);
            }
        });

        // Heavy is position 6 and equalizer preset 5, one past folk.
        heavyPreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update the UI to select the heavy preset
                selectPreset(6);
                try {
                    AppUtils.equalizer.usePreset((short) 5);
                    PlayerSettings.presetPos = 6;
                    short[] numOfBands = AppUtils.equalizer.getBandLevelRange();
                    short minEqualizerBand = numOfBands[0];
                    for (short i = 0; i < bandCount; i++) {
                        bandSeekBars[i].setProgress(AppUtils.equalizer.getBandLevel(i) - minEqualizerBand);
                        AppUtils.equalizerBandLevels[i] = AppUtils.equalizer.getBandLevel(i) - minEqualizerBand;
                        PlayerSettings.bandLevels[i] = AppUtils.equalizer.getBandLevel(i);
                        PlayerSettings.equalizerState.values[i] = AppUtils.equalizer.getBandLevel(i);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
                }
                Objects.requireNonNull(PlayerSettings.equalizerState);
            }
        });

        // Hip-hop is position 7 and equalizer preset 6.
        hipHopPreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update the UI to select the hip-hop preset
                selectPreset(7);
                try {
                    AppUtils.equalizer.usePreset((short) 6);
                    PlayerSettings.presetPos = 7;
                    short[] numOfBands = AppUtils.equalizer.getBandLevelRange();
                    short minEqualizerBand = numOfBands[0];
                    for (short i = 0; i < bandCount; i++) {
                        bandSeekBars[i].setProgress(AppUtils.equalizer.getBandLevel(i) - minEqualizerBand);
                        AppUtils.equalizerBandLevels[i] = AppUtils.equalizer.getBandLevel(i) - minEqualizerBand;
                        PlayerSettings.bandLevels[i] = AppUtils.equalizer.getBandLevel(i);
                        PlayerSettings.equalizerState.values[i] = AppUtils.equalizer.getBandLevel(i);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
                }
                Objects.requireNonNull(PlayerSettings.equalizerState);
            }
        });

        // Jazz is position 8 and equalizer preset 7.
        jazzPreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update the UI to select the jazz preset
                selectPreset(8);
                try {
                    AppUtils.equalizer.usePreset((short) 7);
                    PlayerSettings.presetPos = 8;
                    short[] numOfBands = AppUtils.equalizer.getBandLevelRange();
                    short minEqualizerBand = numOfBands[0];
                    for (short i = 0; i < bandCount; i++) {
                        bandSeekBars[i].setProgress(AppUtils.equalizer.getBandLevel(i) - minEqualizerBand);
                        AppUtils.equalizerBandLevels[i] = AppUtils.equalizer.getBandLevel(i) - minEqualizerBand;
                        PlayerSettings.bandLevels[i] = AppUtils.equalizer.getBandLevel(i);
                        PlayerSettings.equalizerState.values[i] = AppUtils.equalizer.getBandLevel(i);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
                }
                Objects.requireNonNull(PlayerSettings.equalizerState);
            }
        });

        // Pop is position 9 and equalizer preset 8.
        popPreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update the UI to select the pop preset
                selectPreset(9);
                try {
                    AppUtils.equalizer.usePreset((short) 8);
                    PlayerSettings.presetPos = 9;
                    short[] numOfBands = AppUtils.equalizer.getBandLevelRange();
                    short minEqualizerBand = numOfBands[0];
                    for (short i = 0; i < bandCount; i++) {
                        bandSeekBars[i].setProgress(AppUtils.equalizer.getBandLevel(i) - minEqualizerBand);
                        AppUtils.equalizerBandLevels[i] = AppUtils.equalizer.getBandLevel(i) - minEqualizerBand;
                        PlayerSettings.bandLevels[i] = AppUtils.equalizer.getBandLevel(i);
                        PlayerSettings.equalizerState.values[i] = AppUtils.equalizer.getBandLevel(i);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
                }
                Objects.requireNonNull(PlayerSettings.equalizerState);
            }
        });

        // Rock is the highest position, 10, using equalizer preset 9. selectPreset changes nothing
        // for indices above 10.
        rockPreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update the UI to select the rock preset
                selectPreset(10);
                try {
                    AppUtils.equalizer.usePreset((short) 9);
                    PlayerSettings.presetPos = 10;
                    short[] numofbands = AppUtils.equalizer.getBandLevelRange();
                    short mineq = numofbands[0];
                    for (short i = 0; i < bandCount; i++) {
                        bandSeekBars[i].setProgress(AppUtils.equalizer.getBandLevel(i) - mineq);
                        AppUtils.equalizerBandLevels[i] = AppUtils.equalizer.getBandLevel(i) - mineq;
                        PlayerSettings.bandLevels[i] = AppUtils.equalizer.getBandLevel(i);
                        PlayerSettings.equalizerState.values[i] = AppUtils.equalizer.getBandLevel(i);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
                }
                Objects.requireNonNull(PlayerSettings.equalizerState);
            }
        });

        // Folk takes position 5 with equalizer preset 4, between flat and heavy in numbering even
        // though its handler comes last here.
        folkPreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select the folk preset
                selectPreset(5);
                try {
                    // Use the folk preset
                    AppUtils.equalizer.usePreset((short) 4);
                    PlayerSettings.presetPos = 5;
                    // Update the UI and save the equalizer settings
                    short[] numOfBands = AppUtils.equalizer.getBandLevelRange();
                    short minEqualizerBand = numOfBands[0];
                    for (short i = 0; i < bandCount; i++) {
                        // Update the progress of the seek bar and save the equalizer settings
                        bandSeekBars[i].setProgress(AppUtils.equalizer.getBandLevel(i) - minEqualizerBand);
                        AppUtils.equalizerBandLevels[i] = AppUtils.equalizer.getBandLevel(i) - minEqualizerBand;
                        PlayerSettings.bandLevels[i] = AppUtils.equalizer.getBandLevel(i);
                        PlayerSettings.equalizerState.values[i] = AppUtils.equalizer.getBandLevel(i);
                    }
                } catch (Exception e) {
                    // Handle any errors
                    Toast.makeText(context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
                }
                Objects.requireNonNull(PlayerSettings.equalizerState);
            }
        });

        // Initialize the equalizer switch
        equalizerSwitch = view.findViewById(R.id.equalizer_switch);
        // Shows the saved state before the listener is attached, so this call does not toggle the
        // effects.
        equalizerSwitch.setChecked(PlayerSettings.equalizerEnabled);
        // Requires all three effects to exist, which onCreate ensures.
        equalizerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Enable or disable the equalizer, bass boost and preset reverb based on the switch state
                AppUtils.equalizer.setEnabled(checked);
                AppUtils.bassBoost.setEnabled(checked);
                AppUtils.presetReverb.setEnabled(checked);
                // Saved so that any effect built later in onCreate starts in the same enabled
                // state as the switch.
                PlayerSettings.equalizerEnabled = checked;

                Objects.requireNonNull(PlayerSettings.equalizerState);
            }
        });

        // Initialize the band series
        bandSeries = new ChartStyle();

        // Initialize the bass boost and preset reverb seek bars
        bassSeekBar = view.findViewById(R.id.controllerBass);
        reverbSeekBar = view.findViewById(R.id.controller3D);

        bassSeekBar.invalidate();
        reverbSeekBar.invalidate();

        // If the band levels have not been saved yet, read the values from the effects
		// else, use the saved values
        if (!PlayerSettings.bandsSaved) {
            // Stays 0 if the bass effect is missing or its call throws, and 0 is then shown as 1.
            int initialBassProgress = 0;

            // Get the initial bass boost strength
            if (AppUtils.bassBoost != null) {
                // Integer math truncates, so strength 500 gives 9500 / 1000 = 9 and strength 1000
                // gives 19.
                try {

					// Initial bass strength from bassboost is in the range 0-1000
					// UI needs value in between 0-19, hence below step

                    initialBassProgress = AppUtils.bassBoost.getRoundedStrength() * 19 / 1000;
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            // Get the initial reverb preset
            if (AppUtils.presetReverb != null) {
                // Also truncated, so preset 3 gives 57 / 6 = 9 and preset 6 gives 19.
                try {

					// Initial reverb preset from PresetReverb is in the range 0-6, hence below step

                    reverbProgress = AppUtils.presetReverb.getPreset() * 19 / 6;
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            // Init SeekBar values based on the initial values read
			// A value of 0 is shown as 1

            if(initialBassProgress == 0)
                bassSeekBar.setProgress(1);
            else
                bassSeekBar.setProgress(initialBassProgress);

            // reverbProgress keeps the computed value even when the slider is shown at 1 for a
            // value of 0.
            if(reverbProgress != 0) {
                reverbSeekBar.setProgress(reverbProgress);
            }
            else
            {
                reverbSeekBar.setProgress(1);
            }
        }
        else {
			// Init SeekBar values based on the saved values

            int bassProgress = PlayerSettings.bassStrength * 19 / 1000;  // Convert the bass strength
            reverbProgress = PlayerSettings.reverbPreset * 19 / 6;  // Convert the reverb preset

            // These setProgress calls run before the bass and reverb listeners are attached
            // further down. Showing 1 for a value of 0 therefore writes nothing back to the
            // effects or the settings.
            if (bassProgress == 0) {

                bassSeekBar.setProgress(1);  // Set the bass seek bar to 1
            } else {

                bassSeekBar.setProgress(bassProgress);  // Set the bass seek bar to the converted bass strength
            }

            if (reverbProgress != 0) {

                reverbSeekBar.setProgress(reverbProgress);  // Set the reverb seek bar to the converted reverb preset
            } else {

                reverbSeekBar.setProgress(1);  // Set the reverb seek bar to 1
            }
        }

        // Set a listener for the bass boost seek bar
        bassSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Acts only while the fragment is attached. From the UI thread, runOnUiThread
                // executes the task immediately.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Convert the progress (0-19) to the strength (0-1000) and set it
                            PlayerSettings.bassStrength = (short) (progress * 52.63158f);
                            // The multiplier is about 1000 / 19, so progress 19 gives 1000 and 9
                            // gives 473 after the short cast. The strength is saved before
                            // setStrength, so it persists even if that call throws.
                            try {
                                AppUtils.bassBoost.setStrength(PlayerSettings.bassStrength);
                                // Reached only after setStrength succeeds. onCreate reads this
                                // value when it builds a new BassBoost.
                                PlayerSettings.equalizerState.last = PlayerSettings.bassStrength;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Set a listener for the reverb preset seek bar
        reverbSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Convert the progress (0-19) to the preset (0-6) and set it
                            PlayerSettings.reverbPreset = (short) (progress * 6 / 19);
                            // Integer division, so progress 9 gives 54 / 19 = 2 and progress 19
                            // gives 6. The state keeps the preset for onCreate to restore even if
                            // setPreset then throws.
                            PlayerSettings.equalizerState.first = PlayerSettings.reverbPreset;
                            try {
                                AppUtils.presetReverb.setPreset(PlayerSettings.reverbPreset);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Stores the raw slider position, not the preset.
                            reverbProgress = progress;
                        }
                    });
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        LinearLayout developers = view.findViewById(R.id.equalizerContainer);

        // Create a text view for the header
        TextView header = new TextView(getContext());
        header.setTextSize(20f);
        header.setGravity(Gravity.CENTER_HORIZONTAL);

        // Set the band count
        bandCount = 5;

		// Get the equalizer band levels
        AppUtils.equalizerBandLevels = new float[bandCount];
        // The range is [min, max] in millibels, and AppUtils.equalizerBandLevels was just reset to
        // five zeros for the loop below. Band sliders run from 0 to max - min, so with -1500 to
        // 1500 a slider has max 3000 and level 0 sits at 1500.
        short numOfBands[] = AppUtils.equalizer.getBandLevelRange();
        short minEQLevel = numOfBands[0];
        short maxEQLevel = numOfBands[1];

        // Create a text view for each band
        for (short band = 0; band < bandCount; band++) {

			// Create a text view for the band frequency
            TextView frequency = new TextView(getContext());
            frequency.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            frequency.setGravity(Gravity.CENTER_HORIZONTAL);
            frequency.setTextColor(Color.parseColor("#FFFFFF"));
            // getCenterFreq returns milliHertz, so dividing by 1000 gives whole Hz; for example,
            // 60000 becomes 60Hz. This text also labels the band slider and its chart entry.
            frequency.setText(AppUtils.equalizer.getCenterFreq(band) / 1000 + "Hz");

			// Create a layout to hold the band
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);

            //Set linear ayout for minimum EQ BAR 
            TextView minEQBar = new TextView(getContext());
            minEQBar.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            minEQBar.setTextColor(Color.parseColor("#FFFFFF"));
            // Millibels divided by 100 give whole dB, so -1500 shows -15dB. Integer division drops
            // any fraction.
            minEQBar.setText(minEQLevel / 100 + "dB");

            //Set linear layout for maximum EQ BAR
            TextView maxEQBar = new TextView(getContext());
            minEQBar.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            maxEQBar.setTextColor(Color.parseColor("#FFFFFF"));
            maxEQBar.setText(maxEQLevel / 100 + "dB");

            //Set Linear Layout for the text view for Bands
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.weight = 1.0f;


            // Create a seek bar for the band control
            SeekBar control = new SeekBar(getContext());
            TextView labels = new TextView(getContext());

            switch (band) {
                case 0:
                    control = view.findViewById(R.id.seekBar1);
                    labels = view.findViewById(R.id.textView1);
                    break;
                case 1:
                    control = view.findViewById(R.id.seekBar2);
                    labels = view.findViewById(R.id.textView2);
                    break;
                case 2:
                    control = view.findViewById(R.id.seekBar3);
                    labels = view.findViewById(R.id.textView3);
                    break;
                case 3:
                    control = view.findViewById(R.id.seekBar4);
                    labels = view.findViewById(R.id.textView4);
                    break;
                case 4:
                    control = view.findViewById(R.id.seekBar5);
                    labels = view.findViewById(R.id.textView5);
                    break;
            }
            // Stored by band so the preset handlers can move this slider later.
            bandSeekBars[band] = control;

            // Tints the thumb with the theme's hover color. The bass and reverb thumbs are
            // retinted with the same color on every pass.
            if (theme != null) {
                control.getThumb().setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));
                bassSeekBar.getThumb().setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));
                reverbSeekBar.getThumb().setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));
            }

			// A missing name becomes empty so the comparisons below never call equals on null. An
			// empty or unlisted name matches no branch and keeps the layout's drawables.
			if(theme != null && theme.themeName == null)
				theme.themeName = "";

            if(theme == null) {
                // Without a saved theme the layout's progress drawables are kept.
            }
            else if(theme.themeName.equals("Dark Mode")) {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar1));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar1));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar1));
            }
            else if(theme.themeName.equals("Light Mode")){
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar2));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar2));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar2));
            }
            else if(theme.themeName.equals("Classic"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar3));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar3));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar3));
            }
            else if(theme.themeName.equals("City"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar4));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar4));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar4));
            }

            else if(theme.themeName.equals("Sunshine"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar5));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar5));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar5));
            }
            else if(theme.themeName.equals("London Will"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar6));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar6));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar6));
            }
            else if(theme.themeName.equals("Nature Feel"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar7));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar7));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar7));
            }
            else if(theme.themeName.equals("Mountain"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar8));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar8));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar8));
            }
            else if(theme.themeName.equals("Full Moon"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar9));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar9));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar9));
            }
            else if(theme.themeName.equals("Sun Rise"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar10));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar10));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar10));
            }

            else if(theme.themeName.equals("New World"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar11));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar11));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar11));
            }
            else if(theme.themeName.equals("Violate"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar12));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar12));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar12));
            }
            else if(theme.themeName.equals("Night Watch"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar13));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar13));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar13));
            }
            else if(theme.themeName.equals("Galaxy"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar14));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar14));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar14));
            }
            else if(theme.themeName.equals("Oil Paint"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar15));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar15));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar15));
            }

            else if(theme.themeName.equals("Journey"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar16));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar16));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar16));
            }
            else if(theme.themeName.equals("Sky Pink"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar17));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar17));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar17));
            }
            else if(theme.themeName.equals("Lighting"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar18));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar18));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar18));
            }
            else if(theme.themeName.equals("Cloudy"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar19));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar19));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar19));
            }
            else if(theme.themeName.equals("River Front"))
            {
                control.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar20));
                bassSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar20));
                reverbSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar20));
            }

            // The id becomes the band index that BandLevelUpdater uses for all of its array
            // writes, replacing this view's layout id.
            control.setId(band);
            // Zero-based scale covering the whole band level range.
            control.setMax(maxEQLevel - minEQLevel);
            // Label the band with its frequency
            labels.setText(frequency.getText());
            labels.setTextColor(-1);
            labels.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);


            // Saved levels are absolute millibels, so subtracting the minimum gives progress. For
            // example, a saved -300 with minimum -1500 gives 1200 for the slider, the chart entry
            // and AppUtils.equalizerBandLevels.
            if (PlayerSettings.bandsSaved) {

                AppUtils.equalizerBandLevels[band] = PlayerSettings.bandLevels[band] - minEQLevel;
                bandSeries.entries.add(new LabeledEntry(frequency.getText().toString(), AppUtils.equalizerBandLevels[band]));
                // Set before the listener below is attached, so restoring the position does not
                // write to the equalizer.
                control.setProgress(PlayerSettings.bandLevels[band] - minEQLevel);
            } else {

                // Without saved levels, reads the live level and stores it zero-based here and
                // absolute in PlayerSettings.
                AppUtils.equalizerBandLevels[band] = AppUtils.equalizer.getBandLevel(band) - minEQLevel;

                bandSeries.entries.add(new LabeledEntry(frequency.getText().toString(), AppUtils.equalizerBandLevels[band]));
				
                control.setProgress(AppUtils.equalizer.getBandLevel(band) - minEQLevel);
                // The flag set next makes later view creations restore from PlayerSettings rather
                // than from the effect.
                PlayerSettings.bandLevels[band] = AppUtils.equalizer.getBandLevel(band);

				// Set the saved flag
                PlayerSettings.bandsSaved = true;       
            }

            // Set the listener for the band seek bar
            control.setOnSeekBarChangeListener(new BandSeekBarListener(this, band, minEQLevel));
        }
        // Line settings for the band chart series.
        bandSeries.enabled = true;
        bandSeries.lineWidth = 5.0f;
        Button btn = new Button(getContext());
        if (theme != null)
            btn.setBackgroundColor(theme.hoverColor);
        btn.setTextColor(-1);
    }

    /**
     * Dialog style applied to this bottom sheet.
     */
    @Override
    public int getTheme() { return R.style.BottomSheetDialogTheme; }

	/**
	 * Paints eq_border_select on the button for index and eq_border on all the others. An index
	 * outside 0 to 10 leaves every background unchanged. The preset views must already be looked
	 * up, so this only works after onViewCreated has found them.
	 */
	public void selectPreset(int index) {
        if (index == 1) {
            customPreset.setBackgroundResource(R.drawable.eq_border);
            normalPreset.setBackgroundResource(R.drawable.eq_border_select);
            classicalPreset.setBackgroundResource(R.drawable.eq_border);
            dancePreset.setBackgroundResource(R.drawable.eq_border);
            flatPreset.setBackgroundResource(R.drawable.eq_border);
            folkPreset.setBackgroundResource(R.drawable.eq_border);
            heavyPreset.setBackgroundResource(R.drawable.eq_border);
            hipHopPreset.setBackgroundResource(R.drawable.eq_border);
            jazzPreset.setBackgroundResource(R.drawable.eq_border);
            popPreset.setBackgroundResource(R.drawable.eq_border);
            rockPreset.setBackgroundResource(R.drawable.eq_border);
        } else if (index == 0) {
            customPreset.setBackgroundResource(R.drawable.eq_border_select);
            normalPreset.setBackgroundResource(R.drawable.eq_border);
            classicalPreset.setBackgroundResource(R.drawable.eq_border);
            dancePreset.setBackgroundResource(R.drawable.eq_border);
            flatPreset.setBackgroundResource(R.drawable.eq_border);
            folkPreset.setBackgroundResource(R.drawable.eq_border);
            heavyPreset.setBackgroundResource(R.drawable.eq_border);
            hipHopPreset.setBackgroundResource(R.drawable.eq_border);
            jazzPreset.setBackgroundResource(R.drawable.eq_border);
            popPreset.setBackgroundResource(R.drawable.eq_border);
            rockPreset.setBackgroundResource(R.drawable.eq_border);
        } else if (index == 2) {
            customPreset.setBackgroundResource(R.drawable.eq_border);
            normalPreset.setBackgroundResource(R.drawable.eq_border);
            classicalPreset.setBackgroundResource(R.drawable.eq_border_select);
            dancePreset.setBackgroundResource(R.drawable.eq_border);
            flatPreset.setBackgroundResource(R.drawable.eq_border);
            folkPreset.setBackgroundResource(R.drawable.eq_border);
            heavyPreset.setBackgroundResource(R.drawable.eq_border);
            hipHopPreset.setBackgroundResource(R.drawable.eq_border);
            jazzPreset.setBackgroundResource(R.drawable.eq_border);
            popPreset.setBackgroundResource(R.drawable.eq_border);
            rockPreset.setBackgroundResource(R.drawable.eq_border);
        } else if (index == 3) {
            customPreset.setBackgroundResource(R.drawable.eq_border);
            normalPreset.setBackgroundResource(R.drawable.eq_border);
            classicalPreset.setBackgroundResource(R.drawable.eq_border);
            dancePreset.setBackgroundResource(R.drawable.eq_border_select);
            flatPreset.setBackgroundResource(R.drawable.eq_border);
            folkPreset.setBackgroundResource(R.drawable.eq_border);
            heavyPreset.setBackgroundResource(R.drawable.eq_border);
            hipHopPreset.setBackgroundResource(R.drawable.eq_border);
            jazzPreset.setBackgroundResource(R.drawable.eq_border);
            popPreset.setBackgroundResource(R.drawable.eq_border);
            rockPreset.setBackgroundResource(R.drawable.eq_border);
        } else if (index == 4) {
            customPreset.setBackgroundResource(R.drawable.eq_border);
            normalPreset.setBackgroundResource(R.drawable.eq_border);
            classicalPreset.setBackgroundResource(R.drawable.eq_border);
            dancePreset.setBackgroundResource(R.drawable.eq_border);
            flatPreset.setBackgroundResource(R.drawable.eq_border_select);
            folkPreset.setBackgroundResource(R.drawable.eq_border);
            heavyPreset.setBackgroundResource(R.drawable.eq_border);
            hipHopPreset.setBackgroundResource(R.drawable.eq_border);
            jazzPreset.setBackgroundResource(R.drawable.eq_border);
            popPreset.setBackgroundResource(R.drawable.eq_border);
            rockPreset.setBackgroundResource(R.drawable.eq_border);
        } else if (index == 5) {
            customPreset.setBackgroundResource(R.drawable.eq_border);
            normalPreset.setBackgroundResource(R.drawable.eq_border);
            classicalPreset.setBackgroundResource(R.drawable.eq_border);
            dancePreset.setBackgroundResource(R.drawable.eq_border);
            flatPreset.setBackgroundResource(R.drawable.eq_border);
            folkPreset.setBackgroundResource(R.drawable.eq_border_select);
            heavyPreset.setBackgroundResource(R.drawable.eq_border);
            hipHopPreset.setBackgroundResource(R.drawable.eq_border);
            jazzPreset.setBackgroundResource(R.drawable.eq_border);
            popPreset.setBackgroundResource(R.drawable.eq_border);
            rockPreset.setBackgroundResource(R.drawable.eq_border);
        } else if (index == 6) {
            customPreset.setBackgroundResource(R.drawable.eq_border);
            normalPreset.setBackgroundResource(R.drawable.eq_border);
            classicalPreset.setBackgroundResource(R.drawable.eq_border);
            dancePreset.setBackgroundResource(R.drawable.eq_border);
            flatPreset.setBackgroundResource(R.drawable.eq_border);
            folkPreset.setBackgroundResource(R.drawable.eq_border);
            heavyPreset.setBackgroundResource(R.drawable.eq_border_select);
            hipHopPreset.setBackgroundResource(R.drawable.eq_border);
            jazzPreset.setBackgroundResource(R.drawable.eq_border);
            popPreset.setBackgroundResource(R.drawable.eq_border);
            rockPreset.setBackgroundResource(R.drawable.eq_border);
        } else if (index == 7) {
            customPreset.setBackgroundResource(R.drawable.eq_border);
            normalPreset.setBackgroundResource(R.drawable.eq_border);
            classicalPreset.setBackgroundResource(R.drawable.eq_border);
            dancePreset.setBackgroundResource(R.drawable.eq_border);
            flatPreset.setBackgroundResource(R.drawable.eq_border);
            folkPreset.setBackgroundResource(R.drawable.eq_border);
            heavyPreset.setBackgroundResource(R.drawable.eq_border);
            hipHopPreset.setBackgroundResource(R.drawable.eq_border_select);
            jazzPreset.setBackgroundResource(R.drawable.eq_border);
            popPreset.setBackgroundResource(R.drawable.eq_border);
            rockPreset.setBackgroundResource(R.drawable.eq_border);
        } else if (index == 8) {
            customPreset.setBackgroundResource(R.drawable.eq_border);
            normalPreset.setBackgroundResource(R.drawable.eq_border);
            classicalPreset.setBackgroundResource(R.drawable.eq_border);
            dancePreset.setBackgroundResource(R.drawable.eq_border);
            flatPreset.setBackgroundResource(R.drawable.eq_border);
            folkPreset.setBackgroundResource(R.drawable.eq_border);
            heavyPreset.setBackgroundResource(R.drawable.eq_border);
            hipHopPreset.setBackgroundResource(R.drawable.eq_border);
            jazzPreset.setBackgroundResource(R.drawable.eq_border_select);
            popPreset.setBackgroundResource(R.drawable.eq_border);
            rockPreset.setBackgroundResource(R.drawable.eq_border);
        } else if (index == 9) {
            customPreset.setBackgroundResource(R.drawable.eq_border);
            normalPreset.setBackgroundResource(R.drawable.eq_border);
            classicalPreset.setBackgroundResource(R.drawable.eq_border);
            dancePreset.setBackgroundResource(R.drawable.eq_border);
            flatPreset.setBackgroundResource(R.drawable.eq_border);
            folkPreset.setBackgroundResource(R.drawable.eq_border);
            heavyPreset.setBackgroundResource(R.drawable.eq_border);
            hipHopPreset.setBackgroundResource(R.drawable.eq_border);
            jazzPreset.setBackgroundResource(R.drawable.eq_border);
            popPreset.setBackgroundResource(R.drawable.eq_border_select);
            rockPreset.setBackgroundResource(R.drawable.eq_border);
        } else if (index == 10) {
            customPreset.setBackgroundResource(R.drawable.eq_border);
            normalPreset.setBackgroundResource(R.drawable.eq_border);
            classicalPreset.setBackgroundResource(R.drawable.eq_border);
            dancePreset.setBackgroundResource(R.drawable.eq_border);
            flatPreset.setBackgroundResource(R.drawable.eq_border);
            folkPreset.setBackgroundResource(R.drawable.eq_border);
            heavyPreset.setBackgroundResource(R.drawable.eq_border);
            hipHopPreset.setBackgroundResource(R.drawable.eq_border);
            jazzPreset.setBackgroundResource(R.drawable.eq_border);
            popPreset.setBackgroundResource(R.drawable.eq_border);
            rockPreset.setBackgroundResource(R.drawable.eq_border_select);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the Toast messages in the preset handlers.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_equalizer, container, false);
    }

    @Override
    public void onDestroyView() {
        // Only the superclass runs. The effects stay in their static AppUtils fields, with their
        // current enabled state, after the sheet closes.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Nothing is released here either, so a later sheet reuses the same effects.
        super.onDestroy();
    }
}
