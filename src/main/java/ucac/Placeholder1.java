/*
 * Empty final class with no members, state or behavior.
 */
package ucac;

public final class Placeholder1 {
}
