/*
 * Wraps javax.crypto AES in string-in, string-out helpers: ECB and CBC encryption with PKCS5
 * padding, the matching decryptions, and generators for random IVs and 16-character strings.
 * Plaintext is read as UTF-8 and the key string becomes raw key bytes through the platform default
 * charset. Ciphertext is rendered as no-wrap Base64 or as lowercase hex through HashUtil. The ECB
 * helpers and decryptAes log failures through LogUtil2 and return an empty string, while
 * encryptCbc lets exceptions reach the caller. A decryptor must use the same key, mode, IV and
 * encoding as the encryptor.
 */
package cc.quicklogin.common.util;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密工具类
 */
public class AesCipher {

    /**
     * Sixteen bytes of the ASCII digit '0', matching the 16-byte block length that an
     * IvParameterSpec for AES/CBC needs.
     */
    public static final byte[] ZERO_IV = "0000000000000000".getBytes();

    public static final byte[] ZERO_BYTES = new byte[16];

    /**
     * Shared java.util.Random that randomString uses for the digit-or-letter choice at each
     * position.
     */
    public static final Random random = new Random();


    /**
     * aes加密，结果采用base64编码
     *
     * @param plainText
     *            明文
     * @param aesKey
     *            aes秘钥
     * @return 密文字符串
     */
    public static String encryptEcbBase64(String plainText, String aesKey) {
        try {
            byte[] input = plainText.getBytes("utf-8");
            // The key bytes come from the default charset and must total 16, 24 or 32 bytes. Any
            // other length makes init throw, which lands in the catch and yields an empty string.
            byte[] bsKey = aesKey.getBytes();

            SecretKeySpec skeySpec = new SecretKeySpec(bsKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypt = cipher.doFinal(input);
            // NO_WRAP keeps the Base64 output on one line with no trailing newline.
            return android.util.Base64.encodeToString(encrypt, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil2.logError(e);

            // PKCS5 padding always produces at least one 16-byte block, so a successful call never
            // returns an empty string. Here "" signals a failure, such as null input or a bad key
            // length.
            return "";
        }
    }

    /**
     * aes加密，采用16进制字符串表现
     *
     * @param source
     *            明文
     * @param key
     *            aes秘钥
     * @return 密文
     */
    public static String encryptEcbHex(String source, String key) {
        try {
            byte[] input = source.getBytes("utf-8");
            byte[] bsKey = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(bsKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypt = cipher.doFinal(input);

            // Lowercase hex with two characters per byte; for example, a 5-byte plaintext pads to
            // one 16-byte block and becomes 32 hex characters.
            return HashUtil.bytesToHex(encrypt);
        } catch (Exception e) {
            LogUtil2.logError(e);

            return "";
        }
    }

    /**
     * 获得一个16位长度的随机字符串
     *
     * @return 16位随机字符串
     */
    public static String randomString() {
        // Each of the 16 slots independently becomes a digit or a lowercase letter with equal
        // chance, so results look like "a3k09z...".
        char[] r = new char[16];
        for (int i = 0; i < 16; i++) {
            switch (random.nextInt(2)) {
                // 产生数字
                case 0:
                    // Math.random() lies in [0,1), so the offset truncates to 0..9; for example,
                    // 0.73 * 10 = 7.3 gives '7'.
                    r[i] = (char) ('0' + Math.random() * 10);
                    break;
                // 产生字母
                case 1:
                    // The offset truncates to 0..25, giving 'a'..'z'; for example, 0.5 * 26 = 13
                    // gives 'n'.
                    r[i] = (char) ('a' + Math.random() * 26);
                    break;
                // Unreachable, because nextInt(2) returns only 0 or 1, so every slot is always
                // filled.
                default:
                    break;
            }
        }
        return new String(r);
    }

    /**
     * AES加密实现逻辑
     * @param content       被加密的原始内容
     * @param aesKey        密钥
     * @param iv            IV 向量
     * @param encode64      返回的数据类型(是否是base64)
     * @return              加密后的字符串
     * @throws Exception
     */
    public static String encryptCbc(String content, String aesKey, byte[] iv, boolean encode64) throws Exception {
        // CBC needs an IV of exactly 16 bytes, such as randomIv returns, or init throws. Unlike
        // the ECB helpers, failures here propagate to the caller.
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        byte[] input = content.getBytes("utf-8");
        byte[] bsKey = aesKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(bsKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);
        byte[] encrypted = cipher.doFinal(input);

        // The choice of encoding must match the decode64 flag later passed to decryptAes for the
        // same ciphertext.
        if (encode64) {
            return android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
        } else {
            return HashUtil.bytesToHex(encrypted);
        }
    }

    /**
     * 获取一个随机向量
     * @return            返回拿到的向量
     */
    public static byte[] randomIv() {
        // A new SecureRandom is created on every call. The IV is not embedded in the ciphertext,
        // so the caller must keep it in order to decrypt.
        final SecureRandom random = new SecureRandom();

        final byte[] random16bytes = new byte[16];

        random.nextBytes(random16bytes);

        return random16bytes;
    }

    /**
     * AES解密实现逻辑
     * @param base64Input     待解密字符串
     * @param aesKey          密钥
     * @param iv              一个IV 向量
     * @param decode64        输入的数据类型(是否是base64)
     * @return                返回解密后的字符串
     */
    public static String decryptAes(String base64Input, String aesKey, byte[] iv, boolean decode64) {
        try {
            byte[] decode64bytes = null;

            // Despite the parameter name, the input is Base64 only when decode64 is true;
            // otherwise it is parsed as hex, and an odd length or a non-hex character throws in
            // HashUtil.hexToBytes and ends in the catch.
            if (decode64) {
                decode64bytes = android.util.Base64.decode(base64Input, android.util.Base64.NO_WRAP);
            } else {
                decode64bytes = HashUtil.hexToBytes(base64Input);
            }

            byte[] bsKey = aesKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(bsKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            // A wrong key or IV normally fails the padding check here, which also ends in the
            // empty-string result.
            byte[] decrypt = cipher.doFinal(decode64bytes);
            return new String(decrypt, "utf-8");
        } catch (Exception e) {

            LogUtil2.logError(e);
            // An empty plaintext also decrypts to "", so callers cannot tell that case apart from
            // a failure.
            return "";
        }
    }

    /**
     * Reverses encryptEcbHex: it takes hex input and the same key string and returns UTF-8 text.
     * Any parse, key or padding failure is logged and returned as "".
     */
    public static String decryptEcb(String hexInput, String aesKey) {
        try {
            byte[] input = HashUtil.hexToBytes(hexInput);
            byte[] bsKey = aesKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(bsKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] decrypt = cipher.doFinal(input);
            return new String(decrypt, "utf-8");
        } catch (Exception e) {

            LogUtil2.logError(e);
            return "";
        }
    }

}
