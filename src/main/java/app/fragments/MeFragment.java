/*
 * Builds a menu screen of rows. onCreateView inflates the layout, binds every label, icon and tile
 * into public fields, shows the app's version name and attaches a click handler to each row.
 * onResume reads the saved theme and recolors those same fields, so it depends on onCreateView
 * having run first: it writes to the bound views without null checks. Every click logs an
 * analytics event first. The history, converter, lock and theme rows open an activity through
 * AppUtils.showInterstitialThenStart, or directly when AppUtils.adsDisabled is set. Feedback opens
 * its activity directly, the like row shows a bottom sheet, and the share, rate and privacy rows
 * hand an implicit intent to the system.
 */
package app.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valritia.activity.Mp3ConverterActivity;
import com.fenvivel.activity.AppLockPinActivity;

import app.ads.AppUtils;
import androidx.core.content.ContextCompat;
import app.sheets.LikeBottomSheet;
import app.themes.ThemeSettings;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.FeedBackActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.HistoryActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.ThemeActivity;

import java.util.Objects;

public class MeFragment extends Fragment {
    public View rootView;
    public TextView inviteText, versionText, themeText, privacyText, helpText, rateText, privateLabel, likeText,titleLabel;
    public ImageView helpIcon, rateIcon, privacyIcon, abIcon, inviteIcon, likeIcon, themeIcon;
    /**
     * Replaced on every resume, so a theme change saved while this screen was in the background
     * shows up when it returns.
     */
    public ThemeSettings theme;
    public LinearLayout headerLayout, mp3ConvertorLayout,privateLockLayout;


