/*
 * Click handler for the 90-minute sleep timer option. It toggles the option, shows its label in
 * the theme's hover color while it is on, resets the other option labels, and passes the choice to
 * the video view's sleep timer.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

import android.view.View;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

public class SleepTimer90Listener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public SleepTimer90Listener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Turns off only when the option is already selected and its label shows the hover color.
        // Any other click, such as one on an unselected option, turns it on.
        final boolean selected = !view.isSelected()
                || activity.videoView.timer90Text.getCurrentTextColor() != activity.theme.hoverColor;
        view.setSelected(selected);
        // This option's label takes the accent color while selected, and every other option's
        // label is reset to white.
        activity.videoView.timer90Text.setTextColor(selected ? activity.theme.hoverColor : androidx.core.content.ContextCompat.getColor(activity, R.color.white));
            activity.videoView.timerOffText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
            activity.videoView.timer15Text.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
            activity.videoView.timer30Text.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
            activity.videoView.timer45Text.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
            activity.videoView.timer60Text.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
            activity.videoView.timer120Text.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
        // 90 minutes in milliseconds is 5,400,000, well within int range.
        activity.videoView.setSleepTimer(selected, 90 * 60 * 1000);
    }
}
