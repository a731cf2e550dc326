/*
 * Handles choices from a playlist row's popup menu. Clearing is acted on only when the item
 * captured at popup time is a Section. Every other action looks up the row's current entry through
 * its holder. It then sends that entry's songs from PlaylistUtil to MusicServiceHolder (play, play
 * next, enqueue), shows a dialog (add to playlist, delete, rename) or starts a save task. A clear
 * choice on a non-Section item, like any unknown id, ends in the switch's default and returns
 * false.
 */
package app.ui.adapters;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.library.sections.Section;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import dialogs.AddToPlaylistDialog;
import dialogs.ClearSmartPlaylistDialog;
import dialogs.DeletePlaylistDialog;
import dialogs.RenamePlaylistDialog;

import java.util.ArrayList;
import java.util.Objects;

import model.MediaItem;

import playback.MusicServiceHolder;

import playlists.PlaylistUtil;

public final class PlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final PlaylistAdapter.PlaylistViewHolder owner;
    public final MediaItem item;

    @Override
    public final boolean onMenuItemClick(MenuItem receiver) {
        PlaylistAdapter.PlaylistViewHolder holder = owner;
        MediaItem playlist = item;
        Objects.requireNonNull(holder);
        int itemId = receiver.getItemId();
        boolean handled = true;
        if (itemId == R.id.action_clear_playlist && playlist instanceof Section) {
            Section smartPlaylist = (Section) playlist;
            ClearSmartPlaylistDialog clearDialog = new ClearSmartPlaylistDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("playlist", smartPlaylist);
            clearDialog.setArguments(bundle);
            // The tag embeds the playlist name, so a playlist named "Recent" gives
            // CLEAR_SMART_PLAYLIST_Recent.
            clearDialog.show(holder.getPlaylistAdapter().activity.getSupportFragmentManager(),
                    new StringBuilder("CLEAR_SMART_PLAYLIST_").append(playlist.name).toString());
        } else {
            PlaylistAdapter adapter = holder.getPlaylistAdapter();
            FragmentActivity activity = adapter.activity;
            // The remaining actions use the row's current entry, looked up through getAdapterPosition(), not the
            // captured item.
            MediaItem selected = adapter.playlists.get(holder.getAdapterPosition());
            DialogFragment dialog;
            FragmentManager fragmentManager;
            String tag;
            switch (receiver.getItemId()) {
                case R.id.action_add_to_current_playing: {
                    // Queue actions return at once because they show no dialog; only the cases
                    // that break reach the shared show call below.
                    MusicServiceHolder.enqueue(new ArrayList<>(PlaylistUtil.getSongs(activity, selected)));
                    return handled;
                }
                case R.id.action_add_to_playlist:
                    dialog = AddToPlaylistDialog.create(new ArrayList<>(PlaylistUtil.getSongs(activity, selected)));
                    fragmentManager = activity.getSupportFragmentManager();
                    tag = "ADD_PLAYLIST";
                    break;
                case R.id.action_delete_playlist: {
                    // The delete dialog takes a list of playlists under "playlists"; here it holds
                    // just the selected one.
                    ArrayList list = new ArrayList<>();
                    list.add(selected);
                    dialog = new DeletePlaylistDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("playlists", new ArrayList<>(list));
                    dialog.setArguments(bundle);
                    fragmentManager = activity.getSupportFragmentManager();
                    tag = "DELETE_PLAYLIST";
                    break;
                }
                case R.id.action_play:
                    MusicServiceHolder.openQueue(new ArrayList<>(PlaylistUtil.getSongs(activity, selected)), 0, true);
                    return handled;
                case R.id.action_play_next: {
                    MusicServiceHolder.playNext(new ArrayList<>(PlaylistUtil.getSongs(activity, selected)));
                    return handled;
                }
                case R.id.action_rename_playlist: {
                    // The rename dialog receives only the playlist id, not the item.
                    long playlistId = selected.id;
                    RenamePlaylistDialog renameDialog = new RenamePlaylistDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("playlist_id", playlistId);
                    renameDialog.setArguments(bundle);
                    renameDialog.show(activity.getSupportFragmentManager(), "RENAME_PLAYLIST");
                    return handled;
                }
                case R.id.action_save_playlist: {
                    // The save task is given a one-element array holding the selected playlist.
                    new PlaylistUtil.SavePlaylistTask(activity).execute(new MediaItem[]{selected});
                    return handled;
                }
                default:
                    // Returning false reports the click as not handled.
                    return false;
            }
            // Reached only by the add-to-playlist and delete cases, which set dialog,
            // fragmentManager and tag before breaking.
            dialog.show(fragmentManager, tag);
        }
        return handled;
    }

    /**
     * owner supplies the adapter and the current position; item is the entry captured when the
     * popup was shown.
     */
    public PlaylistMenuListener(PlaylistAdapter.PlaylistViewHolder owner, MediaItem item) {
        this.owner = owner;
        this.item = item;
    }

}
