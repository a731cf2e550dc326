/*
 * Reads ue and se Exp-Golomb codes and then plain bits from a two-byte stream until it runs out.
 */
package bitstream;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class BitReaderTest {

	@Test
	public void readsExpGolombCodesAndPlainBits() throws Exception {
		// 00111 (ue 6), 00110 (se +3), 010
		BitReader r = new BitReader(new ByteArrayInputStream(new byte[]{0x39, (byte) 0x90}));
		assertEquals(6, r.readExpGolomb());
		assertEquals(3, r.readSignedExpGolomb("se"));
		assertEquals(2, r.readBits(3));
		assertEquals(0, r.readBits(3));
		// 5+5+3+3 bits use all 16, so the next bit read gives -1.
		assertEquals(-1, r.readBit());
	}
}
