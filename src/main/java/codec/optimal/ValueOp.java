/*
 * An EncodingOp holding one fixed-width value, written as its low bitCount bits.
 */
package codec.optimal;

import com.google.zxing.common.BitArray;

public final class ValueOp extends EncodingOp {
    public final short value;
    public final short bitCount;


    public ValueOp(EncodingOp prev, int value, int bitCount) {
        super(prev);
        this.value = (short) value;
        this.bitCount = (short) bitCount;
    }

    @Override
    public void write(BitArray w, byte[] input) {
        w.appendBits(value, bitCount);
    }

    @Override
    public String toString() {
        // Setting bit bitCount and then dropping the first character pads the binary string to
        // exactly bitCount digits; value 3 with bitCount 5 gives 100011 and then <00011>.
        return '<' + Integer.toBinaryString((value & (1 << bitCount) - 1) | (1 << bitCount) | (1 << bitCount)).substring(1) + '>';
    }
}
