/*
 * Defines an empty final class that holds no fields or methods.
 */
package app.legacy;

public final class Placeholder {}
