/*
 * Declares an empty final class that cannot be subclassed at all.
 */
package placeholder.alpha;

public final class StubAlpha {
}
