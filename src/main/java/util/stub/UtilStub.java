/*
 * Empty final class in util.stub with no fields or methods declared.
 */
package util.stub;

public final class UtilStub {
}
