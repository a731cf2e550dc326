/*
 * An EncodingOp that writes a run of input bytes verbatim, each preceded by a header with the
 * escape code 31 and the run length.
 */
package codec.optimal;

import com.google.zxing.common.BitArray;

public final class LiteralRun extends EncodingOp {
    public final short length;
    public final short start;


    public LiteralRun(EncodingOp prev, int start, int length) {
        super(prev);
        this.start = (short) start;
        this.length = (short) length;
    }

    @Override
    public void write(BitArray w, byte[] input) {
        for (int i = 0; i < length; i++) {
            // Run header: escape code, then the run length (split at 31 bytes unless it needs 16 bits)
            if (i == 0 || i == 31 && length <= 62) {
                // Header layout by length. Up to 31 bytes: escape, then the length in 5 bits. 32
                // to 62 bytes: escape and 31, then 31 bytes, then escape and length-31 before the
                // rest. Over 62 bytes: escape and length-31 in 16 bits, written once. Example,
                // length 40: 31, 31, 31 bytes, 31, 9, then 9 bytes.
                w.appendBits(31, 5);
                if (length > 62) {
                    w.appendBits(length - 31, 16);
                } else if (i == 0) {
                    w.appendBits(Math.min(length, 31), 5);
                } else {
                    w.appendBits(length - 31, 5);
                }
            }
            // Bytes are read from input starting at start, so input must be the same array the run
            // was built over.
            w.appendBits(input[start + i], 8);
        }
    }

    @Override
    public String toString() {
        // Shows the inclusive byte range; start 5 with length 3 prints <5::7>.
        return "<" + start + "::" + (start + length - 1) + '>';
    }
}
