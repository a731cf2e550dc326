package app.ads;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** Sizes a portrait screenshot preview: as high as the (vertical) share button, as wide as its aspect gives. */
public class TextSpacingRunnable implements Runnable {
	private final ViewGroup.LayoutParams params;
	private final TextView text;
	private final float aspect;
	private final ImageView image;

	public TextSpacingRunnable(ViewGroup.LayoutParams params, TextView text, float aspect, ImageView image) {
		this.params = params;
		this.text = text;
		this.aspect = aspect;
		this.image = image;
	}

	@Override
	public void run() {
		params.height = text.getHeight();
		params.width = (int) (params.height * aspect + 0.5f);
		image.setLayoutParams(params);
	}
}
