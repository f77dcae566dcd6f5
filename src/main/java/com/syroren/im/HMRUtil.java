/*
 * Declares a final class in this package that has no members.
 */
package com.syroren.im;

public final class HMRUtil {

}
