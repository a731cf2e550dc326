package bytes;

/**
 * A source of the given number of bytes, which ByteBuffer2 can wrap.
 */
public class ByteSource {
	public final byte[] bytes;

	public ByteSource(int size) {
		this.bytes = new byte[size];
	}
}
