/*
 * Tests SparseArrayMap equality and hashing against the platform and androidx sparse arrays, and
 * the overflow path of ParallelExecutor's shared instance.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;
import androidx.collection.SparseArrayCompat;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilTest {

	@Test
	public void sparseArrayMapComparesByContents() {
		SparseArrayMap<String> a = new SparseArrayMap<>();
		a.put(1, "x");
		a.put(5, null);
		SparseArray<String> b = new SparseArray<>();
		b.put(5, null);
		b.put(1, "x");
		// Equality goes by key-value pairs, null values included, whatever the insertion order,
		// and holds against an android SparseArray as well.
		assertEquals(a, b);
		SparseArrayCompat<String> c = new SparseArrayCompat<>();
		c.put(1, "x");
		c.put(5, null);
		assertEquals(a, c);
		c.remove(5);
		c.put(6, null);
		// Same size, but key 6 in place of 5, so not equal.
		assertNotEquals(a, c);
		SparseArrayMap<String> d = new SparseArrayMap<>();
		d.put(5, null);
		d.put(1, "x");
		// Equal contents filled in different orders give the same hash.
		assertEquals(a.hashCode(), d.hashCode());
	}

	@Test
	public void parallelExecutorHandsOverflowToTheSerialPool() throws Exception {
		ParallelExecutor pool = ParallelExecutor.DEFAULT_EXECUTOR_HOLDER.get();
		assertSame(pool, ParallelExecutor.DEFAULT_EXECUTOR_HOLDER.get());
		CountDownLatch release = new CountDownLatch(1);
		CountDownLatch started = new CountDownLatch(20);
		// Twenty tasks start and are held on release, and started confirms all twenty are running
		// at once. The twenty-first must still run, on a thread whose name starts with
		// ParallelThread #.
		for (int i = 0; i < 20; i++) {
			pool.execute(() -> {
				started.countDown();
				try {
					release.await();
				} catch (InterruptedException ignored) {
				}
			});
		}
		assertTrue(started.await(5, TimeUnit.SECONDS));
		String[] name = new String[1];
		CountDownLatch overflow = new CountDownLatch(1);
		pool.execute(() -> {
			name[0] = Thread.currentThread().getName();
			overflow.countDown();
		});
		assertTrue(overflow.await(5, TimeUnit.SECONDS));
		assertTrue(name[0].startsWith("ParallelThread #"));
		// Lets the twenty held tasks finish.
		release.countDown();
	}
}
