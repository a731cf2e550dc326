/*
 * Stores the folder-selection activity so this object can be given to the folder list adapter as
 * its folder click listener.
 */
package app.ui.listeners2;

import app.ui.adapter.FolderListAdapter;

import com.valritia.activity.SelectFoldersActivity;

public class SelectFoldersCallback implements FolderListAdapter.OnFolderClickListener {

    public final SelectFoldersActivity activity;

    public SelectFoldersCallback(SelectFoldersActivity activity) {
        this.activity = activity;
    }
}
