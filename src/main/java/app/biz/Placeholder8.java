/*
 * Empty final class with no members, state or behavior.
 */
package app.biz;

public final class Placeholder8 {
}
