/*
 * Decrypts a hex-encoded AES ciphertext with the fixed key below and returns the plaintext as a
 * String in the platform's default charset.
 */
package app.sheets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    // Placeholder AES key
    public static final byte[] key = {
            0x5A, 0x11, 0x5B, 0x32, 0x45, 0x12, 0x2C, 0x72, 0x08, 0x5A, 0x08, 0x52, 0x17, 0x35, 0x2B, 0x6C
    };

    public static String decrypt(final String encrypted) throws Exception {
        // Two hex digits make one byte, so an odd trailing digit is dropped, and a non-hex pair
        // throws NumberFormatException.
        byte[] message = new byte[encrypted.length() / 2];

        for (int i = 0; i < message.length; i++) {
            message[i] = Integer.valueOf(encrypted.substring(2 * i, 2 * i + 2), 16).byteValue();
        }

        SecretKeySpec keyInstance = new SecretKeySpec(key, "AES");

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, keyInstance);

        byte[] result_string = cipher.doFinal(message);
        return new String(result_string);
    }
}
