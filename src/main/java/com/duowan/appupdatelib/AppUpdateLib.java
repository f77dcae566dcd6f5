/*
 * Declares an empty final class with no members or behavior.
 */
package com.duowan.appupdatelib;

public final class AppUpdateLib {
}
