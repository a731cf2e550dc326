/*
 * Exit screen shown before leaving the app, with a five-star rating row, a No button that closes
 * only this screen, and a Yes button. Yes closes the app's activities and, only after a five-star
 * tap, first opens the store listing. Colours come from a theme JSON read from shared preferences
 * in onCreate, onResume and populateNativeAd. onResume also shows a native ad, either the one
 * cached in AppUtils or a freshly requested one. The adLoaded flag, cleared in onCreate and set in
 * onPause, decides which of those paths it takes.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;


import app.ads.AppUtils;
import app.sheets.AdListenerImpl;
import app.sheets.NativeAdLoadListener;
import app.themes.ThemeSettings;

public class ExitActivity extends AppCompatActivity {
    public RelativeLayout adContainer;
    public View divider;
    public ImageView appIcon;
    public LinearLayout bottomBar;
    public Button noButton;
    public Button yesButton;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public TextView tipText1;
    public TextView tipText2;
    public TextView tipText3;

    public TextView enjoyTitle;
    public TextView enjoySubtitle;
    public TextView enjoyHint;

    /**
     * Set true only by the fifth star and false by every other star; the Yes button opens the
     * store only while it is true.
     */
    public boolean rated = false;

    public ThemeSettings theme;
    /**
     * False until a pause or until a cached ad has been shown. While false, onResume may start a
     * new ad request; afterwards it only reuses AppUtils.nativeAd.
     */
    public boolean adLoaded = false;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise each lookup returns
        // null.
        setContentView(R.layout.activity_exit);

        this.adContainer = (RelativeLayout) findViewById(R.id.relative_view_ads);

        this.adLoaded = false;

        this.noButton = findViewById(R.id.btn_no);
        this.yesButton = findViewById(R.id.btn_yes);
        this.appIcon =  findViewById(R.id.img_icon);
        this.bottomBar =  findViewById(R.id.linear_bb);

        this.star1 =  findViewById(R.id.star_1);
        this.star2 = findViewById(R.id.star_2);
        this.star3 = findViewById(R.id.star_3);
        this.star4 =  findViewById(R.id.star_4);
        this.star5 =  findViewById(R.id.star_5);

        this.enjoyTitle =  findViewById(R.id.txt_enjoy_);

        this.enjoySubtitle =  findViewById(R.id.txt_enjoy_s);
        this.enjoyHint =  findViewById(R.id.txt_enjoy_h);

        ImageView img1 = (ImageView) findViewById(R.id.img_1);
        ImageView img2 = (ImageView) findViewById(R.id.img_2);
        ImageView img3 = (ImageView) findViewById(R.id.img_3);

        this.tipText1 =  findViewById(R.id.txt_1);
        this.tipText2 = findViewById(R.id.txt_2);
        this.tipText3 = findViewById(R.id.txt_3);

        this.divider = findViewById(R.id.viewS);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_suggestion);
        LinearLayout adsProduct = (LinearLayout) findViewById(R.id.lin_ads_product);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        float maxHeight = Float.valueOf(660.0f).floatValue();
        float screenDensity = getResources().getDisplayMetrics().density;
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // The suggestion block, product-ads row and divider start hidden; nothing in this class
        // makes them visible again, though onResume still colours the divider.
        rl.setVisibility(View.GONE);
        adsProduct.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);

        // No only finishes this activity, returning to the screen below it, unlike Yes which
        // finishes the whole affinity.
        this.noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExitActivity.this.finish();
            }
        });
        SharedPreferences mSharedPrefs = getSharedPreferences(getPackageName(), 0);
        // Assumes a theme has already been stored as JSON under this key; theme fields are
        // dereferenced below without a null check.
        this.theme = new Gson().fromJson(mSharedPrefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);

        final Drawable drawable = ContextCompat.getDrawable(this, R.drawable.native_bg_v);
        drawable.setColorFilter(new PorterDuffColorFilter(this.theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));

        // These nine named themes get black No-button text and all others use the theme's text
        // colour; the same list is repeated for the ad's call-to-action button in
        // populateNativeAd, so edit both together.
        if (this.theme.themeName.equals("Classic") || this.theme.themeName.equals("London Will") || this.theme.themeName.equals("Oil Paint") || this.theme.themeName.equals("City") || this.theme.themeName.equals("Nature Feel") || this.theme.themeName.equals("Violate") || this.theme.themeName.equals("Night Watch") || this.theme.themeName.equals("Galaxy") || this.theme.themeName.equals("Lighting")) {
            this.noButton.setTextColor(getResources().getColor(R.color.black));
        } else {
            this.noButton.setTextColor(theme.textColor);
        }

        // Until a star is tapped, all five are tinted with the theme text colour.
        this.star1.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
        this.star2.setColorFilter(new PorterDuffColorFilter(this.theme.textColor, PorterDuff.Mode.SRC_IN));
        this.star3.setColorFilter(new PorterDuffColorFilter(this.theme.textColor, PorterDuff.Mode.SRC_IN));
        this.star4.setColorFilter(new PorterDuffColorFilter(this.theme.textColor, PorterDuff.Mode.SRC_IN));
        this.star5.setColorFilter(new PorterDuffColorFilter(this.theme.textColor, PorterDuff.Mode.SRC_IN));
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Tapping Yes after anything below five stars, or after no star at all, skips the
                // store and just exits.
                if (ExitActivity.this.rated) {
                    Uri uri = Uri.parse("market://details?id=" + ExitActivity.this.getPackageName());
                    Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                    goToMarket.addFlags(1208483840);
                    try {
                        // The market URI needs an app that handles it; when none exists, the same
                        // listing is opened as a web URL instead.
                        ExitActivity.this.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        ExitActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + ExitActivity.this.getPackageName())));
                    }
                }
                // Runs on every Yes tap, rated or not, finishing this activity and every activity
                // below it in the same task that shares its affinity.
                ExitActivity.this.finishAffinity();
            }
        });

        // Each star listener fills stars one through its own position with the filled drawable and
        // gold tint. It resets the rest to the outline drawable and theme text colour, e.g.
        // tapping star 3 fills stars 1 to 3 and clears 4 and 5. Stars one to four also clear
        // rated, so lowering a five-star choice cancels the store visit.
        this.star1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExitActivity.this.rated = false;
                ExitActivity.this.star1.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star2.setImageResource(R.drawable.star_rates);
                ExitActivity.this.star3.setImageResource(R.drawable.star_rates);
                ExitActivity.this.star4.setImageResource(R.drawable.star_rates);
                ExitActivity.this.star5.setImageResource(R.drawable.star_rates);
                ExitActivity.this.star1.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star2.setColorFilter(new PorterDuffColorFilter(ExitActivity.this.theme.textColor, PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star3.setColorFilter(new PorterDuffColorFilter(ExitActivity.this.theme.textColor, PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star4.setColorFilter(new PorterDuffColorFilter(ExitActivity.this.theme.textColor, PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star5.setColorFilter(new PorterDuffColorFilter(ExitActivity.this.theme.textColor, PorterDuff.Mode.SRC_IN));
            }
        });
        this.star2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExitActivity.this.rated = false;
                ExitActivity.this.star1.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star2.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star3.setImageResource(R.drawable.star_rates);
                ExitActivity.this.star4.setImageResource(R.drawable.star_rates);
                ExitActivity.this.star5.setImageResource(R.drawable.star_rates);
                ExitActivity.this.star1.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star2.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star3.setColorFilter(new PorterDuffColorFilter(ExitActivity.this.theme.textColor, PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star4.setColorFilter(new PorterDuffColorFilter(ExitActivity.this.theme.textColor, PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star5.setColorFilter(new PorterDuffColorFilter(ExitActivity.this.theme.textColor, PorterDuff.Mode.SRC_IN));
            }
        });
        this.star3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExitActivity.this.rated = false;
                ExitActivity.this.star1.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star2.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star3.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star4.setImageResource(R.drawable.star_rates);
                ExitActivity.this.star5.setImageResource(R.drawable.star_rates);
                ExitActivity.this.star1.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star2.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star3.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star4.setColorFilter(new PorterDuffColorFilter(ExitActivity.this.theme.textColor, PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star5.setColorFilter(new PorterDuffColorFilter(ExitActivity.this.theme.textColor, PorterDuff.Mode.SRC_IN));
            }
        });
        this.star4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExitActivity.this.rated = false;
                ExitActivity.this.star1.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star2.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star3.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star4.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star5.setImageResource(R.drawable.star_rates);
                ExitActivity.this.star1.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star2.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star3.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star4.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star5.setColorFilter(new PorterDuffColorFilter(ExitActivity.this.theme.textColor, PorterDuff.Mode.SRC_IN));
            }
        });
        this.star5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The only place rated becomes true; a five-star tap followed by Yes opens the
                // store.
                ExitActivity.this.rated = true;
                ExitActivity.this.star1.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star2.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star3.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star4.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star5.setImageResource(R.drawable.star_rates_2);
                ExitActivity.this.star1.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star2.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star3.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star4.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
                ExitActivity.this.star5.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFCB20"), PorterDuff.Mode.SRC_IN));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences mSharedPrefs = getSharedPreferences(getPackageName(), 0);
        // The theme is decoded again, so a theme changed while this screen was in the background
        // is applied on return.
        this.theme = new Gson().fromJson(mSharedPrefs.getString("ThemeSetForAndroid", ""),ThemeSettings.class);
        // theme.index must be a valid index into AppUtils.themeDrawables.
        this.appIcon.setImageResource(AppUtils.themeDrawables[this.theme.index]);
        // The No button background and the bottom bar get drawables tinted with the theme's hover
        // and drawer colours respectively.
        Drawable exitNoBtnBg = ContextCompat.getDrawable(this, R.drawable.btn_exit_no);
        exitNoBtnBg.setColorFilter(new PorterDuffColorFilter(this.theme.hoverColor, PorterDuff.Mode.SRC_IN));
        this.noButton.setBackground(exitNoBtnBg);

        Drawable nativeBgV = ContextCompat.getDrawable(this, R.drawable.native_bg_v);
        nativeBgV.setColorFilter(new PorterDuffColorFilter(this.theme.drawerColor, PorterDuff.Mode.SRC_IN));
        this.bottomBar.setBackground(nativeBgV);
        this.enjoyTitle.setTextColor(this.theme.hoverColor);
        this.enjoySubtitle.setTextColor(this.theme.mainBgSubColor);
        this.tipText1.setTextColor(this.theme.mainBgSubColor);
        this.tipText2.setTextColor(this.theme.mainBgSubColor);
        this.tipText3.setTextColor(this.theme.mainBgSubColor);
        this.divider.setBackgroundColor(this.theme.backSelectColor);
        this.enjoyHint.setTextColor(this.theme.textColor);

        // Ad work happens only when AppUtils.adsDisabled is false; otherwise the container keeps
        // whatever it already holds.
        if (!AppUtils.adsDisabled) {

            RelativeLayout relativeViewAds = this.adContainer;
            // A new ad layout is inflated on every resume; whenever an ad is shown here, it
            // replaces everything in the container, so repeated resumes do not stack copies.
            View view = LayoutInflater.from(this).inflate(R.layout.google_ad_native_exit, null);

            NativeAdView nativeAdView = view.findViewById(R.id.ad_view);

            if (!this.adLoaded) {

                // With no cached ad, an AdLoader requests one for the unit id
                // AppUtils.nativeAdUnitIdMain, and the load listener receives the inflated view
                // and the container. adLoaded is not changed on this path.
                if (AppUtils.nativeAd == null) {
                    AdLoader adLoader = new AdLoader.Builder(this, AppUtils.nativeAdUnitIdMain)
                            .forNativeAd(new NativeAdLoadListener(this, nativeAdView, relativeViewAds, view))
                            .withAdListener(new AdListenerImpl(this))
                            .build();
                    AdView adView = AppUtils.adView;
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    // A cached ad is shown at once and AppUtils.loadNativeAd is asked to fetch the
                    // next one. adLoaded is set so later resumes take the reuse branch.
                    populateNativeAd(AppUtils.nativeAd, nativeAdView);

                    relativeViewAds.removeAllViews();
                    relativeViewAds.addView(view);

                    AppUtils.loadNativeAd(this);
                    this.adLoaded = true;
                }
            } else {
                // Every resume after a pause lands here because onPause sets adLoaded; the cached
                // ad, if any, is shown again without starting a new request. Example: onCreate,
                // then onResume with an empty cache, starts a load; after leaving and returning,
                // only AppUtils.nativeAd is displayed.
                if (AppUtils.nativeAd != null) {
                    populateNativeAd(AppUtils.nativeAd, nativeAdView);

                    relativeViewAds.removeAllViews();
                    relativeViewAds.addView(view);
                }
            }
        }
    }

    /**
     * Binds one native ad to the inflated ad layout. It registers each asset view, fills the text,
     * shows or hides optional assets and applies theme colours. It calls setNativeAd last, which
     * must come after the asset views are registered so the SDK can track them.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {

        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);

        // Media content is set only when the layout provides a media view.
        if (nativeAdView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        TextView notificationView = nativeAdView.findViewById(R.id.ad_notification_view);
        TextView headline = nativeAdView.findViewById(R.id.ad_headline);
        TextView body = nativeAdView.findViewById(R.id.ad_body);
        Button cta = nativeAdView.findViewById(R.id.ad_call_to_action);

        nativeAdView.setHeadlineView(headline);
        nativeAdView.setBodyView(body);
        nativeAdView.setCallToActionView(cta);
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));

        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        cta.setText(nativeAd.getCallToAction());

        // A missing icon is set to GONE so its space collapses, while a missing price or store
        // below is only INVISIBLE and keeps its space.
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {

            // The icon view is cast to ImageView, so the layout's ad_app_icon must be an
            // ImageView.
            ImageView iconView = (ImageView) nativeAdView.getIconView();
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);

            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {

            nativeAdView.getStoreView().setVisibility(View.VISIBLE);

            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }

        SharedPreferences mSharedPrefs = getSharedPreferences(getPackageName(), 0);
        // The theme is read from preferences again, so the ad is coloured with the theme stored at
        // the time it is populated, not the one loaded earlier.
        this.theme = new Gson().fromJson(mSharedPrefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);

        Drawable nativeBgV = ContextCompat.getDrawable(this, R.drawable.native_bg_v);
        nativeBgV.setColorFilter(new PorterDuffColorFilter(this.theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        nativeAdView.setBackground(nativeBgV);

        // Same nine-theme list as the No button in onCreate: those themes get black call-to-action
        // text.
        if (this.theme.themeName.equals("Classic") || this.theme.themeName.equals("London Will") || this.theme.themeName.equals("Oil Paint") || this.theme.themeName.equals("City") || this.theme.themeName.equals("Nature Feel") || this.theme.themeName.equals("Violate") || this.theme.themeName.equals("Night Watch") || this.theme.themeName.equals("Galaxy") || this.theme.themeName.equals("Lighting")) {
            cta.setTextColor(getResources().getColor(R.color.black));
        } else {
            cta.setTextColor(theme.textColor);
        }

        headline.setTextColor(theme.textColor);
        notificationView.setTextColor(theme.textColor);
        body.setTextColor(theme.purpleSubOffColor);

        Drawable gntRoundedCornersShape = ContextCompat.getDrawable(this, R.drawable.gnt_rounded_corners_shape);
        PorterDuffColorFilter gntRoundedCornersShapeFilter = new PorterDuffColorFilter(this.theme.textColor, PorterDuff.Mode.SRC_IN);
        gntRoundedCornersShape.setColorFilter(gntRoundedCornersShapeFilter);

        // Setting a plain background colour replaces any background drawable the layout gave the
        // call-to-action button.
        cta.setBackgroundColor(this.theme.hoverColor);
        // Called last so that every asset view set above is in place when the ad is attached.
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the ad as loaded so that the next onResume reuses AppUtils.nativeAd instead of
        // building a new AdLoader.
        this.adLoaded = true;
    }
}
