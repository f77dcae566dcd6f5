/*
 * Declares an empty final class with no fields or methods.
 */
package com.syroren.im._internals.utility;

public final class WellatoConfig {
}
