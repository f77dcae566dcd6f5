/*
 * Declares an empty final class in app.media with no members.
 */
package app.media;

public final class MediaMarker {}
