/*
 * Shows a mixed list of video folders, native ads and spacer rows, choosing each row's layout from
 * the runtime class of its list element: a NativeAd gives an ad row, an Integer gives a spacer
 * row, and anything else is treated as a FolderItem. A parallel colors list holds one palette
 * colour per list slot, built in the constructor and rebuilt in updateItems, and it is read by
 * position when folder rows bind. Each bind re-parses the saved theme JSON from shared preferences
 * to colour text and backgrounds. Tapping a folder logs an analytics event, stores the folder's
 * bucket id on the owning fragment and opens SubVideoActivity, behind an interstitial for
 * non-premium users.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import app.fragments.FolderItemListener;
import app.fragments.VideoFolderFragment;
import models.FolderItem;
import app.themes.ThemeSettings;
import app.ads.AppUtils;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment.SubVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BANNER_AD = 3;
    private static final int ITEM = 1;
    private static final int SPACE_HEIGHT = 4;
    public Context context;
    public List<Object> items;
    public FolderClickListener listener;
    public ThemeSettings theme;
    public View view;



    /**
     * Stores the caller's list itself rather than a copy, so later outside changes to that list
     * show up here. colorArray must hold at least five entries, because the loop below indexes up
     * to colorArray[4].
     */
    public FolderAdapter(Context context, List<Object> foldersList, FolderClickListener folderClickListener) {
        this.context = context;
        this.items = foldersList;
        this.listener = folderClickListener;

        // The field initializers for colorIndex and colors have already run by this point, so the
        // loop starts at palette slot 0 with an empty list.
        colorArray = context.getResources().getIntArray(R.array.folder_view);

        // Assign each folder the next colour of the palette in turn
        for (int i = 0; i < foldersList.size(); ++i) {
            // colorIndex walks 0→1→2→3→4→0, so colours repeat every five slots. For seven items
            // the palette indices are 0,1,2,3,4,0,1. Ad and spacer slots also take a colour, so a
            // folder's colour depends on its position in the mixed list.
            if (colorIndex == 0) {
                colorIndex = 1;
                this.colors.add(colorArray[0]);
            } else if (colorIndex == 1) {
                colorIndex = 2;
                this.colors.add(colorArray[1]);
            } else if (colorIndex == 2) {
                colorIndex = 3;
                this.colors.add(colorArray[2]);
            } else if (colorIndex == 3) {
                colorIndex = 4;
                this.colors.add(colorArray[3]);
            } else if (colorIndex == 4) {
                colorIndex = 0;
                this.colors.add(colorArray[4]);
            } else if (colorIndex == 5) {
                colorIndex = 0;
                this.colors.add(colorArray[5]);
            }
        }
    }

    /**
     * Copies the new elements into a fresh list and rebuilds colors to the same length. colorIndex
     * is not reset, so the palette continues from where the last build stopped. For example, after
     * seven items colorIndex is 2, so three new items get palette indices 2,3,4.
     */
    public void updateItems(List<Object> folderItemList) {
        this.items = new ArrayList<>();
        this.items.addAll(folderItemList);
        this.colors = new ArrayList<>();
        for (int i = 0; i < folderItemList.size(); ++i) {
            if (colorIndex == 0) {
                colorIndex = 1;
                this.colors.add(colorArray[0]);
            } else if (colorIndex == 1) {
                colorIndex = 2;
                this.colors.add(colorArray[1]);
            } else if (colorIndex == 2) {
                colorIndex = 3;
                this.colors.add(colorArray[2]);
            } else if (colorIndex == 3) {
                colorIndex = 4;
                this.colors.add(colorArray[3]);
            } else if (colorIndex == 4) {
                colorIndex = 0;
                this.colors.add(colorArray[4]);
            } else if (colorIndex == 5) {
                colorIndex = 0;
                this.colors.add(colorArray[5]);
            }
        }
        // Rebinds every row, because the lengths of both items and colors may have changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, so the holder class created here matches the cast
        // made for the same type in onBindViewHolder. The view field only keeps the most recently
        // inflated row.
        if (viewType == BANNER_AD) {
            view = LayoutInflater.from(context).inflate(R.layout.google_native_banner_v, parent, false);
            holder = new NativeAdViewHolder(view);
        } else if (viewType == SPACE_HEIGHT) {
            view = LayoutInflater.from(context).inflate(R.layout.google_native_banner_space, parent, false);
            holder = new SpaceViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.list_folder_2, parent, false);
            holder = new FolderViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switching on the same type test used at creation guarantees the element and holder casts
        // below match each other.
        switch (getItemViewType(position)) {
            case BANNER_AD: {
                NativeAd nativeAd = (NativeAd) items.get(position);
                NativeAdView nativeAdView = ((NativeAdViewHolder) holder).nativeAdView;

                MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.ad_media);
                // The media view is registered with the ad view before the media content is set on
                // it.
                nativeAdView.setMediaView(mediaView);
                if (nativeAdView.getMediaView() != null) {
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                }

                TextView headlineView = nativeAdView.findViewById(R.id.ad_headline);
                TextView advertiserView = nativeAdView.findViewById(R.id.ad_notification_view);
                TextView Titleview = nativeAdView.findViewById(R.id.ad_body);
                Button callToAction = nativeAdView.findViewById(R.id.ad_call_to_action);


                // The headline, body and call-to-action views are registered as the ad's asset
                // views so the ad view knows which children show which assets. The getters below
                // return these same views.
                nativeAdView.setHeadlineView(headlineView);
                nativeAdView.setBodyView(Titleview);
                nativeAdView.setCallToActionView(callToAction);
                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                theme = null;




                SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                Gson gson = new Gson();
                // This local theme shadows the field, so the field keeps the null set just above
                // after an ad row binds. The theme is parsed from the JSON stored under
                // "ThemeSetForAndroid" on every bind, so a saved theme change appears when rows
                // rebind.
                ThemeSettings theme = gson.fromJson(pref.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                // SRC_IN replaces the drawable's colour with adBackgroundColor while keeping the
                // drawable's own alpha, which tints the shape.
                PorterDuffColorFilter pdf = new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN);
                Drawable backgroud = ContextCompat.getDrawable(context, R.drawable.native_bg_v);

                backgroud.setColorFilter(pdf);
                nativeAdView.setBackground(backgroud);
                headlineView.setTextColor(theme.textColor);
                advertiserView.setTextColor(theme.textColor);
                Titleview.setTextColor(theme.purpleSubOffColor);

                // A missing theme name becomes an empty string so the equals chain below cannot
                // throw. This change is made only on the parsed object and is never written back.
                if (theme.themeName == null)
                    theme.themeName = "";
                // The nine listed theme names get black button text. Every other name, including
                // the empty one, uses the theme's text colour.
                callToAction.setTextColor(
                        theme.themeName.equals("Classic")||
                                theme.themeName.equals("London Will") ||
                                theme.themeName.equals("Oil Paint") ||
                                theme.themeName.equals("City") ||
                                theme.themeName.equals("Nature Feel") ||
                                theme.themeName.equals("Violate") ||
                                theme.themeName.equals("Night Watch") ||
                        theme.themeName.equals("Galaxy") ||
                        theme.themeName.equals("Lighting")
                                ? context.getResources().getColor(R.color.black) : theme.textColor);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.gnt_rounded_corners_shape);
                drawable.setColorFilter(new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN));
                // The button background is a flat hoverColor fill.
                callToAction.setBackgroundColor(theme.hoverColor);

                // setNativeAd is called last, after every asset view has been registered and
                // filled.
                nativeAdView.setNativeAd(nativeAd);

                break;
            }
            case SPACE_HEIGHT: {

                // getItemViewType already maps Integer elements to this case, so this check always
                // holds for spacer rows.
                if (items.get(position) instanceof Integer) {
                    SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    Gson gson = new Gson();
                    theme = gson.fromJson(pref.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                    ((SpaceViewHolder) holder).titleText.setTextColor(theme.textColor);
                    Drawable backDrawble;
                    PorterDuffColorFilter pdf;
                    if (theme.themeName == null)
                        theme.themeName = "";
                    // Every branch uses the same director_bg drawable. Only "Dark Mode" tints it
                    // with adBackgroundColor; all other names use drawerColor.
                    if (theme.themeName.equals("Dark Mode")) {
                        backDrawble = ContextCompat.getDrawable(context, R.drawable.director_bg);
                        pdf = new PorterDuffColorFilter(theme.adBackgroundColor, PorterDuff.Mode.SRC_IN);
                    } else if (theme.themeName.equals("White Theme")) {
                        backDrawble = ContextCompat.getDrawable(context, R.drawable.director_bg);
                        pdf = new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN);
                    } else if (theme.themeName.equals("v_thaem_2")) {
                        backDrawble = ContextCompat.getDrawable(context, R.drawable.director_bg);
                        pdf = new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN);
                    } else {
                        backDrawble = ContextCompat.getDrawable(context, R.drawable.director_bg);
                        pdf = new PorterDuffColorFilter(theme.drawerColor, PorterDuff.Mode.SRC_IN);
                    }
                    // The tinted background is shown at half opacity.
                    backDrawble.setColorFilter(pdf);
                    ((SpaceViewHolder) holder).adContainer.setBackground(backDrawble);
                    ((SpaceViewHolder) holder).adContainer.setAlpha(0.5f);

                }

                break;
            }
            case ITEM: {

                FolderViewHolder itemHolder = (FolderViewHolder) holder;
                FolderItem item = (FolderItem) this.items.get(position);
                // A null name or the text "0" is shown as "Root". For example, a folder with name
                // "0" and count 12 displays "Root" and "(12 Videos)".
                itemHolder.titleText.setText(item.name != null && !item.name.equals("0") ? item.name : "Root");
                SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                Gson gson = new Gson();
                theme = gson.fromJson(pref.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
                itemHolder.nameText.setTextColor(theme.textColor);
                itemHolder.nameText.setText("(" + item.count + " Videos)");


                // The icon tint and title colour come from colors at the same position, which
                // relies on colors being as long as items.
                itemHolder.icon.setColorFilter(new PorterDuffColorFilter(this.colors.get(position), PorterDuff.Mode.SRC_IN));
                itemHolder.titleText.setTextColor(this.colors.get(position));


                // position is captured when the row binds, and the clicked folder is then looked
                // up in the fragment's items list rather than in this adapter's list. That
                // fragment list must therefore hold the same FolderItem at the same index.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                              if (FolderAdapter.this.listener != null) {
                                  // The listener is cast to FolderItemListener, so any listener
                                  // passed into this adapter must be of that type.
                                  FolderItemListener folderItemListener = (FolderItemListener)listener;
                                  FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(folderItemListener.fragment.getActivity());
                                  String eventName = "FolderFragment_click";
                                  AppUtils.logContentSelect(analytics, eventName);
                                  FolderItem clickedfolderitem = (FolderItem)folderItemListener.fragment.items.get(position);
                                  VideoFolderFragment fragment = folderItemListener.fragment;
                                  // The bucket id is stored on the fragment first because both
                                  // intents below read it back from fragment.selectedName.
                                  fragment.selectedName = clickedfolderitem.bucketId;
                                  // Both paths start SubVideoActivity with the same two extras.
                                  // Non-premium users see an interstitial first, with "Loading
                                  // video list" passed along.
                                  if(!AppUtils.isPremium) {
                                      AppUtils.showInterstitialThenStart(fragment.requireActivity(), new Intent(folderItemListener.fragment.getActivity(), SubVideoActivity.class).putExtra("Sub_Bucket_Video_Id", folderItemListener.fragment.selectedName).putExtra("sub_bucket_name", clickedfolderitem.name), "Loading video list");
                                  } else {
                                      fragment.startActivity((new Intent(folderItemListener.fragment.getActivity(), SubVideoActivity.class)).putExtra("Sub_Bucket_Video_Id", folderItemListener.fragment.selectedName).putExtra("sub_bucket_name", clickedfolderitem.name));
                                  }
                              }

                              // This runs even when no listener is set and rebinds every row.
                              FolderAdapter.this.notifyDataSetChanged();
                         }
                     }

                );

                break;
            }
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Any element that is neither a NativeAd nor an Integer is reported as ITEM and is later cast
     * to FolderItem.
     */
    @Override
    public int getItemViewType(int position) {

        Object mobject = items.get(position);
        if (mobject instanceof NativeAd) {
            return BANNER_AD;
        } else if (mobject instanceof Integer) {
            return SPACE_HEIGHT;
        }
        return ITEM;
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText, nameText;
        public ImageView icon;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ion);
            titleText = itemView.findViewById(R.id.txt_titile);
            nameText = itemView.findViewById(R.id.imgname_pic);
            // Unlike the other three look-ups, this one is not stored in any field.
            LinearLayout linearLayout = itemView.findViewById(R.id.linear_item);
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public final NativeAdView nativeAdView;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ad layout must contain an R.id.ad_view that is a NativeAdView.
            nativeAdView = itemView.findViewById(R.id.ad_view);
        }
    }

    public class SpaceViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public RelativeLayout adContainer;

        public SpaceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.textView_title);
            // In the spacer layout the same R.id.ad_view id names a RelativeLayout, whose
            // background is tinted during bind.
            this.adContainer = itemView.findViewById(R.id.ad_view);
        }
    }


    /**
     * This interface declares no methods. The click handler reaches the fragment only by casting
     * the listener to FolderItemListener.
     */
    public interface FolderClickListener {
    }
    /**
     * Holds the next palette slot, from 0 to 4, and keeps its value across updateItems calls.
     */
    public int colorIndex = 0;
    /**
     * Holds one colour per element of items, in the same order.
     */
    public ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Holds the palette loaded from the folder_view integer-array resource in the constructor.
     */
    public int[] colorArray;

}
