/*
 * Empty final class with no members, state or behavior.
 */
package app.stub22;

public final class Placeholder2 {
}
