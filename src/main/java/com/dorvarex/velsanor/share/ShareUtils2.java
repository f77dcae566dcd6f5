/*
 * Declares an empty final class with no fields or methods.
 */
package com.dorvarex.velsanor.share;

public final class ShareUtils2 {
}
