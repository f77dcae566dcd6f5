/*
 * Mutable nine-value generic holder with data-class equals, hashCode, toString, copy and
 * destructuring.
 */
package com.dorvarex.velsanor.ktv.fragment

data class DataObject9<F1, F2, F3, F4, F5, F6, F7, F8, F9> constructor(
        var field1: F1, var field2: F2, var field3: F3, var field4: F4,
        var field5: F5, var field6: F6, var field7: F7, var field8: F8,
        var field9: F9
)
