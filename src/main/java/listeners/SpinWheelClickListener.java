/*
 * Starts a wheel spin when the start button is tapped, or shows why it can't. When offline it
 * shows the no-internet dialog, and with no spins left it shows the limit dialog. A spin picks the
 * target slice, stores it in wheelTarget and rotates the wheel. WheelCallbackHolder reads
 * wheelTarget when the wheel stops to choose the payout.
 */
package listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bluehomestudio.luckywheel.LuckyWheel;
import com.jalvivik.activity.SpinActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.ads.AppUtils;

import java.util.Objects;
import java.util.Random;

/**
 * Click listener for the spin wheel
 */
public class SpinWheelClickListener implements View.OnClickListener {
    public final SpinActivity activity;

    public SpinWheelClickListener(SpinActivity spinActivity) {
        activity = spinActivity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(activity)){
            Objects.requireNonNull(activity);
            if (activity != null) {
                try {
                    final Dialog noDialog = new Dialog(activity, R.style.AlertDialogTheme);
                    // Not cancelable, so only the OK text or the close icon, both wired to dismiss
                    // it, can close the dialog.
                    noDialog.setCancelable(false);
                    noDialog.setContentView(R.layout.dialog_internet_error);
                    noDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    View txt_ok = noDialog.findViewById(R.id.txt_ok);
                    txt_ok.setOnClickListener(new DialogOkClickListener(activity, noDialog));
                    View img_close = noDialog.findViewById(R.id.img_close);
                    img_close.setOnClickListener(new DialogCancelClickListener(activity, noDialog));
                    noDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (activity.exitAllowed) {
            if (activity.preferences.getInt("user_spin") > 0) {
                activity.startButton.startAnimation(activity.pushDownAnimation);
                activity.exitAllowed = false;
                // Turns off the wheel's own touch action for the length of the spin.
                activity.luckyWheel.setaction(false);
                // nextInt(7) gives 0 to 6, and 2 and 6 are folded into 5. Slice 5 therefore lands
                // with chance 3/7, and slices 0, 1, 3 and 4 with 1/7 each; a draw of 6 ends as 5.
                activity.wheelTarget = new Random().nextInt(7);
                if (activity.wheelTarget == 2 || activity.wheelTarget == 6) {
                    activity.wheelTarget = 5;
                }
                // The target is set before rotating, and wheelTarget must stay unchanged until the
                // reach-target callback reads it.
                activity.luckyWheel.setTarget(activity.wheelTarget);
                LuckyWheel luckyWheel = activity.luckyWheel;
                int target = activity.wheelTarget;
                luckyWheel.rotateWheelTo(target);
            } else {
                Objects.requireNonNull(activity);
                final Dialog noDialog = new Dialog(activity, R.style.AlertDialogTheme);
                // Cancelable, unlike the no-internet dialog, so back or outside taps can also
                // close it.
                noDialog.setCancelable(true);
                noDialog.setContentView(R.layout.dialog_limit);
                noDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                LinearLayout lin_ok = (LinearLayout) noDialog.findViewById(R.id.linear_ok);
                lin_ok.setOnClickListener(new DialogDismissClickListener(activity, noDialog));
                ImageView img_close = (ImageView) noDialog.findViewById(R.id.img_close);
                img_close.setOnClickListener(new DialogCloseClickListener(activity, noDialog));
                noDialog.show();
            }
        }
    }
}
