package encodingutil;

import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

import java.lang.reflect.Method;

/**
 * Data Matrix character tests; the look-ahead that picks the next encodation is ZXing's own, which
 * its package keeps private.
 */
public final class EncodingHelper {
	public static boolean isDigit(char ch) {
		return ch >= '0' && ch <= '9';
	}

	public static boolean isExtendedAscii(char ch) {
		return ch >= 128 && ch <= 255;
	}

	public static int lookAhead(CharSequence text, int position, int currentMode) {
		try {
			Method lookAheadTest = HighLevelEncoder.class.getDeclaredMethod("lookAheadTest", CharSequence.class, int.class, int.class);
			lookAheadTest.setAccessible(true);
			return (Integer) lookAheadTest.invoke(null, text, position, currentMode);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
