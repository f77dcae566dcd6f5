/*
 * Declares an empty final class with no fields or methods.
 */
package com.scwang.smartrefresh.horizontal;

public final class u10f7 {
}
