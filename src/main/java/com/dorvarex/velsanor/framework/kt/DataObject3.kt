/*
 * Groups three typed values immutably; equality and hashing use all three fields.
 */
package com.dorvarex.velsanor.framework.kt

data class DataObject3<T1, T2, T3>(val field1: T1, val field2: T2, val field3: T3)
