package models;

import androidx.fragment.app.Fragment;

/**
 * One page of a tabbed pager: its fragment and the title on its tab.
 */
public class LibraryTab {
	public Fragment fragment;
	public String title;
}
