package codec;

import bytes.ByteSource;

public class ByteBuffer2 {

    public Object data;
    public int position;
    public int mode;

    public ByteBuffer2() {
        this(new ByteSource(2), 0b111011011000);
    }

    /**
     * Mode 1 holds chars, any other mode holds bytes.
     */
    public ByteBuffer2(final int capacity, int m) {
        this.mode = m;
        if (mode != 1) {
            this.data = new byte[capacity];
            this.position = 0;
        } else {
            this.data = new char[capacity];
        }
    }

    /**
     * Wraps the given source, starting at the given position.
     *
     * @param data     source to be wrapped
     * @param position the start position
     */
    public ByteBuffer2(final ByteSource data, final int position) {
        mode = 2;
        this.data = data;
        this.position = position;
    }

    /**
     * Writes the value as 1 or 0 the given number of times at the current position.
     *
     * @param value                  value to be written
     * @param numberOfBitsToWriteFor number of times it is written
     */
    public void appendBits(final boolean value, final int numberOfBitsToWriteFor) {
        for (int i = 0; i < numberOfBitsToWriteFor; i++) {
            ((byte[]) data)[position++] = (byte)(value ? 1 : 0);
        }
    }

    @Override
    public String toString() {
        switch (mode) {
            case 1: return new String((char[])data, 0, position);
            default: return super.toString();
        }
    }
}
