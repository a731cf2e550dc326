package rendavan;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A listener that intercepts touch events outside the dialog.
 */
public class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect frame) {
        this.dialog = dialog;
        left = frame.left;
        top = frame.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View dialogView, MotionEvent motionEvent) {
        View contentView = dialogView.findViewById(android.R.id.content);
        int x = left + contentView.getLeft();
        int y = top + contentView.getTop();
        int width = contentView.getWidth();
        int height = contentView.getHeight();
        RectF region = new RectF(x, y, x + width, y + height);

        // check touched point is inside the dialog area
        if (region.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }

        MotionEvent copiedMotionEvent = MotionEvent.obtain(motionEvent);

        // An up event outside the dialog becomes an outside event
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            copiedMotionEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Before API 28 send a down event just beyond the touch slop instead
        if (Build.VERSION.SDK_INT < 28) {
            copiedMotionEvent.setAction(MotionEvent.ACTION_DOWN);
            copiedMotionEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        dialogView.performClick();

        return dialog.onTouchEvent(copiedMotionEvent);
    }
}
