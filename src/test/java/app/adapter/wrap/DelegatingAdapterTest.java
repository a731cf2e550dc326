/*
 * Checks that ItemWrapperAdapter, built with a RecyclerViewDragDropManager around a plain adapter,
 * hands holder creation, binding and recycling to that adapter, and passes on its change
 * notifications to observers registered on the wrapper. The test then checks that after release()
 * both the notifications and the item count stop. Songs logs each call it receives so the test can
 * compare calls in order.
 */
package app.adapter.wrap;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import java.util.ArrayList;
import java.util.List;

import app.adapter.item.ItemWrapperAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DelegatingAdapterTest {

	/**
	 * Inner adapter with a fixed count of three that logs each bind with its position, and each
	 * recycle.
	 */
	static class Songs extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		final List<String> log = new ArrayList<>();

		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The holder wraps a bare View from the Robolectric application, so the null parent
			// the test passes is never used.
			return new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) {
			};
		}

		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			log.add("bind " + position);
		}

		public void onViewRecycled(RecyclerView.ViewHolder holder) {
			log.add("recycled");
		}

		public int getItemCount() {
			return 3;
		}
	}

	@Test
	public void bindsRecyclesAndPassesChangesOnUntilReleased() {
		Songs songs = new Songs();
		ItemWrapperAdapter<RecyclerView.ViewHolder> wrapper = new ItemWrapperAdapter<>(new RecyclerViewDragDropManager(), songs);
		List<String> seen = new ArrayList<>();
		wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			public void onItemRangeRemoved(int start, int count) {
				seen.add("removed " + start + " " + count);
			}

			public void onChanged() {
				seen.add("changed");
			}
		});
		RecyclerView.ViewHolder holder = wrapper.onCreateViewHolder(null, 0);
		wrapper.onBindViewHolder(holder, 2);
		wrapper.onViewRecycled(holder);
		assertEquals(List.of("bind 2", "recycled"), songs.log);
		assertEquals(3, wrapper.getItemCount());
		// Notifications are raised on the inner adapter but must reach the observer on the
		// wrapper, in this order, with the removal's start 1 and count 1 intact.
		songs.notifyItemRangeRemoved(1, 1);
		songs.notifyDataSetChanged();
		assertEquals(List.of("removed 1 1", "changed"), seen);
		wrapper.release();
		songs.notifyDataSetChanged();
		// After release, the extra notifyDataSetChanged adds nothing, so seen still has two
		// entries, and the wrapper reports 0 items although Songs still reports 3.
		assertEquals(2, seen.size());
		assertEquals(0, wrapper.getItemCount());
	}
}
