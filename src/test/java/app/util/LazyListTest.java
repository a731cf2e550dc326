/*
 * Checks that LazyList fills the given cache from its iterator only up to the index read, and that
 * iterating later pulls the rest.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LazyListTest {

	@Test
	public void pullsItemsOnlyAsFarAsAsked() {
		List<String> cache = new ArrayList<>();
		LazyList<String> list = new LazyList<>(cache, Arrays.asList("a", "b", "c").iterator());
		assertEquals("b", list.get(1));
		// get(1) needs only a and b, so the cache holds two while c is still unread.
		assertEquals(2, cache.size());
		List<String> seen = new ArrayList<>();
		for (String s : list) seen.add(s);
		assertEquals(Arrays.asList("a", "b", "c"), seen);
		assertEquals(3, list.size());
	}
}
