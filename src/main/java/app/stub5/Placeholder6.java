/*
 * Empty final class with no members, state or behavior.
 */
package app.stub5;

public final class Placeholder6 {
}
