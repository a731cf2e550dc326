/*
 * A bottom-sheet fragment that shows two animated icons and two tappable rows. Each row opens an
 * external page through an installed app when it can and through a web address otherwise.
 * onCreateView inflates the layout, starts the frame animations, reads the saved theme JSON to
 * tint the sheet and its text, and wires both row clicks. onViewCreated then attaches a layout
 * listener. Both click handlers use isAppInstalled to choose their target.
 */
package app.sheets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import app.download.SheetLayoutListener;
import app.themes.ThemeSettings;
import androidx.core.content.ContextCompat;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

public class LikeBottomSheet extends BottomSheetDialogFragment {
	public ConstraintLayout contentLayout;
	public ImageView instagramIcon, facebookIcon;
	public LinearLayout ringtoneLayout, alarmLayout;
	public View rootView;
	public static final int defaultValue = 0;
	public ThemeSettings theme;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.like_bottom_sheet, container, false);
		contentLayout = rootView.findViewById(R.id.img_listing);
		instagramIcon = rootView.findViewById(R.id.img_insta);
		facebookIcon = rootView.findViewById(R.id.img_fb);
		ringtoneLayout = (LinearLayout) rootView.findViewById(R.id.linear_p_ringtobe_set);
		alarmLayout = (LinearLayout) rootView.findViewById(R.id.linear_p_alaram_set);
// animation start
		facebookIcon.setBackgroundResource(R.drawable.fb_file);
		// The cast holds only if the background resource is an animation-list drawable; start()
		// then plays its frames.
		AnimationDrawable frameAnimation = (AnimationDrawable) facebookIcon.getBackground();
		frameAnimation.start();
		instagramIcon.setBackgroundResource(R.drawable.insta_file);
		AnimationDrawable frameAnimationin = (AnimationDrawable) instagramIcon.getBackground();
		frameAnimationin.start();
// animation end
// theme set start
		String packageName = getActivity().getPackageName();
		// The theme is kept as Gson JSON in the preferences file named after the package, under
		// ThemeSetForAndroid.
		SharedPreferences sharedPreferences = this.getActivity().getSharedPreferences(packageName, 0);
		Gson gson = new Gson();
		String themeJson = sharedPreferences.getString("ThemeSetForAndroid", "");
		// A theme must already be saved: Gson returns null for the empty default string, and the
		// tint and text-colour calls below read fields of this object.
		theme = gson.fromJson(themeJson, ThemeSettings.class);
// theme bottom sheet start
		Drawable bottomSheetColor = ContextCompat.getDrawable(getActivity(),
				R.drawable.rounded_bottom_sheet_drawable);
		// SRC_IN keeps the drawable's rounded shape and alpha but replaces its colour with
		// drawerColor.
		bottomSheetColor.setColorFilter(new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN));
		contentLayout.setBackground(bottomSheetColor);
// theme bottom sheet end
// theme text setcolor start
		TextView txt_path = rootView.findViewById(R.id.tx_1);
		TextView txt_format = rootView.findViewById(R.id.tx_2);
		TextView txt_size = rootView.findViewById(R.id.txt_shorts);
		txt_path.setTextColor(theme.textColor);
		txt_format.setTextColor(theme.textColor);
		txt_size.setTextColor(theme.textColor);
// theme text setcolor end
// theme end
// open facebook start
		ringtoneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String facebookUrl = "https://www.facebook.com/example.page";
				String facebookUrlScheme = "fb://page/100000000000000";
				try {
					Context context = getActivity();
					// The first installed package in this order decides the deep-link form. When
					// neither is installed, the web address opens in whatever handles it.
					if (isAppInstalled(context, "com.facebook.katana")) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrlScheme)));
					} else if (isAppInstalled(context, "com.facebook.lite")) {
						facebookUrlScheme = "fb://facewebmodal/f?href=100000000000000";
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrlScheme)));
					} else {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
					}
				} catch (Exception ignored) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
				}
				dismiss();
			}
		});
// open facebook end
// open instagram start
		alarmLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String instagramCustum = "https://www.facebook.com/example.page";
				String instagramUrlScheme = "fb://page/100000000000000";
				Context context = getActivity();
				// The app link is chosen only when the package is installed. setPackage pins the
				// intent to that package, so a failed start falls through to the catch and its web
				// address.
				String instagramUrl = isAppInstalled(context, "com.instagram.android")
						? instagramUrlScheme : instagramCustum;
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl))
							.setPackage("com.instagram.android"));
				} catch (Exception ignored) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.instagram.com/example_account/")));
				}
				// The sheet closes whichever branch ran.
				dismiss();
			}
		});
// open instagram end
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered once the view exists, so the listener sees the sheet's layout passes.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new SheetLayoutListener(this, 1));
	}

	@Override
	public int getTheme() {
		return R.style.BottomSheetDialogTheme;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Asks the package manager for the package's info: success means installed and
	 * NameNotFoundException means absent. Other exceptions are not caught here.
	 */
	public boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException ignored) {
		}
		return false;
	}


}
