/*
 * Declares an empty final class in model with no members.
 */
package model;

public final class ModelStub {
}
