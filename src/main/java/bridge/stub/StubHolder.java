/*
 * Empty final class in bridge.stub that declares no fields or methods.
 */
package bridge.stub;

public final class StubHolder {
}
