/*
 * Declares an empty final class with no fields or methods.
 */
package app.brateNix;

public final class ReservedMarkerC {
}
