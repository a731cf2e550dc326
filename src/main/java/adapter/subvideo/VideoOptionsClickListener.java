/*
 * Builds and shows the per-video options bottom sheet for one adapter position, and gives each row
 * a listener that shares the same sheet, adapter and video. The rows are file info, trim,
 * favorite, MP3 conversion and mute. After the sheet is shown, it is tinted with the theme cached
 * on the adapter, and the theme is loaded from preferences on first use. The favorite row's label
 * and icon match whether the video's path is already in adapter.favorites.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import model.VideoItem;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import app.themes.ThemeSettings;

public class VideoOptionsClickListener implements View.OnClickListener {
    public final int position;
    public final VideoListAdapter3 adapter;

    public VideoOptionsClickListener(VideoListAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The video is read by position when the tap happens, so the position must still be valid
        // in adapter.videos.
        if (adapter.videos.get(position) instanceof VideoItem) {
            VideoItem video = adapter.videos.get(position);
            AppCompatActivity activity = adapter.activity;

            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
            View view = LayoutInflater.from(activity).inflate(R.layout.op_bottom_sheet, null);
            ConstraintLayout imageListing = view.findViewById(R.id.img_listing);
            // The order of the five icons and five labels matches the rows, so index 2 is the
            // favorite row that is relabeled below.
            ImageView[] imageIcons = new ImageView[]{view.findViewById(R.id.img_1),
                    view.findViewById(R.id.img_2),
                    view.findViewById(R.id.img_3),
                    view.findViewById(R.id.img_4),
                    view.findViewById(R.id.img_5)};
            TextView[] textViews = new TextView[]{view.findViewById(R.id.tx_1),
                    view.findViewById(R.id.tx_2),
                    view.findViewById(R.id.tx_3),
                    view.findViewById(R.id.tx_4), view.findViewById(R.id.tx_5)};
            // The sheet is set up and shown before the listeners and colors are applied, so those
            // calls change live views.
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.show();
            // Each row listener gets the sheet so it can close it. The video and activity are
            // captured now, so later changes to the list don't affect this sheet.
            view.findViewById(R.id.linear_file_info).setOnClickListener(new FileDetailsClickListener(adapter, bottomSheetDialog, activity, video));
            view.findViewById(R.id.linear_trim).setOnClickListener(new TrimVideoClickListener(adapter, bottomSheetDialog, activity, video));
            view.findViewById(R.id.linear_fav).setOnClickListener(new FavoriteClickListener3(adapter, bottomSheetDialog, video, activity));
            view.findViewById(R.id.linear_convert_mp3).setOnClickListener(new PurchaseGateListener(adapter, bottomSheetDialog, activity, video));
            view.findViewById(R.id.linear_mute).setOnClickListener(new VideoClickListener(adapter, activity, video));

            // The theme is loaded from preferences here and stored on the adapter field that
            // FileDetailsClickListener also reads, so whichever runs first fills it for both.
            if (adapter.theme == null) {
                SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                Gson gson = new Gson();
                adapter.theme = gson.fromJson(prefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
            }
            if (adapter.theme != null) {
                Drawable background = ContextCompat.getDrawable(activity, R.drawable.bg_cardview);
                // SRC_IN keeps the card shape and fills it with drawerColor. Icons and labels get
                // textColor so they show up on that background.
                background.setColorFilter(new PorterDuffColorFilter(adapter.theme.drawerColor, PorterDuff.Mode.SRC_IN));
                imageListing.setBackground(background);

                imageIcons[0].setColorFilter(adapter.theme.textColor);
                imageIcons[1].setColorFilter(adapter.theme.textColor);
                imageIcons[2].setColorFilter(adapter.theme.textColor);
                imageIcons[3].setColorFilter(adapter.theme.textColor);
                imageIcons[4].setColorFilter(adapter.theme.textColor);

                textViews[0].setTextColor(adapter.theme.textColor);
                textViews[1].setTextColor(adapter.theme.textColor);
                textViews[2].setTextColor(adapter.theme.textColor);
                textViews[3].setTextColor(adapter.theme.textColor);
                textViews[4].setTextColor(adapter.theme.textColor);
            }
            // Favorites are matched by path string. When the path is already a favorite, the row
            // offers removal and shows the star icon.
            if (adapter.favorites.contains(video.path)) {
                textViews[2].setText("Remove favorite");
                imageIcons[2].setImageResource(R.drawable.star);
                // The color filter and tint are both cleared so the star keeps its own colors and
                // is not tinted with textColor from above.
                imageIcons[2].clearColorFilter();
                ImageViewCompat.setImageTintList(imageIcons[2], null);
            } else {
                textViews[2].setText("Favorite");
                imageIcons[2].setImageResource(R.drawable.o_favorite);
            }

            // A transparent window background lets the rounded sheet layout show without a solid
            // backdrop behind its corners.
            bottomSheetDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
        }
    }
}
