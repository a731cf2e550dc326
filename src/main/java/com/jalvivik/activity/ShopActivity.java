/*
 * Runs the coin shop: it shows the saved coin balance, a full-width banner image and a two-column
 * grid of fifteen products built in onCreate, and marks each product as redeemed from a saved flag
 * stored under its name. Redeeming goes through showRedeemConfirmDialog, which deducts coins,
 * writes the product's flags, updates the shared products list and refreshes the adapter that
 * holds the same list, then opens showSuccessDialog. The dialogs rely on wheel, products, adapter
 * and coinsText, so they only work after onCreate has run. The two back paths differ:
 * onBackPressed adds to AppUtils.adCounter, and superBackPressed does not.
 */
package com.jalvivik.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import adapter.ProductAdapter;

import listeners.ShopActivityCallback;
import listeners.ShopPurchaseClickListener;
import listeners.ShopRefreshClickListener;
import listeners.ThemeDialogClickListener;
import listeners.ThemeDialogConfirmListener;

import model.Product;

import app.ads.AppUtils;

public class ShopActivity extends AppCompatActivity {

  /**
   * Preference store holding the "user_coin" balance and the redeemed flags, which use product
   * names as keys. Writes go through its editor field followed by commit, or through its own
   * putBoolean.
   */
  public SpinPreferences wheel;
  public TextView coinsText;
  public RecyclerView productList;
  public ImageView vipImage;
  /**
   * Positions match the array indexes used in onCreate, and showRedeemConfirmDialog's position
   * argument indexes into this list.
   */
  public ArrayList<Product> products = new ArrayList();
  public ProductAdapter adapter;

  /**
   * This method is static, so the activity is passed in. Only types other than "mp3" and
   * "purchase" keep the change layout visible, which among the callers here means "theme". Both
   * buttons get listeners built from the same type, coins and dialog. The dialog is not
   * cancelable, so the back key and outside touches leave it open.
   */
  public static void showSuccessDialog(ShopActivity this_, int coins, String tip, String type) {

    final Dialog dialog = new Dialog(this_, R.style.AlertDialogTheme);
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.dialog_success_purcess);
    // A transparent window background lets the layout's own shape show in place of the default
    // dialog frame.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    final TextView descriptionText = (TextView) dialog.findViewById(R.id.txt_description);
    final LinearLayout changeLayout = (LinearLayout) dialog.findViewById(R.id.lin_change);

    if(type.equals("mp3") || type.equals("purchase")) {
      changeLayout.setVisibility(View.GONE);
    }

