/*
 * Declares a class with no members, parameters or behavior.
 */
package app.placeholder4

class PlaceholderA
