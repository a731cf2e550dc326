package listeners;

import com.jalvivik.activity.ShopActivity;

import adapter.ProductAdapter;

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

        /** VIP is first and the MP3 pass second; the rest are themes. A redeemed item stays as it is. */
        @Override
        public void onItemClick(int position) {
                model.Product product = activity.products.get(position);
                if (product.redeemed) {
                        return;
                }
                if (activity.wheel.getInt("user_coin") >= product.price) {
                        activity.showRedeemConfirmDialog(product.price, product.productCode, position == 0 ? "purchase" : position == 1 ? "mp3" : "theme", product.name, position);
                } else {
                        activity.showRedeemFailDialog();
                }
        }
}
