/*
 * Bottom sheet with three rows that make the song currently playing in the music service the
 * device's default ringtone, alarm or notification sound. onCreateView reads the theme saved as
 * JSON in shared preferences and uses it to tint the sheet background, labels and icons. It also
 * wires one click handler per row. Each handler first checks permission through PermissionUtil; if
 * permission is missing, it only requests it. Otherwise it builds a file URI from the current
 * song's path, stores it with RingtoneManager, shows a toast and dismisses the sheet.
 */
package app.sheets;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import app.download.PlayerSheetLayoutListener;
import util.PermissionUtil;
import playback.MusicServiceHolder;
import app.themes.ThemeSettings;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.io.File;

public class RingtoneSheet extends BottomSheetDialogFragment {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    public View rootView;

    public LinearLayout ringtoneRow;
    public LinearLayout alarmRow;
    public LinearLayout notificationRow;
    /**
     * Read once each time the view is created. Unlike RecentSongsSheet, this sheet has no
     * fallback, so a theme must already be stored under ThemeSetForAndroid before it opens.
     */
    public ThemeSettings themeSettings;
    public ConstraintLayout listingLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ringtone_bottom_sheet, container, false);
        listingLayout = rootView.findViewById(R.id.img_listing);
        ringtoneRow = rootView.findViewById(R.id.linear_p_ringtobe_set);
        alarmRow = rootView.findViewById(R.id.linear_p_alaram_set);
        notificationRow = rootView.findViewById(R.id.linear_notification_set);


        final SharedPreferences setting = getActivity().getSharedPreferences(
                getActivity().getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        themeSettings = null;

        // Gson maps the stored JSON onto ThemeSettings. Every tint below reads fields of this
        // object, so this read must yield an object.
        themeSettings = gson.fromJson(
                setting
                        .getString("ThemeSetForAndroid", ""),
                ThemeSettings.class);

        Drawable setSongImage = androidx.core.content.ContextCompat.getDrawable(
                getActivity(),
                R.drawable.rounded_bottom_sheet_drawable);
        // SRC_IN keeps the drawable's rounded outline and replaces its color with the theme's
        // drawer color.
        setSongImage.setColorFilter(new PorterDuffColorFilter(
                themeSettings.drawerColor,
                PorterDuff.Mode.SRC_IN));
        listingLayout.setBackground(setSongImage);

        ImageView img_1 = rootView.findViewById(R.id.img_1);
        ImageView img_2 = rootView.findViewById(R.id.img_2);
        ImageView img_3 = rootView.findViewById(R.id.img_3);
        TextView txt_1 = rootView.findViewById(R.id.tx_1);
        TextView txt_2 = rootView.findViewById(R.id.tx_2);
        TextView txt_3 = rootView.findViewById(R.id.tx_3);
        TextView txt_shorts = rootView.findViewById(R.id.txt_shorts);

        // Labels and icons share the theme's text color, so each row shows in one color on the
        // tinted background.
        txt_1.setTextColor(themeSettings.textColor);
        txt_2.setTextColor(themeSettings.textColor);
        txt_3.setTextColor(themeSettings.textColor);
        txt_shorts.setTextColor(themeSettings.textColor);

        img_1.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));
        img_2.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));
        img_3.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));

        ringtoneRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this is true the default sound cannot be written yet. The click then only
                // asks for permission and leaves the sheet open, so another tap is needed once
                // permission is granted.
                boolean permission = PermissionUtil.isPermissionMissing(getActivity());

                if (permission) {
                    PermissionUtil.requestPermission(getActivity());
                } else {
                    Activity activity = getActivity();
                    long currSong = MusicServiceHolder.getCurrentSong().id;

                    Uri newUri;

                    newUri = Uri.fromFile(new File(MusicServiceHolder.getCurrentSong().path));

                    // TYPE_RINGTONE selects the phone ringtone slot. The alarm and notification
                    // rows below differ only in this type and in the toast text.
                    RingtoneManager.setActualDefaultRingtoneUri(
                            activity,
                            RingtoneManager.TYPE_RINGTONE,
                            newUri
                    );
                    Toast.makeText(activity, "Set RingTone SuccessFull", Toast.LENGTH_SHORT).show();
                    // The sheet is dismissed only after the sound has been set; the permission
                    // branch keeps it showing.
                    dismiss();
                }
            }
        });

        alarmRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean permission = PermissionUtil.isPermissionMissing(getActivity());

                if (permission) {
                    PermissionUtil.requestPermission(getActivity());
                } else {
                    Activity activity = getActivity();
                    long currSong = MusicServiceHolder.getCurrentSong().id;

                    Uri newUri;


                    newUri = Uri.fromFile(new File(MusicServiceHolder.getCurrentSong().path));

                    // Same steps as the ringtone row, but written to the alarm slot.
                    RingtoneManager.setActualDefaultRingtoneUri(
                            activity,
                            RingtoneManager.TYPE_ALARM,
                            newUri
                    );
                    Toast.makeText(activity, "Set Alarm SuccessFull", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });

        notificationRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean permission = PermissionUtil.isPermissionMissing(getActivity());

                if (permission) {
                    PermissionUtil.requestPermission(getActivity());
                } else {
                    Activity activity = getActivity();
                    long currSong = MusicServiceHolder.getCurrentSong().id;

                    Uri newUri;

                    newUri = Uri.fromFile(new File(MusicServiceHolder.getCurrentSong().path));

                    // Same steps as the ringtone row, but written to the notification slot.
                    RingtoneManager.setActualDefaultRingtoneUri(
                            activity,
                            RingtoneManager.TYPE_NOTIFICATION,
                            newUri
                    );
                    Toast.makeText(activity, "Set Notification SuccessFull", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });

        return rootView;
    }

    @Override
    public void dismiss() {

        // Delegates unchanged to the dialog fragment. The three rows and SheetStateCallback all
        // close the sheet through this method.
        super.dismiss();

    }

    @Override
    public int getTheme() {
        // Supplies the dialog style for this sheet; RecentSongsSheet returns the same style.
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is registered once the view exists, so it can reach the dialog's sheet
        // after layout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new PlayerSheetLayoutListener(this,1));
    }
}
