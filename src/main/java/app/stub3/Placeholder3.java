/*
 * Empty final class with no members, state or behavior.
 */
package app.stub3;

public final class Placeholder3 {
}
