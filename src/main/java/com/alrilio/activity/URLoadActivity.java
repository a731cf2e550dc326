/*
 * Sets up a JavaScript-enabled WebView that exchanges data with video pages for one of four
 * sources, and turns what a page reports into a download sheet or dialog. When a page first
 * finishes loading at 100 percent, onPageFinished injects a script whose body comes from AppUtils.
 * The page answers through the getVideo methods exposed as "App", while dailymotion pages are
 * caught in onLoadResource instead. onResume recolours the views from the theme JSON in shared
 * preferences and shows a cached or newly requested native ad. ScanVideosTask fills the shared
 * AppUtils.menuItems list from files in a download folder.
 */
package com.alrilio.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.download.DownloadOptionsDialog;
import app.download.FacebookDownloadSheet;
import app.download.TwitterVideoSheet;
import app.download.VideoDownloadDialog;

import app.statusvideo.CatchBottomSheetDialogFragment;

import app.themes.ThemeSettings;

import app.ads.AppUtils;

import app.ui.adapter.VideoListAdapter;




import listeners.AdLoadListener;
import app.ui.listeners.GoClickListener;
import app.ui.listeners.HowToClickListener;
import app.ui.listeners.LoadUrlRunnable;
import app.ui.listeners.PasteClickListener;
import app.ui.listeners.ProgressChromeClient;
import app.ui.listeners.RetryClickListener;
import app.ui.listeners.SocialShareClickListener;

import model.DownloadItem;

import nativeads.OnNativeAdListener;

import util.DurationFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Most state is public so the click listeners and chrome client, which are all built with this
 * activity, can read and change it.
 */
public class URLoadActivity extends AppCompatActivity {
    /**
     * Set in onCreate, so it points at the most recently created instance of this activity.
     */
    public static URLoadActivity instance;
    public TextView activityTitle;
    public ImageView appIcon;
    public Button backButton;
    public TextView hintText;
    public Button downloadButton;
    /**
     * Page load percentage; onPageFinished injects a script only when this reads exactly 100.
     */
    public int loadProgress = 0;
    public ImageView thumbnailImage;
    public ThemeSettings theme;
    public RelativeLayout mainLayout;
    public CardView contentCard;
    /**
     * Cleared by the first page finish that reaches 100, so the script is injected at most once
     * while it stays false.
     */
    public boolean firstLoad = true;
    public EditText urlField;
    public CatchBottomSheetDialogFragment progressDialog;
    public ClipboardManager clipboardManager;
    public TextView appTitle;
    /**
     * One of "fb", "insta", "twitter" or "dm" picks the title and icon; any other value leaves the
     * layout defaults.
     */
    public String sourceType;
    public TextView instructionText;
    /**
     * Created at most once; while it is non-null, onLoadResource opens no further dialogs.
     */
    public DownloadOptionsDialog dailyMotionDialog;
    public ImageView helpIcon;
    public ImageView homeIcon;
    public RelativeLayout videoInfoLayout;
    public WebView webView;
    /**
     * Set by onPause and after a cached ad is shown; when true, onResume only redisplays a cached
     * ad and requests no new one.
     */
    public boolean paused = false;

