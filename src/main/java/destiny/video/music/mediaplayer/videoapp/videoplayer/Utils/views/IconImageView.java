/*
 * Image view that tints its drawable with the theme's iconColor attribute as soon as it is
 * inflated from XML. SRC_IN keeps the drawable's alpha shape and replaces its colours, so any icon
 * takes the theme colour. Both constructors apply the same tint, and only when a context is given.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import theme.ThemeUtils;

public class IconImageView extends AppCompatImageView {

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context != null) {
            setColorFilter(ThemeUtils.resolveColor(context, R.attr.iconColor, Color.TRANSPARENT), PorterDuff.Mode.SRC_IN);
        }
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context != null) {
            setColorFilter(ThemeUtils.resolveColor(context, R.attr.iconColor, Color.TRANSPARENT), PorterDuff.Mode.SRC_IN);
        }
    }
}
