/*
 * Feeds a ViewPager from a prebuilt list of library tabs. The page count is the list size, each
 * page title is the tab's title, and getItem hands back the fragment already stored in the tab
 * instead of creating a new one.
 */
package app.ui.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import models.LibraryTab;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<LibraryTab> tabs;

    public TabPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<LibraryTab> tabs) {
        super(fragmentManager);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int i) {
        return this.tabs.get(i).title;
    }

    @Override
    @NotNull
    public Fragment getItem(int i) {
        return this.tabs.get(i).fragment;
    }
}
