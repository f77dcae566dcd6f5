/*
 * Encrypts a UTF-8 string with AES (ECB mode, PKCS5 padding) and turns the cipher bytes into
 * uppercase hexadecimal; encryptToHex chains encrypt and then toHexString.
 */
package com.duowan.appupdatelib.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

  public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
      'A', 'B', 'C', 'D', 'E', 'F'};

  /**
   * Always throws, so the class is used only through its static members.
   */
  public AesUtils() {
    throw new IllegalStateException("AesUtils class");
  }

  /**
   * 字节码转换成16进制字符串
   */
  public static String toHexString(byte[] b) {
    // Each byte becomes two hex characters, so the buffer is twice the input length; an empty
    // array gives an empty string.
    char[] buf = new char[b.length << 1];
    for (int i = 0, j=0; i < b.length; i++) {
      // The mask stops sign extension. For example, byte -1 (0xFF) gives 0xF0 >>> 4 = 15, written
      // as 'F', and the next line adds a second 'F'.
      buf[j++] = HEX_DIGITS[(b[i] & 0xf0) >>> 4];
      buf[j++] = HEX_DIGITS[b[i] & 0x0f];
    }
    return new String(buf);
  }

  /**
   * AES加密字符串
   * @param content 需要被加密的字符串
   * @return 密文
   */
  public static byte[] encrypt(String content,String password) throws Exception {
    //创建密码器对象
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    // The key is the password's bytes in the platform default charset, and init accepts it only if
    // it is 16, 24 or 32 bytes long.
    SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
    cipher.init(Cipher.ENCRYPT_MODE, key);
    // Padding rounds the length up to the next multiple of 16 and adds a full block when the input
    // is already aligned: 5 bytes give 16, and 16 bytes give 32.
    return cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * AES加密字符串
   * @param content 需要被加密的字符串
   * @return 十六进制字符串密文
   */
  public static String encryptToHex(String content) throws Exception {
    String key = "REPLACE_WITH_KEY";
    byte[] encryptBytes = encrypt(content, key);
    return toHexString(encryptBytes);
  }

}
