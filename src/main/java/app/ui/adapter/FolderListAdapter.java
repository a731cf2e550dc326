/*
 * Shows a RecyclerView list that mixes folder entries with native ads, and opens a folder's videos
 * when a row is tapped. getItemViewType sorts each entry by its runtime type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the holder and entry to match, so all
 * three must agree on the split between NativeAd and everything else. Folder and ad rows both
 * re-read the theme JSON from the app's private SharedPreferences on every bind and color their
 * views from it. A folder tap records the chosen bucket on the SelectFoldersActivity reached
 * through the listener, then starts SubFolderActivity for a result.
 */
package app.ui.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import models.FolderItem;
import app.themes.ThemeSettings;
import app.ui.listeners2.SelectFoldersCallback;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.valritia.activity.SelectFoldersActivity;
import com.valritia.activity.SubFolderActivity;

import androidx.core.content.ContextCompat;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared across calls: each onCreateViewHolder overwrites it with the view it just inflated.
     */
    public View v;
    public Context context;
    /**
     * Entries must be FolderItem or NativeAd; anything else is classed as a folder row and fails
     * the FolderItem cast in onBindViewHolder.
     */
    public List<Object> items;
    public FolderListAdapter.OnFolderClickListener listener;
    /**
     * View type for ad rows; every other row reports 1, so this only has to differ from 1.
     */
    private static final int AD_TYPE = 3;
    public ThemeSettings theme;

    /**
     * Declares no methods; the click handler casts the listener to SelectFoldersCallback outside
     * its try block, so any other non-null listener throws ClassCastException on the first tap.
     */
    public interface OnFolderClickListener {
    }

    /**
     * Copies into a new list, so later edits to the caller's list do not reach the adapter; it
     * does not notify, so the caller must refresh the RecyclerView itself.
     */
    public void setItems(List<Object> items) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    /**
     * Unlike setItems, keeps the caller's list by reference, so changes to it show on the next
     * refresh.
     */
    public FolderListAdapter(Context m_context, List<Object> items, FolderListAdapter.OnFolderClickListener listener) {
        this.context = m_context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than AD_TYPE gets the folder layout and holder.
        if (viewType != AD_TYPE) {
            v = LayoutInflater.from(context).inflate(R.layout.list_folder_3, parent, false);
            return new FolderViewHolder(v);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.google_native_banner_v, parent, false);
        }
        return new FolderAdViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        Object recyclerViewItem = items.get(position);

        // A NativeAd anywhere in the list becomes an ad row; all other objects are folder rows.
        if (recyclerViewItem instanceof NativeAd) {
            return AD_TYPE;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != AD_TYPE) {
            final FolderViewHolder folderHolder = (FolderViewHolder) holder;
            FolderItem folder = (FolderItem) items.get(position);
            // Both a null name and the name "0" are shown as "Root"; for example "Camera" is shown
            // as is.
            if (folder.name != null && !folder.name.equals("0")) {
                folderHolder.titleText.setText(folder.name);
            } else {
                folderHolder.titleText.setText("Root");
            }
            TextView tv_name = folderHolder.countText;
            TextView tv_title = folderHolder.titleText;
            // The theme is parsed again on each bind and kept in the theme field, so a changed
            // theme shows on the next rebind.
            SharedPreferences prefs = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE);
            String jsonTheme = prefs.getString("ThemeSetForAndroid", "");
            Gson gson1 = new Gson();
            theme = gson1.fromJson(jsonTheme, ThemeSettings.class);
            tv_name.setTextColor(theme.purpleSubOffColor);
            tv_title.setTextColor(theme.textColor);

            // For example a count of 12 gives "12 Videos".
            folderHolder.countText.setText("" + folder.count + " Videos");
            folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener a tap only refreshes the list.
                    if (listener != null) {
                        // Opens the sub folder screen for the clicked bucket
                        SelectFoldersCallback callback = (SelectFoldersCallback) listener;
                        try {
                            // Reads the tapped folder from the callback activity's own list at the
                            // position captured when this row was bound, so that list must line up
                            // index for index with this adapter's entries.
                            FolderItem selected = (FolderItem) callback.activity.items.get(position);
                            SelectFoldersActivity selectActivity = callback.activity;
                            // Must run before the Intent is built, because the bucket-id extra
                            // reads the value back from the activity.
                            selectActivity.bucketId = selected.bucketId;
                            // Request code 78 tags the result that comes back to
                            // SelectFoldersActivity; any exception in the lookup or launch is
                            // caught and dropped, so the tap then just refreshes.
                            selectActivity.startActivityForResult(new Intent(callback.activity, SubFolderActivity.class)
                                    .putExtra("Sub_Bucket_Video_Id", callback.activity.bucketId).putExtra("sub_bucket_name", selected.name), 78);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                    // Runs on every tap, whether or not the listener was set, and rebinds every
                    // visible row.
                    notifyDataSetChanged();
                }
            });


        } else {
            final NativeAd nativeAd = (NativeAd) items.get(position);
            final FolderAdViewHolder adViewHolder = (FolderAdViewHolder) holder;

            final NativeAdView adView = adViewHolder.adView;
            final MediaView mediaView = adView.findViewById(R.id.ad_media);
            // The media view is registered with the ad view before content is set on it.
            adView.setMediaView(mediaView);

            if (adView.getMediaView() != null) {
                mediaView.setMediaContent(nativeAd.getMediaContent());
            }

            final TextView headlineView = adView.findViewById(R.id.ad_headline);
            final TextView adNotificationView = adView.findViewById(R.id.ad_notification_view);
            final TextView bodyView = adView.findViewById(R.id.ad_body);
            final Button callToActionView = adView.findViewById(R.id.ad_call_to_action);

            adView.setHeadlineView(headlineView);
            adView.setBodyView(bodyView);
            adView.setCallToActionView(callToActionView);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // INVISIBLE rather than GONE keeps the body's space, so ads without body text keep the
            // same height.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            theme = null;
            SharedPreferences prefs = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE);
            String jsonTheme = prefs.getString("ThemeSetForAndroid", "");
            Gson gson1 = new Gson();
            // Parsed into a local, so the ad colors come from this parse, not from the theme
            // field.
            ThemeSettings adTheme = gson1.fromJson(jsonTheme, ThemeSettings.class);
            Drawable backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.native_bg_v);
            // SRC_IN tints the background shape with the ad background color while keeping the
            // shape's outline.
            backgroundDrawable.setColorFilter(new PorterDuffColorFilter(adTheme.adBackgroundColor, PorterDuff.Mode.SRC_IN));
            adView.setBackground(backgroundDrawable);
            headlineView.setTextColor(adTheme.textColor);
            adNotificationView.setTextColor(adTheme.textColor);
            bodyView.setTextColor(adTheme.purpleSubOffColor);
            // These nine theme names get black call-to-action text; any other theme uses its own
            // text color.
            if (adTheme.themeName.equals("Classic") || adTheme.themeName.equals("London Will") || adTheme.themeName.equals("Oil Paint") || adTheme.themeName.equals("City") || adTheme.themeName.equals("Nature Feel") || adTheme.themeName.equals("Violate") || adTheme.themeName.equals("Night Watch") || adTheme.themeName.equals("Galaxy") || adTheme.themeName.equals("Lighting")) {
                callToActionView.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                callToActionView.setTextColor(adTheme.textColor);
            }
            Drawable buttonBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.gnt_rounded_corners_shape);
            buttonBackgroundDrawable.setColorFilter(new PorterDuffColorFilter(adTheme.textColor, PorterDuff.Mode.SRC_IN));
            callToActionView.setBackgroundColor(adTheme.hoverColor);
            // Called last, after every asset view is registered and filled, so the ad is attached
            // to a complete layout.
            adView.setNativeAd(nativeAd);
        }
    }


    /**
     * Static holder for folder rows; countText comes from the view with id imgname_pic.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public TextView titleText;

        public FolderViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.txt_titile);
            this.countText = (TextView) view.findViewById(R.id.imgname_pic);
            LinearLayout rootLay = (LinearLayout) view.findViewById(R.id.linear_item);
        }
    }

    /**
     * Holds the NativeAdView found inside the inflated ad layout.
     */
    public class FolderAdViewHolder extends RecyclerView.ViewHolder {

        public final NativeAdView adView;


        public FolderAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
        }
    }
}
