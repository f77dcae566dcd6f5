/*
 * Holds the Context passed to init for internal use; it is null until init runs.
 */
package com.yy.imagepicker.image

import android.content.Context

object ImagePickerManager {
    internal var application: Context? = null

    fun init(application: Context) {
        this.application = application
    }
}
