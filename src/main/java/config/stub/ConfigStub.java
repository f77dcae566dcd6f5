/*
 * Empty final class; it holds no fields, constructors or methods.
 */
package config.stub;

public final class ConfigStub {
}
