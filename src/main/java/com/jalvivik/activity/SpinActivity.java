/*
 * Runs a daily spin-the-wheel screen that awards coins and tracks a seven-day bonus streak, all
 * stored through SpinPreferences keys. onCreate first rolls the stored date forward, which refills
 * the day's 15 spins and clears one-day flags. It then binds views and gives each click to a
 * listener object built from this activity. A spin or a daily bonus ends in showReward, which
 * opens either the surprise popup (value 1000) or the regular win popup holding pendingReward.
 * hideWinPopup closes whichever popup is open and spends one spin; unless told to finish, it
 * credits the coins and, when awaitingDailyBonus is set, advances the streak that updateDayViews
 * draws as seven day markers.
 */
package com.jalvivik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bluehomestudio.luckywheel.LuckyWheel;
import com.bluehomestudio.luckywheel.WheelItem;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.ads.AppUtils;

import listeners.SpinAdClickListener;
import listeners.SpinWheelClickListener;
import listeners.BackPressClickListener;
import listeners.OpenShopClickListener;
import listeners.BonusSpinClickListener;
import listeners.SpinToggleClickListener;
import listeners.SpinDecrementClickListener;
import listeners.WheelCallbackHolder;
import listeners.SpinRefreshClickListener;
import listeners.SpinRetryClickListener;
import listeners.SpinResetClickListener;
import listeners.SpinNextClickListener;
import listeners.SpinStartClickListener;
import listeners.SpinStopClickListener;
import listeners.SpinUpdateClickListener;
import listeners.SpinModeClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The fields are public, and every click listener and the wheel callback are constructed with this
 * activity instance.
 */
public class SpinActivity extends AppCompatActivity {
    public String mode = "live";
    public LuckyWheel luckyWheel;
    public ImageView startButton;
    public ImageView backButton;
    /**
     * Gates the last branch of hideWinPopup: with no popup visible, the screen closes only while
     * this is true; closing either popup sets it back to true.
     */
    public boolean exitAllowed = true;
    public SpinPreferences preferences;
    public RelativeLayout surpriseWinLayout;
    public RelativeLayout winLayout;
    public TextView coinPopupText;
    public LinearLayout winContentLayout;
    public LinearLayout openLayout;
    public TextView noThanksText;
    public TextView addCoinText;
    public TextView coinWinText;
    public LottieAnimationView surpriseWinAnimation;
    public LottieAnimationView winAnimation;
    /**
     * Coin value of the regular win popup on screen; set by showReward and added to user_coin only
     * when hideWinPopup runs with finish false.
     */
    public int pendingReward = 0;
    public TextView spinCounterText;
    public TextView coinText;
    /**
     * Handed to luckyWheel.setTarget in onCreate before the wheel items are added.
     */
    public int wheelTarget = 3;
    public LinearLayout watchVideoLayout;
    public Animation pushDownAnimation;
    public boolean spinInProgress = false;
    public int prizeCounter  = 0;

