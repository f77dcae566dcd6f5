/*
 * Declares an empty public class with no fields or methods.
 */
package mp4.mux;

public class Mp4Placeholder {
}
