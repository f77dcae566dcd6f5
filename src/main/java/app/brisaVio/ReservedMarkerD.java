/*
 * Declares an empty final class with no fields or methods.
 */
package app.brisaVio;

public final class ReservedMarkerD {
}
