/*
 * Shows a details dialog for one video, opened from the options bottom sheet after that sheet
 * closes. It inflates the details layout, shows it, and then recolors it with the theme cached on
 * the adapter. If no theme is cached yet, it first reads the theme from preferences and stores it
 * on the adapter, where the options sheet reads the same field. The video's path, folder,
 * dimensions, modified time, duration and size go into fixed text views. The OK button closes the
 * dialog.
 */
package adapter.subvideo;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.themes.ThemeSettings;
import model.VideoItem;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileDetailsClickListener implements View.OnClickListener {
    public final VideoItem video;
    public final AppCompatActivity activity;
    public final BottomSheetDialog sheet;
    public final VideoListAdapter3 adapter;

    public FileDetailsClickListener(VideoListAdapter3 adapter, BottomSheetDialog bottomSheetDialog, AppCompatActivity activity, VideoItem video) {
        this.adapter = adapter;
        this.sheet = bottomSheetDialog;
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();

        // The bare block below only limits the scope of its locals.
        Context context = activity;
        {
            Dialog dialog = new Dialog(context);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_details, null);

            // Initialize views
            LinearLayout cardViews = dialogView.findViewById(R.id.card_views);
            TextView overview = dialogView.findViewById(R.id.txt_path);
            TextView genres = dialogView.findViewById(R.id.txt_name);
            TextView production = dialogView.findViewById(R.id.txt_format);
            TextView productionTV = dialogView.findViewById(R.id.txt_length);
            TextView released = dialogView.findViewById(R.id.txt_bitrate);
            TextView duration = dialogView.findViewById(R.id.txt_hz);
            TextView seasons = dialogView.findViewById(R.id.txt_size);

            TextView[] textViews = new TextView[7];
            textViews[0] = dialogView.findViewById(R.id.tx_1);
            textViews[1] = dialogView.findViewById(R.id.tx_2);
            textViews[2] = dialogView.findViewById(R.id.tx_3);
            textViews[3] = dialogView.findViewById(R.id.tx_4);
            textViews[4] = dialogView.findViewById(R.id.tx_5);
            textViews[5] = dialogView.findViewById(R.id.tx_6);
            textViews[6] = dialogView.findViewById(R.id.tx_7);

            TextView shorts = dialogView.findViewById(R.id.txt_shorts);
            TextView ok = dialogView.findViewById(R.id.txt_ok);

            // The dialog is shown before the colors and texts are set, so those later calls change
            // views that are already on screen.
            dialog.setContentView(dialogView);
            dialog.show();

            // The theme is loaded at most once per adapter and shared with
            // VideoOptionsClickListener. When the stored string yields no object, the theme stays
            // null and the layout's own colors remain.
            if (adapter.theme == null) {
                SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                Gson gson = new Gson();
                adapter.theme = gson.fromJson(prefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
            }
            if (adapter.theme != null) {
                // The card background drawable is tinted with SRC_IN, so its shape is kept and its
                // pixels take drawerColor.
                Drawable background = ContextCompat.getDrawable(context, R.drawable.bg_cardview);
                background.setColorFilter(new PorterDuffColorFilter(adapter.theme.drawerColor, PorterDuff.Mode.SRC_IN));
                cardViews.setBackground(background);

                overview.setTextColor(adapter.theme.textColor);
                genres.setTextColor(adapter.theme.textColor);
                production.setTextColor(adapter.theme.textColor);
                productionTV.setTextColor(adapter.theme.textColor);
                duration.setTextColor(adapter.theme.textColor);
                released.setTextColor(adapter.theme.textColor);
                seasons.setTextColor(adapter.theme.textColor);
                // The OK and shorts labels use hoverColor to stand out from the body text, which
                // uses textColor.
                ok.setTextColor(adapter.theme.hoverColor);

                textViews[0].setTextColor((adapter.theme.textColor));
                textViews[1].setTextColor((adapter.theme.textColor));
                textViews[2].setTextColor((adapter.theme.textColor));
                textViews[3].setTextColor((adapter.theme.textColor));
                textViews[4].setTextColor((adapter.theme.textColor));
                textViews[5].setTextColor((adapter.theme.textColor));
                textViews[6].setTextColor((adapter.theme.textColor));
                shorts.setTextColor(adapter.theme.hoverColor);
            }
            // The views are filled by id, whatever the local names say: txt_format gets the width,
            // txt_length the height, txt_hz the duration and txt_bitrate the modified time.
            overview.setText(video.path);
            production.setText(video.width + "px");
            productionTV.setText(video.height + "px");
            duration.setText("" + video.durationText);
            // dateModified is multiplied as seconds into milliseconds, and the 1000L keeps the
            // product in long arithmetic. For example, 90 becomes 90000 ms.
            Date date = new Date(video.dateModified * 1000L);
            // The pattern gives day/month/year with 24-hour time in the device's default time zone
            // and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String dateString = sdf.format(date);
            released.setText("" + dateString);
            // The byte count is made readable by the adapter's static formatSize helper.
            seasons.setText(VideoListAdapter3.formatSize(video.size));
            // A bucket name of "0" or a null name is shown as "Root"; any other name is shown as
            // it is.
            if (video.bucketName != null) {
                genres.setText(video.bucketName.equals("0") ? "Root" : new StringBuilder("").append(video.bucketName).toString());
            } else {
                genres.setText("Root");
            }
            ok.setOnClickListener(new DismissDialogClickListener(adapter, dialog));
            // A fully transparent window background lets the rounded card drawable show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));

        }
    }
}
