/*
 * On click, passes the stored activity to the static URLoadActivity.invokeBackPressed, so retry
 * does whatever that method does.
 */
package app.ui.listeners;

import android.view.View;

import com.alrilio.activity.URLoadActivity;

public class RetryClickListener implements View.OnClickListener {
    public final URLoadActivity activity;

    public RetryClickListener(URLoadActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        URLoadActivity.invokeBackPressed(activity);
    }
}
