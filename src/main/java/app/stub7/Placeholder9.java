/*
 * Empty final class with no members, state or behavior.
 */
package app.stub7;

public final class Placeholder9 {
}
