/*
 * Shows the videos the app keeps in a hidden folder tree, and lets the user hide new videos,
 * unhide selected ones into a public folder, or move them to a temp folder, with a small native ad
 * banner at the bottom. onCreate binds the views and starts LoadVideosTask. That task scans every
 * subfolder of HIDDEN_DIR for Base64-encoded .swf files, decodes any missing .mp4 copy into the
 * app's files/videos/ folder, and passes path, name, duration and size tuples to
 * onHiddenVideosLoaded, which builds the list or grid adapter. Selection state is held in
 * selectedPaths: onItemSelect toggles entries, and handleBack and the task completions reset it.
 * HideVideoTask, UnhideVideoTask and MoveToRecycleBinTask each work through a list of paths on a
 * worker thread, and their completion reloads the list through LoadVideosTask.
 */
package com.fenvivel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ads.AppUtils;
import app.video.list.HiddenVideoAdapter;
import deleting.DeleteProgressRunnable;
import kotlin.io.ByteStreamsKt;
import hiding.HideProgressRunnable;
import model.VideoItem;
import listener.VideoItemListener;
import app.model.StringTuple;
import kotlin.ranges.IntRange;
import app.reflect.ObjectRef;
import unhiding.UnhideProgressRunnable;
import kotlin.jvm.internal.Intrinsics;
import lorlelia.AdEventListener;
import app.lorlelia.AdLoadedListener;
import app.lorlelia.ActionClickListener;
import app.lorlelia.CloseClickListener;
import app.lorlelia.DeleteDialogListener;
import app.lorlelia.DialogActionListener;
import app.lorlelia.EmptyClickListener;
import app.lorlelia.LayoutToggleListener;
import app.lorlelia.MediaScanListener;
import app.lorlelia.SelectAllClickListener;
import app.lorlelia.ToolbarActionListener;

/**
 * Implements VideoItemListener so the adapter and the tasks below can call back into this
 * activity. Every UI change it makes runs on the main thread, because the tasks only call back
 * from onPreExecute, onProgressUpdate and onPostExecute.
 */
public final class VideoActivity extends AppCompatActivity implements VideoItemListener {

    /**
     * Real display width in pixels, set in onCreate from getRealMetrics (which includes system
     * bars), and passed to every adapter this activity builds.
     */
    public int screenWidth;
    @NotNull
    public static final VideoActivity INSTANCE = null;
    @Nullable
    public ImageView back_img;
    @Nullable
    public ImageView img_grid;
    @Nullable
    public ImageView img_delet_option;
    @Nullable
    public ImageView img_close;
    @Nullable
    public ImageView ic_browser_edit;

    @Nullable
    public RecyclerView recyclerView;

    @Nullable
    public LinearLayout linear_delete_views;
    @Nullable
    public LinearLayout linear_delete_header;
    @Nullable
    public LinearLayout linear_header_main;
    @Nullable
    public TextView edit_rename;
    @Nullable
    public TextView edit_move;
    @Nullable
    public TextView edit_unhide;
    @Nullable
    public TextView edit_delete;
    @Nullable
    public TextView txt_select_delete;
    @Nullable
    public LinearLayout noVideoLayout;
    /**
     * 0 means a three-column grid and 1 means a single-column vertical list. It is set from the
     * "video_layout" preference just before each adapter is built, and the adapter receives the
     * same value.
     */
    public int mode;
    @Nullable
    public ProgressBar progressbar;
    @Nullable
    public ImageView img_open_videos;
    /**
     * Replaced with a new instance on each load. Its selectMode flag decides whether the first tap
     * in onItemSelect switches the header into selection mode.
     */
    @Nullable
    public HiddenVideoAdapter adapter;
    /**
     * Opened in onCreate; it supplies "video_layout" for choosing list or grid. HideVideoTask
     * reopens the same preferences file itself to read "foldername".
     */
    @Nullable
    public SharedPreferences _pref;
    @Nullable
    public SharedPreferences.Editor _prefEdit;
    @Nullable
    public LinearLayout linear_option_select;

    @Nullable
    public RelativeLayout relative_bottom1;
    @Nullable
    public RelativeLayout app_lock_setting_layout_change;

    /**
     * Reset to false in onCreate and set true once a cached ad has been placed, or in onPause.
     * While it is false, onResume either places a cached ad or starts a fresh ad request; once it
     * is true, onResume only repopulates from AppUtils.nativeAd.
     */
    public boolean adBannerShown;

    /**
     * Root under external storage whose direct subfolders (for example "Default") hold the encoded
     * .swf files. LoadVideosTask reads one level of subfolders and no deeper.
     */
    @NotNull
    public static final String HIDDEN_DIR = Intrinsics.stringPlus(Environment.getExternalStorageDirectory().toString(),
            "/Download/TikTikVideoPlayer/.tik_tik_video_player_dont_delete_me/files/u/r/v/a/s/h/i/");

    /**
     * Destination for unhidden videos; UnhideVideoTask creates it if needed and writes <name>.mp4
     * files here.
     */
    @NotNull
    public static final String VIDEOS_DIR = Intrinsics.stringPlus(Environment.getExternalStorageDirectory().toString(),
            "/Download/TikTikVideoPlayer/Videos/");

    /**
     * Target folder for MoveToRecycleBinTask, which renames files into it under their existing
     * names.
     */
    @NotNull
    public static final String TEMP_DIR = Intrinsics.stringPlus(Environment.getExternalStorageDirectory().toString(),
            "/Download/TikTikVideoPlayer/.tik_tik_video_player_dont_delete_me/files/temp/");


    /**
     * Holds text1, the absolute .swf path, of each selected item. Because onItemSelect removes a
     * path that is already present before it would add it, the list never holds duplicates.
     */
    @NotNull
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Tuples built by LoadVideosTask: text1 is the .swf path, text2 is the decoded .mp4 path in
     * app files, text3 is the .swf name, text4 is the duration and text5 is the size label. Item
     * positions match the adapter's positions.
     */
    @NotNull
    public ArrayList<StringTuple> videoItems = new ArrayList<StringTuple>();

    /**
     * Toggles the item at pos in or out of selectedPaths, then refreshes the "selected / total"
     * label, the select-all icon and the action buttons. A null pos fails at checkNotNull, and a
     * pos outside videoItems throws IndexOutOfBoundsException.
     */
    @Override
    public void onItemSelect(@Nullable Integer pos) {
        HiddenVideoAdapter adapter = this.adapter;
        // Runs only on the first tap, while the adapter is not yet in select mode. It swaps the
        // main header for the selection header and bottom action row; the setSelectMode(true) at
        // the end stops later taps from repeating it.
        if (adapter != null && !adapter.selectMode) {
            LinearLayout linear_delete_header = this.linear_delete_header;
            if (linear_delete_header != null) {
                linear_delete_header.setVisibility(View.VISIBLE);
            }
            LinearLayout linear_delete_views = this.linear_delete_views;
            if (linear_delete_views != null) {
                linear_delete_views.setVisibility(View.VISIBLE);
            }
            ImageView img_open_videos = this.img_open_videos;
            if (img_open_videos != null) {
                img_open_videos.setVisibility(View.GONE);
            }
            LinearLayout linear_header_main = this.linear_header_main;
            if (linear_header_main != null) {
                linear_header_main.setVisibility(View.INVISIBLE);
            }

        }

        ArrayList<String> selected = this.selectedPaths;

        Intrinsics.checkNotNull(pos);
        StringTuple item = this.videoItems.get(pos);
        Intrinsics.checkNotNull(item);
        // Toggle by encoded path. For example, with items A, B and C and selection [A], tapping
        // position 0 removes A, and tapping position 1 adds B.
        if (selected.contains(String.valueOf(item.text1))) {
            ArrayList<String> selected1 = this.selectedPaths;
            StringTuple item2 = this.videoItems.get(pos);
            Intrinsics.checkNotNull(item2);
            selected1.remove(String.valueOf(item2.text1));
        } else {
            ArrayList<String> selected2 = this.selectedPaths;
            StringTuple item3 = this.videoItems.get(pos);
            Intrinsics.checkNotNull(item3);
            selected2.add(String.valueOf(item3.text1));
        }


        TextView txt_select_delete = this.txt_select_delete;
        if (txt_select_delete != null) {
            // With 2 of 5 items selected this shows "2 / 5".
            txt_select_delete.setText(new StringBuilder("").append(this.selectedPaths.size()).append(" / ").append(this.videoItems.size()).toString());
        }
        // The checked icon appears only when every loaded item is selected, for example 3 of 3.
        // Dropping one item reverts it to the unselected circle.
        if (this.videoItems.size() == this.selectedPaths.size()) {
            ImageView img_delet_option = this.img_delet_option;
            if (img_delet_option != null) {
                img_delet_option.setImageResource(R.drawable.ic_checked);
            }
        } else {
            ImageView img_delet_option12 = this.img_delet_option;
            if (img_delet_option12 != null) {
                img_delet_option12.setImageResource(R.drawable.ic_circle_unselected_track);
            }
        }

        // Must come after the toggle above so the button states reflect the new count.
        updateButtonStates();

        HiddenVideoAdapter adapter5 = this.adapter;
        if (adapter5 != null) {
            adapter5.setSelectMode(true);
        }
    }

