/*
 * Empty public class with no fields, methods or state.
 */
package com.syroren.im._internals.utility;

public class EmptyMarker {
}
