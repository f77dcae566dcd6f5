/*
 * Declares an empty final class in app.log with no members.
 */
package app.log;

public final class LogMarker {}
