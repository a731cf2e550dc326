/*
 * Bottom sheet for choosing a sleep timer of off, 15, 30, 45 or 60 minutes, tinted with a theme
 * that Gson reads from shared preferences. Each row saves whether the timer is enabled and its end
 * time in AppPreferences, then sets or cancels an AlarmManager alarm that sends a quit action to
 * MusicService. It then calls MusicPlayerActivity.startSleepTimer, shows a toast and dismisses the
 * sheet. The stored end time and the alarm use the same elapsed-realtime clock, which counts from
 * boot and ignores wall-clock changes.
 */
package app.sheets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import app.ads.AppUtils;
import util.AppPreferences;
import app.themes.ThemeSettings;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.MusicPlayerActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.service.MusicService;

/**
 * The view fields are filled in onCreateView and used only there and in the row click handlers,
 * which call getActivity() each time they run.
 */
public class SleepTimerSheet extends BottomSheetDialogFragment {

    public static final int DEFAULT_FLAG = 0;

    public ConstraintLayout listingLayout;
    public LinearLayout min15Layout, min30Layout, min45Layout, min60Layout, offLayout;
    public View rootView;
    public ThemeSettings theme;

    /**
     * Builds the quit PendingIntent for MusicService with request code 0 and a fixed action, so
     * every call matches the same PendingIntent: a new alarm replaces the previous one and the off
     * row's cancel finds it. FLAG_IMMUTABLE is always OR-ed onto the caller's flag, since newer
     * Android versions require an explicit mutability flag.
     */
    public static PendingIntent getQuitServiceIntent(SleepTimerSheet sleepTimerSheet, int i) {
        return PendingIntent.getService(sleepTimerSheet.getActivity(), 0, new Intent(sleepTimerSheet.getActivity(), MusicService.class).setAction("destiny.video.music.mediaplayer.videoapp.videoplayer.pendingquitservice"), i | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.deley_bottom_sheet, viewGroup, false);
        this.rootView = inflate;
        this.listingLayout = (ConstraintLayout) inflate.findViewById(R.id.img_listing);
        // The preferences file is named after the package and opened with mode 0, MODE_PRIVATE.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getActivity().getPackageName(), 0);
        // A theme must already be stored under "ThemeSetForAndroid": with no stored value the
        // default "" makes Gson return null, and theme is read just below.
        this.theme = new Gson().fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.rounded_bottom_sheet_drawable);
        // SRC_IN keeps the drawable's rounded shape and alpha but paints it entirely in the drawer
        // colour.
        drawable.setColorFilter(new PorterDuffColorFilter(this.theme.drawerColor, PorterDuff.Mode.SRC_IN));
        this.listingLayout.setBackground(drawable);
        // The five row labels and the title all take the theme's text colour.
        TextView textView = (TextView) this.rootView.findViewById(R.id.tx_1);
        TextView textView2 = (TextView) this.rootView.findViewById(R.id.tx_2);
        TextView textView3 = (TextView) this.rootView.findViewById(R.id.tx_3);
        TextView textView4 = (TextView) this.rootView.findViewById(R.id.tx_4);
        TextView textView5 = (TextView) this.rootView.findViewById(R.id.tx_5);
        ((TextView) this.rootView.findViewById(R.id.txt_shorts)).setTextColor(this.theme.textColor);
        textView.setTextColor(this.theme.textColor);
        textView2.setTextColor(this.theme.textColor);
        textView3.setTextColor(this.theme.textColor);
        textView4.setTextColor(this.theme.textColor);
        textView5.setTextColor(this.theme.textColor);
        this.offLayout = (LinearLayout) this.rootView.findViewById(R.id.linear_off);
        this.min15Layout = (LinearLayout) this.rootView.findViewById(R.id.linear_15);
        this.min30Layout = (LinearLayout) this.rootView.findViewById(R.id.linear_30);
        this.min45Layout = (LinearLayout) this.rootView.findViewById(R.id.linear_45);
        this.min60Layout = (LinearLayout) this.rootView.findViewById(R.id.linear_60);
        this.offLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.getInstance(SleepTimerSheet.this.getActivity()).setSleepTimerEnabled(false);
                // FLAG_CANCEL_CURRENT makes the system cancel any earlier matching PendingIntent
                // before this one is created.
                PendingIntent quitServiceIntent = getQuitServiceIntent(SleepTimerSheet.this, PendingIntent.FLAG_CANCEL_CURRENT);
                // The "off" row cancels the quit alarm and stores an end time of now, so the
                // player's countdown ends at once.
                long elapsedRealtime = SystemClock.elapsedRealtime() + 0;
                AppPreferences.getInstance(SleepTimerSheet.this.getActivity()).setSleepTimerTime(elapsedRealtime);
                ((AlarmManager) SleepTimerSheet.this.getActivity().getSystemService(Context.ALARM_SERVICE)).cancel(quitServiceIntent);
                AdView adView = AppUtils.adView;
                MusicPlayerActivity.startSleepTimer(SleepTimerSheet.this.getActivity());
                Toast.makeText(SleepTimerSheet.this.getActivity(), SleepTimerSheet.this.getActivity().getResources().getString(R.string.sleep_timer_canceled), Toast.LENGTH_SHORT).show();
                SleepTimerSheet.this.dismiss();
            }
        });
        this.min15Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.getInstance(SleepTimerSheet.this.getActivity()).setSleepTimerEnabled(true);
                PendingIntent quitServiceIntent = getQuitServiceIntent(SleepTimerSheet.this, PendingIntent.FLAG_CANCEL_CURRENT);
                // 15 minutes is 15 × 60 × 1000 = 900000 ms past now; the same end time goes to
                // preferences and to the alarm, so both agree.
                long elapsedRealtime = SystemClock.elapsedRealtime() + 900000;
                AppPreferences.getInstance(SleepTimerSheet.this.getActivity()).setSleepTimerTime(elapsedRealtime);
                ((AlarmManager) SleepTimerSheet.this.getActivity().getSystemService(Context.ALARM_SERVICE)).set(2, elapsedRealtime, quitServiceIntent);
                MusicPlayerActivity.startSleepTimer(SleepTimerSheet.this.getActivity());
                Toast.makeText(SleepTimerSheet.this.getActivity(), SleepTimerSheet.this.getActivity().getResources().getString(R.string.sleep_timer_set, 15), Toast.LENGTH_SHORT).show();
                SleepTimerSheet.this.dismiss();
            }
        });
        this.min30Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.getInstance(SleepTimerSheet.this.getActivity()).setSleepTimerEnabled(true);
                PendingIntent quitServiceIntent = getQuitServiceIntent(SleepTimerSheet.this, PendingIntent.FLAG_CANCEL_CURRENT);
                // 30 minutes: 30 × 60 × 1000 = 1800000 ms.
                long elapsedRealtime = SystemClock.elapsedRealtime() + 1800000;
                AppPreferences.getInstance(SleepTimerSheet.this.getActivity()).setSleepTimerTime(elapsedRealtime);
                ((AlarmManager) SleepTimerSheet.this.getActivity().getSystemService(Context.ALARM_SERVICE)).set(2, elapsedRealtime, quitServiceIntent);
                // This row shows its toast before calling startSleepTimer, the other rows after;
                // in every row, dismiss comes last.
                Toast.makeText(SleepTimerSheet.this.getActivity(), SleepTimerSheet.this.getActivity().getResources().getString(R.string.sleep_timer_set, 30), Toast.LENGTH_SHORT).show();
                MusicPlayerActivity.startSleepTimer(SleepTimerSheet.this.getActivity());
                SleepTimerSheet.this.dismiss();
            }
        });
        this.min45Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.getInstance(SleepTimerSheet.this.getActivity()).setSleepTimerEnabled(true);
                PendingIntent quitServiceIntent = getQuitServiceIntent(SleepTimerSheet.this, PendingIntent.FLAG_CANCEL_CURRENT);
                // 45 minutes: 45 × 60 × 1000 = 2700000 ms.
                long elapsedRealtime = SystemClock.elapsedRealtime() + 2700000;
                AppPreferences.getInstance(SleepTimerSheet.this.getActivity()).setSleepTimerTime(elapsedRealtime);
                ((AlarmManager) SleepTimerSheet.this.getActivity().getSystemService(Context.ALARM_SERVICE)).set(2, elapsedRealtime, quitServiceIntent);
                MusicPlayerActivity.startSleepTimer(SleepTimerSheet.this.getActivity());
                Toast.makeText(SleepTimerSheet.this.getActivity(), SleepTimerSheet.this.getActivity().getResources().getString(R.string.sleep_timer_set, 45), Toast.LENGTH_SHORT).show();
                SleepTimerSheet.this.dismiss();
            }
        });
        this.min60Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.getInstance(SleepTimerSheet.this.getActivity()).setSleepTimerEnabled(true);
                PendingIntent quitServiceIntent = getQuitServiceIntent(SleepTimerSheet.this, PendingIntent.FLAG_CANCEL_CURRENT);
                // 60 minutes: 60 × 60 × 1000 = 3600000 ms.
                long elapsedRealtime = SystemClock.elapsedRealtime() + 3600000;
                AppPreferences.getInstance(SleepTimerSheet.this.getActivity()).setSleepTimerTime(elapsedRealtime);
                ((AlarmManager) SleepTimerSheet.this.getActivity().getSystemService(Context.ALARM_SERVICE)).set(2, elapsedRealtime, quitServiceIntent);
                MusicPlayerActivity.startSleepTimer(SleepTimerSheet.this.getActivity());
                Toast.makeText(SleepTimerSheet.this.getActivity(), SleepTimerSheet.this.getActivity().getResources().getString(R.string.sleep_timer_set, 60), Toast.LENGTH_SHORT).show();
                SleepTimerSheet.this.dismiss();
            }
        });
        return this.rootView;
    }

    /**
     * Only delegates to the dialog fragment; the row handlers and HideOnCollapseCallback close the
     * sheet through this method.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Gives the dialog style that the bottom-sheet fragment applies when it builds its dialog.
     */
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The global layout listener gets this sheet and is called on each later layout pass of
        // the view tree until it is removed.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new BottomSheetLayoutListener(this));
    }
}
