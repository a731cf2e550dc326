package app.themes;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.FeedBackActivity;

public class FeedbackErrorListener implements k3.p_2.a_2 {
    public FeedbackErrorListener(FeedBackActivity feedBackActivity) {
    }

    /**
     * Errors are dropped: no message, no retry, no saved state.
     */
    @Override
    public void a(k3.t_2 error) {
    }
}
