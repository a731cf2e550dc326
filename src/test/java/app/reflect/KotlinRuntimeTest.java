/*
 * Checks that ArrayIterator throws NoSuchElementException after its last element and still reports
 * no next element afterwards. Also checks that FunctionTypeChecker.checkFunctionCast returns the
 * same lambda when the arity matches and otherwise throws ClassCastException. That exception's
 * message names the lambda's class and the FunctionN interface for the requested arity.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class KotlinRuntimeTest {

	@Test
	public void arrayIteratorStopsAtTheEnd() {
		ArrayIterator<String> it = new ArrayIterator<>(new String[]{"a"});
		assertEquals("a", it.next());
		assertFalse(it.hasNext());
		try {
			it.next();
			fail();
		} catch (NoSuchElementException expected) {
			assertFalse(it.hasNext());
		}
	}

	@Test
	public void functionCastChecksTheArity() {
		Function1<Object, Object> f = x -> x;
		assertSame(f, FunctionTypeChecker.checkFunctionCast(f, 1));
		try {
			FunctionTypeChecker.checkFunctionCast(f, 2);
			fail();
		} catch (ClassCastException e) {
			// Asking for arity 2 on a one-argument lambda gives a message ending in
			// kotlin.jvm.functions.Function2.
			assertEquals(f.getClass().getName() + " cannot be cast to kotlin.jvm.functions.Function2", e.getMessage());
		}
	}
}
