/*
 * Recursively collects the leaf views of a view tree in child order; nested groups are searched
 * but never added themselves.
 */
package com.dorvarex.velsanor.framework.kt

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

fun ViewGroup.flattenChildren(): List<View> {
    val result = ArrayList<View>()
    for (child in this.children) {
        if (child is ViewGroup) {
            result.addAll(child.flattenChildren())
        } else {
            result.add(child)
        }
    }
    return result
}
