/*
 * Holds a block of key/value pairs together with an iv byte array, storing each pair in the
 * smallest of twelve field-width combinations. createPair checks the key's range (byte, short,
 * int), then the value's range (byte, short, int, long), to pick a class. Every class reports its
 * key through clear() and its value widened to long through value(). The pair classes are inner
 * classes, so they are created through a PairBlock instance. encodedLength, toString, equals and
 * hashCode all work from the iv and pairs arrays.
 */
package codec2;

import java.util.Arrays;

import com.coremedia.iso.Hex;

public class PairBlock {

    /**
     * Starts as an empty array rather than null, so encodedLength can read its length; hashCode
     * and equals also accept null.
     */
    public  byte[] iv = new byte[0];
    /**
     * null and an empty array both mean no pairs for encodedLength, but equals tells them apart.
     */
    public  Pair[] pairs = null;

    /**
     * A key/value pair; {@link #clear()} returns the key.
     */
    public interface Pair {

        long value();
        int clear();

    }

    // Picks the narrowest pair class that can hold both the key and the value.
    public Pair createPair(int key, long hash) {

        // Examples: createPair(5, 300) finds 5 fits a byte and 300 is over 127 but within
        // Short.MAX_VALUE, so it makes a BytePairBS. createPair(1000, 70000) takes the short-key
        // branch and, since 70000 is over 32767, makes a ShortIntPair.
        if (key <= Byte.MAX_VALUE) {

            if (hash <= Byte.MAX_VALUE) return new BytePairBB(key, hash);
            if (hash <= Short.MAX_VALUE) return new BytePairBS(key, hash);
            if (hash <= Integer.MAX_VALUE) return new BytePairBI(key, hash);
            // Values above Integer.MAX_VALUE keep all 64 bits in a long field.
            return new BytePairBL(key, hash);

        } else if (key <= Short.MAX_VALUE) {

            if (hash <= Byte.MAX_VALUE) return new ShortBytePair(key, hash);
            if (hash <= Short.MAX_VALUE) return new ShortPair(key, hash);
            if (hash <= Integer.MAX_VALUE) return new ShortIntPair(key, hash);
            return new ShortLongPair(key, hash);

        } else {

            // Keys above Short.MAX_VALUE are stored as full ints.
            if (hash <= Byte.MAX_VALUE) return new IntBytePair(key, hash);
            if (hash <= Short.MAX_VALUE) return new IntShortPair(key, hash);
            if (hash <= Integer.MAX_VALUE) return new IntPair(key, hash);
            return new IntLongPair(key, hash);

        }

    }

    /**
     * Example: a 4-byte iv with 3 pairs gives 4 + 2 + 18 = 24; with pairs null or empty the result
     * is just 4.
     */
    public int encodedLength() {

        int length = iv.length;

        if (pairs == null || pairs.length <= 0) return length;

        // Two bytes of header plus six bytes per pair
        length += 2;
        length += pairs.length * 6;

        return length;

    }

    /**
     * Shared toString and equals for all pair classes. toString prints key then value, for example
     * P(7|300). equals also demands the same concrete class, so pairs with equal numbers but
     * different widths differ. For the same key and value, createPair always picks the same class.
     */
    public abstract class AbstractPair implements Pair {

        @Override
        public String toString() {
            return "P(" + clear() + "|" + value() + ")";
        }

        @Override
        public boolean equals(Object obj) {

            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            Pair pair1 = (Pair) obj;

            if (clear() != pair1.clear()) return false;
            return value() == pair1.value();

        }

    }

    public class BytePairBB extends AbstractPair {

        public byte key; public byte value;
        /**
         * The narrowing casts keep the numbers intact only when createPair's range checks chose
         * this class.
         */
        public BytePairBB(int k, long v) { key = (byte) k; value = (byte) v; }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class BytePairBS extends AbstractPair {

        public byte key; public short value;
        public BytePairBS(int k, long v) { key = (byte) k; value = (short) v; }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class BytePairBI extends AbstractPair {

        public byte key; public int value;
        public BytePairBI(int k, long v) { key = (byte) k; value = (int) v; }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class BytePairBL extends AbstractPair {

        public byte key; public long value;
        public BytePairBL(int k, long v) { key = (byte) k; value = v; }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class ShortBytePair extends AbstractPair {

        public short key; public byte value;
        public ShortBytePair(int k, long v) { key = (short) k; value = (byte) v; }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class ShortPair extends AbstractPair {

        public short key; public short value;

        public ShortPair(int k, long v) { key = (short) k; value = (short) v; }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class ShortIntPair extends AbstractPair {

        public short key; public int value;
        public ShortIntPair(int k, long v) { key = (short) k; value = (int) v; }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class ShortLongPair extends AbstractPair {

        public short key; public long value;
        public ShortLongPair(int k, long v) { key = (short) k; value = v; }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class IntBytePair extends AbstractPair {

        public int key; public byte value;
        public IntBytePair(int k, long v) { key = k; value = (byte) v; }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class IntShortPair extends AbstractPair {

        public int key; public short value;
        public IntShortPair(int k, long v) { key = k; value = (short) v; }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class IntPair extends AbstractPair {

        public int key; public int value;
        public IntPair(int k, long v) { key = k; value = (int) v; }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class IntLongPair extends AbstractPair {

        public int key; public long value;
        public IntLongPair(int k, long v) { key = k; value = v; }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    @Override
    public String toString() {

        // The iv is printed as hex through coremedia's Hex, and the pairs through each pair's
        // toString.
        return "Entry{" +
               "iv=" + Hex.encodeHex(iv) + ", " +
               "pairs=" + Arrays.toString(pairs) +
               '}';

    }

    @Override
    public int hashCode() {

        int result = iv != null ? Arrays.hashCode(iv) : 0;
        // Combines the iv and pairs hashes with the usual factor of 31, treating a null array as
        // 0.
        result = 31 * result + (pairs != null ? Arrays.hashCode(pairs) : 0);
        return result;

    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        // Requires exactly PairBlock, so subclasses never compare equal to it.
        if (obj == null || PairBlock.class != obj.getClass()) return false;

        PairBlock entry = (PairBlock) obj;

        if (!Arrays.equals(iv, entry.iv)) return false;
        // Arrays.equals compares pairs element by element using AbstractPair.equals; a null pairs
        // array only matches another null.
        return pairs != null ? Arrays.equals(pairs, entry.pairs) : entry.pairs == null;

    }

}
