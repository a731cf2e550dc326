/*
 * Sizes album cells in a two-span grid. View type 1 fills one span, which is half a row; every
 * other type takes both spans and fills a whole row. The adapter is looked up on each call, so it
 * must exist before layout runs.
 */
package app.library;

import androidx.recyclerview.widget.GridLayoutManager;

import ui.adapters.AdAlbumAdapter;

public class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final AlbumsFragment fragment;

    public AlbumSpanSizeLookup(AlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return fragment.adapter.getItemViewType(position) == 1 ? 1 : 2;
    }
}
