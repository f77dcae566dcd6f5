/*
 * Declares an empty final class with no declared members or behavior.
 */
package com.dorvarex.velsanor.orderreview;

public final class OrderReviewHelper {

}
