/*
 * Dismisses the dialog passed to its constructor; the wheel listener attaches it to the close icon
 * of the out-of-spins dialog.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import com.jalvivik.activity.SpinActivity;

public class DialogCloseClickListener implements View.OnClickListener {
    public final Dialog noDialog;


    public DialogCloseClickListener(SpinActivity activity, Dialog limitDialog ) {
        noDialog = limitDialog;
    }

    @Override
    public void onClick(View v) {
        noDialog.dismiss();

    }
}
