package base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

/**
 * A list row. It holds the views its layout may have, each null where the layout has none, under the
 * names the adapters use for them; a tap on the row calls onClick. viewType is set at each bind.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public final TextView title, titleView, subtitle, text, secondaryText, subtitleView, numberView;
	public final ImageView image, imageView, artworkView, secondaryImage, menu, menuButton, menuView, icon, iconView;
	public final View separator, divider, dividerView, shortSeparator, extraView, dragHandle;
	public int viewType;

	public BaseViewHolder(View itemView) {
		super(itemView);
		title = titleView = itemView.findViewById(R.id.title);
		subtitle = text = secondaryText = subtitleView = itemView.findViewById(R.id.text);
		numberView = itemView.findViewById(R.id.txt_number);
		image = imageView = artworkView = itemView.findViewById(R.id.image);
		secondaryImage = itemView.findViewById(R.id.image_2);
		menu = menuButton = menuView = itemView.findViewById(R.id.menu);
		icon = iconView = itemView.findViewById(R.id.icon);
		separator = divider = dividerView = itemView.findViewById(R.id.separator);
		shortSeparator = itemView.findViewById(R.id.short_separator);
		extraView = itemView.findViewById(R.id.extra_view);
		dragHandle = itemView.findViewById(R.id.drag_view);
		itemView.setOnClickListener(this);
	}

	public void setImageTransitionName(String name) {
		if (image != null)
			image.setTransitionName(name);
	}

	public void setTransitionName(String name) {
		setImageTransitionName(name);
	}

	@Override
	public void onClick(View view) {
	}
}
