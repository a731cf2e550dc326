/*
 * On click, opens the app that matches activity.sourceType, compared case-sensitively against fb,
 * insta, twitter and dm; any other value does nothing. Each branch first checks
 * isPackageInstalled. It then either starts a VIEW intent (for dm, the package's launch intent) or
 * shows a short toast asking the user to install the app. startActivity is wrapped in try/catch,
 * so a failed launch does not crash the click.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.alrilio.activity.URLoadActivity;

public class SocialShareClickListener implements View.OnClickListener {
    public final URLoadActivity activity;

    public SocialShareClickListener(URLoadActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.sourceType.equals("fb")) {
            if (activity.isPackageInstalled("com.facebook.katana", activity.getPackageManager())) {
                try {
                    // A failure here is caught and ignored, with no message to the user, unlike
                    // the dm branch.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/")));
                } catch (Exception e) {
                }
            } else {
                // The literal 0 is the value of Toast.LENGTH_SHORT.
                Toast.makeText(activity, "Please install facebook", 0).show();
            }
        } else if (activity.sourceType.equals("insta")) {
            if (activity.isPackageInstalled("com.instagram.android", activity.getPackageManager())) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setPackage("com.instagram.android");
                    activity.startActivity(intent);
                    // Returning after a successful start skips the install toast below. If
                    // startActivity throws, control falls through and that toast appears even
                    // though the app is installed.
                    return;
                } catch (Exception e2) {
                }
            }
            Toast.makeText(activity, "Please install instagram", 0).show();
        } else if (activity.sourceType.equals("twitter")) {
            if (activity.isPackageInstalled("com.twitter.android", activity.getPackageManager())) {
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/home")));
                } catch (Exception e3) {
                }
            } else {
                Toast.makeText(activity, "Please install twitter", 0).show();
            }
        } else if (activity.sourceType.equals("dm")) {
            if (activity.isPackageInstalled("com.dailymotion.dailymotion", activity.getPackageManager())) {
                try {
                    Intent intent1 = activity.getPackageManager().getLaunchIntentForPackage("com.dailymotion.dailymotion");
                    activity.startActivity(intent1);
                } catch (Exception e4) {
                    // Shows the exception's message; prefixing "" turns a null message into the
                    // text "null" instead of failing.
                    Toast.makeText(activity, "" + e4.getMessage(), 0).show();
                }
            } else {
                Toast.makeText(activity, "Please install daily motion", 0).show();
            }
        }
    }
}
