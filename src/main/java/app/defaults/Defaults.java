/*
 * Declares an empty final holder class with no fields or methods.
 */
package app.defaults;

public final class Defaults {
}
