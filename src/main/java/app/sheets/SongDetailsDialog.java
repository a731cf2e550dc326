/*
 * A bottom sheet fragment that shows file details for the song MusicServiceHolder reports as
 * current. onCreateView inflates the layout and tints the rounded background and every label from
 * a ThemeSettings object stored as JSON in the app's private preferences. It then fills the name,
 * path and size from the file, and the length from the song's duration. Bitrate, sample rate and
 * format come from the audio header read by jaudiotagger. onViewCreated attaches a
 * SheetLayoutListener to the root view's tree observer.
 */
package app.sheets;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import playback.MusicServiceHolder;
import app.themes.ThemeSettings;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import androidx.core.content.ContextCompat;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;

public class SongDetailsDialog extends BottomSheetDialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View root = view = inflater.inflate(R.layout.song_details_bottom_sheet, container, false);
		ConstraintLayout linearLayout = dashboard = root.findViewById(R.id.img_listing);
		// The preferences file is named after the package, and the JSON under ThemeSetForAndroid
		// is parsed into ThemeConfig. Its drawerColor and textColor are used below.
		SharedPreferences preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
		String json = preferences.getString("ThemeSetForAndroid", "");
		Gson gson = new Gson();
		ThemeConfig = gson.fromJson(json, ThemeSettings.class);
		FragmentActivity activity = getActivity();
		Drawable dd = ContextCompat.getDrawable(activity, R.drawable.rounded_bottom_sheet_drawable);
		// SRC_IN keeps the drawable's rounded shape and replaces its color with drawerColor.
		dd.setColorFilter(new PorterDuffColorFilter(ThemeConfig.drawerColor, PorterDuff.Mode.SRC_IN));
		linearLayout.setBackground(dd);


		TextView txt_name = root.findViewById(R.id.txt_name);
		TextView txt_format = root.findViewById(R.id.txt_format);
		TextView txt_length = root.findViewById(R.id.txt_length);
		TextView txt_bitrate = root.findViewById(R.id.txt_bitrate);
		TextView txt_hz = root.findViewById(R.id.txt_hz);
		TextView txt_size = root.findViewById(R.id.txt_size);
		TextView txt_shorts = root.findViewById(R.id.txt_shorts);
		TextView txt_path= root.findViewById(R.id.txt_path);

		TextView tx1 = root.findViewById(R.id.tx_1);
		TextView tx2 = root.findViewById(R.id.tx_2);
		TextView tx3 = root.findViewById(R.id.tx_3);
		TextView tx4 = root.findViewById(R.id.tx_4);
		TextView tx5 = root.findViewById(R.id.tx_5);
		TextView tx6 = root.findViewById(R.id.tx_6);
		TextView tx7 = root.findViewById(R.id.tx_7);

		txt_path.setTextColor(ThemeConfig.textColor);
		txt_name.setTextColor(ThemeConfig.textColor);
		txt_format.setTextColor(ThemeConfig.textColor);
		txt_length.setTextColor(ThemeConfig.textColor);
		txt_bitrate.setTextColor(ThemeConfig.textColor);
		txt_hz.setTextColor(ThemeConfig.textColor);
		txt_size.setTextColor(ThemeConfig.textColor);
		txt_shorts.setTextColor(ThemeConfig.textColor);
		tx1.setTextColor(ThemeConfig.textColor);
		tx2.setTextColor(ThemeConfig.textColor);
		tx3.setTextColor(ThemeConfig.textColor);
		tx4.setTextColor(ThemeConfig.textColor);
		tx5.setTextColor(ThemeConfig.textColor);
		tx6.setTextColor(ThemeConfig.textColor);
		tx7.setTextColor(ThemeConfig.textColor);


		// The labels below are filled only when a current song exists and its path points to an
		// existing file; otherwise the layout's own text stays.
		if (MusicServiceHolder.getCurrentSong() != null) {
			File file = new File(MusicServiceHolder.getCurrentSong().path);
			if (file.exists()) {
				txt_name.setText(file.getName());
				txt_path.setText(file.getAbsolutePath());
				// bytes starts as the size in KB and kilobytes as the size in MB. Files under 1 MB
				// are shown in KB, the rest in MB. Example: 1,500,000 bytes gives 1464.84375 KB
				// and about 1.4305 MB, so MB is chosen.
				double bytes = (double)file.length() / 1024.0D;
				double kilobytes = bytes / 1024.0D;
				String bytesToDisplay;
				if (kilobytes < 1.0D) {
					bytesToDisplay = "KB";
				} else {
					bytesToDisplay = "MB";
					bytes = kilobytes;
				}

				try {
					// Locale.ROOT makes the decimal separator a dot, so parseDouble can read the
					// rounded text back; if anything fails, the unrounded value stays. Example:
					// 1.4305 becomes 1.43 and is shown as 1.43MB.
					DecimalFormat format = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
					bytes = Double.parseDouble(format.format(bytes));
				} catch (Exception e) {
				}
				txt_size.setText(bytes + bytesToDisplay);
				long duration = MusicServiceHolder.getCurrentSong().duration;
				// Duration is in milliseconds and is shown as mm:ss, or h:mm:ss from one hour,
				// with two-digit minute and second fields.
				// Example: 245000 gives 04:05.
				long hours = duration / 3600000L;
				long remainder = duration % 3600000L;
				// The cast applies to remainder before the division, which works because remainder
				// is below 3,600,000 and fits in an int. Example: 3,725,000 ms gives hours 1,
				// remainder 125,000, minutes 2 and seconds 5, shown as 1:02:05.
				int minutes = (int) remainder / 60000;
				int seconds = (int) (remainder % 60000L / 1000L);
				String secondsStr = "" + seconds;
				String minutesStr;
				// Minutes of 0 and minutes of 1 to 9 both get a leading zero, and the seconds
				// branches below do the same.
				if (minutes == 0) {
					minutesStr = "0" + minutes;
				} else if (minutes >= 10) {
					minutesStr = "" + minutes;
				} else {
					minutesStr = "0" + minutes;
				}
				if (seconds == 0) {
					secondsStr = "0" + seconds;
				} else if (seconds < 10) {
					secondsStr = "0" + seconds;
				}
				String length = (hours > 0 ? hours + ":" : "") + minutesStr + ":" + secondsStr;
				txt_length.setText(length);
				// Reading the header can fail for unsupported or damaged files. Any exception
				// leaves bitrate, sample rate and format unset, while the labels filled above keep
				// their values.
				try {
					AudioFile f = AudioFileIO.read(file);
					AudioHeader audioHeader = f.getAudioHeader();
					txt_bitrate.setText(audioHeader.getBitRate() + " kb/s");
					txt_hz.setText(audioHeader.getSampleRate() + " Hz");
					txt_format.setText("" + audioHeader.getFormat());
				} catch (Exception e ) {

				}
			}
		}
		return root;
	}

	@Override
	public int getTheme() {
		return R.style.BottomSheetDialogTheme;
	}

	public static final int DEFAULT_FLAG = 0;
	/**
	 * onCreateView sets dashboard to the background layout and view to the inflated root;
	 * ThemeConfig holds the parsed theme.
	 */
	public ConstraintLayout dashboard;
	public View view;
	public ThemeSettings ThemeConfig;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The listener is registered once the view exists, so SheetLayoutListener is called on
		// this sheet's global layout passes.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new SheetLayoutListener(this));
	}


	@Override
	public void dismiss() {
		super.dismiss();


	}


}
