/*
 * Declares an empty final class with no fields or methods.
 */
package app.countries;

public final class FinalPlaceholder {
}
