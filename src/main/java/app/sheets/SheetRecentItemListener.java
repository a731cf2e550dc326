/*
 * Carries the recent-songs sheet so RecentItemClickListener can reach its songs and dismiss it.
 */
package app.sheets;

public class SheetRecentItemListener implements RecentVideosAdapter.RecentItemListener {
    public final RecentSongsSheet sheet;

    public SheetRecentItemListener(RecentSongsSheet sheet) {
        this.sheet = sheet;
    }
}
