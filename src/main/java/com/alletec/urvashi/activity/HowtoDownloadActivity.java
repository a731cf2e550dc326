/*
 * Shows a swipeable pager whose pages come from TabPagerAdapter, and counts back presses in the
 * shared AppUtils.adCounter.
 */
package com.alletec.urvashi.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.ads.AppUtils;
import app.downloads.TabPagerAdapter;

public class HowtoDownloadActivity extends AppCompatActivity {

    public ViewPager viewPager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.adCounter++;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_download);
        viewPager=(ViewPager)findViewById(R.id.view_pager);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one alive, so swiping back does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(5);

    }
}
