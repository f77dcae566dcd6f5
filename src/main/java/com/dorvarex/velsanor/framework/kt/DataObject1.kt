/*
 * Wraps one typed value immutably, with generated equals, hashCode, toString and copy.
 */
package com.dorvarex.velsanor.framework.kt

data class DataObject1<T1>(val field1: T1)
