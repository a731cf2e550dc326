// Stand-in for androidx.viewbinding:viewbinding (not served by Maven Central): the lookup that PermissionX's
// generated dialog bindings call to find their views.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public class ViewBindings {
	/** The first view with the id under the root's children, each searched in turn; null if none. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findChildViewById(View rootView, int id) {
		if (rootView instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) rootView;
			for (int i = 0; i < group.getChildCount(); i++) {
				View view = group.getChildAt(i).findViewById(id);
				if (view != null) {
					return (T) view;
				}
			}
		}
		return null;
	}
}
