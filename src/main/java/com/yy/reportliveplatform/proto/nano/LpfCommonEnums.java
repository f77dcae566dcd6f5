/*
 * Declares an empty interface with no constants or methods.
 */
package com.yy.reportliveplatform.proto.nano;

public interface LpfCommonEnums {
}
