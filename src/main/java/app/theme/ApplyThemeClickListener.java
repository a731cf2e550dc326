/*
 * Applies the theme shown on the activity's top pager page when the use button is clicked. onClick
 * builds a ThemeSettings from that page's entry in the parallel AppUtils arrays and then decides
 * whether to store it. It stores it when ads are disabled, for entries flagged in themeIsDark, and
 * otherwise only if the "spinner_app" preferences hold true under the theme's name; in every other
 * case it opens PurchaseActivity. A stored theme is saved as Gson JSON under "ThemeSetForAndroid"
 * and recolors the preview image, title and back icon. It also replaces the adapter's theme, so
 * later page changes label the button against it.
 */
package app.theme;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import com.google.gson.Gson;

import app.ads.AppUtils;
import app.themes.ThemeSettings;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.MoreViewPager.ThemeShowActivity;

public class ApplyThemeClickListener implements View.OnClickListener {
    /**
     * Supplies the prefs, pager, preview views, use button and adapter that onClick reads and
     * updates.
     */
    public final ThemeShowActivity activity;

    public ApplyThemeClickListener(ThemeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = this.activity.prefs;
        SharedPreferences.Editor editor = prefs.edit();
        ThemeSettings themeSettings = new ThemeSettings();

        // The current page position indexes every AppUtils array below, so each array needs an
        // entry for every page or the lookup throws ArrayIndexOutOfBoundsException; the same
        // position is kept in index for reloading the preview drawable.
        int currentIndex = this.activity.topViewPager.getCurrentItem();
        themeSettings.index = this.activity.topViewPager.getCurrentItem();
        themeSettings.themeName = AppUtils.themeNames[currentIndex];
        // Each resource id is resolved to a packed ARGB int here, so the stored JSON holds
        // concrete colors rather than resource ids.
        themeSettings.textColor = this.activity.getResources().getColor(AppUtils.themeTextColors[currentIndex]);
        themeSettings.hoverColor = this.activity.getResources().getColor(AppUtils.themeHoverColors[currentIndex]);
        themeSettings.mainBgSubColor = this.activity.getResources().getColor(AppUtils.mainBgSubColors[currentIndex]);
        themeSettings.drawerColor = this.activity.getResources().getColor(AppUtils.themeDrawerColors[currentIndex]);
        themeSettings.miniColor = this.activity.getResources().getColor(AppUtils.themeMiniColors[currentIndex]);
        this.activity.getResources().getColor(AppUtils.mainWhiteColors[currentIndex]);
        themeSettings.purpleSubOffColor = this.activity.getResources().getColor(AppUtils.purpleSubOffColors[currentIndex]);
        themeSettings.backSelectColor = this.activity.getResources().getColor(AppUtils.backSelectColors[currentIndex]);
        themeSettings.adBackgroundColor = this.activity.getResources().getColor(AppUtils.adBackgroundColors[currentIndex]);

        // With ads disabled, any theme is applied without an ownership check.
        if (AppUtils.adsDisabled) {
            // Saved under the same key that ThemeFragment reads and seeds with a default.
            editor.putString("ThemeSetForAndroid", new Gson().toJson(themeSettings));
            editor.commit();
            editor.apply();

            // Each preview view may be null, so each is checked before it takes the new drawable
            // or color.
            if (this.activity.settingBgImage != null) {
                this.activity.settingBgImage.setImageResource(AppUtils.themeDrawables[themeSettings.index]);
            }

            if (this.activity.showThemesText != null) {
                this.activity.showThemesText.setTextColor(themeSettings.textColor);
            }

            if (this.activity.backImage != null) {
                // SRC_IN keeps the icon's shape but paints it entirely in the theme's text color.
                this.activity.backImage.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));
            }
            // Grey "In use" on bg_not_use marks the page's theme as the stored one, and white
            // "Use" on bg_use marks any other; these match the labels
            // ThemePagerAdapter.onPageSelected sets.
            if (themeSettings.themeName.equals(AppUtils.themeNames[currentIndex])) {
                this.activity.useButton.setText("In use");
                this.activity.useButton.setTextColor(Color.parseColor("#888888"));
                this.activity.useButton.setBackgroundResource(R.drawable.bg_not_use);
            } else {
                this.activity.useButton.setText("Use");
                this.activity.useButton.setTextColor(Color.parseColor("#FFFFFF"));
                this.activity.useButton.setBackgroundResource(R.drawable.bg_use);
            }


        } else {
            // Entries flagged in themeIsDark need no purchase, so they take the same
            // save-and-recolor path as above.
            if (AppUtils.themeIsDark[currentIndex]) {
                editor.putString("ThemeSetForAndroid", new Gson().toJson(themeSettings));
                editor.commit();
                editor.apply();

                if (this.activity.settingBgImage != null) {
                    this.activity.settingBgImage.setImageResource(AppUtils.themeDrawables[themeSettings.index]);
                }

                if (this.activity.showThemesText != null) {
                    this.activity.showThemesText.setTextColor(themeSettings.textColor);
                }

                if (this.activity.backImage != null) {
                    this.activity.backImage.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));
                }
                if (themeSettings.themeName.equals(AppUtils.themeNames[currentIndex])) {
                    this.activity.useButton.setText("In use");
                    this.activity.useButton.setTextColor(Color.parseColor("#888888"));
                    this.activity.useButton.setBackgroundResource(R.drawable.bg_not_use);
                } else {
                    this.activity.useButton.setText("Use");
                    this.activity.useButton.setTextColor(Color.parseColor("#FFFFFF"));
                    this.activity.useButton.setBackgroundResource(R.drawable.bg_use);
                }
            } else {
                // Ownership is read from a separate "spinner_app" preferences file, keyed by theme
                // name; mode 0 is MODE_PRIVATE.
                SharedPreferences sharedPrefs = this.activity.getSharedPreferences("spinner_app", 0);
                sharedPrefs.edit();
                // Despite its name, purchased is true when the theme is not owned: a missing key
                // keeps it true, a stored false gives !false = true, and only a stored true gives
                // false.
                boolean purchased = true;
                if (sharedPrefs.contains(AppUtils.themeNames[currentIndex])) {
                    purchased = !sharedPrefs.getBoolean(AppUtils.themeNames[currentIndex], false);
                }
                // Unowned themes open PurchaseActivity and return before anything is saved or
                // adapter.theme changes, so the previously applied theme stays in place.
                if (purchased) {
                    //Buy Pro
                    Intent intent = new Intent(this.activity, PurchaseActivity.class);
                    this.activity.startActivity(intent);
                    return;
                } else {
                    editor.putString("ThemeSetForAndroid", new Gson().toJson(themeSettings));
                    editor.commit();
                    editor.apply();

                    if (this.activity.settingBgImage != null) {
                        this.activity.settingBgImage.setImageResource(AppUtils.themeDrawables[themeSettings.index]);
                    }

                    if (this.activity.showThemesText != null) {
                        this.activity.showThemesText.setTextColor(themeSettings.textColor);
                    }

                    if (this.activity.backImage != null) {
                        this.activity.backImage.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));
                    }
                    if (themeSettings.themeName.equals(AppUtils.themeNames[currentIndex])) {
                        this.activity.useButton.setText("In use");
                        this.activity.useButton.setTextColor(Color.parseColor("#888888"));
                        this.activity.useButton.setBackgroundResource(R.drawable.bg_not_use);
                    } else {
                        this.activity.useButton.setText("Use");
                        this.activity.useButton.setTextColor(Color.parseColor("#FFFFFF"));
                        this.activity.useButton.setBackgroundResource(R.drawable.bg_use);
                    }
                }
            }
        }

        // Handing the adapter the new settings makes its onPageSelected compare later pages
        // against this theme when it labels the button.
        this.activity.adapter.theme = themeSettings;
    }
}
