// Stand-in for TinyPinyin (com.github.promeg:tinypinyin, not served): no pinyin dictionary, so every character is returned as it is.
package com.github.promeg.pinyinhelper;

public final class Pinyin {
    private Pinyin() {
    }

    /** The character as a one-character string; the real library gives the upper-case pinyin of a Chinese character. */
    public static String toPinyin(char c) {
        return String.valueOf(c);
    }
}
