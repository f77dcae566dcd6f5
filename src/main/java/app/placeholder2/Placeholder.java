/*
 * Declares an empty, non-final class with no fields or methods.
 */
package app.placeholder2;

public class Placeholder {
}
