/*
 * Mini player bar. onCreateView finds the views and onCreate makes a PlayerHandler that calls back
 * here on track, state and progress changes. onResume reapplies the stored theme and queues
 * handler message 1, and onPause removes it so updates stop while the fragment is hidden. A
 * horizontal fling skips tracks, a tap on the frame opens MusicPlayerActivity, and the close
 * button clears the queue.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.fragments.player;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.MusicPlayerActivity;

import app.themes.ThemeSettings;
import app.ui.queue.ClearQueueClickListener;

import playback.MusicServiceHolder;
import playback.PlayPauseListener;
import playback.PlayerHandler;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import base.BaseFragment;

public class MainMiniPlayerFragment extends BaseFragment implements PlayerHandler.PlayerListener{

    /** Mini player title. */
    public TextView titleView;
    public TextView playCountView;
    public ImageView playPauseButton;

    public MaterialProgressBar progressBar;
    /**
     * Being static, this field is shared by all instances, and the most recently created view
     * replaces it.
     */
    public static FrameLayout miniPlayerFrame;
    public ImageView closeButton;
    public PlayerHandler playerHandler;
    public ThemeSettings theme;


    @Override
    public void onTrackChanged() {
        // Assumes a current song exists whenever the handler reports a track change.
        titleView.setText(MusicServiceHolder.getCurrentSong().title);

        applyTheme();
    }

    @Override
    public void onPlaybackStateChanged() {
        titleView.setText(MusicServiceHolder.getCurrentSong().title);
        // Shows the action that is available: the play icon while stopped and the pause icon while
        // playing.
        playPauseButton.setImageResource(!MusicServiceHolder.isPlaying()
                ? R.drawable.play2
                : R.drawable.pause2);
    }

    @Override
    public void onPause() {
        super.onPause();
        playerHandler.removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyTheme();



        // Removing before sending leaves at most one pending message 1, and the 1 ms delay runs it
        // just after resume.
        final Message message = playerHandler.obtainMessage(1);
        playerHandler.removeMessages(1);
        playerHandler.sendMessageDelayed(message, 1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // TextView only scrolls a marquee while it is selected, so this lets a long title scroll
        // if the layout asks for marquee.
        titleView.setSelected(true);
        view.setOnTouchListener(new SwipeTouchListener(getActivity()));
        playPauseButton.setOnClickListener(new PlayPauseListener());

        closeButton.setOnClickListener(new ClearQueueClickListener(MainMiniPlayerFragment.this));

    }

    public static class SwipeTouchListener implements View.OnTouchListener {

        public GestureDetector gestureDetector;

        public SwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // Only horizontally dominant flings count, e.g. velocityX -1200 with velocityY
                    // 300 plays the next track and velocityX 900 plays the previous one.
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        // right to left
                        if (velocityX < 0) {
                            // The fling is still consumed when no service is bound.
                            if (MusicServiceHolder.service != null)
                                MusicServiceHolder.service.playNext(true);
                            return true;
                        }
                        // left to right
                        else if (velocityX > 0) {
                            if (MusicServiceHolder.service != null)
                                MusicServiceHolder.service.playPrevious(true);

                            return true;
                        }
                    } else {
                        return false;
                    }

                    return false;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event goes to the detector, and its result decides whether the touch is
            // consumed.
            return gestureDetector.onTouchEvent(event);
        }
    }

    @Override
    public  void updatePlayPauseIcon() {
        playPauseButton.setImageResource(!MusicServiceHolder.isPlaying()
                ? R.drawable.play2
                : R.drawable.pause2);
    }

    /**
     * Formats milliseconds as zero-padded mm:ss, prefixed with h: from one hour on, e.g. 125000
     * gives "02:05", 600000 gives "10:00" and 3725000 gives "1:02:05".
     */
    public static String formatTime(long time) {
        long hurs = time / 3600000;
        long minu = time % 3600000;
        // The cast binds to minu before the division, which is safe because minu is below 3600000
        // and fits in an int.
        int mins = (int) minu / 60000;
        int secc = (int) (minu % 60000) / 1000;

        String sec, min;
        if (secc == 10) {
            sec = "0";
        } else {
            sec = "";
        }

        sec = sec + secc;

        // Minutes and seconds below 10, including 0, get a leading zero, e.g. 0 minutes gives "00"
        // and 7 seconds gives "07".
        if (mins == 0) {
            min = "0";
            min = min + mins;
        } else if (mins < 10) {
            min = "0";
            min = min + mins;
        } else {
            min = "";
            min = min + mins;
        }


        if (secc == 0) {
            sec = "0";
            sec = sec + secc;
        } else if (secc < 10) {
            sec = "0";
            sec = sec + secc;
        } else {
            sec = "";
            sec = sec + secc;
        }
        // Hours are not padded and have no upper limit, e.g. 36000000 gives "10:00:00".
        return (hurs > 0 ? hurs + ":" : "") + min + ":" + sec;
    }

    public void applyTheme() {
        // The theme is parsed from the same stored JSON that OptionItem reads.
        SharedPreferences myPref = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        String json = myPref.getString("ThemeSetForAndroid", "");
        Gson gson = new Gson();
        theme = gson.fromJson(json, ThemeSettings.class);

        miniPlayerFrame.setBackgroundColor(theme.miniColor);
        titleView.setTextColor(theme.textColor);
        playCountView.setTextColor(theme.textColor);
        // One SRC_IN filter is shared by both icons, replacing their drawn colour with textColor.
        PorterDuffColorFilter colorFilters= new PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN);
        playPauseButton.setColorFilter(colorFilters);
        closeButton.setColorFilter(colorFilters);
        // The progress tint uses hoverColor, the same colour OptionItem uses for the selected row.
        progressBar.setProgressTintList(ColorStateList.valueOf(theme.hoverColor));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerHandler = new PlayerHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mini_player, container, false);
        titleView = view.findViewById(R.id.mini_player_title);
        playCountView=view.findViewById(R.id.mini_player_play_conut);
        playPauseButton = view.findViewById(R.id.mini_player_play_pause_button);

        closeButton = view.findViewById(R.id.img_close);

        progressBar = view.findViewById(R.id.progress_bar);
        miniPlayerFrame=view.findViewById(R.id.frm_views);
        // A tap anywhere on the frame opens the full player screen.
        miniPlayerFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MusicPlayerActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onProgressChanged(int progress, int total) {

        // The max is set before the progress because ProgressBar clamps progress to the current
        // max.
        progressBar.setMax(total);
        progressBar.setProgress(progress);
        // Both values are formatted as milliseconds, e.g. 125000 and 600000 give "(02:05 /
        // 10:00)".
        String progresss = formatTime(progress);
        String total_time = formatTime(total);
        playCountView.setText("("+progresss + " / " + total_time+")");
        titleView.setText(MusicServiceHolder.getCurrentSong().title);
    }
}
