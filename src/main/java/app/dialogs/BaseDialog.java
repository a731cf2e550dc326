/*
 * Passes the context and theme resource straight to Dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
