/*
 * Hashes a string with djb2: each step multiplies by 33, using a shift and an add, then adds the
 * next char.
 */
package com.syroren.im._internals.utility;

public class Djb2Hash {
    // djb2 哈希，结果保持在 32 位无符号范围内
    static public long hash(String key) {
        long hash = 5381L;
        for (int i = 0; i < key.length(); ++i) {
            hash = (((((hash << 5) & 0xffffffffL) + hash) & 0xffffffffL) + key.charAt(i)) & 0xffffffffL;
        }
        return hash;
    }
}
