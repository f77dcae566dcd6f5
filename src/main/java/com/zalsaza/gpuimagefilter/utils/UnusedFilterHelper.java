/*
 * Declares an empty public class with no members beyond Object's.
 */
package com.zalsaza.gpuimagefilter.utils;

public class UnusedFilterHelper {
}
