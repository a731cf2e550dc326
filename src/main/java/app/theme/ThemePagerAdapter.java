/*
 * Feeds ThemeFragment pages to the activity's top ViewPager and, as that pager's page listener,
 * drives both the carousel effect and the preview. getItem bundles each position with a starting
 * scale. onPageScrolled shrinks the outgoing page and grows the incoming one, finding their
 * fragments by tag. onPageSelected recolors the preview and labels the use button against theme,
 * the applied settings that ApplyThemeClickListener replaces. When ads are enabled, the label also
 * follows the dark-flag and "spinner_app" ownership rules that listener uses.
 */
package app.theme;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.AppUtils;
import app.themes.ThemeSettings;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.MoreViewPager.CarouselLinearLayout;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.MoreViewPager.ThemeShowActivity;

public class ThemePagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Kept so getCarouselLayout can find already-added page fragments by tag.
     */
    public final FragmentManager fragmentManager;
    /**
     * The currently applied theme, used by onPageSelected to decide which page shows "In use".
     */
    public ThemeSettings theme;
    /**
     * Starting scale for the fragment being created; set in getItem just before it is bundled.
     */
    public float scale;
    public final ThemeShowActivity activity;

    public ThemePagerAdapter(ThemeShowActivity activity, FragmentManager fm, ThemeSettings themeSettings) {
        super(fm);
        this.fragmentManager = fm;
        this.activity = activity;
        this.theme = themeSettings;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // v is the offset toward page i + 1; values outside 0 to 1 are ignored.
        if (v >= 0.0f && v <= 1.0f) {
            try {
                CarouselLinearLayout currentRootLayout = this.getCarouselLayout(i);
                CarouselLinearLayout nextRootLayout = this.getCarouselLayout(i + 1);
                // Both scales move linearly over a 0.3 range: at v = 0 they are 1.0 and 0.7, at v
                // = 0.5 both are 0.85, and at v = 1 they swap, matching getItem's 1.0 and 0.7.
                float scaleFactor = 0.3f;
                currentRootLayout.setScaleBoth(1.0f - scaleFactor * v);
                nextRootLayout.setScaleBoth(0.7f + scaleFactor * v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Views come from the static activeInstance, while colors are resolved through
        // this.activity; each optional view is null-checked.
        if (ThemeShowActivity.activeInstance.settingBgImage != null) {
            ThemeShowActivity.activeInstance.settingBgImage.setImageResource(AppUtils.themeDrawables[i]);
        }
        if (ThemeShowActivity.activeInstance.showThemesText != null) {
            ThemeShowActivity.activeInstance.showThemesText.setTextColor(this.activity.getResources().getColor(AppUtils.themeTextColors[i]));
        }
        if (ThemeShowActivity.activeInstance.backImage != null) {
            ThemeShowActivity.activeInstance.backImage.setColorFilter(new PorterDuffColorFilter(this.activity.getResources().getColor(AppUtils.themeTextColors[i]), PorterDuff.Mode.SRC_IN));
        }
        // With ads disabled, the button only tells the applied theme ("In use") apart from any
        // other ("Use").
        if (AppUtils.adsDisabled) {
            if (this.theme.themeName.equals(AppUtils.themeNames[i])) {
                ThemeShowActivity.activeInstance.useButton.setText("In use");
                ThemeShowActivity.activeInstance.useButton.setTextColor(Color.parseColor("#888888"));
                ThemeShowActivity.activeInstance.useButton.setBackgroundResource(R.drawable.bg_not_use);
                return;
            }

            ThemeShowActivity.activeInstance.useButton.setText("Use");
            ThemeShowActivity.activeInstance.useButton.setTextColor(Color.parseColor("#FFFFFF"));
            ThemeShowActivity.activeInstance.useButton.setBackgroundResource(R.drawable.bg_use);
            return;
        }
        if (this.theme.themeName.equals(AppUtils.themeNames[i])) {
            ThemeShowActivity.activeInstance.useButton.setText("In use");
            ThemeShowActivity.activeInstance.useButton.setTextColor(Color.parseColor("#888888"));
            ThemeShowActivity.activeInstance.useButton.setBackgroundResource(R.drawable.bg_not_use);
            return;
        } else {
            // Dark-flagged themes show "Use"; any other shows "Use" only when "spinner_app" holds
            // true under its name, and "Purchase theme" otherwise.
            if (AppUtils.themeIsDark[i]) {
                ThemeShowActivity.activeInstance.useButton.setText("Use");
            } else {
                SharedPreferences sharedPrefs = this.activity.getSharedPreferences("spinner_app", 0);
                sharedPrefs.edit();
                if (sharedPrefs.contains(AppUtils.themeNames[i]) && sharedPrefs.getBoolean(AppUtils.themeNames[i], false)) {
                    ThemeShowActivity.activeInstance.useButton.setText("Use");
                } else {
                    ThemeShowActivity.activeInstance.useButton.setText("Purchase theme");
                }
            }
        }

        // Every label other than "In use", including "Purchase theme", shares white text on
        // bg_use.
        ThemeShowActivity.activeInstance.useButton.setTextColor(Color.parseColor("#FFFFFF"));
        ThemeShowActivity.activeInstance.useButton.setBackgroundResource(R.drawable.bg_use);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public Fragment getItem(int i) {
        try {
            // The starting page gets full size and every other page 0.7, the same bounds that
            // onPageScrolled interpolates between.
            if (i == ThemeShowActivity.position) {
                this.scale = 1.0f;
            } else {
                this.scale = 0.7f;
            }

            // Keeps position within 0 to pageCount - 1; a pageCount of 0 throws
            // ArithmeticException, which is caught and leaves i unchanged.
            i %= ThemeShowActivity.pageCount;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int defaultPosition = ThemeFragment.DEFAULT_POSITION;
        Bundle bundle = new Bundle();
        bundle.putInt("position", i);
        bundle.putFloat("scale", this.scale);
        // Position and scale travel in the arguments bundle, which ThemeFragment.onCreateView
        // reads back.
        return Fragment.instantiate(this.activity, ThemeFragment.class.getName(), bundle);
    }

    @Override
    public int getCount() {
        int count = 0;
        try {
            // The pager has exactly ThemeShowActivity.pageCount pages.
            count = ThemeShowActivity.pageCount * 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    // Looks up the page fragment by the tag FragmentPagerAdapter gives it
    public final CarouselLinearLayout getCarouselLayout(int i) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the item
        // id, which by default is the position. If the fragment or its view doesn't exist yet,
        // this chain throws NullPointerException, which onPageScrolled catches.
        return (CarouselLinearLayout) this.fragmentManager
                .findFragmentByTag("android:switcher:" + this.activity.topViewPager.getId() + ":" + i)
                .getView()
                .findViewById(R.id.root_container);
    }
}
