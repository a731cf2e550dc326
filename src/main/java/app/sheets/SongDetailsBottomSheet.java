/*
 * A bottom-sheet fragment showing a song file's name, path, size, length and audio header details.
 * The song travels in the fragment arguments: the one-argument constructor sets it and
 * onCreateView reads it back, so a sheet rebuilt through the empty constructor shows the same
 * song. onCreateView tints the background and every label from the saved theme. It fills in values
 * only when the song's file exists. Header fields come from jaudiotagger and stay unset if reading
 * fails.
 */
package app.sheets;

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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import app.download.BottomSheetLayoutListener;
import app.themes.ThemeSettings;
import androidx.core.content.ContextCompat;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import model.Song;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;

public class SongDetailsBottomSheet extends BottomSheetDialogFragment {
	public static final int defaultValue = 0;
	public ThemeSettings theme;
	public View rootView;
	public ConstraintLayout contentLayout;
	public Song song;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// requireArguments throws IllegalStateException if no arguments were ever set; a restored
		// sheet gets back the ones saved by the other constructor.
		song = requireArguments().getParcelable("song");
		rootView = inflater.inflate(R.layout.song_details_bottom_sheet, container, false);
		contentLayout = rootView.findViewById(R.id.img_listing);
// theme set start
		String packageName = getActivity().getPackageName();
		SharedPreferences sharedPreferences = this.getActivity().getSharedPreferences(packageName, 0);
		Gson gson = new Gson();
		String themeJson = sharedPreferences.getString("ThemeSetForAndroid", "");
		// Needs a saved theme, as the tint and colour calls below read fields of this object.
		theme = gson.fromJson(themeJson, ThemeSettings.class);
// theme bottom sheet start
		Drawable bottomSheetColor = ContextCompat.getDrawable(getActivity(),
				R.drawable.rounded_bottom_sheet_drawable);
		// SRC_IN swaps the drawable's colour for drawerColor while keeping its rounded shape.
		bottomSheetColor.setColorFilter(
				new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN));
		contentLayout.setBackground(bottomSheetColor);
// theme bottom sheet end
// theme Text color set start
		TextView txt_path = rootView.findViewById(R.id.txt_path);
		TextView txt_name = rootView.findViewById(R.id.txt_name);
		TextView txt_format = rootView.findViewById(R.id.txt_format);
		TextView txt_length = rootView.findViewById(R.id.txt_length);
		TextView txt_bitrate = rootView.findViewById(R.id.txt_bitrate);
		TextView txt_hz = rootView.findViewById(R.id.txt_hz);
		TextView txt_size = rootView.findViewById(R.id.txt_size);
		TextView txt_shorts = rootView.findViewById(R.id.txt_shorts);
		TextView tx_1 = rootView.findViewById(R.id.tx_1);
		TextView tx_2 = rootView.findViewById(R.id.tx_2);
		TextView tx_3 = rootView.findViewById(R.id.tx_3);
		TextView tx_4 = rootView.findViewById(R.id.tx_4);
		TextView tx_5 = rootView.findViewById(R.id.tx_5);
		TextView tx_6 = rootView.findViewById(R.id.tx_6);
		TextView tx_7 = rootView.findViewById(R.id.tx_7);
		// Each id looked up above must exist in this layout, or the call on that label throws.
		txt_path.setTextColor(theme.textColor);
		txt_name.setTextColor(theme.textColor);
		txt_format.setTextColor(theme.textColor);
		txt_length.setTextColor(theme.textColor);
		txt_bitrate.setTextColor(theme.textColor);
		txt_hz.setTextColor(theme.textColor);
		txt_size.setTextColor(theme.textColor);
		txt_shorts.setTextColor(theme.textColor);
		tx_1.setTextColor(theme.textColor);
		tx_2.setTextColor(theme.textColor);
		tx_3.setTextColor(theme.textColor);
		tx_4.setTextColor(theme.textColor);
		tx_5.setTextColor(theme.textColor);
		tx_6.setTextColor(theme.textColor);
		tx_7.setTextColor(theme.textColor);
