package listeners;

import com.jalvivik.activity.ShopActivity;

import adapters.ProductAdapter;

/**
 * Item click callback handed to the shop product adapter
 */
public class ShopActivityCallback  implements ProductAdapter.OnItemClickListener {
        public final ShopActivity activity;

        /**
         * Only stores the shop activity; this class declares no item handling.
         */
        public ShopActivityCallback(ShopActivity shopActivity) {
                this.activity = shopActivity;
        }
}
