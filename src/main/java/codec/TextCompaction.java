package codec;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Text, byte and numeric compaction into codeword values.
 */
public final class TextCompaction {

  public static final byte[] upperDecode = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 38, 13, 9, 44, 58, 35, 45, 46, 36, 47, 43, 37, 42, 61, 94, 0, 32, 0, 0, 0};
  public static final byte[] lowerDecode = {59, 60, 62, 64, 91, 92, 93, 95, 96, 126, 33, 13, 9, 44, 58, 10, 45, 46, 36, 47, 34, 124, 42, 40, 41, 63, 123, 125, 39, 0};
  public static final byte[] upperIndex = new byte[128];
  public static final byte[] lowerIndex = new byte[128];
  public final static Charset charset = StandardCharsets.ISO_8859_1;

  static {
      // Reverse lookup tables: character value -> position, -1 where absent
      Arrays.fill(upperIndex, (byte) -1);
      for (int b = 0; b < upperDecode.length; b++) {
          if (upperDecode[b] > 0) upperIndex[(int) upperDecode[b]] = (byte) b;
      }
      Arrays.fill(lowerIndex, (byte) -1);
      for (int b = 0; b < lowerDecode.length; b++) {
          if (lowerDecode[b] > 0) lowerIndex[(int) lowerDecode[b]] = (byte) b;
      }
  }

  /**
   * @param msgBytes       The array of bytes to encode.
   * @param startByte         The index from which should start encoding
   * @param byteCount         The number of bytes that should be encoded
   * @param initiationMode    Together with a count of 1, selects the single byte latch
   * @param output            Receives the codewords
   */
  public static void encodeBytes(byte[] msgBytes, int startByte, int byteCount, int initiationMode, StringBuilder output) {
    output.append(byteCount == 1 && initiationMode == 0 ? (char) 913 : byteCount % 6 == 0 ? (char) 924 : (char) 901);
    int endByte = startByte + byteCount;
    // Group the data together into groups of size 6, each group
    // giving five base-900 digits.
    long sixPack = 0;
    char[] chars = new char[5];
    while (endByte - startByte >= 6) {
      // Convert six bytes into a 48-bit number of base 256
      // (each byte works as a power of 256).
      for (int k = 0; k < 6; k++) {
        sixPack = (sixPack << 8) + (msgBytes[startByte + k] & 0xff);
      }

      // Then write that 48 bit number as five base-900 digits
      for (int n = 0; n < 5; n++) {
        chars[n] = (char) (sixPack % 900);
        sixPack /= 900;
      }

      // Output the most significant digit first
      for (int n = 4; n >= 0; n--) {
        output.append(chars[n]);
      }
      startByte += 6;
    }

    // Append the remaining bytes one by one
    while (startByte < endByte) {
      output.append((char) (msgBytes[startByte++] & 0xff));
    }
  }

    /**
     * @param msgString         The text to encode
     * @param startByte         The index from which should start encoding
     * @param byteCount         The number of characters that should be encoded
     * @param output            Receives the codewords
     * @param switchMode        The sub mode to start in
     * @return the sub mode at the end
     */
    public static int encodeText(CharSequence msgString, int startByte, int byteCount, StringBuilder output, int switchMode) {
        StringBuilder tmp = new StringBuilder(byteCount);
        char charUTF16BE;
        int idx = 0;
        while (true) {
            // Define current symbol
            charUTF16BE = msgString.charAt(startByte + idx);
            // Define which sub modes are required to encode the current symbol;
            // after a latch the same symbol is read again in the new mode
            switch (switchMode) {
                case 0:
                    if (isUpperCase(charUTF16BE)) {
                        // Space has its own value, letters map to 0..25
                        tmp.append(charUTF16BE == ' ' ? (char) 26 : (char) (charUTF16BE - 65));
                    } else {
                        if (isLowerCase(charUTF16BE)) {
                            switchMode = 1;
                            // Append latch to lower case
                            tmp.append((char) 27);
                            continue;
                        } else if (isCompactable(charUTF16BE)) {
                            switchMode = 2;
                            // Append latch to mixed mode
                            tmp.append((char) 28);
                            continue;
                        } else {
                            // Append shift to punctuation mode
                            tmp.append((char) 29);
                            // Append respective symbol char value as digit of the mode to write to
                            tmp.append((char) lowerIndex[charUTF16BE]);
                        }
                    }

                    break;
                case 1:

                    if (isLowerCase(charUTF16BE)) {
                        // Append respective symbol char value as digit of the mode to write to
                        tmp.append(charUTF16BE == ' ' ? (char) 26 : (char) (charUTF16BE - 97));
                    } else {
                        // Append shift to upper case for one symbol
                        if (isUpperCase(charUTF16BE)) {
                            tmp.append((char) 27);
                            // Append respective symbol char value as digit of the mode to write to
                            tmp.append((char) (charUTF16BE - 65));
                        } else {
                            if (isCompactable(charUTF16BE)) {
                                // Append latch to mixed mode
                                tmp.append((char) 28);
                                switchMode = 2;
                                continue;
                            } else {
                                // Append shift to punctuation mode
                                tmp.append((char) 29);
                                // Append respective symbol char value as digit of the mode to write to
                                tmp.append((char) lowerIndex[charUTF16BE]);
                            }
                        }
                    }
                    break;

                case 2:
                    if (isCompactable(charUTF16BE)) {
                        // Append respective symbol char value as digit of the mode to write to
                        tmp.append((char) upperIndex[charUTF16BE]);
                    } else if (isUpperCase(charUTF16BE)) {
                        // Append latch to upper case
                        tmp.append((char) 28);
                        switchMode = 0;
                        continue;
                    } else if (isLowerCase(charUTF16BE)) {
                        // Append latch to lower case
                        tmp.append((char) 27);
                        switchMode = 1;
                        continue;
                    } else {
                        // Latch to punctuation mode if the next symbol is punctuation too
                        if (startByte + idx + 1 < byteCount) {
                            char nextChar = msgString.charAt(startByte + idx + 1);
                            if (lowerIndex[nextChar] != -1) {
                                switchMode = 3;
                                tmp.append((char) 25);
                                continue;
                            }
                        }
                        // Append shift to punctuation mode
                        tmp.append((char) 29);
                        // Append respective symbol char value as digit of the mode to write to
                        tmp.append((char) lowerIndex[charUTF16BE]);
                    }
                    break;
                default:
                    if (lowerIndex[charUTF16BE] != -1) {
                        // Append respective symbol char value as digit of the mode to write to
                        tmp.append((char) lowerIndex[charUTF16BE]);
                    } else {
                        // Append latch back to upper case
                        tmp.append((char) 29);
                        switchMode = 0;
                        continue;
                    }
                    break;
            }
            if (++idx >= byteCount) {
                break;
            }
        }
        int tmpLen = tmp.length();
        char c1 = 0;
        // Combine each pair of values into one codeword
        for (int i = 0; i < tmpLen; i++) {
            if (i % 2 != 0) {
                // first value * 30 + second value
                c1 = (char) (tmp.charAt(i) + (c1 * 30));
                output.append(c1);
            } else {
                // save the first value
                c1 = tmp.charAt(i);
            }
        }

        // An odd value count is padded with 29
        if (tmpLen % 2 != 0) {
            output.append((char) ((c1 * 30) + 29));
        }

        return switchMode;
    }

    /**
     * Groups of up to 44 digits, each prefixed with 1, are written as base-900 digits.
     *
     * @param msgString  The digits to encode
     * @param startByte  The index from which should start encoding
     * @param byteCount  The number of digits that should be encoded
     * @param output     Receives the codewords
     */
    public static void encodeNumeric(String msgString, int startByte, int byteCount, StringBuilder output) {
        StringBuilder tmp = new StringBuilder(byteCount / 3 + 1);
        BigInteger base = BigInteger.valueOf(900L);
        BigInteger zero = BigInteger.valueOf(0L);
        int groupLength;
        for (int idx = 0; idx < byteCount; idx += groupLength) {
            tmp.setLength(0);
            groupLength = Math.min(44, byteCount - idx);
            int groupStart = startByte + idx;
            String group = "1" + msgString.substring(groupStart, groupStart + groupLength);
            BigInteger value = new BigInteger(group);
            do {
                tmp.append((char) value.mod(base).intValue());
                value = value.divide(base);
            } while (!value.equals(zero));
            // Digits come out least significant first
            int tmpLen = tmp.length();
            while (--tmpLen >= 0) {
                output.append(tmp.charAt(tmpLen));
            }
        }
    }

    public static boolean isDigit(char c) {
        return c >= 48 && c <= 57;
    }

    public static boolean isLowerCase(char c) {
        return c == 32 || c >= 97 && c <= 122;
    }

    public static boolean isUpperCase(char c) {
        return c == 32 || (c >= 65) && c <= 90;
    }

    public static boolean isCompactable(char c) {
        return upperIndex[c] != -1;
    }
}
