package app.downloader;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

public class EmptyResponseListener implements k3.p_2.a_2 {
    public EmptyResponseListener(UMainActivity activity) {
    }

    @Override
    public void a(k3.t_2 error) {

    }
}
