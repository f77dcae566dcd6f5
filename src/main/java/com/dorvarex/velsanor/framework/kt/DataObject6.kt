/*
 * Groups six typed values immutably; equality and hashing use all six fields.
 */
package com.dorvarex.velsanor.framework.kt

data class DataObject6<T1, T2, T3, T4, T5, T6>(val field1: T1, val field2: T2, val field3: T3, val field4: T4, val field5: T5, val field6: T6)
