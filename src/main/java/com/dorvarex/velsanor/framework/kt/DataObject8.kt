/*
 * Groups eight values immutably; every type parameter is covariant, so DataObject8<String, ...> is
 * assignable to DataObject8<Any, ...>.
 */
package com.dorvarex.velsanor.framework.kt

data class DataObject8<out T1, out T2, out T3, out T4, out T5, out T6, out T7, out T8>(
        val field1: T1,
        val field2: T2,
        val field3: T3,
        val field4: T4,
        val field5: T5,
        val field6: T6,
        val field7: T7,
        val field8: T8)
