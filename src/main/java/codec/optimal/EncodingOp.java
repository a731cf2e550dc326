package codec.optimal;

import com.google.zxing.common.BitArray;

/**
 * One step of an encoding, linked to the step before it; every chain starts at ROOT.
 */
public abstract class EncodingOp {
	public static final EncodingOp ROOT = new ValueOp(null, 0, 0);
	public final EncodingOp prev;

	public EncodingOp(EncodingOp prev) {
		this.prev = prev;
	}

	public abstract void write(BitArray w, byte[] input);
}