    /**
     * @param finish true skips the coin award, the daily bonus update and the coin popup
     */
    public final void hideWinPopup(boolean finish) {
        if (surpriseWinLayout.getVisibility() == View.VISIBLE) {
            // surprise win popup is shown
            surpriseWinLayout.setVisibility(View.GONE);
            exitAllowed = true;
            // Closing the surprise popup spends a spin like a regular win but credits no coins;
            // the counter and coin text are redrawn from the stored values.
            int spinCount = preferences.getInt("user_spin");

            spinCount--;

            preferences.editor.putInt("user_spin", spinCount);
            preferences.editor.commit();
            spinCounterText.setText(preferences.getInt("user_spin") + "/15");
            coinText.setText(String.valueOf(preferences.getInt("user_coin")));
        } else if (winLayout.getVisibility() == View.VISIBLE) {
            // win layout is open
            winLayout.setVisibility(View.GONE);
            exitAllowed = true;
            // Evaluated before the decrement below, so the wheel stays enabled only if a spin is
            // left afterwards: 2 stored spins give true and leave 1, while 1 gives false and
            // leaves 0.
            luckyWheel.setaction(preferences. getInt("user_spin") > 1);
            int spinCount = preferences.getInt("user_spin");

            spinCount--;

            preferences.editor.putInt("user_spin", spinCount);
            preferences.editor.commit();
            spinCounterText.setText(preferences.getInt("user_spin") + "/15");
            coinText.setText(String.valueOf(preferences.getInt("user_coin")));

            if (!finish) {
                // add the pending reward and show the coin popup
                preferences.editor.putInt("user_coin", preferences.getInt("user_coin") + pendingReward);
                preferences.editor.commit();
                coinPopupText.setText("+" + pendingReward);
                coinText.setText(String.valueOf(preferences.getInt("user_coin")));
                coinPopupText.setVisibility(View.VISIBLE);
                // Set only by awardDailyBonus and cleared here or in onBackPressed, so the streak
                // advances only when a daily bonus popup is closed with its coins taken.
                if (awaitingDailyBonus) {
                    awaitingDailyBonus = false;
                    if (!finish) {
                        String Currendate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                        // After onCreate, CurrentDate holds today, so a mismatch with datecount
                        // means today's bonus is not yet recorded; this check blocks a second
                        // advance on the same day.
                        if (!preferences.getString("CurrentDate").equals(preferences.getString("datecount"))) {
                            // advance the daily bonus day; any other value leaves it unchanged
                            boolean advanced = true;
                            // Example: a stored 0 becomes 1 and a stored 7 becomes 8, while 8 or
                            // more sets advanced to false, so neither datecount nor the day views
                            // change.
                            if (preferences.getInt("dailyBons") != 0) {
                                if (preferences.getInt("dailyBons") == 1) {
                                    preferences. editor.putInt("dailyBons", 2);
                                } else if (preferences.getInt("dailyBons") == 2) {
                                    preferences. editor.putInt("dailyBons", 3);
                                } else if (preferences.getInt("dailyBons") == 3) {
                                    preferences. editor.putInt("dailyBons", 4);
                                } else if (preferences.getInt("dailyBons") == 4) {
                                    preferences. editor.putInt("dailyBons", 5);
                                } else if (preferences.getInt("dailyBons") == 5) {
                                    preferences. editor.putInt("dailyBons", 6);
                                } else if (preferences.getInt("dailyBons") == 6) {
                                    preferences. editor.putInt("dailyBons", 7);
                                } else if (preferences.getInt("dailyBons") == 7) {
                                    preferences. editor.putInt("dailyBons", 8);
                                } else {
                                    advanced = false;
                                }
                            } else {
                                preferences. editor.putInt("dailyBons", 1);
                            }
                            if (advanced) {
                                // The new streak value is committed before datecount is set to
                                // today, and that date is what makes this check and the one in
                                // awardDailyBonus fail for the rest of the day.
                                preferences. editor.commit();
                                preferences. editor.putString("datecount", Currendate);
                                preferences. editor.commit();

                                // Redraws the markers from the new value; moving from 2 to 3, for
                                // example, turns day 3 to Done.
                                updateDayViews();
                            }
                        }
                    }
                }
                // The coin popup slides in with this animation and is hidden 600 ms later (400 +
                // 200) by the delayed task, which posts the change to the UI thread.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up_speed);
                coinPopupText.setAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                coinPopupText.setVisibility(View.GONE);

                            }
                        });
                    }
                }, 400 + 200);
            }
        } else if (exitAllowed) {
            // Reached only when neither popup is open, so a back press while a popup is showing
            // just closes that popup.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_spin);
        preferences =new SpinPreferences(this);
        // Dates are compared as dd-MM-yyyy strings in the default locale; currendate keeps the
        // previously stored date, read before it is overwritten below.
        String Currendate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String currendate = preferences.getString("CurrentDate");
        if (!currendate.equals(Currendate)) {
            // A new calendar day resets mp3count and refills user_spin to 15, the figure shown as
            // the counter's denominator.
            preferences. editor.putInt("mp3count",0);
            preferences. editor.commit();

            preferences. editor.putInt("user_spin",15);
            preferences.editor.commit();

            preferences.editor.putString("CurrentDate", Currendate);
            preferences.editor.commit();
            // Uses the old stored date: once dailyBons is 8 or more and that date differs from
            // datecount, the streak restarts at 0. Writing datecount as today also makes
            // awardDailyBonus skip its bonus for the rest of that day.
            if (!currendate.equals(preferences.getString("datecount"))) {

                if (preferences.getInt("dailyBons") >= 8) {
                    preferences.editor.putInt("dailyBons", 0);
                    preferences.editor.commit();
                    preferences. editor.putString("datecount",Currendate);
                    preferences.editor.commit();
                }
            }
        }
        // One-day flags expire when their stored date is not today: the date is blanked and
        // user_one_day_iop and VIP are set false.
        if (!Currendate.equals(preferences.getString("user_one_day_iop_date"))) {
            preferences. editor.putString("user_one_day_iop_date", "");
            preferences. editor.commit();

            preferences. editor.putBoolean("user_one_day_iop", false);
            preferences. editor.commit();
            preferences.editor.putBoolean("VIP", false);
            preferences.editor.commit();
        }
        // Same expiry for the mp3 entries: the date is blanked and both user_mp3 and "MP3
        // Convertor" are set false.
        if (!Currendate.equals(preferences.getString("user_mp3_date"))) {
            preferences. editor.putString("user_mp3_date", "");
            preferences.editor.commit();
            preferences. editor.putBoolean("user_mp3", false);
            preferences.editor.commit();
            preferences. editor.putBoolean("MP3 Convertor", false);
            preferences.editor.commit();
        }

        // Must run before the listener lines that follow, because it is what assigns dayImage1 to
        // dayImage7; until then those fields are null.
        updateDayViews();

        dayImage1.setOnClickListener(new SpinRefreshClickListener(this));
        dayImage2.setOnClickListener(new SpinRetryClickListener(this));
        dayImage3.setOnClickListener(new SpinResetClickListener(this));
        dayImage4.setOnClickListener(new SpinNextClickListener(this));
        dayImage5.setOnClickListener(new SpinStartClickListener(this));
        dayImage6.setOnClickListener(new SpinStopClickListener(this));
        dayImage7.setOnClickListener(new SpinUpdateClickListener(this));
        findViewById(R.id.img_cloase).setOnClickListener(new SpinModeClickListener(this));




        // The popup and counter views are bound only here, so hideWinPopup, showReward and
        // onResume depend on onCreate having run first.
        this.luckyWheel = (LuckyWheel) findViewById(R.id.lwv);
        this.startButton = (ImageView) findViewById(R.id.btn_start);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.surpriseWinLayout = (RelativeLayout) findViewById(R.id.linear_surprice_win);
        this.winLayout = (RelativeLayout) findViewById(R.id.linear_win);
        this.coinPopupText = (TextView) findViewById(R.id.txt_coin_1);
        this.winContentLayout = (LinearLayout) findViewById(R.id.li_an);
        this.openLayout = (LinearLayout) findViewById(R.id.linear_open);
        this.noThanksText = (TextView) findViewById(R.id.txt_no_thanks);
        this.addCoinText = (TextView) findViewById(R.id.txt_addcoint);
        this.coinWinText = (TextView) findViewById(R.id.txt_coin_win);
        this.surpriseWinAnimation = (LottieAnimationView) findViewById(R.id.lottie_surprice_win);
        this.winAnimation = (LottieAnimationView) findViewById(R.id.lottie_win);
        this.spinCounterText = (TextView) findViewById(R.id.txt_counter);
        this.coinText = (TextView) findViewById(R.id.txt_coin);
        this.watchVideoLayout = (LinearLayout) findViewById(R.id.linear_watch_video);

        spinCounterText.setText(preferences.getInt("user_spin") + "/15");
        coinText.setText(String.valueOf(preferences.getInt("user_coin")));
        this.pushDownAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down);

        // Wire up click listeners
        this.watchVideoLayout.setOnClickListener(new SpinAdClickListener(this));
        this.startButton.setOnClickListener(new SpinWheelClickListener(this));
        this.backButton.setOnClickListener(new BackPressClickListener(this));
        findViewById(R.id.rel_shop).setOnClickListener(new OpenShopClickListener(this));
        this.openLayout.setOnClickListener(new BonusSpinClickListener(this));
        this.addCoinText.setOnClickListener(new SpinToggleClickListener(this));
        this.noThanksText.setOnClickListener(new SpinDecrementClickListener(this));
        // With zero spins left setaction is not called here, so the wheel stays in whatever state
        // it was created with.
        if (preferences. getInt("user_spin") > 0) {
            luckyWheel.setaction(true);
        }
        ArrayList<WheelItem> list = new ArrayList<>();
        // The target is set before the items are added; the wheel receives eight items, all built
        // from the color R.color.tr.
        luckyWheel.setTarget(wheelTarget);

        list.add(new WheelItem(ContextCompat.getColor(this, R.color.tr)));
        list.add(new WheelItem(ContextCompat.getColor(this, R.color.tr)));
        list.add(new WheelItem(ContextCompat.getColor(this, R.color.tr)));
        list.add(new WheelItem(ContextCompat.getColor(this, R.color.tr)));
        list.add(new WheelItem(ContextCompat.getColor(this, R.color.tr)));
        list.add(new WheelItem(ContextCompat.getColor(this, R.color.tr)));
        list.add(new WheelItem(ContextCompat.getColor(this, R.color.tr)));
        list.add(new WheelItem(ContextCompat.getColor(this, R.color.tr)));

        luckyWheel.addWheelItems(list);
        // The callback object built from this activity is registered for the moment the wheel
        // reaches its target.
        luckyWheel.setLuckyWheelReachTheTarget(new WheelCallbackHolder(this));
    }


    /**
     * Counts every reward shown, spins and daily bonuses alike, in spin_counter, then opens the
     * popup through showReward with this activity.
     */
    public void countSpinAndShow(Activity activity, int spinType) {
        try {
            preferences.editor.putInt("spin_counter", preferences. getInt("spin_counter") + 1);
            preferences.editor.commit();



            showReward(SpinActivity.this, spinType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showReward(Activity activity, int reward) {
        // The value 1000 selects the surprise popup; any other value, including every daily bonus
        // amount, opens the regular popup showing that coin count.
        if (reward == 1000) {
            // surprise win
            if (activity != null) {
                surpriseWinLayout.setVisibility(View.VISIBLE);
                surpriseWinAnimation.playAnimation();
            }
        } else {
            // Regular reward
            if (activity != null) {
                // Hiding the surprise layout keeps only one popup visible, which matters because
                // hideWinPopup checks the surprise layout first.
                surpriseWinLayout.setVisibility(View.GONE);
                winLayout.setVisibility(View.VISIBLE);
                // Showing the popup credits nothing by itself; the amount waits here until
                // hideWinPopup(false) adds it to user_coin.
                pendingReward = reward;
                winAnimation.playAnimation();

                coinWinText.setText("+" + reward);

                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
                winContentLayout.setAnimation(animation);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the flag first means a back press on a bonus popup neither credits coins nor
        // advances the streak, though hideWinPopup(true) still spends a spin.
        awaitingDailyBonus = false;
        hideWinPopup(true);
        // Incremented on every back press, whether it closed a popup or the screen.
        AppUtils.adCounter++;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the spin counter and coin total from storage each time the screen returns to the
        // foreground.
        spinCounterText.setText(preferences. getInt("user_spin") + "/15");
        coinText.setText(String.valueOf(preferences. getInt("user_coin")));
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Marks that the open win popup came from awardDailyBonus; read and cleared by hideWinPopup.
     */
    public boolean awaitingDailyBonus = false;

    /**
     * The flag is set even when no popup follows: dailyBons values of 8 or more match no
     * branch, and the whole body is skipped when today's bonus is already recorded.
     */
    public void awardDailyBonus() {
        awaitingDailyBonus = true;
        if (!preferences.getString("CurrentDate").equals(preferences. getString("datecount"))) {
            // The reward depends on dailyBons: 0→50, 1→100, 2→150, 3→90, 4→100, 5→120 (the first commit had none), 6→150, 7→200. None
            // of these equals 1000, so the bonus always opens the regular win popup.
            int spinNumber = -1;
            // Each branch passes its amount to countSpinAndShow, which opens the win popup; coins
            // and the streak change only later, when hideWinPopup(false) closes it.
            if (preferences. getInt("dailyBons") != 0) {
                if (preferences. getInt("dailyBons") == 1) {
                    spinNumber = 100;
                    countSpinAndShow(this, spinNumber);
                } else if (preferences. getInt("dailyBons") == 2) {
                    spinNumber = 150;
                    countSpinAndShow(this, spinNumber);
                } else if (preferences. getInt("dailyBons") == 3) {
                    spinNumber = 90;
                    countSpinAndShow(this, spinNumber);
                } else if (preferences. getInt("dailyBons") == 4) {
                    spinNumber = 100;
                    countSpinAndShow(this, spinNumber);
                } else if (preferences. getInt("dailyBons") == 5) {
                    spinNumber = 120;
                    countSpinAndShow(this, spinNumber);
                } else if (preferences. getInt("dailyBons") == 6) {
                    spinNumber = 150;
                    countSpinAndShow(this, spinNumber);
                } else if (preferences. getInt("dailyBons") == 7) {
                    spinNumber = 200;
                    countSpinAndShow(this, spinNumber);
                }
            }else {
                // A streak of 0 is the state updateDayViews draws with day 1 still pending, and it
                // pays 50 coins.
                spinNumber = 50;
                countSpinAndShow(this, spinNumber);
            }
        }
    }

    /**
     * Assigned by updateDayViews rather than the binding block in onCreate, and looked up again on
     * every call.
     */
    public ImageView dayImage1, dayImage2, dayImage3, dayImage4, dayImage5, dayImage6, dayImage7;
    public TextView dayLabel1, dayLabel2, dayLabel3, dayLabel4, dayLabel5, dayLabel6, dayLabel7;

    /**
     * Draws the first dailyBons days with day_1 and Done, and the rest with day_2 and their Day n
     * label. Example: dailyBons 4 marks days 1 to 4 Done and leaves Day 5, Day 6 and Day 7.
     */
    public final void updateDayViews() {
        dayImage1 = (ImageView) findViewById(R.id.i_1);
        dayImage2 = (ImageView) findViewById(R.id.i_2);
        dayImage3 = (ImageView) findViewById(R.id.i_3);
        dayImage4 = (ImageView) findViewById(R.id.i_4);
        dayImage5 = (ImageView) findViewById(R.id.i_5);
        dayImage6 = (ImageView) findViewById(R.id.i_6);
        dayImage7 = (ImageView) findViewById(R.id.i_7);

        dayLabel1 = (TextView) findViewById(R.id.t_1);
        dayLabel2 = (TextView) findViewById(R.id.t_2);
        dayLabel3 = (TextView) findViewById(R.id.t_3);
        dayLabel4 = (TextView) findViewById(R.id.t_4);
        dayLabel5 = (TextView) findViewById(R.id.t_5);
        dayLabel6 = (TextView) findViewById(R.id.t_6);
        dayLabel7 = (TextView) findViewById(R.id.t_7);

        // Branches 0 to 6 leave dayLabel7 to the shared line at the end of the method.
        if (preferences. getInt("dailyBons") == 0) {
            dayImage1.setImageResource(R.drawable.day_2);
            dayImage2.setImageResource(R.drawable.day_2);
            dayImage3.setImageResource(R.drawable.day_2);
            dayImage4.setImageResource(R.drawable.day_2);
            dayImage5.setImageResource(R.drawable.day_2);
            dayImage6.setImageResource(R.drawable.day_2);
            dayImage7.setImageResource(R.drawable.day_2);
            dayLabel1.setText("Day 1");
            dayLabel2.setText("Day 2");
            dayLabel3.setText("Day 3");
            dayLabel4.setText("Day 4");
            dayLabel5.setText("Day 5");
            dayLabel6.setText("Day 6");
        } else if (preferences. getInt("dailyBons") == 1) {
            dayImage1.setImageResource(R.drawable.day_1);
            dayImage2.setImageResource(R.drawable.day_2);
            dayImage3.setImageResource(R.drawable.day_2);
            dayImage4.setImageResource(R.drawable.day_2);
            dayImage5.setImageResource(R.drawable.day_2);
            dayImage6.setImageResource(R.drawable.day_2);
            dayImage7.setImageResource(R.drawable.day_2);
            dayLabel1.setText("Done");
            dayLabel2.setText("Day 2");
            dayLabel3.setText("Day 3");
            dayLabel4.setText("Day 4");
            dayLabel5.setText("Day 5");
            dayLabel6.setText("Day 6");
        } else if (preferences. getInt("dailyBons") == 2) {
            dayImage1.setImageResource(R.drawable.day_1);
            dayImage2.setImageResource(R.drawable.day_1);
            dayImage3.setImageResource(R.drawable.day_2);
            dayImage4.setImageResource(R.drawable.day_2);
            dayImage5.setImageResource(R.drawable.day_2);
            dayImage6.setImageResource(R.drawable.day_2);
            dayImage7.setImageResource(R.drawable.day_2);
            dayLabel1.setText("Done");
            dayLabel2.setText("Done");
            dayLabel3.setText("Day 3");
            dayLabel4.setText("Day 4");
            dayLabel5.setText("Day 5");
            dayLabel6.setText("Day 6");
        } else if (preferences. getInt("dailyBons") == 3) {
            dayImage1.setImageResource(R.drawable.day_1);
            dayImage2.setImageResource(R.drawable.day_1);
            dayImage3.setImageResource(R.drawable.day_1);
            dayImage4.setImageResource(R.drawable.day_2);
            dayImage5.setImageResource(R.drawable.day_2);
            dayImage6.setImageResource(R.drawable.day_2);
            dayImage7.setImageResource(R.drawable.day_2);
            dayLabel1.setText("Done");
            dayLabel2.setText("Done");
            dayLabel3.setText("Done");
            dayLabel4.setText("Day 4");
            dayLabel5.setText("Day 5");
            dayLabel6.setText("Day 6");
        } else if (preferences. getInt("dailyBons") == 4) {
            dayImage1.setImageResource(R.drawable.day_1);
            dayImage2.setImageResource(R.drawable.day_1);
            dayImage3.setImageResource(R.drawable.day_1);
            dayImage4.setImageResource(R.drawable.day_1);
            dayImage5.setImageResource(R.drawable.day_2);
            dayImage6.setImageResource(R.drawable.day_2);
            dayImage7.setImageResource(R.drawable.day_2);
            dayLabel1.setText("Done");
            dayLabel2.setText("Done");
            dayLabel3.setText("Done");
            dayLabel4.setText("Done");
            dayLabel5.setText("Day 5");
            dayLabel6.setText("Day 6");
        } else if (preferences. getInt("dailyBons") == 5) {
            dayImage1.setImageResource(R.drawable.day_1);
            dayImage2.setImageResource(R.drawable.day_1);
            dayImage3.setImageResource(R.drawable.day_1);
            dayImage4.setImageResource(R.drawable.day_1);
            dayImage5.setImageResource(R.drawable.day_1);
            dayImage6.setImageResource(R.drawable.day_2);
            dayImage7.setImageResource(R.drawable.day_2);
            dayLabel1.setText("Done");
            dayLabel2.setText("Done");
            dayLabel3.setText("Done");
            dayLabel4.setText("Done");
            dayLabel5.setText("Done");
            dayLabel6.setText("Day 6");
        } else if (preferences. getInt("dailyBons") == 6) {
            dayImage1.setImageResource(R.drawable.day_1);
            dayImage2.setImageResource(R.drawable.day_1);
            dayImage3.setImageResource(R.drawable.day_1);
            dayImage4.setImageResource(R.drawable.day_1);
            dayImage5.setImageResource(R.drawable.day_1);
            dayImage6.setImageResource(R.drawable.day_1);
            dayImage7.setImageResource(R.drawable.day_2);
            dayLabel1.setText("Done");
            dayLabel2.setText("Done");
            dayLabel3.setText("Done");
            dayLabel4.setText("Done");
            dayLabel5.setText("Done");
            dayLabel6.setText("Done");
        } else if (preferences. getInt("dailyBons") == 7) {
            dayImage1.setImageResource(R.drawable.day_1);
            dayImage2.setImageResource(R.drawable.day_1);
            dayImage3.setImageResource(R.drawable.day_1);
            dayImage4.setImageResource(R.drawable.day_1);
            dayImage5.setImageResource(R.drawable.day_1);
            dayImage6.setImageResource(R.drawable.day_1);
            dayImage7.setImageResource(R.drawable.day_1);
            dayLabel1.setText("Done");
            dayLabel2.setText("Done");
            dayLabel3.setText("Done");
            dayLabel4.setText("Done");
            dayLabel5.setText("Done");
            dayLabel6.setText("Done");
            dayLabel7.setText("Done");
            // Every day is done here, so returning skips the Day 7 label below.
            return;
        } else {
            // Values of 8 or more, and negative ones, change nothing, leaving the images and
            // labels as they were.
            return;
        }
        // Reached only for values 0 to 6, where day 7 is still pending.
        dayLabel7.setText("Day 7");
    }
}
