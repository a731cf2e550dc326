/*
 * Turns the surprise popup into the win popup. It hides the surprise layout, shows the win layout,
 * plays its win animation, draws a random bonus and slides the coin text in from the bottom.
 */
package listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalvivik.activity.SpinActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.Random;

/**
 * Click listener that swaps the surprise layout for the win layout showing +50
 */
public class BonusSpinClickListener implements View.OnClickListener {
    public final SpinActivity activity;
    @Override
    public void onClick(View view) {
        activity.surpriseWinLayout.setVisibility(View.GONE);
        activity.winLayout.setVisibility(View.VISIBLE);
        activity.winAnimation.playAnimation();
        Random rand = new Random();
        // nextInt(50) yields 0 to 49, so a draw of 37 stores 37 in pendingReward and the win text
        // reads "+37".
        activity.pendingReward = rand.nextInt(50);
        Animation bottomUp = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.bottom_up);

        activity.winContentLayout.setAnimation(bottomUp);
        activity.coinWinText.setText("+" + activity.pendingReward);
    }

    public BonusSpinClickListener(SpinActivity spinActivity) {
        activity = spinActivity;
    }
}
