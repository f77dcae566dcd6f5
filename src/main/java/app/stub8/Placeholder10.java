/*
 * Empty final class with no members, state or behavior.
 */
package app.stub8;

public final class Placeholder10 {
}
