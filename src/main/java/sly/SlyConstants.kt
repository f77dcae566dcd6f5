/*
 * Declares a class whose only member is an empty companion object.
 */
package sly

public class SlyConstants {
    public companion object
}
