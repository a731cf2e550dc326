/*
 * Dismisses the dialog passed to its constructor; the wheel listener attaches it to the OK text of
 * the no-internet dialog.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import com.jalvivik.activity.SpinActivity;

public class DialogOkClickListener implements View.OnClickListener {
    public final Dialog noDialog;


    public DialogOkClickListener(SpinActivity activity, Dialog internetErrorDialog) {
        noDialog = internetErrorDialog;
    }

    @Override
    public void onClick(View v) {
        noDialog.dismiss();
    }
}
