/*
 * Declares static native methods implemented outside Java. They take strings, byte arrays or char
 * arrays, some with a seed string, and return strings, byte arrays or an int. Four of them throw
 * checked Exception. Their native library must be loaded before any call, or it fails with
 * UnsatisfiedLinkError.
 */
package com.yy.abtest.utils;

@YYDTCProtect
public class NativeCipher {
    public static native String Ѱ(byte[] bytes);

    public static native String ᄑ(byte[] bytes, String seed) throws Exception;

    public static native String ᇍ(String value);

    public static native int ራ(char ch, int v) throws IllegalArgumentException;

    public static native String ᔊ(String value, String seed) throws Exception;

    public static native String ᝂ(String value);

    public static native String ᶼ(String content, String seed) throws Exception;

    public static native byte[] Ṏ(String content, String seed) throws Exception;

    public static native byte[] Ὸ(char[] chars) throws IllegalArgumentException;
}
