/*
 * Applies the sort option picked in a dialog's radio group to the library page currently shown. It
 * takes the fragment of the current pager page. If that fragment is an attached album, artist or
 * song ResponsiveGridFragment, it maps the checked button to a sort string of column keys, saves
 * it and tells the fragment the order changed.
 */
package app.ui.library;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.library.AlbumsFragment;
import app.library.ArtistsFragment;
import app.library.ResponsiveGridFragment;
import app.library.SongsFragment;

public class SortConfirmListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final LibraryFragment fragment;
    public final RadioGroup sortGroup;

    public SortConfirmListener(LibraryFragment libraryFragment, RadioGroup radioGroup, AlertDialog alertDialog) {
        this.fragment = libraryFragment;
        this.sortGroup = radioGroup;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String str;
        int checkedRadioButtonId = this.sortGroup.getCheckedRadioButtonId();
        // A checked id of 0 skips everything, including dismissing the dialog.
        if (checkedRadioButtonId != 0) {
            // The fragment comes from the adapter entry at the pager's current index, so the sort
            // applies to the visible tab only.
            Fragment fragment = this.fragment.pagerAdapter.entries.get(this.fragment.viewPager.getCurrentItem()).fragment;
            if ((fragment instanceof ResponsiveGridFragment) && fragment.isAdded()) {
                ResponsiveGridFragment responsiveGridFragment = (ResponsiveGridFragment) fragment;
                if ((responsiveGridFragment instanceof AlbumsFragment)) {
                    str = null;
                    if (checkedRadioButtonId == R.id.r_ass) {
                        str = "album_key";
                    } else if (checkedRadioButtonId == R.id.r_dss) {
                        str = "album_key DESC";
                    } else if (checkedRadioButtonId == R.id.r_artist) {
                        // Example: on the albums tab, r_artist yields "artist_key, album_key",
                        // which orders albums by artist and then by album within each artist.
                        str = "artist_key, album_key";
                    } else if (checkedRadioButtonId == R.id.r_date) {
                        str = "year DESC";
                    }
                } else if ((responsiveGridFragment instanceof ArtistsFragment)) {
                    // Artists only take ascending and descending; any other button leaves str
                    // null.
                    str = null;
                    if (checkedRadioButtonId == R.id.r_ass) {
                        str = "artist_key";
                    } else if (checkedRadioButtonId == R.id.r_dss) {
                        str = "artist_key DESC";
                    }
                } else if ((responsiveGridFragment instanceof SongsFragment)) {
                    str = null;
                    if (checkedRadioButtonId == R.id.r_ass) {
                        str = "title_key";
                    } else if (checkedRadioButtonId == R.id.r_dss) {
                        str = "title_key DESC";
                    } else if (checkedRadioButtonId == R.id.r_artist) {
                        str = "artist_key";
                    } else if (checkedRadioButtonId == R.id.r_album) {
                        str = "album_key";
                    } else if (checkedRadioButtonId == R.id.r_date) {
                        str = "year DESC";
                    }
                } else {
                    str = null;
                }
                // The order is saved first and then applied; a null string skips both, and the
                // dialog still closes.
                if (str != null) {
                    responsiveGridFragment.saveSortOrder(str);
                    responsiveGridFragment.onSortOrderChanged(str);
                }
            }
            this.dialog.dismiss();
        }
    }
}
