/*
 * Declares an empty class with no fields or methods.
 */
package tv.athena.util.encode;

public class EncodeHelper {
}
