/*
 * Declares an empty final holder class with no fields or methods.
 */
package app.constants;

public final class Constants {
}
