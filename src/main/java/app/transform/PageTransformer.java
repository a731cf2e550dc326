/*
 * Contract for adjusting a page view from its float position offset.
 */
package app.transform;

import android.view.View;

public interface PageTransformer {
    void transformPage(float position, View page);
}
