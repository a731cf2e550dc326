package models;

import androidx.fragment.app.Fragment;

/** A page of the music library: its title and its fragment. */
public class LibraryTab {
	public String title;
	public Fragment fragment;
}
