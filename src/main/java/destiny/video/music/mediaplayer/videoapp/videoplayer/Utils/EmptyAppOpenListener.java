/*
 * AppOpenListener with no behaviour; its constructor ignores the manager passed in.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils;

public class EmptyAppOpenListener implements MyApplication.AppOpenListener {

    public EmptyAppOpenListener(MyApplication.AppOpenManager appOpenManager) {

    }

}
