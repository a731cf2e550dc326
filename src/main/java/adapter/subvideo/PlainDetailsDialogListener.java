package adapter.subvideo;

import android.app.Dialog;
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

/**
 * Shows the same details dialog as DetailsDialogListener, built on a plain Dialog for
 * SubVideoAdapter. The value fields use titleColor.
 */
public class PlainDetailsDialogListener implements View.OnClickListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;
    public final androidx.appcompat.app.AppCompatActivity context;
    public final SubVideoAdapter adapter;
    public final VideoItem item;

    public PlainDetailsDialogListener(SubVideoAdapter adapter, com
            .google.android.material.bottomsheet.BottomSheetDialog sheet, androidx.appcompat.app.AppCompatActivity context, VideoItem item) {
        this.adapter = adapter;
        this.sheet = sheet;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // The sheet closes before the dialog opens, so only the dialog stays on screen.
        sheet.dismiss();

        Dialog builder = new Dialog(context);

        // The view is inflated with a null parent, so the inflater does not apply layout params
        // from the root element.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_details,
                null);
        LinearLayout cardViews = layout.findViewById(R.id.card_views);

        TextView path = layout.findViewById(R.id.txt_path);
        TextView name = layout.findViewById(R.id.txt_name);
        TextView format = layout.findViewById(R.id.txt_format);
        TextView length = layout.findViewById(R.id.txt_length);
        TextView bitrate = layout.findViewById(R.id.txt_bitrate);
        TextView hz = layout.findViewById(R.id.txt_hz);
        TextView size = layout.findViewById(R.id.txt_size);
        TextView a1 = layout.findViewById(R.id.tx_1);
        TextView a2 = layout.findViewById(R.id.tx_2);
        TextView a3 = layout.findViewById(R.id.tx_3);
        TextView a4 = layout.findViewById(R.id.tx_4);
        TextView a5 = layout.findViewById(R.id.tx_5);
        TextView a6 = layout.findViewById(R.id.tx_6);
        TextView a7 = layout.findViewById(R.id.tx_7);
        TextView a8 = layout.findViewById(R.id.txt_shorts);
        TextView ok = layout.findViewById(R.id.txt_ok);

        builder.setContentView(layout);
        // Views are filled in after show(). They are the same objects the dialog displays, so
        // later calls still reach it.
        builder.show();


        // Settings load only while the adapter's field is null. Once loaded, later clicks reuse
        // them and ignore newer saved values. A missing key gives "", which Gson turns into null,
        // so loading is retried on each click.
        if (adapter.themeSettings == null) {
            SharedPreferences data = context.getSharedPreferences(context
                    .getPackageName(), Context.MODE_PRIVATE);
            Gson gson = new Gson();

            adapter.themeSettings =   gson.fromJson(data.getString("ThemeSetForAndroid",
                    ""),
                    ThemeSettings.class);
        }


        if (adapter.themeSettings  != null) {

            Drawable drawable = ContextCompat.getDrawable(context, R.drawable
                    .bg_cardview);
            // SRC_IN keeps the card shape's alpha and paints it in the theme's card color.
            drawable.setColorFilter(new
                    PorterDuffColorFilter(adapter.themeSettings.drawerColor,
                    PorterDuff.Mode.SRC_IN));
            cardViews.setBackground(drawable);

            // Value fields use titleColor and the tx_ labels use textColor. txt_shorts and the OK
            // button use accentColor.
            path.setTextColor(adapter.themeSettings.textColor);
            name.setTextColor(adapter.themeSettings.textColor);
            format.setTextColor(adapter.themeSettings.textColor);
            length.setTextColor(adapter.themeSettings.textColor);
            hz.setTextColor(adapter.themeSettings.textColor);
            bitrate.setTextColor(adapter.themeSettings.textColor);
            size.setTextColor(adapter.themeSettings.textColor);

            ok.setTextColor(adapter.themeSettings.hoverColor);

            a1.setTextColor(adapter.themeSettings.textColor);
            a2.setTextColor(adapter.themeSettings.textColor);
            a3.setTextColor(adapter.themeSettings.textColor);
            a4.setTextColor(adapter.themeSettings.textColor);
            a5.setTextColor(adapter.themeSettings.textColor);
            a6.setTextColor(adapter.themeSettings.textColor);
            a7.setTextColor(adapter.themeSettings.textColor);
            a8.setTextColor(adapter.themeSettings.hoverColor);
        }

        path.setText(item.path);

        String lengt = "";

        // Width goes into txt_format and height into txt_length. For example, 1280 and 720 show as
        // "1280px" and "720px".
        lengt += (item.width + "px");
        format.setText(lengt);

        lengt = "";
        lengt += (item.height + "px");
        length.setText(lengt);

        hz.setText("" + item.durationText);

        // Converts seconds to milliseconds for Date, e.g. 90 becomes 90000. The 1000L factor keeps
        // the product a long.
        long newDate = item.dateModified * 1000L;
        // Formats with the device's default locale and time zone. The result is shown in the
        // txt_bitrate view.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy " +
                "HH:mm:ss");
        String datString = formatter.format(new Date(newDate));

        bitrate.setText(datString);
        size.setText(SubVideoAdapter.formatSize(item.size));

        // A null folder or the value "0" is shown as "Root".
        if (item.bucketName != null && !item.bucketName.equals("0")) {
            name.setText((item.bucketName + ""));
        } else {
            name.setText(("Root"));
        }

        ok.setOnClickListener(new DialogDismissListener(adapter, builder));

        // A transparent window background lets the themed card's shape show instead of the default
        // dialog frame.
        builder.getWindow().setBackgroundDrawable(new ColorDrawable
                (Color.TRANSPARENT));
    }
}
