/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.norvino.fielddocuhelplib;

public class EmptyPlaceholder {
}
