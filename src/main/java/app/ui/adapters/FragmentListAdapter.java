/*
 * Backs a fragment pager with a fixed list of fragments, answering getCount with the list's size
 * and getItem with the fragment at that index, both read from the list passed to the constructor.
 */
package app.ui.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class FragmentListAdapter extends FragmentPagerAdapter {

    public final ArrayList<Fragment> fragments;

    public FragmentListAdapter(final Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
