/*
 * Declares an empty public class with no members of its own.
 */
package com.platform.riskcontrol.sdk.core.anti;

public class RiskLogStub {
}
