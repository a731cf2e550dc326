/*
 * Feeds a fragment pager from a list of LibraryTab entries; each entry supplies its page's
 * fragment through getItem and its tab label through getPageTitle. The page count is the list's
 * size, read on every getCount call.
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

public class TitledFragmentAdapter extends FragmentPagerAdapter {

    public final ArrayList<LibraryTab> entries;

    public TitledFragmentAdapter(final Context context, FragmentManager fm, ArrayList<LibraryTab> entries) {
        super(fm);

        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return entries.get(position).title;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return entries.get(position).fragment;
    }

}
