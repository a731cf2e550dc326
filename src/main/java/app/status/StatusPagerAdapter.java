/*
 * Feeds a three-page tab pager. The titles All, Images and Videos map to StatusFragment,
 * WhatsAppStatusFragment and StatusVideoFragment, and getItem builds a new fragment whenever the
 * pager asks for a page.
 */
package app.status;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.statusvideo.StatusFragment;
import app.statusvideo.WhatsAppStatusFragment;
import app.statusvideo.StatusVideoFragment;

public class StatusPagerAdapter extends FragmentPagerAdapter {
    public StatusPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases in getPageTitle and getItem; raising it without adding
        // cases makes the new pages repeat the first tab.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 fall back to the first tab's title, and getItem does the same for its
        // fragment.
        if (position == 0)
            return "All";
        if(position == 1)
            return "Images";
        if(position == 2)
            return "Videos";
        else
            return "All";
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new StatusFragment();
            case 1:
                return new WhatsAppStatusFragment();
            case 2:
                return new StatusVideoFragment();
            default: return new StatusFragment();
        }
    }


}
