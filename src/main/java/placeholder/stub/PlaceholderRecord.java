/*
 * Declares an empty final class with no members of its own, so nothing can extend it.
 */
package placeholder.stub;

public final class PlaceholderRecord {
}
