/*
 * Checks how PairBlock picks a pair class from the range of its values and counts its encoded
 * length.
 */
package codec2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PairBlockTest {

	@Test
	public void pairsTakeTheNarrowestFieldsAndSixBytesEach() {
		PairBlock block = new PairBlock();
		block.iv = new byte[]{1, (byte) 0xab};
		assertEquals(2, block.encodedLength());
		// 70000 is past 16 bits, so the second pair gets a different class from the first.
		block.pairs = new PairBlock.Pair[]{block.createPair(3, 200), block.createPair(200, 70000)};
		assertEquals(PairBlock.BytePairBS.class, block.pairs[0].getClass());
		assertEquals(PairBlock.ShortIntPair.class, block.pairs[1].getClass());
		assertEquals(16, block.encodedLength());
		assertEquals("Entry{iv=01AB, pairs=[P(3|200), P(200|70000)]}", block.toString());
	}
}