    descriptionText.setText(tip);
    dialog.findViewById(R.id.txt_ok).setOnClickListener(new ThemeDialogClickListener(this_, type, coins, dialog));
    dialog.findViewById(R.id.img_close).setOnClickListener(new ThemeDialogConfirmListener(this_, type, coins, dialog));
    dialog.show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shop);
    this.wheel = new SpinPreferences(this);
    this.coinsText = (TextView) this.findViewById(R.id.txt_coin);
    this.productList = (RecyclerView) this.findViewById(R.id.recycler_product);
    this.vipImage = (ImageView) this.findViewById(R.id.img_vip);
    this.coinsText.setText(String.valueOf(this.wheel.getInt("user_coin")));
    DisplayMetrics displaymetrics = new DisplayMetrics();
    this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    // The banner is 1.25 times the screen width and a third of it high; for example, 1080 px gives
    // 1350 x 360.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ((double) displaymetrics.widthPixels / 0.8D), (int) ((double) displaymetrics.widthPixels / 3.0D));
    layoutParams.gravity = Gravity.CENTER;
    // Layout margins are in pixels, so this gap does not scale with screen density.
    layoutParams.topMargin = 5;
    this.vipImage.setLayoutParams(layoutParams);
    this.findViewById(R.id.img_back).setOnClickListener(new ShopRefreshClickListener(this));
    this.vipImage.setOnClickListener(new ShopPurchaseClickListener(this));
    this.products = new ArrayList();
    // The five arrays are parallel, and index i in each one describes a single product. For
    // example, index 1 gives the mp3 drawable, price 700, code 1 and the name "MP3 Convertor". The
    // loop bound below is fixed at 15, so adding a product means extending every array and that
    // bound.
    int[] pids = new int[] { R.drawable.vip_banner, R.drawable.mp3, R.drawable.theme_4, R.drawable.theme_19, R.drawable.theme_5, R.drawable.theme_7, R.drawable.theme_9, R.drawable.theme_20, R.drawable.theme_18, R.drawable.theme_11, R.drawable.theme_12, R.drawable.theme_14, R.drawable.theme_10, R.drawable.theme_13, R.drawable.theme_16};
    int[] prices = new int[] {1500, 700, 750, 800, 850, 1000, 1000, 1000, 1000, 1200, 1500, 1600, 1800, 2500, 2500};
    int[] productCodes = new int[] {0, 1, 3, 18, 4, 6, 8, 19, 17, 10, 11, 13, 9, 12, 15};
    String[] productNames = new String[] {"VIP", "MP3 Convertor", "City", "Cloudy", "Sunshine", "Nature Feel", "Full Moon", "River Front", "Lighting", "New World", "Violate", "Galaxy", "Sun Rise", "Night Watch", "Journey"};
    String[] descriptions = new String[] {"1 Day Free Trial", "1 Day Free Trial", "\ud83d\udc95 781999", "\ud83d\udc95 671995", "\ud83d\udc95 181276", "\ud83d\udc95 16008", "\ud83d\udc95 72369", "\ud83d\udc95 14265", "\ud83d\udc95 63875", "\ud83d\udc95 92452", "\ud83d\udc95 21374", "\ud83d\udc95 781999", "\ud83d\udc95 85265", "\ud83d\udc95 45896", "\ud83d\udc95 63251"};

    for(int i = 0; i < 15; ++i) {
      Product product = new Product();
      // The name also serves as the preference key for the redeemed flag, so writing true under
      // the same name later makes the product load as redeemed on the next launch.
      String key = product.name = productNames[i];
      product.description = descriptions[i];
      product.price = prices[i];
      product.imageResId = pids[i];
      product.productCode = productCodes[i];
      product.redeemed = this.wheel.getBoolean(key);
      this.products.add(product);
    }

    // The adapter receives this same list object, so later in-place changes show up after
    // notifyDataSetChanged.
    this.adapter = new ProductAdapter(this, this.products, new ShopActivityCallback(this));
    this.productList.setLayoutManager(new GridLayoutManager(this, 2));
    this.productList.setAdapter(this.adapter);
  }

  // Goes back without counting the press in AppUtils.adCounter.
  public static void superBackPressed(ShopActivity activity) {
    activity.callSuperBackPressed();
  }

  /**
   * Only the OK button also finishes the activity, and that route does not go through
   * onBackPressed, so adCounter is not incremented. Cancel and close only dismiss the dialog.
   */
  public void showRedeemFailDialog() {

    final Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.dialog_redeem_fail);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
    dialog.dismiss();
      }
    });
    dialog.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dialog.dismiss();
        finish();
      }
    });
    dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * The increment runs after the normal back handling.
   */
  public void onBackPressed() {
    super.onBackPressed();
    ++AppUtils.adCounter;
  }

  /**
   * coins is the amount deducted and shown in the message, while tag is passed on as
   * showSuccessDialog's coins argument. mode selects the branch, key is the preference key set to
   * true, and position is the index in products, which must be from 0 to 14.
   */
  public void showRedeemConfirmDialog(final int coins, final int tag, final String mode, final String key, final int position) {

    final Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.dialog_redeem_confirm);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    final TextView descriptionText = (TextView) dialog.findViewById(R.id.txt_description);
    descriptionText.setText("This exchange will cost " + coins + " coins, whether tho redeem?");
    dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // "theme" only shows the success dialog. "mp3" sets the mp3 flag and its date. Any other
        // mode is treated as the VIP purchase.
        if(mode.equals("theme")) {
          ShopActivity.showSuccessDialog(ShopActivity.this, tag, "Congratulations, the skin redeem successfully.it will be invaild once you clear data/cache.", "theme");
        } else if(!mode.equals("mp3")) {
          ShopActivity.showSuccessDialog(ShopActivity.this, tag, "Congratulations, the VIP redeem successfully and in effect, please note this VIP still show the wheel ads. it will be invaild once you clear data/cache.", "purchase");
          wheel.editor.putBoolean("user_one_day_iop", true);
          wheel.editor.commit();
          // The date is stored as day-month-year text, with a two-digit day and month and a
          // four-digit year, in the device locale.
          SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
          String currentDate = dateFormatForMonth.format(new Date());
          wheel.editor.putString("user_one_day_iop_date", currentDate);
          wheel.editor.commit();
        } else {
          wheel.editor.putBoolean("user_mp3", true);
          wheel.editor.commit();
          SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
          String currentDate = dateFormatForMonth.format(new Date());
          wheel.editor.putString("user_mp3_date", currentDate);
          wheel.editor.commit();
          ShopActivity.showSuccessDialog(ShopActivity.this, tag, "Congratulations, the product redeem successfully and in effect.it will be invaild once you clear data/cache.", "mp3");
        }

        // For example, a balance of 2000 and coins of 750 leave 1250. This method does not compare
        // the balance with coins before subtracting.
        wheel.editor.putInt("user_coin", wheel.getInt("user_coin") - coins);
        wheel.editor.commit();
        wheel.putBoolean(key, true);
        // The balance is read back after the commit, so the label shows the stored value.
        coinsText.setText(String.valueOf(wheel.getInt("user_coin")));
        // The list element is the same object the adapter draws. An out-of-range position throws
        // here, after the coins have already been deducted.
        Product product = products.get(position);
        product.redeemed = true;
        products.set(position, product);
        // The whole grid is redrawn, not just the changed item.
        adapter.notifyDataSetChanged();
        dialog.dismiss();
      }
    });
    dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * This private bridge lets the static superBackPressed reach AppCompatActivity's back handling,
   * which a static method cannot call through super on another instance.
   */
  private void callSuperBackPressed() {
    super.onBackPressed();
  }
}
