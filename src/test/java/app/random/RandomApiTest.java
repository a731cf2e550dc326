/*
 * Draws 20 ints from RandomApi.Default and expects more than one distinct value. It also expects
 * RandomApi.Implementation to be a StoredRandom.
 */
package app.random;

import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RandomApiTest {

	@Test
	public void defaultDrawsFromTheThreadsStoredRandom() {
		Set<Integer> values = new HashSet<>();
		for (int i = 0; i < 20; i++) values.add(RandomApi.Default.nextInt());
		assertTrue(values.size() > 1);
		assertTrue(RandomApi.Implementation instanceof StoredRandom);
	}
}
