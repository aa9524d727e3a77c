/*
 * DES encryption and decryption of byte arrays in ECB mode with no cipher padding. Each call
 * builds a fresh Cipher through getCipher, keyed from the password through DESKeySpec, which uses
 * its first 8 bytes. Before enciphering, encrypt zero-fills the plaintext to a whole number of
 * 8-byte blocks. Decrypt does not remove that fill.
 */
package com.tallalix.updateself.helper.predefined;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtils {
    private DESUtils() {
    }

    public static byte[] decrypt(byte[] encryptedData, byte[] password)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE, password);
        // With NoPadding the input length must be a multiple of 8, or doFinal throws
        // IllegalBlockSizeException. Any zero bytes that encrypt appended stay at the end of the
        // result.
        return cipher.doFinal(encryptedData);
    }

    public static byte[] encrypt(byte[] plainData, byte[] password)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, password);
        return cipher.doFinal(pad(plainData, (byte) 0));
    }

    private static Cipher getCipher(int mode, byte[] password)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // DESKeySpec throws InvalidKeyException if the password is shorter than 8 bytes, and
        // ignores bytes past the eighth.
        SecretKey key = keyFactory.generateSecret(new DESKeySpec(password));
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(mode, key);
        return cipher;
    }

    // Pads the data up to a multiple of the 8-byte DES block size.
    private static byte[] pad(byte[] data, byte paddingValue) {
        int length = data.length;
        if ((length & 7) != 0) {
            // Setting the low three bits and adding one rounds up to the next multiple of 8. For
            // length 13, 13|7 = 15 and 15+1 = 16. Lengths already divisible by 8, including 0,
            // skip this and are returned as the same array.
            int paddedLength = (length | 7) + 1;
            data = Arrays.copyOf(data, paddedLength);
            Arrays.fill(data, length, paddedLength,
                    paddingValue);
        }
        return data;
    }
}
