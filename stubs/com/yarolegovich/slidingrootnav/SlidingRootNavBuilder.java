// Stand-in for SlidingRootNav's builder: wraps the activity's content view in a SlidingRootNavLayout with the menu
// behind it, the content scaled to 0.65 and raised by 8dp as it slides aside, and a toolbar toggle.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;

public class SlidingRootNavBuilder {
	private final Activity activity;
	private int menuLayoutRes;
	private Toolbar toolbar;
	private boolean menuOpened;
	private boolean contentClickableWhenMenuOpened = true;
	private Bundle savedState;

	public SlidingRootNavBuilder(Activity activity) {
		this.activity = activity;
	}

	public SlidingRootNavBuilder withMenuLayout(int layoutResource) {
		menuLayoutRes = layoutResource;
		return this;
	}

	public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
		this.toolbar = toolbar;
		return this;
	}

	public SlidingRootNavBuilder withMenuOpened(boolean opened) {
		menuOpened = opened;
		return this;
	}

	public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
		contentClickableWhenMenuOpened = clickable;
		return this;
	}

	public SlidingRootNavBuilder withSavedState(Bundle state) {
		savedState = state;
		return this;
	}

	public SlidingRootNav inject() {
		ViewGroup contentView = activity.findViewById(android.R.id.content);
		if (contentView.getChildCount() != 1)
			throw new IllegalStateException("call setContentView before inject(): the content view must hold exactly one child");
		if (menuLayoutRes == 0)
			throw new IllegalStateException("no menu layout: call withMenuLayout");
		View oldRoot = contentView.getChildAt(0);
		contentView.removeAllViews();
		float density = activity.getResources().getDisplayMetrics().density;
		SlidingRootNavLayout layout = new SlidingRootNavLayout(activity, 0.65f, 8 * density, (int) (180 * density));
		layout.contentClickableWhenMenuOpened = contentClickableWhenMenuOpened;
		layout.addView(LayoutInflater.from(activity).inflate(menuLayoutRes, layout, false));
		layout.addView(oldRoot);
		if (toolbar != null) {
			DrawerArrowDrawable arrow = new DrawerArrowDrawable(toolbar.getContext());
			toolbar.setNavigationIcon(arrow);
			toolbar.setNavigationOnClickListener(v -> {
				if (layout.isMenuOpened())
					layout.closeMenu(true);
				else
					layout.openMenu(true);
			});
			layout.dragListeners.add(arrow::setProgress);
		}
		contentView.addView(layout);
		// The bundle's contents are never read: a non-null bundle only stops withMenuOpened, so
		// the menu comes back closed, unlike the library, which brings back the saved open state.
		if (savedState == null && menuOpened)
			layout.openMenu(false);
		return layout;
	}
}
