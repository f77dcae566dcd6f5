/*
 * Declares an empty final class with no members in the SDK core package.
 */
package com.platform.riskcontrol.sdk.core;

public final class RiskHelper {
}
