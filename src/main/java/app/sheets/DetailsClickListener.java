/*
 * Handles the Details action in a video's options sheet. It closes the sheet, inflates a details
 * dialog and fills it with the video's path, folder, width, height, date added, duration and size.
 * Colors come from the theme JSON stored under "ThemeSetForAndroid", which is parsed again on each
 * click and written into the adapter's shared theme field. The dialog's OK label gets a
 * DismissClickListener that closes it.
 */
package app.sheets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import androidx.core.content.ContextCompat;
import model.VideoItem;
import app.themes.ThemeSettings;

public class DetailsClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    /**
     * The options sheet this listener closes before it opens the dialog.
     */
    public final BottomSheetDialog bottomSheet;
    public final androidx.appcompat.app.AppCompatActivity context;
    public final VideoItem video;

    public DetailsClickListener(VideoAdapter adapter, BottomSheetDialog bottomSheet, androidx.appcompat.app.AppCompatActivity context, VideoItem video) {
        this.adapter = adapter;
        this.bottomSheet = bottomSheet;
        this.context = context;
        this.video = video;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The sheet is dismissed first, so only the details dialog stays on screen.
        this.bottomSheet.dismiss();
        final VideoItem videoItem = this.video;
        // Throws NullPointerException here, before any dialog is built, if no adapter was given;
        // the adapter's activity and theme are used below.
        Objects.requireNonNull(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With a null parent, the inflater does not apply layout params from the root of
        // dialog_details; the dialog receives the view through setView.
        View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_details, null);
        LinearLayout card = dialogView.findViewById(R.id.card_views);
        TextView pathText = dialogView.findViewById(R.id.txt_path);
        TextView folderText = dialogView.findViewById(R.id.txt_name);
        TextView widthText = dialogView.findViewById(R.id.txt_format);
        TextView heightText = dialogView.findViewById(R.id.txt_length);
        TextView dateText = dialogView.findViewById(R.id.txt_bitrate);
        TextView durationText = dialogView.findViewById(R.id.txt_hz);
        TextView sizeText = dialogView.findViewById(R.id.txt_size);
        TextView pathLabel = dialogView.findViewById(R.id.tx_1);
        TextView folderLabel = dialogView.findViewById(R.id.tx_2);
        TextView widthLabel = dialogView.findViewById(R.id.tx_3);
        TextView heightLabel = dialogView.findViewById(R.id.tx_4);
        TextView dateLabel = dialogView.findViewById(R.id.tx_5);
        TextView durationLabel = dialogView.findViewById(R.id.tx_6);
        TextView sizeLabel = dialogView.findViewById(R.id.tx_7);
        TextView titleText = dialogView.findViewById(R.id.txt_shorts);
        TextView okText = dialogView.findViewById(R.id.txt_ok);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // The dialog is shown before its views are colored and filled, and the calls below still
        // reach it because they act on the same view objects.
        dialog.show();
        androidx.appcompat.app.AppCompatActivity activity = adapter.activity;
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // Overwrites the adapter's shared theme on every click, even with null; in that case a
        // later header bind or options sheet parses it again.
        adapter.theme = new Gson().fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        ThemeSettings themeSettings = adapter.theme;
        // Without a theme the layout's own colors stay, and the texts below are filled either way.
        if (themeSettings != null) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_cardview);
            drawable.setColorFilter(new PorterDuffColorFilter(adapter.theme.drawerColor, PorterDuff.Mode.SRC_IN));
            card.setBackground(drawable);
            pathText.setTextColor(adapter.theme.textColor);
            folderText.setTextColor(adapter.theme.textColor);
            widthText.setTextColor(adapter.theme.textColor);
            heightText.setTextColor(adapter.theme.textColor);
            durationText.setTextColor(adapter.theme.textColor);
            dateText.setTextColor(adapter.theme.textColor);
            sizeText.setTextColor(adapter.theme.textColor);
            // The OK label and the title use the accent hoverColor; every other label and value
            // uses textColor.
            okText.setTextColor(adapter.theme.hoverColor);
            pathLabel.setTextColor(adapter.theme.textColor);
            folderLabel.setTextColor(adapter.theme.textColor);
            widthLabel.setTextColor(adapter.theme.textColor);
            heightLabel.setTextColor(adapter.theme.textColor);
            dateLabel.setTextColor(adapter.theme.textColor);
            durationLabel.setTextColor(adapter.theme.textColor);
            sizeLabel.setTextColor(adapter.theme.textColor);
            titleText.setTextColor(adapter.theme.hoverColor);
        }
        pathText.setText(videoItem.path);
        widthText.setText(videoItem.width + "px");
        heightText.setText(videoItem.height + "px");
        durationText.setText("" + videoItem.durationText);
        // dateAdded counts seconds and Date expects milliseconds, so 90 becomes 90000; the 1000L
        // literal makes the product a long, so large values do not overflow int.
        Date date = new Date(videoItem.dateAdded * 1000L);
        // The formatter uses the default locale and time zone, showing day, month, four-digit year
        // and a 24-hour time.
        dateText.setText("" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date));
        // Uses the same KB/MB formatting as the list rows.
        sizeText.setText(VideoAdapter.formatFileSize(videoItem.size));
        // A null bucket name or the value "0" is shown as Root, the same rule the list rows use.
        if (videoItem.bucketName == null || videoItem.bucketName.equals("0")) {
            folderText.setText("Root");
        } else {
            folderText.setText(new StringBuilder("").append(videoItem.bucketName).toString());
        }
        okText.setOnClickListener(new DismissClickListener(adapter, dialog));
        // Applied after show(); the transparent window background leaves only the inflated
        // layout's own background drawn.
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
    }
}
