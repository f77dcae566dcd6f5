/*
 * Declares an empty final class with no fields or methods.
 */
package com.dorvarex.velsanor.schemalaunch;

public final class SchemaLaunchUtils {
}
