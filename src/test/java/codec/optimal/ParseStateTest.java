/*
 * Checks how ParseState costs and orders states, and the bits that its chain of EncodingOps
 * writes.
 */
package codec.optimal;

import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitArray;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ParseStateTest {

	/**
	 * Walks the prev links back to the start, inserting at the front so the ops write oldest
	 * first, then turns BitArray's X/. dump into 1/0.
	 */
	static String bits(EncodingOp op, byte[] input) {
		List<EncodingOp> ops = new ArrayList<>();
		for (; op != null; op = op.prev) ops.add(0, op);
		BitArray out = new BitArray();
		for (EncodingOp o : ops) o.write(out, input);
		return out.toString().replace(" ", "").replace(".", "0").replace("X", "1");
	}

	@Test
	public void comparatorOrdersByBitCost() {
		ParseState cheap = ParseState.INITIAL.withMode(1, 3);
		ParseState dear = ParseState.INITIAL.withMode(4, 3);
		List<ParseState> states = new ArrayList<>(Arrays.asList(dear, cheap));
		states.sort(new CostComparator(null));
		assertEquals(Arrays.asList(cheap, dear), states);
		assertEquals("LOWER bits=10 bytes=0", cheap.toString());
	}

	@Test
	public void literalRunWritesEscapeLengthAndBytes() {
		ParseState s = ParseState.INITIAL.addLiteral(0).addLiteral(1);
		assertEquals(26, s.bitCost);
		s = s.closeRun(2);
		// 26 bits = the 5-bit escape 11111, the 5-bit length 2, and 8 bits for each of A and B.
		assertEquals("1111100010" + "01000001" + "01000010", bits(s.prev, "AB".getBytes()));
	}
}
