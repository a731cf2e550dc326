package listeners;

import android.view.View;

import com.jalvivik.activity.ShopActivity;

/**
 * Click listener that leaves the shop screen through the activity's back handling
 */
public class ShopRefreshClickListener implements View.OnClickListener {
    public final ShopActivity activity;
    @Override
    public void onClick(View view) {
        // Leaves the screen through ShopActivity's static back helper, applied to the held
        // activity.
        ShopActivity.superBackPressed(activity);
    }

    public ShopRefreshClickListener(ShopActivity shopActivity) {
        activity = shopActivity;
    }
}
