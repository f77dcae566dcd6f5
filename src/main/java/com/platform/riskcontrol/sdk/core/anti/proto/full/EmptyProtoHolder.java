/*
 * Declares an empty final class with no members, state or behavior.
 */
package com.platform.riskcontrol.sdk.core.anti.proto.full;

public final class EmptyProtoHolder {
}
