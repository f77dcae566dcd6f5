/*
 * Encrypts and decrypts strings with AES/CBC/PKCS7Padding and passes the ciphertext around as
 * unwrapped Base64. Both directions hash the caller's passphrase with SHA-256 in generateKey and
 * build the IV from getIvBytes over the same constant, so decrypt reverses encrypt only with the
 * same passphrase. Failures are logged and returned as null instead of thrown.
 */
package com.dorvarex.velsanor.framework.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import app.log3.Logger2;

public final class AESCrypt {

    /**
     * A null word, a null key or any cipher error gives null. Padding rounds up to whole 16-byte
     * blocks: a 5-byte word becomes 16 bytes and 24 Base64 characters, while a 16-byte word gains
     * a full padding block and becomes 32 bytes.
     */
    public static String encrypt(String key, String word) {
        if (word == null) {
            return null;
        }

        try {
            Logger2.info("AESCrypt", "encrypt message");
            SecretKeySpec secretKeySpec = generateKey(key);
            Logger2.info("AESCrypt", "encrypt key " + secretKeySpec);
            if (secretKeySpec == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // This 16-character ASCII constant yields 16 bytes, the AES block size that a CBC IV
            // must have.
            IvParameterSpec myIV = new IvParameterSpec(getIvBytes("spEncryptDecrypt"));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, myIV);
            byte[] cipherText = cipher.doFinal(word.getBytes("UTF-8"));
            Logger2.info("AESCrypt", "encrypt cipherText" + bytesToHex(cipherText));
            String encoded = Base64.encodeToString(cipherText, Base64.NO_WRAP);
            Logger2.info("AESCrypt", "encrypt encoded " + encoded);
            return encoded;
        } catch (Exception e) {
            Logger2.error("AESCrypt", "encrypt Exception" + e);
        }
        return null;
    }

    /**
     * SHA-256 output is always 32 bytes, giving an AES-256 key for any passphrase length; a null
     * passphrase throws inside the try and returns null.
     */
    public static SecretKeySpec generateKey(String aKey) {
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = aKey.getBytes("UTF-8");
            digest.update(bytes, 0, bytes.length);
            byte[] key = digest.digest();
            Logger2.info("AESCrypt", "generateKey SHA-256 key");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            return secretKeySpec;
        } catch (Exception e) {
            Logger2.error("AESCrypt", "generateKey Exception " + e);
        }
        return null;
    }

    /**
     * Inverse of encrypt, with the same key derivation and IV; malformed Base64, a wrong key or
     * bad padding are caught and give null.
     */
    public static String decrypt(String key, String base64EncodedCipherText) {
        try {
            Logger2.info("AESCrypt", "decrypt base64EncodedCipherText " + base64EncodedCipherText);
            if (base64EncodedCipherText == null) {
                return null;
            }
            SecretKeySpec secretKeySpec = generateKey(key);
            if (secretKeySpec == null) {
                return null;
            }
            byte[] decodedCipherText = Base64.decode(base64EncodedCipherText, Base64.NO_WRAP);
            Logger2.info("AESCrypt", "decodedCipherText" + decodedCipherText);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec myIV = new IvParameterSpec(getIvBytes("spEncryptDecrypt"));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, myIV);
            byte[] decryptedBytes = cipher.doFinal(decodedCipherText);
            Logger2.info("AESCrypt", "decryptedBytes");
            String message = new String(decryptedBytes, "UTF-8");
            Logger2.info("AESCrypt", "decrypt message");
            return message;
        } catch (Exception e) {
            Logger2.error("AESCrypt", "decrypt Exception " + e);
        }
        return null;
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first; masking with 0xFF turns byte
     * -1 into 255 and so into FF. Null gives null, and an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] paramArrayOfByte) {
        if (paramArrayOfByte == null) {
            return null;
        }
        char[] arrayOfChar1 = "0123456789ABCDEF".toCharArray();
        char[] arrayOfChar2 = new char[paramArrayOfByte.length * 2];
        for (int i = 0; ; i++) {
            if (i >= paramArrayOfByte.length) {
                return new String(arrayOfChar2);
            }
            int j = 0xFF & paramArrayOfByte[i];
            arrayOfChar2[(i * 2)] = arrayOfChar1[j >>> 4];
            arrayOfChar2[(1 + i * 2)] = arrayOfChar1[(j & 0xF)];
        }
    }

    public static byte[] getIvBytes(String paramString) {
        byte[] ivBytes = null;
        try {
            ivBytes = paramString.getBytes("UTF-8");
        } catch (Exception e) {
            ivBytes = new byte[16];
            for (int i = 0; i < 16; i++) {
                ivBytes[i] = 0;
            }
        }
        return ivBytes;
    }
}
