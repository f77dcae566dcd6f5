/*
 * Groups two typed values immutably; equality and hashing use both fields.
 */
package com.dorvarex.velsanor.framework.kt

data class DataObject2<T1, T2>(val field1: T1, val field2: T2)
