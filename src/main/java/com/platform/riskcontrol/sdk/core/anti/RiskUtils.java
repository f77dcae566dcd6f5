/*
 * Static helpers for the anti package: reading a saved device id file, padding strings at the end,
 * a lazily built shared executor that BaseAntiRequest uses to run requests off the caller's
 * thread, AES/CBC decryption, and a one-char-per-byte string conversion.
 */
package com.platform.riskcontrol.sdk.core.anti;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RiskUtils {

  public static String logTag = "RiskImpl";
  public static volatile Executor executor;

  /**
   * The device id (pcid) that DwItna.savePcid kept in the app's files, or null when none was saved.
   */
  public static String readPcid(Context ctx, boolean debug) {
    try {
      byte[] saved = java.nio.file.Files.readAllBytes(new java.io.File(ctx.getFilesDir(), "dwitna_pcid").toPath());
      // A missing or unreadable file ends in the IOException branch, and an empty file also yields
      // null.
      return saved.length == 0 ? null : new String(saved, java.nio.charset.StandardCharsets.UTF_8);
    } catch (java.io.IOException e) {
      return null;
    }
  }

  // 不足n位数，在后面追加letter直到长度不小于n
  public static String padLeft(String str, int n, String letter) {
    int i = str.length();
    if (i < n) {
      // Example: padLeft("7", 3, "0") gives "700"; a multi-character letter can overshoot n, as
      // "7" padded to 4 with "ab" gives "7abab".
      for (; i < n; i = str.length()) {
        str = new StringBuffer().append(str).append(letter).toString();
      }
      return str;
    }
    return str;
  }

  public static Executor getExecutor() {
    if (executor == null) {
      synchronized (RiskUtils.class) {
        // The second null check inside the lock lets two racing callers create only one pool;
        // volatile makes the built pool visible to other threads.
        if (executor == null) {
          // With an unbounded LinkedBlockingQueue the pool never grows past its one core thread,
          // so submitted requests run one at a time in order.
          executor = new ThreadPoolExecutor(1, 2, 5, TimeUnit.SECONDS,
              new LinkedBlockingQueue<Runnable>());
        }
      }
    }
    return executor;
  }

  /**
   * 用于AES解密
   */
  public static byte[] aesDecrypt(byte[] key, byte[] contentBytes) throws Exception {
    // 创建密钥
    SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
    // 初始化加密/解密工具
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    byte[] iv = new byte[cipher.getBlockSize()];
    IvParameterSpec ivParamsSpec = new IvParameterSpec(iv);
    // The key must be 16, 24 or 32 bytes or init throws; a wrong key or corrupted input usually
    // fails the PKCS5 padding check in doFinal, and every exception reaches the caller.
    cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParamsSpec);

    return cipher.doFinal(contentBytes);
  }

  public static String bytesToString(byte[] data) {
    if (data == null) {
      return "";
    }
    StringBuffer buffer = new StringBuffer(data.length * 2);

    for (int x = 0; x < data.length; x++) {
      // Each byte becomes one char with sign extension, so {72, 105} gives "Hi" but byte -1 gives
      // U+FFFF.
      buffer.append((char) data[x]);
    }

    return buffer.toString();
  }


}
