/*
 * Shows a details dialog for one video picked from a bottom-sheet menu of VideoListAdapter2. A
 * click closes the sheet, inflates dialog_details and shows it, then tints the card and texts from
 * the owner's theme and fills in the video's fields. The theme is parsed from shared preferences
 * on first use and cached in owner.theme, so later dialogs from the same adapter reuse it. The OK
 * text gets a DismissClickListener built with the owner and this dialog.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import app.themes.ThemeSettings;
import androidx.core.content.ContextCompat;
import model.VideoItem;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailsClickListener implements View.OnClickListener {

    public final VideoListAdapter2 owner;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public final AppCompatActivity activity;
    public final VideoItem video;

    /**
     * All four references are stored as given, and video and owner.theme are read only when the
     * click happens, so the dialog reflects their state at click time.
     */
    public DetailsClickListener(@NonNull VideoListAdapter2 owner,
                                @NonNull com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet,
                                @NonNull AppCompatActivity activity,
                                @NonNull VideoItem video) {
        this.owner = owner;
        this.bottomSheet = bottomSheet;
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed before the dialog is built, so the dialog does not open over the
        // menu.
        bottomSheet.dismiss();

        final Dialog dialog = new Dialog(activity);
        // The view is inflated with a null parent because the Dialog becomes its host through
        // setContentView below.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_details, null);

        LinearLayout card = dialogView.findViewById(R.id.card_views);

        TextView txtPath = dialogView.findViewById(R.id.txt_path);

        TextView txtName = dialogView.findViewById(R.id.txt_name);

        TextView txtFormat = dialogView.findViewById(R.id.txt_format);

        TextView txtLength = dialogView.findViewById(R.id.txt_length);

        TextView txtBiterate = dialogView.findViewById(R.id.txt_bitrate);

        TextView txtHz = dialogView.findViewById(R.id.txt_hz);

        TextView txtSize = dialogView.findViewById(R.id.txt_size);

        TextView t1 = dialogView.findViewById(R.id.tx_1);

        TextView t2 = dialogView.findViewById(R.id.tx_2);

        TextView t3 = dialogView.findViewById(R.id.tx_3);

        TextView t4 = dialogView.findViewById(R.id.tx_4);

        TextView t5 = dialogView.findViewById(R.id.tx_5);

        TextView t6 = dialogView.findViewById(R.id.tx_6);

        TextView t7 = dialogView.findViewById(R.id.tx_7);

        TextView vvv = dialogView.findViewById(R.id.txt_shorts);

        TextView ok = dialogView.findViewById(R.id.txt_ok);

        dialog.setContentView(dialogView);
        // Showing the dialog before the texts are filled still works: the TextViews found above
        // belong to the shown layout, so the later setText and setTextColor calls update it in
        // place.
        dialog.show();

        // load the saved theme once and keep it on the owner
        if (owner.theme == null) {
            // If nothing is saved, getString returns an empty string, which Gson parses to null.
            // owner.theme then stays null, the dialog keeps its layout colours, and the next click
            // tries the lookup again.
            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            String themeSettings = sharedPreferences.getString("ThemeSetForAndroid", "");
            Gson gson = new Gson();
            owner.theme = gson.fromJson(themeSettings, ThemeSettings.class);

        }

        if (owner.theme != null) {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.bg_cardview);
            // SRC_IN keeps the drawable's shape and alpha but replaces its colour with
            // adBackgroundColor.
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(owner.theme.adBackgroundColor, PorterDuff.Mode.SRC_IN);
            drawable.setColorFilter(colorFilter);
            card.setBackground(drawable);

            txtPath.setTextColor(owner.theme.textColor);
            txtName.setTextColor(owner.theme.textColor);
            txtFormat.setTextColor(owner.theme.textColor);
            txtLength.setTextColor(owner.theme.textColor);
            txtHz.setTextColor(owner.theme.textColor);
            txtBiterate.setTextColor(owner.theme.textColor);
            txtSize.setTextColor(owner.theme.textColor);
            ok.setTextColor(owner.theme.hoverColor);

            t1.setTextColor(owner.theme.textColor);
            t2.setTextColor(owner.theme.textColor);
            t3.setTextColor(owner.theme.textColor);
            t4.setTextColor(owner.theme.textColor);
            t5.setTextColor(owner.theme.textColor);
            t6.setTextColor(owner.theme.textColor);
            t7.setTextColor(owner.theme.textColor);

            vvv.setTextColor(owner.theme.hoverColor);
        }

        txtPath.setText(video.path);
        // txtFormat shows the width and txtLength shows the height, each in pixels; for example, a
        // width of 1920 gives "1920px".
        txtFormat.setText(new StringBuilder().append("").append(video.width).append("px").toString());
        txtLength.setText(new StringBuilder().append("").append(video.height).append("px").toString());
        txtHz.setText(new StringBuilder().append("").append(video.durationText).toString());

        // dateModified is treated as seconds since the epoch. The long literal keeps the product
        // in long arithmetic, so 1,700,000,000 seconds becomes 1,700,000,000,000 ms without
        // overflowing an int.
        long milliSeconds = video.dateModified * 1000L;
        // SimpleDateFormat uses the device's default locale and time zone, so the time is shown in
        // local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date resultDate = new Date(milliSeconds);
        txtBiterate.setText("" + dateFormat.format(resultDate));
        txtSize.setText(VideoListAdapter2.formatSize(video.size));

        // A null bucket name or the value "0" is shown as "Root".
        if (video.bucketName != null && !video.bucketName.equals("0")) {
            txtName.setText(new StringBuilder().append(video.bucketName).toString());
        } else {
            txtName.setText("Root");
        }

        ok.setOnClickListener(new DismissClickListener(owner, dialog));

        // ColorDrawable(0) is fully transparent, so the window's default background does not show
        // around the card.
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
    }
}
