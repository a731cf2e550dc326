/*
 * Starts PurchaseActivity from the shop screen when the purchase button in the shop popup is
 * tapped, holding only the shop activity it launches from.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.jalvivik.activity.ShopActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

/**
 * Click listener for the purchase button in shop popup
 */
public class ShopPurchaseClickListener implements View.OnClickListener {
    public final ShopActivity activity;
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PurchaseActivity.class));
    }

    public ShopPurchaseClickListener(ShopActivity shopActivity) {
        activity = shopActivity;
    }
}
