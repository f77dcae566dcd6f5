/*
 * Declares a final class with no fields or methods, so it holds no state.
 */
package com.norvino.notify;

public final class EmptyHolder {
}
