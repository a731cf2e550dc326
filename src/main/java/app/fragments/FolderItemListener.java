/*
 * Folder click callback that VideoFolderFragment hands to FolderAdapter; it only stores that
 * fragment.
 */
package app.fragments;

import adapter.subvideo.FolderAdapter;

public class FolderItemListener implements FolderAdapter.FolderClickListener {


        public final VideoFolderFragment fragment;
        public FolderItemListener(VideoFolderFragment fragment) {
            this.fragment = fragment;
        }

    }
