/*
 * Wires the "All Videos" button: a click logs a content-select analytics event through AppUtils,
 * using the host fragment's activity, and then opens AllVideoLoadActivity from that fragment.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.AllVideoLoadActivity;

// Listener for "All Videos" button
    public class AllVideosClickListener implements View.OnClickListener {


        /**
         * Host fragment; supplies both the Context for analytics and the caller of startActivity.
         */
        public final HomeTabFragment homeFragment;

        public AllVideosClickListener(HomeTabFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        @Override
        public void onClick(View v) {
            AppUtils.logContentSelect(FirebaseAnalytics.getInstance(homeFragment.getActivity()), "HistoryAdapter_all_vodeo_button_click");
            homeFragment.startActivity(new Intent(homeFragment.getActivity(), AllVideoLoadActivity.class));
        }
    }
