package app.ads;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** Sizes a landscape screenshot preview: as wide as the share button, as high as its aspect gives. */
public class ImageScaleRunnable implements Runnable {
	private final ViewGroup.LayoutParams params;
	private final TextView text;
	private final float aspect;
	private final ImageView image;

	public ImageScaleRunnable(ViewGroup.LayoutParams params, TextView text, float aspect, ImageView image) {
		this.params = params;
		this.text = text;
		this.aspect = aspect;
		this.image = image;
	}

	@Override
	public void run() {
		params.width = text.getWidth();
		params.height = (int) (params.width / aspect + 0.5f);
		image.setLayoutParams(params);
	}
}
