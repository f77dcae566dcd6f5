/*
 * Declares an empty final class with no members in compat.stub.
 */
package compat.stub;

public final class CompatStub {
}
