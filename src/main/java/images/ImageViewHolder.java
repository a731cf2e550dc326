package images;

import android.widget.ImageView;

/** Holds an image view whose picture a subclass chooses. */
public abstract class ImageViewHolder {
	public final ImageView imageView;

	public ImageViewHolder(ImageView imageView) {
		this.imageView = imageView;
	}

	public abstract void setRandomImage(int i);
}
