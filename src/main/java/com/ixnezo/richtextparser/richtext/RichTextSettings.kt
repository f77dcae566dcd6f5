/*
 * Holds process-wide settings: an application context set by init, and an enabled flag.
 */
package com.ixnezo.richtextparser.richtext

import android.content.Context

object RichTextSettings {
    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
        private set

    fun init(config: InitConfig) {
        appContext = config.application
    }

    var enabled = false

    class InitConfig(val application: Context)
}
