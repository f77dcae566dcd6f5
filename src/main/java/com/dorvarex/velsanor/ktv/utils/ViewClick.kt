/*
 * Sets a click listener whose single-click callback runs the given lambda.
 */
package com.dorvarex.velsanor.ktv.utils

import android.view.View

fun View.setOnViewClick(listener: () -> Unit) {
    setOnClickListener(object : DebouncedClickListener() {
        override fun onSingleClick(view: View?) {
            listener()
        }

        // Left empty, so this callback does nothing.
        override fun onFastClick() {

        }
    })
}