    @Override
    public void onCreate(Bundle out) {
        super.onCreate(out);
        setContentView(R.layout.activity_url_load);
        instance = this;
        // The scan runs when the list is null or empty and is skipped when it already has items,
        // e.g. a list of 3 items starts no task.
        if (AppUtils.menuItems == null) {
            AppUtils.menuItems = new ArrayList<>();
            // The constructor ignores its argument, so passing null is harmless.
            new ScanVideosTask(null).execute(new String[0]);
        } else if (AppUtils.menuItems.size() <= 0) {
            new ScanVideosTask(null).execute(new String[0]);
        }

        // Get the source type from intent
        this.sourceType = getIntent().getStringExtra("valueCheck");

        // Initialize views
        this.mainLayout = (RelativeLayout) findViewById(R.id.rela_e);
        this.contentCard = (CardView) findViewById(R.id.cardv);
        this.appTitle = (TextView) findViewById(R.id.t_p);
        this.instructionText = (TextView) findViewById(R.id.tc_b);
        // Despite its name, backButton holds the paste button, and downloadButton holds the
        // download button.
        this.backButton = (Button) findViewById(R.id.btn_paste);
        this.downloadButton = (Button) findViewById(R.id.btn_download);
        this.thumbnailImage = (ImageView) findViewById(R.id.img_icon);
        this.activityTitle = (TextView) findViewById(R.id.txt_title_name);
        this.urlField = (EditText) findViewById(R.id.et_text);
        this.appIcon = (ImageView) findViewById(R.id.img_icons);
        this.hintText = (TextView) findViewById(R.id.txt_icon);
        this.helpIcon = (ImageView) findViewById(R.id.img_hint);
        this.homeIcon = (ImageView) findViewById(R.id.img_link);
        this.videoInfoLayout = (RelativeLayout) findViewById(R.id.relative_v);

        // Initialize progress dialog
        this.progressDialog = new CatchBottomSheetDialogFragment();
        // The sheet cannot be dismissed by the user; getVideo and the dailymotion path in
        // onLoadResource dismiss it.
        this.progressDialog.setCancelable(false);

        // Set platform-specific UI elements
        if (this.sourceType.equals("fb")) {
            this.activityTitle.setText("Facebook");
            this.appIcon.setImageResource(R.drawable.ufacebook);
        } else if (this.sourceType.equals("insta")) {
            this.activityTitle.setText("Instagram");
            this.appIcon.setImageResource(R.drawable.uinstagram);
        } else if (this.sourceType.equals("twitter")) {
            this.activityTitle.setText("Twitter");
            this.appIcon.setImageResource(R.drawable.utwitter);
        } else if (this.sourceType.equals("dm")) {
            this.activityTitle.setText("dailymotion");
            this.appIcon.setImageResource(R.drawable.daily_motion);
        }

        // Initialize WebView
        this.webView = new WebView(this);
        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts call window.App.getVideo with three or four arguments, and the bridge picks
        // the overload that matches that count.
        this.webView.addJavascriptInterface(this, "App");
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(true);
        // webClient is a field initializer, so it already exists when onCreate runs.
        this.webView.setWebViewClient(this.webClient);
        this.webView.setWebChromeClient(new ProgressChromeClient(this));

        // Set click listeners
        findViewById(R.id.img_hint).setOnClickListener(new HowToClickListener(this));
        findViewById(R.id.img_back).setOnClickListener(new RetryClickListener(this));
        findViewById(R.id.lin_view_man).setOnClickListener(new SocialShareClickListener(this));
        findViewById(R.id.btn_download).setOnClickListener(new GoClickListener(this));
        findViewById(R.id.btn_paste).setOnClickListener(new PasteClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 0 is Context.MODE_PRIVATE; the file is named after the package.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), 0);
        Gson gson = new Gson();
        String json = prefs.getString("ThemeSetForAndroid", "");
        // Gson returns null for the empty default, so a theme must have been saved before this
        // runs or the next line throws.
        this.theme = gson.fromJson(json, ThemeSettings.class);
        // theme.index must be a valid index into AppUtils.themeDrawables.
        this.thumbnailImage.setImageResource(AppUtils.themeDrawables[this.theme.index]);
        this.activityTitle.setTextColor(this.theme.textColor);
        this.hintText.setTextColor(this.theme.mainBgSubColor);
        this.appTitle.setTextColor(this.theme.mainBgSubColor);
        this.instructionText.setTextColor(this.theme.mainBgSubColor);
        this.downloadButton.setTextColor(this.theme.textColor);
        this.backButton.setTextColor(this.theme.textColor);
        this.videoInfoLayout.setBackgroundColor(this.theme.miniColor);
        this.contentCard.setCardBackgroundColor(this.theme.miniColor);
        this.helpIcon.setColorFilter(this.theme.textColor);
        this.homeIcon.setColorFilter(this.theme.textColor);
        this.urlField.setTextColor(this.theme.textColor);
        this.urlField.setHintTextColor(this.theme.mainBgSubColor);
        Drawable d = ContextCompat.getDrawable(this, R.drawable.bg_round);
        d.setColorFilter(new PorterDuffColorFilter(this.theme.purpleSubOffColor, PorterDuff.Mode.SRC_IN));
        this.mainLayout.setBackground(d);
        this.mainLayout.setAlpha(0.3f);
        // Each resume inflates a fresh ad layout and swaps it into the ad container.
        if (!AppUtils.adsDisabled) {
            final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relative_view_ads);
            final View inflate = LayoutInflater.from(this).inflate(R.layout.google_ad_native_exit, null);
            final NativeAdView nativeAdView = (NativeAdView) inflate.findViewById(R.id.ad_view);
            // Before any pause, a cached ad is shown at once and the next one is requested through
            // AppUtils.loadNativeAd; without a cache, OnNativeAdListener gets the view and
            // container to fill when the loader returns.
            if (!this.paused) {
                NativeAd nativeAd = AppUtils.nativeAd;
                if (nativeAd == null) {
                    AdLoader adLoader = new AdLoader.Builder(this, AppUtils.nativeAdUnitIdMain).forNativeAd(new OnNativeAdListener(this, nativeAdView, relativeLayout, inflate)).withAdListener(new AdLoadListener(this)).build();
                    AdView adView = AppUtils.adView;
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    populateNativeAd(nativeAd, nativeAdView);
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(inflate);
                    AppUtils.loadNativeAd(this);
                    // Marks the cached ad as used, so later resumes take the redisplay branch
                    // below.
                    this.paused = true;
                }
            } else if (AppUtils.nativeAd != null) {
                populateNativeAd(AppUtils.nativeAd, nativeAdView);
                relativeLayout.removeAllViews();
                relativeLayout.addView(inflate);
            }
        }
    }

    /**
     * Registers each asset view with the NativeAdView, fills it from the ad, themes it, and
     * finally attaches the ad with setNativeAd.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
        MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);
        if (nativeAdView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        TextView adNotificationView = (TextView) nativeAdView.findViewById(R.id.ad_notification_view);
        TextView adHeadline = (TextView) nativeAdView.findViewById(R.id.ad_headline);
        TextView adBody = (TextView) nativeAdView.findViewById(R.id.ad_body);
        Button adCallToAction = (Button) nativeAdView.findViewById(R.id.ad_call_to_action);
        nativeAdView.setHeadlineView(adHeadline);
        nativeAdView.setBodyView(adBody);
        nativeAdView.setCallToActionView(adCallToAction);
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon is GONE and frees its space, while a missing price or store is INVISIBLE
        // and keeps the layout's spacing.
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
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
        // Re-reads the theme here so this method does not depend on onResume having set the field
        // first.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), 0);
        this.theme = new Gson().fromJson(prefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        Drawable d = ContextCompat.getDrawable(this, R.drawable.native_bg_v);
        d.setColorFilter(new PorterDuffColorFilter(this.theme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        nativeAdView.setBackground(d);
        // The nine named themes get black button text, e.g. "Galaxy" gives black; any other theme
        // name uses theme.textColor.
        adCallToAction.setTextColor(!(this.theme.themeName.equals("Classic") || this.theme.themeName.equals("London Will") || this.theme.themeName.equals("Oil Paint") || this.theme.themeName.equals("City") || this.theme.themeName.equals("Nature Feel") || this.theme.themeName.equals("Violate") || this.theme.themeName.equals("Night Watch") || this.theme.themeName.equals("Galaxy") || this.theme.themeName.equals("Lighting")) ? this.theme.textColor : getResources().getColor(R.color.black));
        adHeadline.setTextColor(this.theme.textColor);
        adNotificationView.setTextColor(this.theme.textColor);
        adBody.setTextColor(this.theme.purpleSubOffColor);
        ContextCompat.getDrawable(this, R.drawable.gnt_rounded_corners_shape).setColorFilter(new PorterDuffColorFilter(this.theme.textColor, PorterDuff.Mode.SRC_IN));
        adCallToAction.setBackgroundColor(this.theme.hoverColor);
        // The ad is attached last, after every asset view has been registered and filled.
        nativeAdView.setNativeAd(nativeAd);
    }

    public final WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
            // Matches only resource URLs that contain both "dailymotion.com" and "video", and
            // passes the page URL from getUrl, not the resource URL, to the dialog.
            if (url != null && url.contains("dailymotion") && url.contains("dailymotion.com")) {
                String str = "video";
                if (url.contains(str)) {
                    webView.getUrl();
                    // Only the first matching resource opens the dialog, since the field stays
                    // non-null for the rest of this activity.
                    if (URLoadActivity.this.dailyMotionDialog == null) {
                        URLoadActivity.this.dailyMotionDialog = new DownloadOptionsDialog(webView.getUrl());
                        URLoadActivity.this.dailyMotionDialog.show(URLoadActivity.this.getSupportFragmentManager(), "add_photo_dialog_fragment");
                        URLoadActivity.this.progressDialog.dismiss();
                    }
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            return super.shouldOverrideUrlLoading(webView, str);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Both checks must hold: the page is fully loaded and no script has been injected yet.
            if (URLoadActivity.this.loadProgress == 100 && URLoadActivity.this.firstLoad) {
                URLoadActivity.this.firstLoad = false;
                try {
                    StringBuilder sb;
                    // The branch is chosen from the text in urlField, not from sourceType; e.g. a
                    // link containing "facebook" takes this branch.
                    if (URLoadActivity.this.urlField.getText().toString().contains("facebook")) {
                        sb = new StringBuilder();
                        // A javascript: URL adds a script element to the page head whose body is
                        // window.atob of the AppUtils string, so that string must be valid base64.
                        sb.append("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = window.atob('");
                        sb.append(AppUtils.currentTitle);
                        sb.append("');parent.appendChild(script)})()");
                        webView.loadUrl(sb.toString());
                    } else if (URLoadActivity.this.urlField.getText().toString().contains("instagram")) {
                        sb = new StringBuilder();
                        sb.append("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = window.atob('");
                        sb.append(AppUtils.currentSubtitle);
                        sb.append("');parent.appendChild(script)})()");
                        webView.loadUrl(sb.toString());
                    } else if (URLoadActivity.this.urlField.getText().toString().contains("twitter")) {
                        // Twitter pages get a 5000 ms delay before LoadUrlRunnable acts on the
                        // same WebView.
                        new Handler().postDelayed(new LoadUrlRunnable(URLoadActivity.this, webView), 5000L);
                    } else {
                        // Dailymotion links need no injection here; onLoadResource handles them.
                        URLoadActivity.this.urlField.getText().toString().contains("dailymotion");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                webView.getUrl();
            }
        }
    };

    @JavascriptInterface
    public void getVideo(String str, String str2, String str3) {
        // The page script calls in on the WebView's bridge thread; the views are touched on the UI thread.
        runOnUiThread(() -> {
        // A first argument equal to "verena" rejects the link with a toast and opens no sheet.
        if (str.equals("verena")) {
            this.progressDialog.dismiss();
            Toast.makeText(this, "Please enter valid link", Toast.LENGTH_SHORT).show();
        } else {
            this.progressDialog.dismiss();
            // Read the link before the field is cleared below.
            boolean isInstagram = this.urlField.getText().toString().contains("instagram");
            this.urlField.setText("");
            // Replaces the clipboard with an empty text clip, then Instagram links open
            // VideoDownloadDialog with the second and third arguments, and any other link opens
            // TwitterVideoSheet with the second.
            this.clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
            (isInstagram ? new VideoDownloadDialog(str2, str3) : new TwitterVideoSheet(str2)).show(getSupportFragmentManager(), "add_photo_dialog_fragment");
        }
        });
    }

    /**
     * The four-argument form serves Facebook pages; the rejection string is checked on the second
     * argument here, not the first.
     */
    @JavascriptInterface
    public void getVideo(String str, String str2, String str3, String str4) {
        runOnUiThread(() -> {
        if (str2.equals("verena")) {
            this.progressDialog.dismiss();
            Toast.makeText(this, "Please enter valid link", Toast.LENGTH_SHORT).show();
        } else {
            this.progressDialog.dismiss();
            this.urlField.setText("");
            this.clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
            // All four values from the page go to the Facebook sheet unchanged.
            new FacebookDownloadSheet(str, str2, str3, str4).show(getSupportFragmentManager(), "add_photo_dialog_fragment");
        }
        });
    }

    /**
     * Lets code holding an activity reference go back through the inherited handler, so adCounter
     * is not incremented.
     */
    public static void invokeBackPressed(URLoadActivity uRLoadActivity) {
        uRLoadActivity.superOnBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Each back press handled here adds one to the shared ad counter after the default
        // handling.
        AppUtils.adCounter++;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes the next onResume take the branch that only reuses a cached ad.
        paused = true;
    }

    /**
     * getPackageInfo throws when the package is absent, so any exception counts as not installed;
     * flags 0 ask for no extra data.
     */
    public boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * loadedItems is filled on the background thread and merged into AppUtils.menuItems on the
     * main thread in onPostExecute.
     */
    public class ScanVideosTask extends AsyncTask {
        private final ArrayList<DownloadItem> loadedItems = new ArrayList<>();

        public ScanVideosTask(AdLoadListener adLoadListener) {
        }

        public final void scanDownloadedVideos() {
            // A fixed folder under the external storage root, inside its Download directory.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Download/TikTikVideoPlayer");
            // Asks the media scanner to index the folder path, with no callback; this happens
            // whether or not the folder exists.
            MediaScannerConnection.scanFile(URLoadActivity.this, new String[]{file.getAbsolutePath()}, new String[]{"video/*"}, null);
            if (file.exists()) {
                // listFiles can return null, and reading its length would then throw;
                // doInBackground catches that and the scan stops with whatever was loaded.
                File[] listFiles = file.listFiles();
                int length = listFiles.length;
                if (listFiles.length > 0) {
                    // Ids come from j, the position among all entries, directories included, e.g.
                    // [folder, a.mp4] gives a.mp4 the id 1.
                    for (int j = 0; j < listFiles.length; j++) {
                        if (!listFiles[j].isDirectory()) {
                            String Facebook_video_https = "Facebook_video_https:";
                            // A file whose name equals exactly this string is skipped.
                            if (Facebook_video_https.equals(listFiles[j].getName())) {
                                continue;
                            } else {
                                String absolutePath = listFiles[j].getAbsolutePath();
                                DownloadItem downloadItem = new DownloadItem();
                                downloadItem.setId(j);
                                downloadItem.setName(new File(absolutePath).getName());
                                downloadItem.setPath(absolutePath);
                                String str2 = "";
                                // Temporary raw byte count as text; it is replaced by the
                                // formatted size further down.
                                downloadItem.setSize(str2 + new File(absolutePath).length());
                                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                try {
                                    mediaMetadataRetriever.setDataSource(URLoadActivity.this, Uri.fromFile(new File(absolutePath)));
                                    // The value read with key 9 is parsed as the duration; a null
                                    // or non-numeric value throws and the fallback values below
                                    // are used.
                                    long duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
                                    downloadItem.setStatus("Completed");
                                    downloadItem.setProgress("100");
                                    downloadItem.setDuration(DurationFormatter.formatDuration(duration));
                                    // The int cast keeps only the low 32 bits of the long
                                    // duration.
                                    downloadItem.setDurationMillis((int) duration);
                                    try {
                                        // A missing or unparseable width falls back to 180.
                                        downloadItem.setWidth(Integer.valueOf(mediaMetadataRetriever.extractMetadata(18)));
                                    } catch (Exception e) {
                                        downloadItem.setWidth(180);
                                    }
                                } catch (Exception e) {
                                    downloadItem.setProgress("100");
                                    downloadItem.setStatus("Completed");
                                    downloadItem.setDuration("00.00");
                                    downloadItem.setDurationMillis(0);
                                    downloadItem.setWidth(180);
                                } finally {
                                    try {
                                        // The retriever is released on both paths, and any error
                                        // from release is ignored.
                                        mediaMetadataRetriever.release();
                                    } catch (Exception e) {
                                    }
                                }
                                File file2 = new File(absolutePath);
                                try {
                                    // The int cast wraps for files over 2,147,483,647 bytes, e.g.
                                    // 3,000,000,000 bytes becomes a negative length.
                                    downloadItem.setLength((int) file2.length());
                                } catch (Exception e) {
                                    downloadItem.setLength(1000);
                                }
                                // VideoListAdapter.formatSize turns the byte count into the size
                                // text shown for the item.
                                downloadItem.setSize(VideoListAdapter.formatSize(file2.length()));
                                loadedItems.add(downloadItem);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            String[] strings = (String[]) objArr;
            try {
                // Any exception ends the scan quietly; the result is null either way, and
                // loadedItems keeps what was added before the failure.
                scanDownloadedVideos();
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Object object) {
            // The result is always null, so the String cast passes.
            super.onPostExecute((String) object);
            if (AppUtils.menuItems != null) {
                // New items are appended and then the whole list is reversed, e.g. an empty list
                // plus [a, b, c] becomes [c, b, a].
                AppUtils.menuItems.addAll(loadedItems);
                Collections.reverse(AppUtils.menuItems);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    // Runs the inherited back handling without counting it in adCounter.
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
