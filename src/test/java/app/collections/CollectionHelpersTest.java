/*
 * Checks the small collection helpers. listOf always gives a list you can add to, toListOrEmpty
 * picks a result by size, and sizeOf reads the size of collections only. mapOf keeps
 * first-insertion order with the last value for a key, and joinTo writes prefix, separator, limit
 * marker and postfix.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import org.junit.Test;

public class CollectionHelpersTest {

	@Test
	public void listOfGivesANewMutableList() {
		List<String> list = ListsBase.listOf("a", "b");
		list.add("c");
		assertEquals(Arrays.asList("a", "b", "c"), list);
		// Even the empty listOf() must accept add, so it cannot hand back a shared immutable empty
		// list.
		ListsBase.<String>listOf().add("x");
	}

	@Test
	public void toListOrEmptyShrinksSmallLists() {
		// Empty input gives Kotlin's EmptyList singleton, one element gives an equal list, and two
		// or more give the same instance back.
		assertSame(EmptyList.INSTANCE, ListsBase.toListOrEmpty(new ArrayList<>()));
		assertEquals(Arrays.asList("a"), ListsBase.toListOrEmpty(new ArrayList<>(Arrays.asList("a"))));
		List<String> two = Arrays.asList("a", "b");
		assertSame(two, ListsBase.toListOrEmpty(two));
	}

	@Test
	public void sizeOfFallsBackToTheDefaultForPlainIterables() {
		assertEquals(2, IterablesBase.sizeOf(Arrays.asList(1, 2), 10));
		Iterable<Integer> plain = () -> Arrays.asList(1, 2, 3).iterator();
		// A lambda Iterable is not a Collection, so sizeOf returns the default 10, not 3.
		assertEquals(10, IterablesBase.sizeOf(plain, 10));
	}

	@Test
	public void mapOfKeepsOrderAndTheLastValue() {
		// "b" is put twice: it keeps its first place and takes the last value, 3, giving {b=3,
		// a=2}.
		Map map = MapsBase.mapOf(new Pair<>("b", 1), new Pair<>("a", 2), new Pair<>("b", 3));
		assertEquals("{b=3, a=2}", map.toString());
		assertEquals(0, MapsBase.mapOf().size());
		assertEquals("{a=2, c=5}", MapsBase.putAllPairs(Arrays.asList(new Pair<>("c", 5)), MapsBase.mapOf(new Pair<>("a", 2))).toString());
	}

	@Test
	public void joinToWritesPrefixSeparatorLimitAndPostfix() {
		// With limit 2 only "a" and 'b' are written, then "..." before the postfix; with a null
		// transform each element is written as its string form.
		StringBuilder out = TextJoiner.joinTo(Arrays.asList("a", 'b', 3), new StringBuilder(), ", ", "[", "]", 2, "...", null);
		assertEquals("[a, b, ...]", out.toString());
		// Limit -1 writes every element, each through the upper-casing transform.
		assertEquals("<A|B>", TextJoiner.joinTo(Arrays.asList("a", "b"), new StringBuilder(), "|", "<", ">", -1, "", s -> s.toUpperCase()).toString());
	}
}
