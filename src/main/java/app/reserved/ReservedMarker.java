package app.reserved;

/**
 * Declares no members and, being final, cannot be subclassed.
 */
public final class ReservedMarker {
}
