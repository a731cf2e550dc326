/*
 * Sets the album detail artwork to one of three bundled music drawables, chosen at random, on the
 * activity's albumImage.
 */
package app.themes;

import android.widget.ImageView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.AlbumDetailActivity;

import images.ImageViewHolder;

import java.util.ArrayList;
import java.util.Collections;

public class AlbumDetailRandomImageHolder extends ImageViewHolder {
    public final AlbumDetailActivity activity;

    public AlbumDetailRandomImageHolder(AlbumDetailActivity albumDetailActivity, ImageView imageView) {
        super(imageView);
        this.activity = albumDetailActivity;
    }

    @Override
    public void setRandomImage(int i) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(R.drawable.music1));
        arrayList.add(Integer.valueOf(R.drawable.music2));
        arrayList.add(Integer.valueOf(R.drawable.music3));
        // The list is rebuilt and shuffled on each call, so element 0 is equally likely to be any
        // of the three. The int argument plays no part in the choice.
        Collections.shuffle(arrayList);
        this.activity.albumImage.setImageResource(((Integer) arrayList.get(0)).intValue());
    }
}
