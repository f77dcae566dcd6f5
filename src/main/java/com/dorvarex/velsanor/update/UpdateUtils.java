/*
 * Declares an empty final class with no fields or methods.
 */
package com.dorvarex.velsanor.update;

public final class UpdateUtils {
}