// theme Text color set end
// theme set end
		if (song != null) {
			File file = new File(song.path);
			// If the file is missing, every value label keeps its layout text.
			if (file.exists()) {
				txt_name.setText(file.getName());
				txt_path.setText(file.getAbsolutePath());
				// Size is in KB and switches to MB only at 1 MB or more. For example, 512000 bytes
				// gives 500.0KB and 3145728 bytes gives 3.0MB.
				double divide = file.length() / 1024.0;
				String type = "KB";
				if (divide / 1024 < 1) {
					type = "KB";
				} else {
					divide = (divide / 1024);
					type = "MB";
				}
				// "##.##" keeps at most two decimals: 1.23456 becomes "1.23" and prints as
				// "1.23MB", while 3 prints as "3.0MB", with a decimal point in any default locale.
				String valString = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(divide);
				try {
					// Parses the rounded text back into the double that is printed. If parsing
					// fails, the unrounded value is kept.
					divide = Double.parseDouble(valString);
				} catch (Exception e) {
				}
				txt_size.setText(divide + type);
				// Splits the duration in milliseconds. For example, 3725000 ms gives hours 1, a
				// remainder of 125000, minutes 2 and seconds 5, shown as 02:05; hours are not
				// printed.
				long hours = song.duration / (60 * 60 * 1000);
				long minutes1 = (song.duration - hours * (60 * 60 * 1000));
				long minutes2 = minutes1 / (60 * 1000);
				long seconds1 = minutes1 - minutes2 * (60 * 1000);
				long seconds2 = seconds1 / 1000;
				String time_string_seconds = "";
				String time_string_minuts = "";
				time_string_seconds = time_string_seconds + seconds2;
				// Pad minutes and seconds below ten with a leading zero
				if (minutes2 == 0) {
					time_string_minuts = time_string_minuts + "0" + minutes2;
				} else {
					if (minutes2 >= 10) {
						time_string_minuts = time_string_minuts + minutes2;
					} else {
						time_string_minuts = time_string_minuts + "0" + minutes2;
					}
				}
				// Seconds of 0 become "00" and 1 to 9 get a leading zero. Values of 10 and up keep
				// the text set above, e.g. 10 stays "10".
				if (seconds2 == 0) {
					time_string_seconds = "0" + seconds2;
				} else {
					if (seconds2 >= 10) {
						if (seconds2 > 10) {
							time_string_seconds = "" + seconds2;
						}
					} else {
						time_string_seconds = "0" + seconds2;
					}
				}
				txt_length.setText(time_string_minuts + ":" + time_string_seconds);
				try {
					// Parses the file's header. Any exception leaves the bitrate, sample-rate and
					// format labels as they were.
					AudioFile f = AudioFileIO.read(file);
					AudioHeader audioHeader = f.getAudioHeader();
					txt_bitrate.setText(audioHeader.getBitRate() + " kb/s");
					txt_hz.setText(audioHeader.getSampleRate() + " Hz");
					txt_format.setText("" + audioHeader.getFormat());
				} catch (Exception e) {
				}
			}
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Adds the layout listener once the view exists.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new BottomSheetLayoutListener(this, 1));
	}

	@Override
	public int getTheme() {
		return R.style.BottomSheetDialogTheme;
	}

	/**
	 * The song is supplied through this constructor, and kept in the arguments for a re-created
	 * sheet. A null song skips all file details.
	 */
	public SongDetailsBottomSheet(Song newsong) {
		song = newsong;
		Bundle arguments = new Bundle();
		// Song must be Parcelable for this call. A null song is stored as null and read back as
		// null.
		arguments.putParcelable("song", newsong);
		setArguments(arguments);
	}

	/** The system re-creates the sheet through this one, e.g. after a rotation; the song comes back from the arguments. */
	public SongDetailsBottomSheet() {
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
