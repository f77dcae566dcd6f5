package com.dorvarex.velsanor.login.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    /**
     * hmac sha1 hash
     */
    public static byte[] hmacSha1(String value, String key) {
        // getBytes uses the platform default charset, so non-ASCII keys or values may encode
        // differently across devices.
        try {
            // Get an hmac_sha1 key from the raw key bytes
            byte[] keyBytes = key.getBytes();
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

            // Get an hmac_sha1 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            // Compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(value.getBytes());

            return rawHmac;

        } catch (Exception e) {
            // Checked crypto exceptions are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Lower-case hex, two characters per byte. For example, {0x3F, 0xF0} becomes "3ff0", and an
     * empty array gives "".
     */
    public static String toHex(byte[] bytes) {
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // The mask removes sign extension. Byte 0xF0 is -16 as a Java byte and becomes 240
            // here, so both nibbles index 0..15.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }

        return  new String(hexChars);
    }
}
