/*
 * Supplies five fixed "how to" pages to a pager, one fragment class per index, titled "Page 0" to
 * "Page 4".
 */
package app.downloads;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.howto.fragment.FirstHowtoFragment;
import app.howto.fragment.FourthHowtoFragment;
import app.howto.fragment.LastHowtoFragment;
import app.howto.fragment.SecondHowtoFragment;
import app.howto.fragment.ThirdHowtoFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is built on each call. Any index outside 0 to 4 falls back to the first
        // page.
        switch (i) {
            case 0:
                return new FirstHowtoFragment();
            case 1:
                return new SecondHowtoFragment();
            case 2:
                return new ThirdHowtoFragment();
            case 3:
                return new FourthHowtoFragment();
            case 4:
                return new LastHowtoFragment();
            default:
                return new FirstHowtoFragment();
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem, which covers indexes 0 to 4.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are zero-based, so the first page reads "Page 0".
        return "Page " + position;
    }
}