    @Override
    public void onResume() {
        super.onResume();
        // Preferences file named after the package; the theme lives there as a JSON string under
        // ThemeSetForAndroid and is deserialized with Gson into ThemeSettings on each resume.
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(requireActivity().getPackageName(), 0);
        theme = new Gson().fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        // theme.textColor colors every label and, through the filters below, every icon. theme.miniColor is used
        // only for backgrounds.
        themeText.setTextColor(theme.textColor);
        helpText.setTextColor(theme.textColor);
        rateText.setTextColor(theme.textColor);
        privacyText.setTextColor(theme.textColor);
        versionText.setTextColor(theme.textColor);
        inviteText.setTextColor(theme.textColor);
        likeText.setTextColor(theme.textColor);
        privateLabel.setTextColor(theme.textColor);
        titleLabel.setTextColor(theme.textColor);

        // SRC_IN keeps each icon's alpha shape and replaces its pixels with theme.textColor, so icons of
        // any original color come out the same color.
        helpIcon.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        rateIcon.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        privacyIcon.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        abIcon.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        inviteIcon.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        likeIcon.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        themeIcon.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));

        // The header strip takes the plain color, while the two tiles below are given a tinted
        // drawable instead.
        headerLayout.setBackgroundColor(theme.miniColor);
        // Each feature tile gets its own mutated, tinted drawable, so both tiles show
        // theme.miniColor.
        Drawable drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_mp3).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(theme.miniColor, PorterDuff.Mode.SRC_IN));
        mp3ConvertorLayout.setBackground(drawable);
        Drawable lockDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_mp3).mutate();
        lockDrawable.setColorFilter(new PorterDuffColorFilter(theme.miniColor, PorterDuff.Mode.SRC_IN));
        privateLockLayout.setBackground(lockDrawable);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_me, container, false);

        // Runs each time the view is created, not once per fragment instance.
        AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "MeFragment_how_to_download");
        // Each lookup fills a field that onResume later recolors; an id absent from fragment_me
        // would leave its field null and fail there.
        helpIcon = rootView.findViewById(R.id.img_help);
        inviteText = rootView.findViewById(R.id.invite_friend);
        rateIcon = rootView.findViewById(R.id.img_rate);
        likeIcon = rootView.findViewById(R.id.img_like);
        inviteIcon = rootView.findViewById(R.id.img_invite);
        privacyIcon = rootView.findViewById(R.id.img_privacy);
        abIcon = rootView.findViewById(R.id.img_ab);
        headerLayout = rootView.findViewById(R.id.lin_a);
        themeIcon = rootView.findViewById(R.id.img_theme);
        themeText = rootView.findViewById(R.id.txt_theme);

        helpText = rootView.findViewById(R.id.help_app);
        rateText = rootView.findViewById(R.id.rate_app);
        privacyText = rootView.findViewById(R.id.privacy_app);
        likeText = rootView.findViewById(R.id.txt_like);
        versionText = rootView.findViewById(R.id.verstion_app);
        mp3ConvertorLayout = rootView.findViewById(R.id.linear_mp3_convotor);
        privateLockLayout = rootView.findViewById(R.id.linear_private_lock);
        privateLabel = rootView.findViewById(R.id.tx_p);
        titleLabel = rootView.findViewById(R.id.tx_t);
        try {
            // Flags 0 asks only for the basic PackageInfo, which already carries versionName; a
            // versionName of 2.1 shows as Version 2.1.
            PackageInfo pInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            versionText.setText("Version " + version);

        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the package manager cannot find this app's own package; the label
            // then keeps its layout text.
            e.printStackTrace();
        }

        rootView.findViewById(R.id.linear_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "MeFragment_Feedback");

                // Opens feedback directly with no interstitial, whatever AppUtils.adsDisabled
                // says.
                startActivity(new Intent(requireActivity(), FeedBackActivity.class));

            }
        });
        rootView.findViewById(R.id.linear_like).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "MeFragment_like");

                // A new sheet is created on each click; the tag only labels it in the activity's
                // fragment manager.
                LikeBottomSheet bottomSheetDialog = new LikeBottomSheet();
                bottomSheetDialog.show(requireActivity().getSupportFragmentManager(),
                        "add_photo_dialog_fragment");
            }

        });
        rootView.findViewById(R.id.img_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()) , "MeFragment_history");
                // With ads enabled, the launch is handed to AppUtils together with a loading
                // message; otherwise AppUtils.interstitialShown is cleared and the activity starts
                // here.
                if (!AppUtils.adsDisabled) {
                    AppUtils.showInterstitialThenStart(requireActivity(), new Intent(requireActivity(), HistoryActivity.class), "Loading history");
                } else {
                    AppUtils.interstitialShown = false;
                    startActivity(new Intent(requireActivity(), HistoryActivity.class));
                }

            }
        });
        rootView.findViewById(R.id.linear_mp3_convotor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "MeFragment_Mp3convo");
                // Same ad gate as the history row, with its own loading message.
                if (!AppUtils.adsDisabled) {
                    AppUtils.showInterstitialThenStart(requireActivity(), new Intent(requireActivity(), Mp3ConverterActivity.class), "Opening converter");
                } else {
                    AppUtils.interstitialShown = false;
                    startActivity(new Intent(requireActivity(), Mp3ConverterActivity.class));
                }
            }
        });


        rootView.findViewById(R.id.linear_private_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "MeFragment_lock_private");

                // Same ad gate as the history row, opening the PIN activity.
                if (!AppUtils.adsDisabled) {
                    AppUtils.showInterstitialThenStart(requireActivity(), new Intent(requireActivity(), AppLockPinActivity.class), "Opening safe");
                } else {
                    AppUtils.interstitialShown = false;
                    startActivity(new Intent(requireActivity(), AppLockPinActivity.class));
                }
            }
        });


        rootView.findViewById(R.id.linear_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "MeFragment_theme");

                // Unlike the other gated rows, the direct branch leaves AppUtils.interstitialShown
                // as it is, and both intents take UMainActivity.instance as their context rather
                // than the fragment's activity.
                if (!AppUtils.adsDisabled) {
                    AppUtils.showInterstitialThenStart(requireActivity(), new Intent(UMainActivity.instance, ThemeActivity.class), "Loading themes");
                } else {
                    startActivity(new Intent(UMainActivity.instance, ThemeActivity.class));
                }
            }
        });
        rootView.findViewById(R.id.linear_inviterd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "MeFragment_invited");

                Context context = requireActivity();
                // requireActivity already throws when the fragment is detached, so context is
                // non-null here.
                Objects.requireNonNull(context);
                Intent shareIntent = new Intent().setAction("android.intent.action.SEND");
                // The calling package is recorded under both the AndroidX and the older
                // support-library extra names, so a receiver reading either key finds it.
                shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the share target open in its own task in
                // recents.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                // Walk the context wrappers to find the calling activity
                Activity activity = null;
                Context next = context;
                // context comes from requireActivity and is already an Activity, so the first pass
                // matches. The loop climbs getBaseContext only for a wrapper that is not an
                // activity, and stops at the first non-wrapper.
                while (true) {
                    if (next instanceof ContextWrapper) {
                        if (next instanceof Activity) {
                            activity = (Activity) next;
                            break;
                        }
                        next = ((ContextWrapper) next).getBaseContext();
                    } else {
                        break;
                    }
                }

                // With no activity found, the calling-activity extras are simply left out.
                if (activity != null) {
                    ComponentName componentName = activity.getComponentName();
                    shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                    shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                }
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", (CharSequence) "Hey Please Check Our Video Player App: http://play.google.com/store/apps/details?id=com.example.videoplayer");
                shareIntent.setAction("android.intent.action.SEND");
                // No stream or clip data is sent; only the text extra reaches the target.
                shareIntent.removeExtra("android.intent.extra.STREAM");
                shareIntent.setClipData(null);
                // Bit 1 is FLAG_GRANT_READ_URI_PERMISSION; clearing it keeps any URI read grant
                // from going to the target, while the other flags, including NEW_DOCUMENT, stay
                // set.
                shareIntent.setFlags(shareIntent.getFlags() & ~1);
                // createChooser makes the system show its picker even when a default app for text
                // sharing exists.
                context.startActivity(Intent.createChooser(shareIntent, "Video Player"));
            }
        });

        rootView.findViewById(R.id.lin_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "MeFragment_rate");

                // The market scheme opens an installed store app at this package's listing.
                Uri uri = Uri.parse("market://details?id=" + requireActivity().getPackageName());
                Intent goRate = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the store screen once the user leaves it, and MULTIPLE_TASK
                // with NEW_DOCUMENT open it in a separate task each time.
                goRate.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goRate);
                } catch (ActivityNotFoundException e) {
                    // Fallback when no app handles the market scheme: the same listing, addressed
                    // by package id, as a web page for a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=")
                                    .append(requireActivity().getPackageName()).toString())));
                }
            }
        });
        rootView.findViewById(R.id.linear_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logContentSelect(FirebaseAnalytics.getInstance(requireActivity()), "MeFragment_privacy");

                // A device with no browser raises ActivityNotFoundException, which is swallowed,
                // so the tap does nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")));
                } catch (ActivityNotFoundException e) {
                }

            }
        });
        return rootView;
    }
}
