package app.sheets;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

/**
 * Opens a details dialog for one video from the options bottom sheet.
 */
public class DetailsClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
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
        // The bottom sheet is dismissed first, so only the details dialog remains on screen.
        this.bottomSheet.dismiss();
        VideoAdapter adapter = this.adapter;
        final androidx.appcompat.app.AppCompatActivity context = this.context;
        final VideoItem videoItem = this.video;
        Objects.requireNonNull(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.dialog_details, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.card_views);
        TextView textView = (TextView) inflate.findViewById(R.id.txt_path);
        TextView textView2 = (TextView) inflate.findViewById(R.id.txt_name);
        TextView textView3 = (TextView) inflate.findViewById(R.id.txt_format);
        TextView textView4 = (TextView) inflate.findViewById(R.id.txt_length);
        TextView textView5 = (TextView) inflate.findViewById(R.id.txt_bitrate);
        TextView textView6 = (TextView) inflate.findViewById(R.id.txt_hz);
        TextView textView7 = (TextView) inflate.findViewById(R.id.txt_size);
        TextView textView8 = (TextView) inflate.findViewById(R.id.tx_1);
        TextView textView9 = (TextView) inflate.findViewById(R.id.tx_2);
        TextView textView10 = (TextView) inflate.findViewById(R.id.tx_3);
        TextView textView11 = (TextView) inflate.findViewById(R.id.tx_4);
        TextView textView12 = (TextView) inflate.findViewById(R.id.tx_5);
        TextView textView13 = (TextView) inflate.findViewById(R.id.tx_6);
        TextView textView14 = (TextView) inflate.findViewById(R.id.tx_7);
        TextView textView15 = (TextView) inflate.findViewById(R.id.txt_shorts);
        TextView textView16 = (TextView) inflate.findViewById(R.id.txt_ok);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        // The dialog is shown before it is themed. Its views are already inflated, so later color
        // and text changes still show.
        dialog.show();
        androidx.appcompat.app.AppCompatActivity activity = adapter.activity;
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), 0);
        // The theme is reloaded from preferences each time. When none is saved Gson yields null,
        // and the layout's default colors stay.
        adapter.theme = new Gson().fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        ThemeSettings themeSettings = adapter.theme;
        if (themeSettings != null) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_cardview);
            drawable.setColorFilter(new PorterDuffColorFilter(adapter.theme.drawerColor, PorterDuff.Mode.SRC_IN));
            linearLayout.setBackground(drawable);
            textView.setTextColor(adapter.theme.textColor);
            textView2.setTextColor(adapter.theme.textColor);
            textView3.setTextColor(adapter.theme.textColor);
            textView4.setTextColor(adapter.theme.textColor);
            textView6.setTextColor(adapter.theme.textColor);
            textView5.setTextColor(adapter.theme.textColor);
            textView7.setTextColor(adapter.theme.textColor);
            textView16.setTextColor(adapter.theme.hoverColor);
            textView8.setTextColor(adapter.theme.textColor);
            textView9.setTextColor(adapter.theme.textColor);
            textView10.setTextColor(adapter.theme.textColor);
            textView11.setTextColor(adapter.theme.textColor);
            textView12.setTextColor(adapter.theme.textColor);
            textView13.setTextColor(adapter.theme.textColor);
            textView14.setTextColor(adapter.theme.textColor);
            textView15.setTextColor(adapter.theme.hoverColor);
        }
        textView.setText(videoItem.path);
        textView3.setText(videoItem.width + "px");
        textView4.setText(videoItem.height + "px");
        textView6.setText("" + videoItem.durationText);
        // dateAdded is in seconds and is multiplied as a long to get milliseconds, e.g. 86400
        // becomes 86400000. It is formatted in the device's default time zone.
        Date date = new Date(videoItem.dateAdded * 1000L);
        textView5.setText("" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date));
        textView7.setText(VideoAdapter.formatFileSize(videoItem.size));
        // A null folder name or "0" is shown as "Root", matching the list row.
        if (videoItem.bucketName == null || videoItem.bucketName.equals("0")) {
            textView2.setText("Root");
        } else {
            textView2.setText(new StringBuilder("").append(videoItem.bucketName).toString());
        }
        // The OK text closes the dialog.
        textView16.setOnClickListener(new DismissClickListener(adapter, dialog));
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
    }
}
