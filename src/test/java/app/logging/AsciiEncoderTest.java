/*
 * Compares the primary encoder in AttrRegistry with ZXing's Data Matrix HighLevelEncoder on the
 * same text. encodeAll keeps calling encode while input remains and encodingMode is still 0, so it
 * stops at the end of the text or at the first change of mode.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import encoding.EncodingState;

import org.junit.Test;

public class AsciiEncoderTest {

	static EncodingState encodeAll(String text) {
		EncodingState state = new EncodingState(text);
		while (state.position < text.length() && state.encodingMode == 0) AttrRegistry.primary.encode(state);
		return state;
	}

	@Test
	public void digitPairsAndCharactersMatchZxing() {
		EncodingState state = encodeAll("12A\u00e9");
		assertEquals("\u008eB\u00ebj", state.output.toString());
		// startsWith checks only that the codewords produced so far match the start of ZXing's
		// output for the whole text.
		assertTrue(HighLevelEncoder.encodeHighLevel("12A\u00e9").startsWith(state.output.toString()));
	}

	@Test
	public void longUppercaseTextLatchesToC40() {
		EncodingState state = encodeAll("ABCDEFGHIJKLMNOPQRST");
		// Twenty uppercase letters must move the state out of mode 0 into mode 1, and the single
		// output character must equal ZXing's first character.
		assertEquals(1, state.encodingMode);
		assertEquals("\u00e6", state.output.toString());
		assertEquals(HighLevelEncoder.encodeHighLevel("ABCDEFGHIJKLMNOPQRST").charAt(0), state.output.charAt(0));
	}
}
