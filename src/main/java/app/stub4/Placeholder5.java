/*
 * Empty final class with no members, state or behavior.
 */
package app.stub4;

public final class Placeholder5 {
}
