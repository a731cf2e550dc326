/*
 * On click, starts HowtoDownloadActivity from the URLoadActivity passed to the constructor; the
 * clicked view is not used.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.alrilio.activity.URLoadActivity;
import com.alletec.urvashi.activity.HowtoDownloadActivity;

public class HowToClickListener implements View.OnClickListener {
    public final URLoadActivity activity;

    public HowToClickListener(URLoadActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HowtoDownloadActivity.class));
    }
}
