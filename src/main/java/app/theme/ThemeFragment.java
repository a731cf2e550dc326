/*
 * Builds one page of the theme carousel: the thumbnail for the position passed in its arguments,
 * drawn inside a CarouselLinearLayout at the passed starting scale. The arguments come from
 * ThemePagerAdapter.getItem, which keeps position within the page count and sets scale to 1.0 for
 * the starting page and 0.7 for the rest. Creating the view also makes sure a theme is stored
 * under "ThemeSetForAndroid". When none can be read, entry 0 of the AppUtils arrays is written as
 * the default.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import app.ads.AppUtils;
import app.themes.ThemeSettings;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.MoreViewPager.CarouselLinearLayout;

import java.util.ArrayList;

public class ThemeFragment extends Fragment {
    /**
     * Thumbnail drawables in page order, rebuilt on every onCreateView; position selects one of
     * them.
     */
    public ArrayList<Integer> thumbIds;
    /**
     * Fixed at 0 by the static initializer at the end of the class.
     */
    public static final int DEFAULT_POSITION;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a parent container there is nothing to attach to, so no view is created; a
        // Fragment may return null here.
        if (container == null) {
            return null;
        }

        // Arguments must be set, as Fragment.instantiate does with ThemePagerAdapter's bundle;
        // without them getArguments() is null and this throws.
        int position = this.getArguments().getInt("position");
        float scale = this.getArguments().getFloat("scale");

        View view = inflater.inflate(R.layout.fragment_image, container, false);

        CarouselLinearLayout rootLayout = (CarouselLinearLayout) view.findViewById(R.id.root_container);
        ImageView imgThumb = (ImageView) view.findViewById(R.id.img_thumb);

        // Reads the key ApplyThemeClickListener writes, from the preferences file named after the
        // package.
        SharedPreferences prefs = this.getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        String json = prefs.getString("ThemeSetForAndroid", "");
        Gson gson = new Gson();
        // A null result means no usable theme is stored, and that case falls into the default
        // below.
        ThemeSettings themeSettings = gson.fromJson(json, ThemeSettings.class);
        // The default uses entry 0 of every AppUtils array and is written back, so later reads
        // find a stored theme.
        if (themeSettings == null) {
            themeSettings = new ThemeSettings();
            themeSettings.index = 0;
            themeSettings.themeName = AppUtils.themeNames[0];
            themeSettings.textColor = this.getResources().getColor(AppUtils.themeTextColors[0]);
            themeSettings.hoverColor = this.getResources().getColor(AppUtils.themeHoverColors[0]);
            themeSettings.mainBgSubColor = this.getResources().getColor(AppUtils.mainBgSubColors[0]);
            themeSettings.drawerColor = this.getResources().getColor(AppUtils.themeDrawerColors[0]);
            themeSettings.miniColor = this.getResources().getColor(AppUtils.themeMiniColors[0]);
            this.getResources().getColor(AppUtils.mainWhiteColors[0]);
            themeSettings.purpleSubOffColor = this.getResources().getColor(AppUtils.purpleSubOffColors[0]);
            themeSettings.backSelectColor = this.getResources().getColor(AppUtils.backSelectColors[0]);
            themeSettings.adBackgroundColor = this.getResources().getColor(AppUtils.adBackgroundColors[0]);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("ThemeSetForAndroid", gson.toJson(themeSettings));
            editor.commit();
            editor.apply();
        }

        // There are twenty thumbnails, so position must be 0 to 19; a pageCount above 20 lets
        // position reach 20 or more, and get then throws IndexOutOfBoundsException.
        this.thumbIds = new ArrayList<>();
        this.thumbIds.add(R.drawable.thumb_1);
        this.thumbIds.add(R.drawable.thumb_2);
        this.thumbIds.add(R.drawable.thumb_3);
        this.thumbIds.add(R.drawable.thumb_4);
        this.thumbIds.add(R.drawable.thumb_5);
        this.thumbIds.add(R.drawable.thumb_6);
        this.thumbIds.add(R.drawable.thumb_7);
        this.thumbIds.add(R.drawable.thumb_8);
        this.thumbIds.add(R.drawable.thumb_9);
        this.thumbIds.add(R.drawable.thumb_10);
        this.thumbIds.add(R.drawable.thumb_11);
        this.thumbIds.add(R.drawable.thumb_12);
        this.thumbIds.add(R.drawable.thumb_13);
        this.thumbIds.add(R.drawable.thumb_14);
        this.thumbIds.add(R.drawable.thumb_15);
        this.thumbIds.add(R.drawable.thumb_16);
        this.thumbIds.add(R.drawable.thumb_17);
        this.thumbIds.add(R.drawable.thumb_18);
        this.thumbIds.add(R.drawable.thumb_19);
        this.thumbIds.add(R.drawable.thumb_20);

        imgThumb.setImageResource(this.thumbIds.get(position));

        // Sets the page's starting size; ThemePagerAdapter.onPageScrolled rescales it between 0.7
        // and 1.0 while the user swipes.
        rootLayout.setScaleBoth(scale);
        return view;
    }

    static {
        DEFAULT_POSITION = 0;
    }
}
