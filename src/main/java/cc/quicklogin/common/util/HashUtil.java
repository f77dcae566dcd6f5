/*
 * MD5-to-hex helpers, hex parsing, and the derivation of the string key that EncryptedPrefs uses
 * for AES. Each thread keeps its own MD5 instance, because MessageDigest holds state between
 * update and digest.
 */
package cc.quicklogin.common.util;

import java.security.MessageDigest;
import java.util.Random;

/**
 * hash算法工具类
 */
public class HashUtil {

    /**
     * One MD5 instance per thread. If MD5 were unavailable it would hold null, and md5Hex would
     * then throw a NullPointerException.
     */
    public static ThreadLocal<MessageDigest> digestHolder = new ThreadLocal<MessageDigest>() {
        @Override
        protected MessageDigest initialValue() {

            return newDigest();
        }

        private MessageDigest newDigest() {
            try {
                return MessageDigest.getInstance("MD5");
            } catch (Exception e) {

                return null;
            }
        }
    };

    public static Random random = new Random();

    public static final byte[] keyBytes = new byte[]{ 104, 99, 126, 102, 99, 104, 59};

    public static final byte[] suffixBytes = new byte[]{61, 50};

    public static String md5Hex(byte[] bytes) {
        // An empty array returns "", not the MD5 digest of empty input.
        if (bytes.length == 0) {

            return "";
        }

        final MessageDigest digest = digestHolder.get();

        // Resetting clears any state left on this thread's digest by an earlier interrupted use.
        digest.reset();

        digest.update(bytes);

        final byte[] digested = digest.digest();

        return bytesToHex(digested);
    }

    public static String md5HexOfString(String str) {
        if (str == null) {

            return "";
        }

        // The string is encoded with the platform default charset; null gives "".
        final byte[] strb = str.getBytes();

        return md5Hex(strb);
    }

    public static String hashString(String str) {

        return md5HexOfString(str);
    }

    public static String generateToken() {
        // 随机数的md5长度参与拼接秘钥
        String temp = hashString(String.valueOf(random.nextInt(2021)));
        // MD5 hex is always 32 characters for non-empty input, so len is 32 whatever random
        // returns.
        int len = temp.length();
        // 异或解密得到秘钥前缀
        String temp1 = XorUtil.xorDecode(keyBytes);
        // Multiplication binds before concatenation, so this is "69599" + 64 = "6959964", parsed
        // to 6959964; the random draw never changes it.
        int xor = Integer.parseInt("69599" + hashString(String.valueOf(random.nextInt(2021))).length() * 2);
        String temp2 = RadixUtil.toBase36(xor);
        String temp3 = XorUtil.xorDecode(suffixBytes);
        // Every part is fixed, so each call returns the same key string, which lets stored values
        // be decrypted later.
        return temp1 + len + temp2 + temp3;
    }

    /**
     * 把bytes数组转换为16进制的字符串
     *
     * @param bytes 字节数组
     * @return 16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // Capacity is two characters per byte, and the digits are lowercase.
        final StringBuilder sb = new StringBuilder(bytes.length + bytes.length);

        for (final byte b : bytes) {
            final int val = b & 0xff;

            if (val < 0x10) {
                sb.append("0");
            }

            sb.append(Long.toString(val, 16));
        }

        return sb.toString();
    }

    /**
     * 把16进制字符串转换为bytes数组（bytesToHex的反向，大小写均可）
     *
     * @param hex 16进制字符串，长度为偶数
     * @return 字节数组
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        if (len % 2 != 0) {
            throw new IllegalArgumentException("odd hex length " + len);
        }
        byte[] out = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            int hi = Character.digit(hex.charAt(i), 16);
            int lo = Character.digit(hex.charAt(i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex at " + i);
            }
            // For example, "0aFf" gives {0x0a, (byte) 0xff}; both letter cases are accepted.
            out[i / 2] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

}