    @Override
    public void onHiddenVideosLoaded(@NotNull ArrayList<StringTuple> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        try {
            videoItems = list;
            ProgressBar progressbar = this.progressbar;
            if (progressbar != null) {
                progressbar.setVisibility(View.GONE);
            }
            if (videoItems == null) {
                videoItems = new ArrayList<StringTuple>();
            }
            ArrayList<StringTuple> items = videoItems;
            // A non-empty list reveals the grid toggle, the edit icon and the recycler; an empty
            // list takes the else branch and hides them.
            if (items != null && items.size() > 0) {
                LinearLayout noVideoLayout = this.noVideoLayout;
                if (noVideoLayout != null) {
                    noVideoLayout.setVisibility(View.GONE);
                }

                ImageView img_grid = this.img_grid;

                if (img_grid != null) {
                    img_grid.setVisibility(View.VISIBLE);
                }

                ImageView ic_browser_edit = this.ic_browser_edit;
                if (ic_browser_edit != null) {
                        ic_browser_edit.setVisibility(View.VISIBLE);
                }

                ViewGroup recyclerView = (ViewGroup) this.recyclerView;

                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                SharedPreferences _prefs = this._pref;
                Integer integer = null;

                // Stored value 0, or a missing key, gives grid mode. Any other value, or a null
                // _pref (which leaves integer null), gives list mode.
                if (_prefs != null) {
                    integer = _prefs.getInt("video_layout", 0);
                }
                ImageView img_grid12;
                if (integer == null || integer.intValue() != 0) {
                    this.mode = 1;
                    img_grid12 = this.img_grid;
                    if (img_grid12 != null) {
                        img_grid12.setImageResource(R.drawable.ic_list_show);
                    }
                    RecyclerView recyclerView12 = this.recyclerView;
                    if (recyclerView12 != null) {
                        recyclerView12.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) this, 1, false)));
                    }
                } else {
                    this.mode = 0;
                    img_grid12 = this.img_grid;
                    if (img_grid12 != null) {
                        img_grid12.setImageResource(R.drawable.ic_grid_show);
                    }

                    RecyclerView recyclerView13 = this.recyclerView;
                    if (recyclerView13 != null) {
                        // Grid mode uses three columns per row.
                        recyclerView13.setLayoutManager((RecyclerView.LayoutManager) (new GridLayoutManager((Context) this, 3)));
                    }
                }

                // The adapter receives this activity both as context and as the listener, so item
                // taps come back through onItemSelect. Any select mode on the previous adapter is
                // dropped with it.
                HiddenVideoAdapter existedAdapter = this.adapter = new HiddenVideoAdapter(this, videoItems,this.screenWidth,this.mode, this) ;
                RecyclerView recyclerView14 = this.recyclerView;
                if (recyclerView14 != null) {
                    recyclerView14.setAdapter((RecyclerView.Adapter) existedAdapter);
                }
            } else {
                // With no videos there is nothing to switch layout for or edit, so those toolbar
                // icons are hidden together with the recycler.
                LinearLayout noVideoLayout = this.noVideoLayout;
                if (noVideoLayout != null) {
                        noVideoLayout.setVisibility(View.VISIBLE);
                }
                ImageView img_grid = this.img_grid;

                if (img_grid != null) {
                    img_grid.setVisibility(View.GONE);
                }
                ImageView ic_browser_edit = this.ic_browser_edit;
                if (ic_browser_edit != null) {
                        ic_browser_edit.setVisibility(View.GONE);
                }
                ViewGroup recyclerView1 = (ViewGroup) this.recyclerView;

                if (recyclerView1 != null) {
                    recyclerView1.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10) {

            Bundle extras = data == null ? null : data.getExtras();
            // An OK result for request 10 that has no extras throws here, before the list is read.
            Intrinsics.checkNotNull(extras);
            ArrayList<String> hideList = extras.getStringArrayList("hidingList");
            Intrinsics.stringPlus("size==", hideList == null ? null : hideList.size());
            // A result whose extras lack "hidingList" does nothing further.
            if (hideList != null) {
                LinearLayout noVideo = this.noVideoLayout;
                if (noVideo != null) {
                    noVideo.setVisibility(View.GONE);
                }

                // The spinner stays visible until HideVideoTask finishes and showMovedDialog
                // reloads the list, which hides it again in onHiddenVideosLoaded.
                ProgressBar progressBar = this.progressbar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                if (this.videoItems == null) {
                    this.videoItems = new ArrayList<StringTuple>();
                }

                SharedPreferences _prefs1 = this._pref;
                Integer integer = null;

                if (_prefs1 != null) {
                    integer = _prefs1.getInt("video_layout", 0);
                }
                ImageView img_grid12;

                if (integer == null || integer.intValue() != 0) {
                    this.mode = 1;
                    img_grid12 = this.img_grid;
                    if (img_grid12 != null) {
                        img_grid12.setImageResource(R.drawable.ic_list_show);
                    }
                    RecyclerView recyclerView12 = this.recyclerView;
                    if (recyclerView12 != null) {
                        recyclerView12.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) this, 1, false)));
                    }
                } else {
                    this.mode = 0;
                    img_grid12 = this.img_grid;
                    if (img_grid12 != null) {
                        img_grid12.setImageResource(R.drawable.ic_grid_show);
                    }

                    RecyclerView recyclerView13 = this.recyclerView;
                    if (recyclerView13 != null) {
                        recyclerView13.setLayoutManager((RecyclerView.LayoutManager) (new GridLayoutManager((Context) this, 3)));
                    }
                }


                // Rebuilds the adapter from the current items, in the mode stored in the
                // preference, before hiding starts. The full refresh happens afterwards through
                // showMovedDialog.
                HiddenVideoAdapter existedAdapter = this.adapter = new HiddenVideoAdapter(this, videoItems,this.screenWidth,this.mode, this);
                RecyclerView recyclerView1 = this.recyclerView;
                if (recyclerView1 != null) {
                    recyclerView1.setAdapter((RecyclerView.Adapter) existedAdapter);
                }

                // The activity is passed as both the dialog context and the callback, so
                // HideVideoTask's onPostExecute ends in showMovedDialog.
                HideVideoTask task = this.new HideVideoTask(hideList, this, this);
                task.execute(new Void[0]);

            }
        } else if (resultCode == RESULT_OK && requestCode == 54) {

            // The dialog is held in an ObjectRef so the OK button's listener can reach the same
            // dialog instance.
            ObjectRef dialogHolder = new ObjectRef<>();
            dialogHolder.value = new Dialog((Context)this, R.style.Theme_Dialog_);
            ( (Dialog) dialogHolder.value).setContentView(R.layout.dialog_hide_done);
            Window window = ( (Dialog) dialogHolder.value).getWindow();

            if (window != null) {
                // A ColorDrawable of 0 is fully transparent, so only the layout's own background
                // is drawn.
                window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));

            }

            TextView  tv = (TextView)((Dialog) dialogHolder.value).findViewById(R.id.dialog_content);

            TextView txt_hide = ((Dialog) dialogHolder.value).findViewById(R.id.txt_hide);

            // The confirmation layout is shared with the hide dialogs; its title line is hidden
            // for this message.
            txt_hide.setVisibility(View.GONE);
            if(requestCode == 54) {
                tv.setText(R.string.app_lock_dialog_content_change_password_number_to_number);
            }

            TextView btn_ok = (TextView) ((Dialog) dialogHolder.value).findViewById(R.id.btn_ok);
            // The OK listener receives the dialog holder and the selector value 1.
            btn_ok.setOnClickListener(  (View.OnClickListener) (new app.lorlelia.DismissOrBackClickListener(dialogHolder, 1)));
            ( (Dialog) dialogHolder.value).show();
        }
    }


    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.adBannerShown = false;
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;

        // The editor is created only when the preferences object is non-null; otherwise _prefEdit
        // stays null.
        SharedPreferences preferences = this._pref = this.getSharedPreferences("uvs_vidpix", Context.MODE_PRIVATE);

        this._prefEdit = preferences == null ? null : preferences.edit();

        this.relative_bottom1 = (RelativeLayout)this.findViewById(R.id.relative_bottom1);
        RelativeLayout relative_bottom1 = (RelativeLayout) this.findViewById(R.id.relative_bottom1);

        this.edit_rename = (TextView) this.findViewById(R.id.edit_rename);
        this.edit_move = (TextView) this.findViewById(R.id.edit_move);
        this.edit_unhide = (TextView) this.findViewById(R.id.edit_unhide);
        this.edit_delete = (TextView) this.findViewById(R.id.edit_delete);

        this.app_lock_setting_layout_change = (RelativeLayout) this.findViewById(R.id.app_lock_setting_layout_change);
        this.img_delet_option = (ImageView) this.findViewById(R.id.img_delet_option);
        this.img_grid = (ImageView) this.findViewById(R.id.img_grid);
        this.img_close = (ImageView) this.findViewById(R.id.img_close);
        this.txt_select_delete = (TextView) this.findViewById(R.id.txt_select_delete);
        this.linear_delete_views = (LinearLayout) this.findViewById(R.id.linear_delete_views);
        this.linear_delete_header = (LinearLayout) this.findViewById(R.id.linear_delete_header);
        this.linear_header_main = (LinearLayout) this.findViewById(R.id.linear_header_main);
        this.ic_browser_edit = (ImageView) this.findViewById(R.id.ic_browser_edit);
        this.back_img = (ImageView) this.findViewById(R.id.img_back);
        this.progressbar = (ProgressBar) this.findViewById(R.id.progressbar);
        this.noVideoLayout = (LinearLayout) this.findViewById(R.id.noVideo);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler_views);
        this.img_open_videos = (ImageView) this.findViewById(R.id.img_open_videos);
        this.linear_option_select = (LinearLayout) this.findViewById(R.id.linear_option_select);

        // Decoded copies live in app-private storage under files/videos/. LoadVideosTask reuses an
        // .mp4 already there instead of decoding it again.
        String videosPath = Intrinsics.stringPlus(this.getFilesDir().getAbsolutePath(), "/videos/");

        File videosDir = new File(videosPath);

        // execute() runs onPreExecute immediately on the main thread. doInBackground then runs on
        // a worker thread, and onPostExecute, which calls onHiddenVideosLoaded, runs on the main
        // thread only after onCreate has returned.
        LoadVideosTask loadVideosTask = this.new LoadVideosTask((Context)this, (VideoItemListener)this, videosDir);
        loadVideosTask.execute(new Void[0]);

        // Listeners are attached only to views that were actually found, so a layout missing one
        // of these ids leaves that control without a listener instead of crashing.
        RelativeLayout app_lock_setting_layout_change = this.app_lock_setting_layout_change;
        if (app_lock_setting_layout_change != null) {
            app_lock_setting_layout_change.setOnClickListener((View.OnClickListener) (new app.lorlelia.ChangePinClickListener(this, 1)));
        }

        ImageView img_close =  this.img_close;
        if (img_close != null) {
            img_close.setOnClickListener((View.OnClickListener) (new DialogActionListener( this, 0)));
        }

        LinearLayout linear_option_select = this.linear_option_select;
        if (linear_option_select != null) {
            linear_option_select.setOnClickListener((View.OnClickListener) (new SelectAllClickListener( this)));
        }

        TextView edit_rename = this.edit_rename;
        if (edit_rename != null) {
            edit_rename.setOnClickListener((View.OnClickListener) (new CloseClickListener( this,  0)));
        }

        TextView edit_move = this.edit_move;
        if (edit_move != null) {
            edit_move.setOnClickListener((View.OnClickListener) (EmptyClickListener.INSTANCE));
        }

        TextView edit_unhide = this.edit_unhide;
        if (edit_unhide != null) {
            edit_unhide.setOnClickListener((View.OnClickListener) (new ActionClickListener( this, 1)));
        }

        TextView edit_delete = this.edit_delete;
        if (edit_delete != null) {
            edit_delete.setOnClickListener((View.OnClickListener) (new DeleteDialogListener( this, 1)));
        }

        ImageView ic_browser_edit = this.ic_browser_edit;
        if (ic_browser_edit != null) {
            ic_browser_edit.setOnClickListener((View.OnClickListener) (new ToolbarActionListener(this, 0)));
        }

        ImageView img_grid = this.img_grid;
        if (img_grid != null) {
            img_grid.setOnClickListener((View.OnClickListener) (new LayoutToggleListener( this,  0)));
        }

        ImageView back_img = this.back_img;
        if (back_img != null) {
            back_img.setOnClickListener((View.OnClickListener) (new app.lorlelia.DismissOrBackClickListener( this, 2)));
        }

        ImageView img_open_videos = this.img_open_videos;
        if (img_open_videos != null) {
            img_open_videos.setOnClickListener( (View.OnClickListener)(new app.lorlelia.HideVideosClickListener(this, 1)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!AppUtils.adsDisabled) {
            RelativeLayout bottomBar = this.relative_bottom1;
            Intrinsics.checkNotNull(bottomBar);
            bottomBar.setVisibility(View.VISIBLE);

            View bannerContainerView = this.findViewById(R.id.relative_small_native_banner);
            Intrinsics.checkNotNullExpressionValue(bannerContainerView, "findViewById(R.id.relative_small_native_banner)");
            RelativeLayout bannerContainer = (RelativeLayout) bannerContainerView;

            View adView = LayoutInflater.from(this).inflate(R.layout.google_native_small_banner, null);

            View shimmerContainer = adView.findViewById(R.id.shimmer_view_container_small_banner);
            Intrinsics.checkNotNullExpressionValue(shimmerContainer, "adView.findViewById(R.id.shimmer_view_container_small_banner)");

            ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) shimmerContainer;
            LinearLayout linearAdShow = (LinearLayout) adView.findViewById(R.id.linear_ads_shows_small_banner);
            View nativeAdsLayout = adView.findViewById(R.id.ad_view_small_banner);

            Intrinsics.checkNotNullExpressionValue(nativeAdsLayout, "adView.findViewById(R.id.ad_view_small_banner)");

            NativeAdView adView1 = (NativeAdView) nativeAdsLayout;

            shimmerView.setVisibility(View.VISIBLE);
            linearAdShow.setVisibility(View.GONE);

            // While no banner has been shown, a missing cached ad starts an AdLoader whose
            // AdLoadedListener receives all the views it needs. A cached ad is placed immediately
            // instead, and the next ad is requested through AppUtils.loadNativeAd.
            if (!adBannerShown) {
                if (AppUtils.nativeAd == null) {
                    AdLoader adLoader = (new AdLoader.Builder((Context) this, AppUtils.nativeAdUnitIdMain)).forNativeAd((NativeAd.OnNativeAdLoadedListener) (new AdLoadedListener(shimmerView, linearAdShow, this, adView1, bannerContainer, adView)))
                            .withAdListener((AdListener) (new AdEventListener()))
                            .build();
                    AdView bannerAdView = AppUtils.adView;
                    adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                } else {
                    shimmerView.setVisibility(View.GONE);
                    linearAdShow.setVisibility(View.VISIBLE);

                    NativeAd UnityNativeBanner = AppUtils.nativeAd;
                    if (UnityNativeBanner != null) {
                        this.populateAdView(UnityNativeBanner, adView1);
                    }

                    // Clearing the container first keeps repeated resumes from stacking several ad
                    // layouts.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(adView);

                    AppUtils.loadNativeAd(this);

                    adBannerShown = true;
                }
            } else if (AppUtils.nativeAd != null) {
                shimmerView.setVisibility(View.GONE);
                linearAdShow.setVisibility(View.VISIBLE);

                NativeAd nativeAd = AppUtils.nativeAd;
                Intrinsics.checkNotNullExpressionValue(nativeAd, "GoogleNativeSmall");
                this.populateAdView(nativeAd, adView1);
                bannerContainer.removeAllViews();
                bannerContainer.addView(adView);
            }
        } else {
            RelativeLayout bottomBar = this.relative_bottom1;
            Intrinsics.checkNotNull(bottomBar);
            bottomBar.setVisibility(View.GONE);
        }

    }

    /**
     * Required by VideoItemListener; taps on items do nothing here.
     */
    @Override
    public void onItemClick(@Nullable Integer position) {
    }

    @Override
    public void onVideosLoaded( @NotNull ArrayList<VideoItem> list) {
        Intrinsics.checkNotNullParameter(list, "list");
    }

    /**
     * Reads Base64 text written without line breaks from inputPath and writes the decoded bytes to
     * outputPath, creating or truncating it. An IOException is rethrown unchecked; when this runs
     * inside a task's doInBackground, that exception escapes the task.
     */
    public final void decodeFile(@Nullable String inputPath, @Nullable String outputPath) {
        // Only a hint to the runtime to collect garbage before a large copy; the decode does not
        // depend on it.
        System.gc();

        // Streamed through the decoder, so a long video is never held in memory whole.
        try (InputStream encoded = new Base64InputStream(new FileInputStream(inputPath), Base64.NO_WRAP);
             OutputStream decoded = new FileOutputStream(outputPath)) {
            ByteStreamsKt.copyTo(encoded, decoded, 8192);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty directory. Return values are
     * ignored, so a failure leaves files behind without any error. A null argument throws
     * NullPointerException, and a directory whose listing fails (listFiles returns null) only has
     * delete attempted on itself.
     */
    public final void deleteRecursively( @Nullable File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                int index = 0;

                for(int last = children.length - 1; index <= last; index++) {
                    File child = children[index];
                    if (child.isDirectory()) {
                        this.deleteRecursively(child);
                    } else {
                        child.delete();
                    }
                }
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Asks the media scanner to examine one path as video/mp4. Scanning a newly created file adds
     * it to the media store, and scanning a deleted path lets the store drop its entry.
     */
    public final void scanMedia( @NotNull File file) {
        MediaScannerConnection.scanFile((Context) this, new String[]{file.getAbsolutePath()}, new String[]{"video/mp4"}, MediaScanListener.VIDEO_SCAN_LISTENER);
    }

    /**
     * Enables all four actions when at least one item is selected and disables them when none is.
     * For example, 1 selected leaves rename enabled and clickable, 3 selected disable it and make
     * it unclickable, and 0 selected disable all four without changing clickability.
     */
    public final void updateButtonStates() {
        if (this.selectedPaths == null) {
            this.selectedPaths = new ArrayList<>();
        }
        ArrayList<String> selected = this.selectedPaths;
        if (selected != null && selected.size() > 0) {
            TextView edit_rename = this.edit_rename;
            if (edit_rename != null) {
                edit_rename.setEnabled(true);
            }
            TextView edit_move = this.edit_move;
            if (edit_move != null) {
                edit_move.setEnabled(true);
            }
            TextView edit_unhide = this.edit_unhide;
            if (edit_unhide != null) {
                edit_unhide.setEnabled(true);
            }
            TextView edit_delete = this.edit_delete;
            if (edit_delete != null) {
                edit_delete.setEnabled(true);
            }
            // Renaming only works on a single selected video
            if (this.selectedPaths.size() > 1) {
                TextView edit_rename1 = this.edit_rename;
                if (edit_rename1 != null) {
                    edit_rename1.setEnabled(false);
                }
                TextView edit_rename2 = this.edit_rename;
                if (edit_rename2 != null) {
                    edit_rename2.setClickable(false);
                }
            } else {
                TextView edit_rename1 = this.edit_rename;
                if (edit_rename1 != null) {
                    edit_rename1.setClickable(true);
                }
            }
        } else {
            TextView edit_rename = this.edit_rename;
            if (edit_rename != null) {
                edit_rename.setEnabled(false);
            }
            TextView edit_move = this.edit_move;
            if (edit_move != null) {
                edit_move.setEnabled(false);
            }
            TextView edit_unhide = this.edit_unhide;
            if (edit_unhide != null) {
                edit_unhide.setEnabled(false);
            }
            TextView edit_delete = this.edit_delete;
            if (edit_delete != null) {
                edit_delete.setEnabled(false);
            }
        }
    }

    @Override
    public void showMovedDialog(@Nullable Integer selectedPaths) {
        ObjectRef dialogHolder = new ObjectRef<>();
        dialogHolder.value = new Dialog((Context)this, R.style.Theme_Dialog_);
        ( (Dialog) dialogHolder.value).setContentView(R.layout.dialog_hide_done);
        Window window = ( (Dialog) dialogHolder.value).getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
        }

        TextView content = ( (Dialog) dialogHolder.value).findViewById(R.id.dialog_content);
        content.setText(selectedPaths + " has been moved to TikTik valut \n Space from your phone");

        TextView btn_ok = (TextView) ( (Dialog) dialogHolder.value).findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener((View.OnClickListener) (new DeleteDialogListener( dialogHolder,  0)));


        ( (Dialog) dialogHolder.value).show();

        // The reload runs LoadVideosTask again, which decodes the newly hidden .swf files into
        // files/videos/ and rebuilds the adapter through onHiddenVideosLoaded.
        String videosPath = Intrinsics.stringPlus(this.getFilesDir().getAbsolutePath(), "/videos/");
        TextView txt_hide = ((Dialog) dialogHolder.value).findViewById(R.id.txt_hide);
        txt_hide.setText("Hide video successfully");
        File videosDir = new File(videosPath);

        LoadVideosTask loadVideosTask = this.new LoadVideosTask((Context)this, (VideoItemListener)this, videosDir);
        loadVideosTask.execute(new Void[0]);


    }

    /**
     * While the selection header is visible (visibility 0 is VISIBLE), back leaves selection mode.
     * It restores the headers, empties selectedPaths and turns off the adapter's select mode.
     * Otherwise it performs the normal back action and increments AppUtils.adCounter. If the
     * header view is missing, the normal back action runs.
     */
    public final void handleBack() {
        LinearLayout linear_delete_header = this.linear_delete_header;
        Integer visibility;
        if (linear_delete_header == null) {
            visibility = null;
        } else {
            visibility = linear_delete_header.getVisibility();
        }
        if (visibility != null && visibility.intValue() == 0) {
            LinearLayout linear_delete_header12 = this.linear_delete_header;
            if (linear_delete_header12 != null) {
                linear_delete_header12.setVisibility(View.GONE);
            }

            LinearLayout linear_header_main = this.linear_header_main;
            if (linear_header_main != null) {
                linear_header_main.setVisibility(View.VISIBLE);
            }

            ImageView img_open_videos = this.img_open_videos;
            if (img_open_videos != null) {
                    img_open_videos.setVisibility(View.VISIBLE);
            }
            LinearLayout linear_delete_views = this.linear_delete_views;
            if (linear_delete_views != null) {
                linear_delete_views.setVisibility(View.GONE);
            }


            // A new empty list replaces the old one, so an earlier reference to the previous
            // selection still holds its entries.
            this.selectedPaths = new ArrayList<>();
            HiddenVideoAdapter existedAdapter1 = this.adapter;
            if (existedAdapter1 != null) {
                adapter.setSelectMode(false);
            }
        } else {
            super.onBackPressed();
            AppUtils.adCounter++;
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Assigns the headline, body, call-to-action and icon views to the NativeAdView, fills them
     * from the ad, and hides the icon when the ad has none. A layout missing any of these views
     * throws NullPointerException at requireNonNull.
     */
    public final void populateAdView(@NotNull NativeAd nativeAd, @NotNull NativeAdView adView) {

        TextView headlineView = (TextView) adView.findViewById(R.id.ad_headline_small_banner);
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_body_small_banner);
        TextView callToActionView = (TextView) adView.findViewById(R.id.ad_call_to_action_small_banner);
        ImageView iconView = (ImageView) adView.findViewById(R.id.ad_app_icon_small_banner);
        TextView priceView = (TextView) adView.findViewById(R.id.ad_notification_view_small_banner);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(iconView);
        View assetView = adView.getHeadlineView();
        Objects.requireNonNull(assetView);
        ((TextView)assetView).setText(nativeAd.getHeadline());
        assetView = adView.getBodyView();
        Objects.requireNonNull(assetView);
        ((TextView)assetView).setText(nativeAd.getBody());
        assetView = adView.getCallToActionView();
        Objects.requireNonNull(assetView);
        ((TextView)assetView).setText(nativeAd.getCallToAction());
        int iconVisibility;
        // For an ad without an icon, assetView is pointed at the icon view so the setVisibility
        // call after the branch hides it. With an icon, the drawable is set and the view is made
        // visible.
        if (nativeAd.getIcon() == null) {
            assetView = adView.getIconView();
            Objects.requireNonNull(assetView);
            iconVisibility = View.GONE;
        } else {
            assetView = adView.getIconView();
            Objects.requireNonNull(assetView);
            ImageView iconImage = (ImageView) assetView;
            NativeAd.Image icon = nativeAd.getIcon();
            Intrinsics.checkNotNull(icon);
            iconImage.setImageDrawable(icon.getDrawable());
            assetView = adView.getIconView();
            Intrinsics.checkNotNull(assetView);
            iconVisibility = View.VISIBLE;
        }
        assetView.setVisibility(iconVisibility);

        // Called last, after the asset views have been assigned and filled, so the ad view is
        // bound with all of its assets in place.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.adBannerShown = true;

    }

    /**
     * For each encoded path, decodes the file into VIDEOS_DIR as <name>.mp4, deletes the encoded
     * file and scans the new file so the gallery sees it. It then reloads the list, leaves
     * selection mode and reports how many files were unhidden.
     */
    public final class UnhideVideoTask extends AsyncTask {
        public static final int DEFAULT_VALUE = 0;
        @Nullable
        public ProgressBar progressBar;
        @Nullable
        public TextView progressInfoText;
        @Nullable
        public TextView progressText;
        @NotNull
        public AppCompatActivity activity;
        @NotNull
        public ArrayList<String> paths;
        public int totalCount;
        public int currentIndex;
        @Nullable
        public Dialog progressDialog;

        /**
         * The raw AsyncTask calls this Object[] override on the worker thread. It forwards to the
         * Void[] overload and returns null, so onPostExecute always receives null.
         */
        @Override
        public Object doInBackground(Object[] params) {
            this.doInBackground((Void[]) params);
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Creates the output folder on the main thread before the background decode writes
            // into it.
            File videosDir = new File(VideoActivity.VIDEOS_DIR);
            if (!videosDir.exists()) {
                videosDir.mkdirs();
            }
            videosDir.getAbsolutePath();
            this.progressDialog = new Dialog((Context) this.activity, R.style.Theme_Dialog_);
            Dialog dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.setContentView(R.layout.dialog_progress);
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
            }

            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            this.progressBar = (ProgressBar) dialog.findViewById(com.applovin.sdk.R.id.progress_horizontal);
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            this.progressInfoText = (TextView) dialog.findViewById(R.id.text_process_info);
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            this.progressText = (TextView) dialog.findViewById(R.id.text_progress);
            TextView infoText = this.progressInfoText;
            Intrinsics.checkNotNull(infoText);
            String decrypting = this.activity.getResources().getString(R.string.decrypting);
            Collection pathCollection = this.paths;
            Intrinsics.checkNotNullParameter(pathCollection, "<this>");
            // The label includes an IntRange's text, first..last. For example, 3 paths give
            // "(1/0..2)" after the decrypting string.
            infoText.setText(decrypting + "(1/" + new IntRange(DEFAULT_VALUE, pathCollection.size() - 1) + ")");
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            // Not cancelable, so the user cannot dismiss it while files are being decoded and
            // deleted.
            dialog.setCancelable(false);
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.show();
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            Integer[] progress = (Integer[]) values;
            Intrinsics.checkNotNullParameter(progress, "progress");
            super.onProgressUpdate(Arrays.copyOf(progress, progress.length));
            // Forwards the percentage to UnhideProgressRunnable, together with this task and the
            // selector 1, posted through the activity's UI thread.
            this.activity.runOnUiThread((Runnable) (new UnhideProgressRunnable( this, progress, 1)));
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            Dialog progress = this.progressDialog;
            Intrinsics.checkNotNull(progress);
            progress.dismiss();
            VideoActivity videoActivity = VideoActivity.this;
            String videosPath = Intrinsics.stringPlus(videoActivity.getFilesDir().getAbsolutePath(), "/videos/");
            File videosDir = new File(videosPath);

            VideoActivity.LoadVideosTask loadVideosTask = videoActivity.new LoadVideosTask((Context)videoActivity, (VideoItemListener)videoActivity, videosDir);
            loadVideosTask.execute(new Void[0]);
            LinearLayout deleteHeader = videoActivity.linear_delete_header;
            if (deleteHeader != null) {
                deleteHeader.setVisibility(View.GONE);
            }

            LinearLayout headerMain = videoActivity.linear_header_main;
            if (headerMain != null) {
                headerMain.setVisibility(View.VISIBLE);
            }

            ImageView openVideos = videoActivity.img_open_videos;
            if (openVideos != null) {
                openVideos.setVisibility(View.VISIBLE);
            }

            LinearLayout deleteViews = videoActivity.linear_delete_views;
            if (deleteViews != null) {
                deleteViews.setVisibility(View.GONE);
            }

            HiddenVideoAdapter videoAdapter = videoActivity.adapter;
            if (videoAdapter != null) {
                videoAdapter.setSelectMode(false);
            }

            ObjectRef dialog1 = new ObjectRef<>();
            dialog1.value = new Dialog((Context)videoActivity, R.style.Theme_Dialog_);

            ((Dialog) dialog1.value).setContentView(R.layout.dialog_hide_done);
            Window window = ((Dialog) dialog1.value).getWindow();

            if (window != null) {
                window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
            }

            TextView content = (TextView)((Dialog) dialog1.value).findViewById(R.id.dialog_content);

            // The count is read from selectedPaths before the next line resets the list. Swapping
            // the two lines would always report 0.
            content.setText(new StringBuilder("").append(videoActivity.selectedPaths.size()).append(" files unhide and show to gallery").toString());
            videoActivity.selectedPaths = new ArrayList<>();
            TextView btn_ok = (TextView)((Dialog) dialog1.value).findViewById(R.id.btn_ok);
            ((TextView)((Dialog) dialog1.value).findViewById(R.id.txt_hide)).setText("Unhide video successfully");
            btn_ok.setOnClickListener((View.OnClickListener) (new LayoutToggleListener( dialog1, 1)));
            ((Dialog) dialog1.value).show();
        }

        /**
         * Processes the paths in order. Because each encoded file is deleted only after its decode
         * has returned, a decode failure throws before that deletion, and that file and the ones
         * after it stay hidden.
         */
        public Object doInBackground(Void[] params) {
            Intrinsics.checkNotNullParameter(params, "params");
            int index = 0;

            for(int last = this.paths.size() - 1;

                index <= last; ++index) {
                String filePath = this.paths.get(index);

                File originalFile = new File(filePath.toString());
                String pathText = filePath.toString();
                int startIndex = 0;
                // Strips everything from the last '.', so ".../Default/clip.swf" becomes
                // ".../Default/clip". A path with no '.' makes lastIndexOf return -1, and
                // substring then throws StringIndexOutOfBoundsException.
                String baseName = pathText.substring(startIndex, this.paths.get(index).toString().lastIndexOf("."));
                Intrinsics.checkNotNullExpressionValue(baseName, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                String fileName = baseName;

                // VIDEOS_DIR already ends in "/", so this produces a doubled slash, for example
                // ".../Videos//clip.mp4". java.io.File normalizes that away. An existing clip.mp4
                // is overwritten.
                String outputPath = VideoActivity.VIDEOS_DIR + "/" + (new File(fileName)).getName() + ".mp4";
                File folder = new File(outputPath);

                VideoActivity.this.decodeFile(originalFile.getAbsolutePath(), folder.getAbsolutePath());

                VideoActivity.this.deleteRecursively( new File(this.paths.get(index).toString()));
                VideoActivity.this.scanMedia(folder);
                int total = this.totalCount = this.paths.size();
                this.currentIndex = index;

                // No update is sent for the first item or at 100%. With 4 paths, indexes 1, 2 and
                // 3 publish 25, 50 and 75.
                if (index > 0) {
                    this.publishProgress(new Integer[]{index * 100 / total});
                }
            }

            return null;
        }

        /**
         * Stores the caller's list itself, so changes the caller makes to it while the task runs
         * affect this loop.
         */
        public UnhideVideoTask(@NotNull ArrayList<String> hideList, @NotNull AppCompatActivity activity) {
            Intrinsics.checkNotNullParameter(hideList, "hideList");
            this.paths = hideList;
            this.activity = activity;
        }
    }

    /**
     * Moves each path into TEMP_DIR under the same file name by renaming it. Afterwards it reloads
     * the list, leaves selection mode and reports how many files were moved.
     */
    public final class MoveToRecycleBinTask extends AsyncTask {
        public static final int DEFAULT_VALUE = 0;
        @Nullable
        public ProgressBar progressBar;
        @Nullable
        public TextView progressInfoText;
        @Nullable
        public TextView progressText;
        @NotNull
        public ArrayList<String> paths;
        public int totalCount;
        public int currentIndex;
        @Nullable
        public Dialog progressDialog;

        /**
         * Bridges the raw AsyncTask entry point to the Void[] overload; the result is always null.
         */
        @Override
        public Object doInBackground(Object[] params) {
            this.doInBackground((Void[])params);
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new Dialog((Context)VideoActivity.this, R.style.Theme_Dialog_);
            Dialog dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.setContentView(R.layout.dialog_progress);
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
            }

            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            this.progressBar = (ProgressBar)dialog.findViewById(com.applovin.sdk.R.id.progress_horizontal);
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            this.progressInfoText = (TextView)dialog.findViewById(R.id.text_process_info);
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            this.progressText = (TextView)dialog.findViewById(R.id.text_progress);
            TextView infoText = this.progressInfoText;
            Intrinsics.checkNotNull(infoText);
            String deleting = VideoActivity.this.getResources().getString(R.string.deleting);
            Collection pathCollection = this.paths;
            Intrinsics.checkNotNullParameter(pathCollection, "<this>");

            // Shows the deleting string followed by the index range, for example "(1/0..4)" for 5
            // paths.
            CharSequence infoMessage = deleting + "(1/" + new IntRange(DEFAULT_VALUE, pathCollection.size() - 1) + ")";
            infoText.setText(infoMessage);
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.setCancelable(false);
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.show();
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            Integer[] progress = (Integer[])values;
            Intrinsics.checkNotNullParameter(progress, "progress");
            super.onProgressUpdate(Arrays.copyOf(progress, progress.length));
            Activity activity = VideoActivity.this;
            // The progress runnable receives this task, the values, the activity and the selector
            // 1.
            activity.runOnUiThread((Runnable)(new DeleteProgressRunnable(this, progress, activity, 1)));
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((Void)result);
            Dialog progress = this.progressDialog;
            Intrinsics.checkNotNull(progress);
            progress.dismiss();
            VideoActivity videoActivity = VideoActivity.this;
            String videosPath = Intrinsics.stringPlus(videoActivity.getFilesDir().getAbsolutePath(), "/videos/");
            File videosDir = new File(videosPath);

            LoadVideosTask loadVideosTask = videoActivity.new LoadVideosTask((Context)videoActivity, (VideoItemListener)videoActivity, videosDir);
            loadVideosTask.execute(new Void[0]);


            LinearLayout deleteHeader = videoActivity.linear_delete_header;
            if (deleteHeader != null) {
                deleteHeader.setVisibility(View.GONE);
            }

            LinearLayout headerMain = videoActivity.linear_header_main;
            if (headerMain != null) {
                headerMain.setVisibility(View.VISIBLE);
            }

            ImageView openVideos = videoActivity.img_open_videos;
            if (openVideos != null) {
                  openVideos.setVisibility(View.VISIBLE);
            }

            LinearLayout deleteViews = videoActivity.linear_delete_views;
            if (deleteViews != null) {
                deleteViews.setVisibility(View.GONE);
            }

            HiddenVideoAdapter videoAdapter = videoActivity.adapter;
            if (videoAdapter != null) {
                videoAdapter.setSelectMode(false);
            }
            ObjectRef dialog1 = new ObjectRef<>();
            dialog1.value = new Dialog((Context) videoActivity, R.style.Theme_Dialog_);

            ((Dialog) dialog1.value).setContentView(R.layout.dialog_hide_done);
            Window window = ((Dialog) dialog1.value).getWindow();

            if (window != null) {
                window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
            }

            TextView content = (TextView)((Dialog) dialog1.value).findViewById(R.id.dialog_content);

            // The count is read from selectedPaths before the reset on the next line clears it.
            content.setText(new StringBuilder("").append(videoActivity.selectedPaths.size()).append(" files move to the recycle bin").toString());
            videoActivity.selectedPaths = new ArrayList<>();

            TextView btn_ok = ((Dialog) dialog1.value).findViewById(R.id.btn_ok);

            ((TextView)((Dialog) dialog1.value).findViewById(R.id.txt_hide)).setText("Move video successfully");

            btn_ok.setOnClickListener((View.OnClickListener) (new ToolbarActionListener( dialog1, 1)));
            ((Dialog) dialog1.value).show();
        }

        public Object doInBackground( Void[] params) {

            Intrinsics.checkNotNullParameter(params, "params");
            int index = 0;

              // The temp folder is created once, before the loop; renameTo would fail if the
              // parent folder were missing.
              File folder = new File(TEMP_DIR);

            if (!folder.exists()) {
                folder.mkdirs();
            }

            int last = this.paths.size() - 1;

            // The guard skips the loop for an empty list, where last is -1. The post-increment
            // leaves visitor equal to the index of the current entry.
            if (last - index >= 0) {
                do {
                    int visitor = index++;
                    String tempPath = folder.getAbsolutePath();
                    String entry = this.paths.get(visitor);

                    String childPath = tempPath + "/" + (new File(entry)).getName();
                    String filePath = this.paths.get(visitor).toString();

                    File targetFile = new File(childPath);
                    File sourceFile = new File(filePath);

                    // The boolean result is ignored, so a rename that fails leaves the file where
                    // it was and the loop still counts it.
                    sourceFile.renameTo(targetFile);
                    int total = this.totalCount = this.paths.size();
                    this.currentIndex = visitor;
                    // Same rule as the other tasks: with 5 paths, indexes 1 to 4 publish 20, 40,
                    // 60 and 80.
                    if (visitor > 0) {
                        publishProgress(new Integer[]{visitor * 100 / total});
                    }
                } while(index <= last);
            }

            return null;
        }

        public MoveToRecycleBinTask(@NotNull ArrayList<String> hideList) {
            Intrinsics.checkNotNullParameter(hideList, "hideList");
            this.paths = hideList;
        }
    }

    /**
     * onPreExecute shows the progress dialog and resolves the target folder from the "foldername"
     * preference. doInBackground Base64-encodes each source file into that folder as <name>.swf,
     * deletes the source and rescans its path. onPostExecute reports the count through the
     * callback's showMovedDialog.
     */
    public final class HideVideoTask extends AsyncTask {
        public static final int DEFAULT_VALUE = 0;
        @Nullable
        public ProgressBar progressBar;
        @Nullable
        public TextView progressInfoText;
        @Nullable
        public SharedPreferences prefs;
        @Nullable
        public SharedPreferences.Editor prefsEditor;
        @Nullable
        public TextView progressText;
        @NotNull
        public AppCompatActivity activity;
        @NotNull
        public VideoItemListener callback;
        @NotNull
        public ArrayList<String> paths;
        public int totalCount;
        public int currentIndex;
        @Nullable
        public Dialog progressDialog;
        @Nullable
        public String folderPath;

        @Override
        public Object doInBackground(Object[] params) {
            this.doInBackground((Void[]) params);
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            Dialog progress = this.progressDialog;
            Intrinsics.checkNotNull(progress);
            progress.dismiss();
            // The count passed on is the number of paths given to this task, whether or not each
            // one produced a file.
            this.callback.showMovedDialog( this.paths.size());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new Dialog((Context) this.activity, R.style.Theme_Dialog_);
            Dialog dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.setContentView(R.layout.dialog_progress);
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
            }

            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            this.progressBar = (ProgressBar) dialog.findViewById(com.applovin.sdk.R.id.progress_horizontal);
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            this.progressInfoText = (TextView) dialog.findViewById(R.id.text_process_info);
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            this.progressText = (TextView) dialog.findViewById(R.id.text_progress);
            dialog = this.progressDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.setCancelable(false);

            Dialog shownDialog = this.progressDialog;
            Intrinsics.checkNotNull(shownDialog);
            shownDialog.show();
            // Runs on the main thread. AsyncTask finishes onPreExecute before doInBackground
            // starts, so folderPath is always set when the loop reads it.
            this.prefs = this.activity.getSharedPreferences("uvs_vidpix", Context.MODE_PRIVATE);
            SharedPreferences preferences = this.prefs;
            this.prefsEditor = preferences == null ? null : preferences.edit();
            SharedPreferences currentPrefs = this.prefs;
            String defaultFolder = String.valueOf(currentPrefs == null ? null : currentPrefs.getString("foldername", ""));
            String selectedFolder;
            // A missing "foldername" key reads as "", which stores "Default" and reads it back, so
            // every later hide uses the same folder until the preference changes.
            if (Intrinsics.areEqual(defaultFolder, "")) {
                SharedPreferences.Editor editor = this.prefsEditor;

                if (editor != null) {
                    editor.putString("foldername", "Default");
                }

                SharedPreferences.Editor commitEditor = this.prefsEditor;

                if (commitEditor != null) {
                    commitEditor.commit();
                }

                SharedPreferences.Editor applyEditor = this.prefsEditor;

                if (applyEditor != null) {
                    applyEditor.apply();
                }

                SharedPreferences updatedPrefs = this.prefs;
                selectedFolder = String.valueOf(updatedPrefs == null ? null : updatedPrefs.getString("foldername", ""));
            } else {
                selectedFolder = defaultFolder;
            }

            // For "Default" this gives HIDDEN_DIR + "Default/". mkdirs creates any missing
            // parents.
            String folderDirPath = HIDDEN_DIR + selectedFolder + "/";
            File folderDir = new File(folderDirPath);

            if (!folderDir.exists()) {
                folderDir.mkdirs();
            }

            this.folderPath = folderDir.getAbsolutePath();
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            Integer[] progress = (Integer[]) values;
            Intrinsics.checkNotNullParameter(progress, "progress");
            super.onProgressUpdate(Arrays.copyOf(progress, progress.length));
            this.activity.runOnUiThread((Runnable) (new HideProgressRunnable( this, progress, 2)));
        }

        /**
         * Streams each source file through the Base64 encoder without line breaks, which is the
         * format decodeFile expects.
         */
        public Object doInBackground( Void[] params) {
            Intrinsics.checkNotNullParameter(params, "params");
            int index = 0;

            for (int last = this.paths.size() - 1; index <= last; ++index) {
                File originalFile = new File(this.paths.get(index).toString());


                 String pathText = this.paths.get(index).toString();

                // Takes the base name up to the last '.', so "/storage/.../DCIM/clip.mp4" is
                // written as "clip.swf" in folderPath. Two sources with the same base name in
                // different folders map to the same target, and the second overwrites the first. A
                // path with no '.' throws StringIndexOutOfBoundsException.
                String fileName = pathText.substring( 0, this.paths.get(index).toString().lastIndexOf("."));
                Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String\u2026ing(startIndex, endIndex)");

                File folder = new File(this.folderPath + "/" + (new File(fileName)).getName() + ".swf");

                String inputPath = originalFile.getAbsolutePath();
                System.gc();
                // Streamed through the encoder, so a long video is never held in memory whole.
                try (InputStream plain = new FileInputStream(inputPath);
                     OutputStream encoded = new Base64OutputStream(new FileOutputStream(folder), Base64.NO_WRAP)) {
                    ByteStreamsKt.copyTo(plain, encoded, 8192);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

                // The source is deleted only after the encode block has finished. An IOException
                // is thrown first, which leaves that source and any later ones in place.
                VideoActivity.this.deleteRecursively( new File(this.paths.get(index).toString()) );
                // Rescans the original path after deletion so the media store drops its entry and
                // the video leaves the gallery.
                VideoActivity.this.scanMedia(originalFile);

                int total = this.totalCount = this.paths.size();
                this.currentIndex = index;
                // Only indexes after the first publish progress. With 2 paths, index 1 publishes
                // 50.
                if (index > 0) {
                    this.publishProgress(new Integer[]{(index * 100) / total});

                }
            }

            return null;
        }

        public HideVideoTask(@NotNull ArrayList<String> paths, @NotNull AppCompatActivity activity, @NotNull VideoItemListener callback) {
            this.paths = paths;
            this.activity = activity;
            this.callback = callback;
        }
    }

    /**
     * Builds the list of hidden videos. onPreExecute (main thread) ensures videosDir exists and
     * lists HIDDEN_DIR. doInBackground walks every .swf file one folder level down, decodes
     * missing .mp4 copies and fills duration and size. onPostExecute passes the list to the
     * callback.
     */
    public final class LoadVideosTask extends AsyncTask {
        @Nullable
        public File[] hiddenFiles;
        @Nullable
        public File[] currentFiles;
        @NotNull
        public File videosDir;
        @NotNull
        public VideoItemListener callback;
        @NotNull
        public ArrayList<StringTuple> videoItems;

        public Object doInBackground(Void[] params) {
            Intrinsics.checkNotNullParameter(params, "params");
            File[] folders = this.hiddenFiles;

            // A missing or unreadable HIDDEN_DIR gives a null listing, so the list stays empty and
            // onHiddenVideosLoaded shows the empty view.
            if (folders != null) {
                int folderIndex = 0;

                for (int lastFolder = folders.length - 1; folderIndex <= lastFolder; ++folderIndex) {

                    File[] hiddenFolders = this.hiddenFiles;
                    Intrinsics.checkNotNull(hiddenFolders);

                    // A plain file directly under HIDDEN_DIR lists as null and is skipped; only
                    // files inside subfolders are considered.
                    this.currentFiles = hiddenFolders[folderIndex].listFiles();
                    File[] files = this.currentFiles;

                    if (files != null) {
                        int fileIndex = 0;

                        for (int lastFile = files.length - 1; fileIndex <= lastFile; ++fileIndex) {

                            File[] current = this.currentFiles;
                            Intrinsics.checkNotNull(current);

                            String checkDycript = current[fileIndex].getName();
                            Intrinsics.checkNotNullExpressionValue(checkDycript, "checkDycript");

                            if (checkDycript.endsWith(".swf")) {
                                // String.replace changes every ".swf" in the name, so "clip.swf"
                                // becomes "clip.mp4". Decoded copies from all subfolders go into
                                // the one videosDir, so equal names in different folders share a
                                // single .mp4.
                                String fileName = checkDycript.replace(".swf", ".mp4");

                                File file = new File(this.videosDir.getPath() + "/" + fileName);

                                StringTuple item = new StringTuple();

                                current = this.currentFiles;
                                Intrinsics.checkNotNull(current);

                                item.text1 = current[fileIndex].getAbsolutePath();
                                item.text2 = file.getAbsolutePath();

                                current = this.currentFiles;
                                Intrinsics.checkNotNull(current);
                                item.text3 = current[fileIndex].getName();

                                // An existing .mp4 of that name is reused as is, so each video is
                                // decoded once and later loads skip straight to reading its
                                // metadata.
                                if (!file.exists()) {
                                    VideoActivity videoActivity = VideoActivity.this;
                                    current = this.currentFiles;
                                    Intrinsics.checkNotNull(current);

                                    videoActivity.decodeFile(current[fileIndex].getAbsolutePath(), file.getAbsolutePath());
                                }

                                // Any failure here, such as a file the retriever cannot read or a
                                // missing duration key, is swallowed and leaves text4 unassigned
                                // for that item.
                                try {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(VideoActivity.this, Uri.fromFile(new File(file.getAbsolutePath())));
                                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    Intrinsics.checkNotNull(duration);
                                    long timeInMillis = Long.parseLong(duration);
                                    retriever.release();
                                    item.text4 = formatDuration(timeInMillis);
                                } catch (Exception e) {
                                }

                                // Size is computed in KB and switches to MB from 1 MB upward. For
                                // example, 512,000 bytes gives 500.0KB, and 2,465,000 bytes gives
                                // 2407.2 KB, then 2.3508 MB, then "2.35MB".
                                double length = new File(file.getAbsolutePath()).length();
                                double unit = 1024;
                                double size = length / unit;
                                double sizeInMb = size / unit;
                                String str;
                                if (sizeInMb < 1.0) {
                                    str = "KB";
                                } else {
                                    str = "MB";
                                    size = sizeInMb;
                                }
                                try {
                                    // Rounds to at most two decimals and parses the result back to
                                    // a double. In a locale whose decimal separator is a comma,
                                    // the parse fails and the unrounded value is kept. A whole
                                    // value still prints with ".0", as in "3.0MB".
                                    String formatted = new DecimalFormat("##.##").format(size);
                                    Intrinsics.checkNotNullExpressionValue(formatted, "DecimalFormat(\"##.##\").format(sizeMB)");
                                    size = Double.parseDouble(formatted);
                                } catch (Exception e) {
                                }

                                item.text5 = size + str;

                                this.videoItems.add(item);
                            }
                        }
                    }
                }
            }

            return null;
        }


        /**
         * Passes in the folder that receives the decoded .mp4 copies and the listener that gets
         * the finished list. onPreExecute replaces videoItems again, so each execution starts
         * empty.
         */
        public LoadVideosTask(@NotNull Context context, @NotNull VideoItemListener callback, @NotNull File videosDir) {
            this.videoItems = new ArrayList<>();
            this.videosDir = videosDir;
            this.callback = callback;
            this.videoItems = new ArrayList<>();
        }

        /**
         * Raw AsyncTask entry point; it forwards to the Void[] overload and always returns null.
         */
        @Override
        public Object doInBackground(Object[] params) {
            this.doInBackground((Void[]) params);
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            // Runs on the main thread after the background loop, so the callback can touch views
            // directly.
            this.callback.onHiddenVideosLoaded(this.videoItems);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.videoItems = new ArrayList<>();
            // Listing happens here, before doInBackground starts, so the set of folders is fixed
            // at that moment.
            File hiddenDir = new File(VideoActivity.HIDDEN_DIR);
            if (!this.videosDir.exists()) {
                this.videosDir.mkdirs();
            }
            this.hiddenFiles = hiddenDir.listFiles();
        }

        /**
         * Splits milliseconds into days, hours, minutes and seconds, pads values below 10 with a
         * leading zero, and drops whole days. For example, 3,725,000 ms gives "01:02:05", 65,000
         * ms gives "01:05", 90,000,000 ms (1 day plus 1 hour) gives "01:00:00", and a negative
         * input gives "0".
         */
        @Nullable
        public final String formatDuration(long millis) {
            if (millis < 0L) {
                return "0";
            } else {
                long days = TimeUnit.MILLISECONDS.toDays(millis);
                millis -= TimeUnit.DAYS.toMillis(days);
                long hours = TimeUnit.MILLISECONDS.toHours(millis);
                millis -= TimeUnit.HOURS.toMillis(hours);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
                millis -= TimeUnit.MINUTES.toMillis(minutes);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
                String hoursText;
                // Values of 10 or more get "" here and are filled with their plain digits below;
                // for example, 12 minutes becomes "12".
                if (hours < (long)10) {
                    hoursText = "0" + hours;
                } else {
                    hoursText = "";
                }

                String minutesText;
                if (minutes < (long)10) {
                    minutesText = "0" + minutes;
                } else {
                    minutesText = "";
                }

                String secondsText;
                if (seconds < (long)10) {
                    secondsText = "0" + seconds;
                } else {
                    secondsText = "";
                }

                if (Intrinsics.areEqual(hoursText, "")) {
                    hoursText = String.valueOf(hours);
                }

                if (Intrinsics.areEqual(minutesText, "")) {
                    minutesText = String.valueOf(minutes);
                }

                if (Intrinsics.areEqual(secondsText, "")) {
                    secondsText = String.valueOf(seconds);
                }

                // Hours are only shown when the duration reaches one hour
                StringBuilder builder = new StringBuilder();
                String hoursPart;
                // Both the padded "00" and the bare "0" count as zero hours, so durations under
                // one hour show only minutes and seconds.
                if (!Intrinsics.areEqual(hoursText, "00") && !Intrinsics.areEqual(hoursText, "0")) {
                    hoursPart = hoursText + ':';
                } else {
                    hoursPart = "";
                }

                return builder.append(hoursPart).append(minutesText).append(':').append(secondsText).toString();
            }
        }
    }

}
