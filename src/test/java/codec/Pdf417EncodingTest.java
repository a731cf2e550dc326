/*
 * Checks the codewords of PDF417 text, byte and numeric compaction, and how ByteGrid turns rows of
 * bits into a scaled byte matrix.
 */
package codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Pdf417EncodingTest {

	static int[] codewords(StringBuilder out) {
		return out.chars().toArray();
	}

	@Test
	public void textCompactionLatchesToMixedAndShiftsToPunctuation() {
		StringBuilder out = new StringBuilder();
		// Values pack in pairs as first×30+second: A (0) with latch 28 gives 28, then 1 with 29
		// gives 59.
		assertEquals(2, TextCompaction.encodeText("A1", 0, 2, out, 0));
		assertArrayEquals(new int[]{28, 59}, codewords(out));
		out.setLength(0);
		assertEquals(1, TextCompaction.encodeText("a!", 0, 2, out, 0));
		assertArrayEquals(new int[]{810, 880}, codewords(out));
	}

	@Test
	public void byteCompactionPacksSixBytesIntoFiveCodewords() {
		StringBuilder out = new StringBuilder();
		TextCompaction.encodeBytes("ABCDEF".getBytes(), 0, 6, 0, out);
		// 924 starts six-byte groups: the six bytes, read as one base-256 number, become five
		// base-900 digits.
		assertArrayEquals(new int[]{924, 109, 326, 368, 127, 330}, codewords(out));
		out.setLength(0);
		TextCompaction.encodeBytes(new byte[]{(byte) 200}, 0, 1, 0, out);
		// A lone byte takes 913 and then its own value.
		assertArrayEquals(new int[]{913, 200}, codewords(out));
	}

	@Test
	public void numericCompactionWritesBase900() {
		StringBuilder out = new StringBuilder();
		TextCompaction.encodeNumeric("123", 0, 3, out);
		// A leading 1 is prepended, so 1123 = 1×900 + 223.
		assertArrayEquals(new int[]{1, 223}, codewords(out));
	}

	@Test
	public void barcodeMatrixScalesRowsAndPutsTheFirstAtTheBottom() {
		ByteGrid grid = new ByteGrid(2, 1);
		grid.blocks[0].appendBits(true, 2);
		grid.blocks[1].appendBits(false, 1);
		grid.blocks[1].appendBits(true, 1);
		// Width scale 2 doubles each bit: row 0's 1,1 lands in m[1] as 1,1,1,1, and row 1's 0,1
		// lands in m[0] as 0,0,1,1.
		byte[][] m = grid.toByteMatrix(2, 1);
		assertEquals(2, m.length);
		assertArrayEquals(new byte[]{1, 1, 1, 1, 0}, java.util.Arrays.copyOf(m[1], 5));
		assertArrayEquals(new byte[]{0, 0, 1, 1, 0}, java.util.Arrays.copyOf(m[0], 5));
	}
}
