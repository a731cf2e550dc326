/*
 * Binds a playlist screen where row 0 is a summary header and every later row is a playlist entry
 * the user can reorder by dragging. The draggable-adapter callbacks limit drags to entry rows, and
 * a drag can only begin from the drag handle or the icon. Each move is written to the MediaStore
 * playlist first. Only if that write succeeds is the activity's song list changed and the move
 * animated. Adapter positions are always one greater than list indices because of the header. Each
 * row holder keeps the library's drag state and adds a remove-from-playlist action that opens a
 * dialog.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import app.callbacks.PlaylistMoveHandler;
import app.dialogs.RemoveFromPlaylistDialog;
import app.models.PlaylistEntry;
import model.Song;
import app.util.ViewHitTest;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PlaylistDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PlaylistSongAdapter2 extends PlaylistSummaryAdapter implements DraggableItemAdapter<RecyclerView.ViewHolder> {

    /**
     * When null, reordering is off: drags never start, onMoveItem does nothing and the handle is
     * hidden. When non-null it must be a PlaylistMoveHandler, because onMoveItem casts it to one
     * to reach the playlist activity.
     */
    public final PlaylistMoveListener moveListener;

    public interface PlaylistMoveListener {
    }

    public PlaylistSongAdapter2(Context context, List<PlaylistEntry> items, int layoutRes, boolean useImageIcon, PlaylistMoveListener moveListener) {
        // The raw cast lets the entries pass as the parent's song list, so items must really hold
        // PlaylistEntry objects; getItemId and the remove action cast them back.
        super(context, (List) items, layoutRes, useImageIcon);
        this.moveListener = moveListener;
    }

    @Override
    public SongAdapter.SongViewHolder createViewHolder(View itemView) {
        // Every row, the header included, gets the draggable holder, which the drag callbacks cast
        // to.
        return new PlaylistSongHolder(itemView);
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Every row is rebound once a drag ends, whether or not the drop succeeded.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Position 0 is the header row
        int adapterPosition = position - 1;
        // The header gets the fixed id -2, and entry rows use their entryId, so position 3 returns
        // items[2].entryId.
        if (adapterPosition < 0) {
            return -2L;
        }
        PlaylistEntry entry = (PlaylistEntry) items.get(adapterPosition);
        return entry.entryId;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // A drop back onto its own row, or a drop with no listener, changes nothing.
        if (moveListener != null && fromPosition != toPosition) {
            // Adapter rows become list indices here, so dragging row 2 to row 5 moves index 1 to
            // index 4 in the provider and in the list.
            fromPosition--;
            toPosition--;
            PlaylistDetailActivity activity = (PlaylistDetailActivity) ((PlaylistMoveHandler) moveListener).activity;
            long playlistId = activity.playlist.id;
            // The in-memory list changes only after the provider reports success, so the screen
            // does not show an order that was not saved; notifyItemMoved adds the header offset
            // back.
            if (MediaStore.Audio.Playlists.Members.moveItem(activity.getContentResolver(), playlistId, fromPosition, toPosition)) {
                Song item = activity.songAdapter.items.remove(fromPosition);
                activity.songAdapter.items.add(toPosition, item);
                activity.songAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
            }
        }
    }

    @Override
    public void onItemDragStarted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Every drop target is accepted, because onGetItemDraggableRange already keeps drags off
        // the header.
        return true;
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int toPosition, int xRel, int yRel) {
        PlaylistSongHolder songHolder = (PlaylistSongHolder) holder;
        // toPosition > 0 rules out the header, and the touch must land on the drag handle or the
        // icon, in the holder's coordinates.
        return moveListener != null && toPosition > 0 && (ViewHitTest.hitTest(songHolder.dragHandle, xRel, yRel) || ViewHitTest.hitTest(songHolder.icon, xRel, yRel));
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        PlaylistSongHolder songHolder = (PlaylistSongHolder) holder;
        // With the header at row 0, rows 1 to items.size() are exactly the entries; four entries
        // give the range 1 to 4.
        return new ItemDraggableRange(1, items.size());
    }

    public class PlaylistSongHolder extends PlaylistSummaryAdapter.SummaryViewHolder implements DraggableItemViewHolder {

        /**
         * The drag library reads and writes this object's flags through the three methods below.
         */
        public final DraggableItemState dragState = new DraggableItemState();

        @Override
        public int getDragStateFlags() {
            return dragState.getFlags();
        }

        @Override
        public void setDragStateFlags(int flags) {
            dragState.setFlags(flags);
        }

        @Override
        public DraggableItemState getDragState() {
            return dragState;
        }

        public PlaylistSongHolder(View itemView) {
            super(itemView);
            // The layout may have no drag handle view, so it is checked for null before its
            // visibility is set.
            if (dragHandle != null) {
                // The handle is hidden when there is no move listener, because onCheckCanStartDrag refuses
                // every drop in that case.
                dragHandle.setVisibility(moveListener != null ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public int getMenuRes() {
            return R.menu.menu_item_playlist_song;
        }

        @Override
        public boolean onContextMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_remove_from_playlist:
                    // The dialog expects a list under "songs", so the single entry is wrapped in a
                    // one-element ArrayList.
                    PlaylistEntry entry = (PlaylistEntry) getItem();
                    List<PlaylistEntry> entries = new ArrayList<>();
                    entries.add(entry);
                    RemoveFromPlaylistDialog fragment = new RemoveFromPlaylistDialog();
                    Bundle args = new Bundle();
                    args.putParcelableArrayList("songs", new ArrayList<>(entries));
                    fragment.setArguments(args);
                    fragment.show(activity2.getSupportFragmentManager(), "REMOVE_FROM_PLAYLIST");
                    return true;
            }
            // Other menu ids go to the summary holder, which handles go-to-album with the header
            // offset.
            return super.onContextMenuItemClick(item);
        }
    }
}
