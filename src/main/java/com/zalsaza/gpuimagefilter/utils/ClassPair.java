/*
 * Mutable holder pairing two Class references, both null until callers assign them.
 */
package com.zalsaza.gpuimagefilter.utils;

public class ClassPair {
    public Class firstType = null;
    public Class secondType = null;

    public ClassPair() {
    }
}
