/*
 * Declares an empty class with no members in app.storage.
 */
package app.storage

class StorageMarker
