/*
 * Dismisses the dialog passed to its constructor; the wheel listener attaches it to the close icon
 * of the no-internet dialog.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import com.jalvivik.activity.SpinActivity;

public class DialogCancelClickListener implements View.OnClickListener {
    public final Dialog noDialog;

    public DialogCancelClickListener(SpinActivity activity, Dialog internetErrorDialog) {
        noDialog = internetErrorDialog;
    }

    @Override
    public void onClick(View v) {
        noDialog.dismiss();
    }
}
