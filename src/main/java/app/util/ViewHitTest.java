package app.util;

import android.view.View;

/** Whether a point in the parent's coordinates falls on a shown view, where it is drawn. */
public class ViewHitTest {
	public static boolean hitTest(View view, int x, int y) {
		if (view == null || view.getVisibility() != View.VISIBLE)
			return false;
		int left = view.getLeft() + (int) view.getTranslationX();
		int top = view.getTop() + (int) view.getTranslationY();
		return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
	}
}
