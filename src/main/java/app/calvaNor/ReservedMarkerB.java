/*
 * Declares an empty final class with no fields or methods.
 */
package app.calvaNor;

public final class ReservedMarkerB {
}
