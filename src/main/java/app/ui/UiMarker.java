/*
 * Declares an empty final class in app.ui with no members.
 */
package app.ui;

public final class UiMarker {
}
