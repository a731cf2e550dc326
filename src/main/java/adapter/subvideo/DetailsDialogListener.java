/*
 * Handles the details action of a video's bottom sheet for VideoListAdapter. It closes the sheet
 * and inflates the details layout into an AlertDialog. It then fills the dialog with the item's
 * path, folder, dimensions, duration, modification time and size. First it reloads the saved theme
 * from shared preferences into the adapter's theme field, so each click picks up the latest stored
 * theme. When a theme exists it tints the card and labels. The OK view gets an
 * AlertDialogDismissListener built with the same dialog and adapter.
 */
package adapter.subvideo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import app.themes.ThemeSettings;
import model.VideoItem;
import androidx.core.content.ContextCompat;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailsDialogListener implements View.OnClickListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;
    public final androidx.appcompat.app.AppCompatActivity context;
    public final VideoListAdapter adapter;
    public final VideoItem item;

    public DetailsDialogListener(VideoListAdapter adapterFrame,
                                 com.google.android.material.bottomsheet.BottomSheetDialog sheet,
                                 androidx.appcompat.app.AppCompatActivity context,
                                 VideoItem item) {
        this.adapter = adapterFrame;
        this.sheet = sheet;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The sheet is closed before the dialog is built, so only the details dialog stays on
        // screen.
        sheet.dismiss();

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                context
        );

        // Inflated with a null parent; the AlertDialog supplies the container once setView is
        // called below.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_details,
                null);
        LinearLayout cardViews = layout.findViewById(R.id.card_views);

        TextView path = layout.findViewById(R.id.txt_path);
        TextView name = layout.findViewById(R.id.txt_name);
        TextView format = layout.findViewById(R.id.txt_format);
        TextView length=layout.findViewById(R.id.txt_length);

        TextView bitrate=layout.findViewById(R.id.txt_bitrate);
        TextView hz=layout.findViewById(R.id.txt_hz);
        TextView size=layout.findViewById(R.id.txt_size);
        TextView a1=layout.findViewById(R.id.tx_1);
        TextView a2=layout.findViewById(R.id.tx_2);
        TextView a3=layout.findViewById(R.id.tx_3);
        TextView a4=layout.findViewById(R.id.tx_4);
        TextView a5=layout.findViewById(R.id.tx_5);
        TextView a6=layout.findViewById(R.id.tx_6);
        TextView a7=layout.findViewById(R.id.tx_7);
        TextView a8=layout.findViewById(R.id.txt_shorts);



        TextView ok = layout.findViewById(R.id.txt_ok);

        builder.setView(layout);
        AlertDialog dialog = builder.create();
        // The dialog is shown before its views are themed and filled; later setText and
        // setTextColor calls on the inflated views still update what is displayed.
        dialog.show();

        // Theme JSON is kept in preferences named after the package, under ThemeSetForAndroid.
        // With nothing stored, the empty default makes Gson return null. That leaves adapter.theme
        // null and skips the tinting block.
        SharedPreferences data = context.getSharedPreferences(context
                .getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();

        adapter.theme = gson.fromJson(data.getString("ThemeSetForAndroid",
                ""),
                ThemeSettings.class);

        if (adapter.theme != null) {


            // Without a saved theme none of this runs, and the layout keeps its own background and
            // text colors.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable
                    .bg_cardview);
            // SRC_IN keeps the drawable's alpha and replaces its color with drawerColor, so the
            // card background takes the theme's drawer color in the same shape.
            drawable.setColorFilter(new
                    PorterDuffColorFilter(adapter.theme.drawerColor,
                    PorterDuff.Mode.SRC_IN));
            cardViews.setBackground(drawable);

            path.setTextColor(adapter.theme.textColor);
            name.setTextColor(adapter.theme.textColor);
            format.setTextColor(adapter.theme.textColor);
            length.setTextColor(adapter.theme.textColor);
            hz.setTextColor(adapter.theme.textColor);
            bitrate.setTextColor(adapter.theme.textColor);
            size.setTextColor(adapter.theme.textColor);

            // The OK view and txt_shorts use hoverColor, while every other label uses textColor.
            ok.setTextColor(adapter.theme.hoverColor);

            a1.setTextColor(adapter.theme.textColor);
            a2.setTextColor(adapter.theme.textColor);
            a3.setTextColor(adapter.theme.textColor);
            a4.setTextColor(adapter.theme.textColor);
            a5.setTextColor(adapter.theme.textColor);
            a6.setTextColor(adapter.theme.textColor);
            a7.setTextColor(adapter.theme.textColor);
            a8.setTextColor(adapter.theme.hoverColor);
        }

        path.setText(item.path);

        // txt_format receives the width and txt_length the height, each with a px suffix; a width
        // of 1920 shows as 1920px.
        String lengt = "";

        lengt += (item.width + "px");
        format.setText(lengt);

        lengt = "";
        lengt += (item.height + "px");
        length.setText(lengt);

        // String concatenation converts durationText to text, so a null value is shown as the word
        // null rather than passed to setText as null.
        hz.setText("" + item.durationText);

        // Date expects milliseconds, so dateModified is scaled from seconds; 90 becomes 90000. The
        // long literal keeps the multiplication in long arithmetic even if the field is an int.
        long newDate = item.dateModified * 1000L;
        // SimpleDateFormat formats in the device's default time zone and locale, so the same
        // timestamp can show a different clock time on another device.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy " +
                "HH:mm:ss");
        String datString = formatter.format(new Date(newDate));

        // The formatted modification time goes into txt_bitrate, and the byte size, rendered by
        // VideoListAdapter.formatSize, into txt_size.
        bitrate.setText(datString);
        size.setText(VideoListAdapter.formatSize(item.size));

        // A null bucket name or one equal to "0" is shown as Root; any other value is shown as is.
        if (item.bucketName != null && !item.bucketName.equals("0")) {
            name.setText((item.bucketName + ""));
        } else {
            name.setText(("Root"));
        }

        ok.setOnClickListener(new AlertDialogDismissListener(adapter, dialog));

        // The transparent window background removes the dialog's default frame, leaving only the
        // layout's own card visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable
                (Color.TRANSPARENT));
    }
}
