/*
 * Computes MD5 digests of files, byte arrays and strings and formats them as lowercase
 * hexadecimal. It returns null instead of throwing when the input is null or missing, or when the
 * digest algorithm can't be obtained. The file path and the in-memory path both feed a
 * MessageDigest and pass its digest to bytesToHex.
 */
package com.duowan.appupdatelib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.log3.Logger2;

public class Md5Utils {

  /**
   * Always throws, so the class is used only through its static methods.
   */
  public Md5Utils() {
    throw new IllegalStateException("MD5Utils class");
  }

  public static String getFileMD5String(File file) throws IOException {
    String md5 = null;
    // A null or nonexistent file returns null without opening a stream.
    if (file != null && file.exists()) {
      FileInputStream fis = new FileInputStream(file);
      MessageDigest md = null;
      try {
        md = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
        Logger2.INSTANCE.e("MD5Utils", "get message digest failed! ", e);
      }
      try {
        if (md != null) {
          byte[] buffer = new byte[1024];
          int numRead;
          // Reads in 1 KB chunks, so large files are never held whole in memory. numRead limits
          // each update to the bytes actually read.
          while ((numRead = fis.read(buffer)) != -1) {
            md.update(buffer, 0, numRead);
          }
          md5 = bytesToHex(md.digest());
        }
      } catch (IllegalArgumentException e) {
        Logger2.INSTANCE.errorWithThrowable("MD5Utils", "", e);
      }finally {
        // Closes the stream on every path through the try, while IOException from read still
        // propagates to the caller.
        fis.close();
      }
    }
    return md5;
  }


  public static String bytesToHex(final byte[] bytes) {
    if (bytes == null) {
      return null;
    }
    return bytesToHex(bytes, 0, bytes.length);
  }

  public static String bytesToHex(final byte[] bytes, final int start, final int len) {
    // A negative start or length returns null, but a start + len past the array end throws
    // ArrayIndexOutOfBoundsException.
    if (bytes == null || start < 0 || len < 0) {
      return null;
    }

    StringBuilder sb = new StringBuilder(len * 2);
    for (int i = start; i < start + len; i++) {
      String s = Integer.toHexString(bytes[i] & 0xFF);
      // Integer.toHexString drops leading zeros, so single digits are padded: byte 0x0A gives "a",
      // written as "0a". Byte -1 masks to 255, which gives "ff".
      sb.append(s.length() == 1 ? "0" + s : s);
    }
    return sb.toString();
  }


  public static String md5Hex(final byte[] data) {
    if (data == null) {
      return null;
    }
    String result = null;
    MessageDigest messageDigest = null;
    try {
      messageDigest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      Logger2.INSTANCE.e("MD5Utils", "get message digest failed! ", e);
    }
    if (messageDigest != null) {
      try {
        messageDigest.update(data);
        result = bytesToHex(messageDigest.digest());
      } catch (Throwable x) {
        Logger2.INSTANCE.errorWithThrowable("MD5Utils", "", x);
      }
    }

    return result;
  }

  /**
   * 对字符串md5加密
   */
  public static String md5Hex(final String data) {
    if (data == null) {
      return null;
    }
    // Uses the platform default charset, so non-ASCII text can hash differently when that charset
    // differs.
    return md5Hex(data.getBytes());
  }
}
