/*
 * Declares a public class with no fields, methods or explicit constructor.
 */
package com.zalsaza.gpuimagefilter.utils;

public class EmptyHolder {
}
