/*
 * Fragment screen that offers the downloader entry points. onCreateView inflates the layout, and
 * onViewCreated binds views into fields and attaches the click handlers. onResume, which Android
 * calls after onViewCreated, recolors those fields from a theme saved as JSON in shared
 * preferences. Each entry handler logs an analytics event and then starts its target activity,
 * either behind an interstitial ad or directly, depending on AppUtils.adsDisabled.
 */
package app.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.ads.AppUtils;
import androidx.core.content.ContextCompat;
import app.themes.ThemeSettings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.alrilio.activity.MyFileActivity;
import com.alrilio.activity.StatusShowActivity;
import com.alrilio.activity.URLoadActivity;
import com.alletec.urvashi.activity.HowtoDownloadActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DownloaderFragment extends Fragment {

	/**
	 * The label and icon fields are filled in onViewCreated and read in onResume, so they stay
	 * null until the view exists.
	 */
	public TextView wpLabel;
	public TextView facebookLabel;
	public TextView instagramLabel;
	public TextView youtubeLabel;
	public TextView tiktokLabel;
	public TextView dailymotionLabel;
	public TextView twitterLabel;
	public TextView titleLabel;
	public TextView subtitleLabel;
	public TextView bottomLabel;
	public TextView headerLabel;
	public ImageView closeButton;
	public ImageView searchIcon;
	public ImageView searchBackground;
	/**
	 * Card whose background takes the theme's miniColor; the close button hides it.
	 */
	public androidx.cardview.widget.CardView fmCard;

	@Override
	public void onResume() {
		super.onResume();
		// The preferences file is named after the package and opened in private mode; the theme is
		// stored under the key ThemeSetForAndroid as Gson JSON.
		SharedPreferences prefs = requireActivity().getSharedPreferences(requireActivity().getPackageName(), Context.MODE_PRIVATE);
		String serializedTheme = prefs.getString("ThemeSetForAndroid", "");
		// Gson maps the JSON onto ThemeSettings. Only two of its fields are read here: textColor
		// for text and icons, and miniColor for the card and search backdrop.
		ThemeSettings theme = new Gson().fromJson(serializedTheme, ThemeSettings.class);
		wpLabel.setTextColor(theme.textColor);
		facebookLabel.setTextColor(theme.textColor);
		instagramLabel.setTextColor(theme.textColor);
		youtubeLabel.setTextColor(theme.textColor);
		tiktokLabel.setTextColor(theme.textColor);
		dailymotionLabel.setTextColor(theme.textColor);
		twitterLabel.setTextColor(theme.textColor);
		titleLabel.setTextColor(theme.textColor);
		subtitleLabel.setTextColor(theme.textColor);
		bottomLabel.setTextColor(theme.textColor);
		headerLabel.setTextColor(theme.textColor);
		// SRC_IN keeps each icon's alpha shape and replaces its colors with textColor, so the
		// icons are tinted to match the labels.
		closeButton.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
		searchIcon.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
		fmCard.setBackgroundColor(theme.miniColor);
		// The bg_search drawable is tinted with miniColor so the search backdrop matches the card.
		Drawable searchBackgroundDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_search);
		searchBackgroundDrawable.setColorFilter(new PorterDuffColorFilter(theme.miniColor, PorterDuff.Mode.SRC_IN));
		searchBackground.setBackground(searchBackgroundDrawable);
	}

	@Nullable
	@Override
	public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_video_downloader, container, false);
	}

	@Override
	public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Records an analytics event named VideoDownload_oncreate each time the view is created.
		AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "VideoDownload_oncreate");

		// Views are looked up by id, so each of these ids must exist in fragment_video_downloader
		// or the setter calls in onResume will fail on a null field.
		wpLabel = view.findViewById(R.id.txt_w);
		facebookLabel = view.findViewById(R.id.txt_f);
		instagramLabel = view.findViewById(R.id.txt_i);
		youtubeLabel = view.findViewById(R.id.txt_y);
		tiktokLabel = view.findViewById(R.id.txt_t);
		dailymotionLabel = view.findViewById(R.id.txt_d);
		headerLabel = view.findViewById(R.id.txt_a);
		twitterLabel = view.findViewById(R.id.txt_tw);
		LinearLayout moreButton = view.findViewById(R.id.img_more);
		searchIcon = view.findViewById(R.id.usearch);
		bottomLabel = view.findViewById(R.id.txt_b);
		closeButton = view.findViewById(R.id.img_close);
		titleLabel = view.findViewById(R.id.txt_g1);
		subtitleLabel = view.findViewById(R.id.txt_g);
		searchBackground = view.findViewById(R.id.img_search_bg);
		fmCard = view.findViewById(R.id.card_fm);

		// Every source tile follows the same pattern: log a distinct event, then open its
		// activity. When ads are enabled, the intent goes through
		// AppUtils.showInterstitialThenStart with a loading message; otherwise the activity starts
		// at once.
		view.findViewById(R.id.linear_wp).setOnClickListener(v -> {
			AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "VideoDownload_wp");
			// adsDisabled is read at click time, so a change to the flag takes effect on the next
			// tap.
			if (!AppUtils.adsDisabled) {
				AppUtils.showInterstitialThenStart(requireActivity(), new Intent(requireActivity(), StatusShowActivity.class), "Loading status");
			} else {
				startActivity(new Intent(requireActivity(), StatusShowActivity.class));
			}
		});

		view.findViewById(R.id.linear_facebook).setOnClickListener(v -> {
			AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "VideoDownload_fb");
			if (!AppUtils.adsDisabled) {
				// URLoadActivity serves several tiles. The valueCheck extra ("fb" here, and
				// "insta", "twitter" and "dm" below) is the only extra that differs between them.
				AppUtils.showInterstitialThenStart(requireActivity(), new Intent(requireActivity(), URLoadActivity.class).putExtra("valueCheck", "fb").putExtra("CopyIntent", ""), "Loading FB");
			} else {
				startActivity(new Intent(requireActivity(), URLoadActivity.class).putExtra("valueCheck", "fb").putExtra("CopyIntent", ""));
			}
		});

		view.findViewById(R.id.linear_insta).setOnClickListener(v -> {
			AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "VideoDownload_insta");
			if (!AppUtils.adsDisabled) {
				AppUtils.showInterstitialThenStart(requireActivity(), new Intent(requireActivity(), URLoadActivity.class).putExtra("valueCheck", "insta").putExtra("CopyIntent", ""), "Loading insta");
			} else {
				startActivity(new Intent(requireActivity(), URLoadActivity.class).putExtra("valueCheck", "insta").putExtra("CopyIntent", ""));
			}
		});

		view.findViewById(R.id.linear_twitter).setOnClickListener(v -> {
			AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "VideoDownload_twitter");
			if (!AppUtils.adsDisabled) {
				AppUtils.showInterstitialThenStart(requireActivity(), new Intent(requireActivity(), URLoadActivity.class).putExtra("valueCheck", "twitter").putExtra("CopyIntent", ""), "Loading twits");
			} else {
				startActivity(new Intent(requireActivity(), URLoadActivity.class).putExtra("valueCheck", "twitter").putExtra("CopyIntent", ""));
			}
		});

		view.findViewById(R.id.linear_dailymotion).setOnClickListener(v -> {
			AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "VideoDownload_dailymotion");
			if (!AppUtils.adsDisabled) {
				AppUtils.showInterstitialThenStart(requireActivity(), new Intent(requireActivity(), URLoadActivity.class).putExtra("valueCheck", "dm").putExtra("CopyIntent", ""), "Loading DM");
			} else {
				startActivity(new Intent(requireActivity(), URLoadActivity.class).putExtra("valueCheck", "dm").putExtra("CopyIntent", ""));
			}
		});

		// img_more opens MyFileActivity rather than a URL loader, but uses the same ad check.
		view.findViewById(R.id.img_more).setOnClickListener(v -> {
			AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "VideoDownload_more");
			if (!AppUtils.adsDisabled) {
				AppUtils.showInterstitialThenStart(requireActivity(), new Intent(requireActivity(), MyFileActivity.class), "Loading files");
			} else {
				startActivity(new Intent(requireActivity(), MyFileActivity.class));
			}
		});

		// The how-to screen is always started directly, without the ad check that the other
		// entries use.
		view.findViewById(R.id.txt_download).setOnClickListener(v -> {
			AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "VideoDownload_how_to_download");
			startActivity(new Intent(requireActivity(), HowtoDownloadActivity.class));
		});

		// GONE also removes the card's space from the layout, and nothing in this fragment makes
		// it visible again.
		closeButton.setOnClickListener(v -> fmCard.setVisibility(View.GONE));
	}
}
