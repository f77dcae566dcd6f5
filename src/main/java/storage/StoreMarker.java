/*
 * Declares an empty final class in the storage package.
 */
package storage;

public final class StoreMarker {
}
