/*
 * Runs on the main thread to attach the tab list built by LibraryFragment. It creates the pager
 * adapter on the child fragment manager, links the tab bar to the pager, and hides the tab bar
 * when there is only one page.
 */
package app.ui.library;

import android.view.View;

import app.ui.adapters.TitledFragmentAdapter;

import java.util.ArrayList;

public class SetupTabsTask implements Runnable {
    public final LibraryFragment fragment;
    public final ArrayList tabs;

    public SetupTabsTask(LibraryFragment libraryFragment, ArrayList arrayList) {
        this.fragment = libraryFragment;
        this.tabs = arrayList;
    }

    @Override
    public void run() {
        LibraryFragment fragment = this.fragment;
        fragment.pagerAdapter = new TitledFragmentAdapter(fragment.requireActivity(), this.fragment.getChildFragmentManager(), this.tabs);
        this.fragment.viewPager.setAdapter(this.fragment.pagerAdapter);
        // Keeps up to three pages on each side of the current one alive.
        this.fragment.viewPager.setOffscreenPageLimit(3);
        this.fragment.tabLayout.setupWithViewPager(this.fragment.viewPager);
        this.fragment.tabLayout.setVisibility(this.fragment.pagerAdapter.getCount() == 1 ? View.GONE : View.VISIBLE);
    }
}
