/*
 * Reads an input stream bit by bit, most significant bit first, with one byte of lookahead, and
 * builds fixed-width and Exp-Golomb fields on top of readBit. Each bit read is also written as a
 * '0' or '1' character into bitBuffer and counted in the static totalBits, which every reader
 * shares. The logging readers then call logLine, which formats the field's start offset, message,
 * bits and value, and resets the buffer.
 */
package bitstream;

import codec.ByteBuffer2;

import java.io.IOException;
import java.io.InputStream;

public class BitReader {
    public ByteBuffer2 bitBuffer = new ByteBuffer2(50,1);
    public static int totalBits = 0;
    public InputStream input;
    public int currentByte;
    public int nextByte;
    public int bitIndex;

    public BitReader(InputStream input) throws IOException {
        this.input = input;
        // Primes both bytes, so the first bit comes from the stream's first byte; -1 marks a
        // position past the end.
        currentByte = input.read();
        nextByte = input.read();
    }

    /**
     *  move to the next byte
     */
    public final void readNextByte(){
        try {
            currentByte = nextByte;
            nextByte = input.read();
            bitIndex = 0;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     *  Read 1 bit at the time.
     */
    public int readBit(){
        // bitIndex reaches 8 only once every bit of currentByte is used, so the switch to the next
        // byte happens here, lazily; -1 is returned once the stream is exhausted.
        if (bitIndex == 8) {
            readNextByte();
            if (currentByte == -1) return -1;
        }
        int bit = (currentByte >> (7 - bitIndex)) & 0x01;
        bitIndex++;
        // keep the bit as text for the log line while the buffer has room
        char[] chars = (char[]) bitBuffer.data;
        if (bitBuffer.position < chars.length - 1) {
            chars[bitBuffer.position] = bit == 0 ? '0' : '1';
            bitBuffer.position++;
        }
        totalBits++;
        return bit;
    }

    /**
     * To read x bits in a row.
     */
    public long readBits(int n){
       if(n > 64) throw new IllegalArgumentException("Can not readByte more then 64 bit");
        long v = 0;
        for (int i = 0; i < n; i++) {
            v <<= 1;
            // Bits fill in from the right, so the first bit read ends up most significant: bits 1,
            // 0, 1 give 5.
            v |= readBit();
        }
        return v;
    }


    /**
     * Reads one bit as a boolean and logs it with the given message.
     */
    public boolean readBoolean(String message) throws IOException {
        boolean b = readBit() == 0 ? false : true;
        logLine(message, b ? "1" : "0");
        return b;
    }
    public long readBitsLogged(int n, String message) throws IOException {
        long val = readBits(n);
        logLine(message, String.valueOf(val));
        return val;
    }
    public int readSignedExpGolomb(String message) throws IOException {
        int val = readExpGolomb();
        int sign = (val & 0x1) * 2 - 1;
        // Maps the unsigned code to a signed value, with odd codes positive and even codes
        // negative: 3 gives 2 and 4 gives -2.
        val = (val >> 1) + (val & 0x1);
        int res = val * sign;
        logLine(message, String.valueOf(res));
        return res;
    }
    public final int readExpGolomb() throws IOException {
        int leadingZeros = 0;
        int val = 0;
        while (readBit() == 0) leadingZeros++;
        if (leadingZeros > 0) {
            // k zeros, a one, then k more bits mean 2^k - 1 plus those bits. For 00101, k is 2 and
            // the suffix is 01, so the result is 3 + 1 = 4. A lone 1 means 0.
            val = (int) (((1 << leadingZeros) - 1)+ readBits(leadingZeros));
        }
        return val;
    }
    public final void logLine(String message, String value) {
        StringBuilder sb = new StringBuilder();
        // totalBits minus the bits buffered since the last reset gives the bit offset where the
        // current field began.
        String padding1 = String.valueOf(totalBits - bitBuffer.position);
        int b=8-padding1.length();
        sb.append("@" + padding1);
        while (b>0) {
            sb.append(' ');
            b--;
        }
        sb.append(message);
        b = 100 - sb.length()-bitBuffer.position ;
        while (b>0) {
            sb.append(' ');
            b--;
        }
        sb.append(bitBuffer).append(" (" + value + ")");
        bitBuffer.position = 0;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
