/*
 * Final class with no members beyond the default constructor.
 */
package com.yy.platform.base;

public final class PlatformUtils {
}
