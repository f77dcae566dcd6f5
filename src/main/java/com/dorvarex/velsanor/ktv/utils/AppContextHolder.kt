/*
 * Holds the application Context statically so resource lookups work outside Android components.
 */
package com.dorvarex.velsanor.ktv.utils

import android.content.Context
import android.graphics.Color

class AppContextHolder {
    companion object ContextHelper {
        /**
         * Stays null until init is called, and every getter falls back when it is null.
         */
        private var appContext: Context? = null
        fun init(application: Context) {
            appContext = application
        }
        @JvmStatic
        fun getContext(): Context? {
            return appContext
        }

        @JvmStatic
        fun getString(resId: Int):String {
            // Gives an empty string before init.
            return getContext()?.getString(resId)?: ""
        }

        @JvmStatic
        fun getColorOrDefault(resId: Int):Int {
            // Gives the fixed dark grey before init or when resources are null.
            return getContext()?.let {
                it.resources?.getColor(resId)
            }?: Color.parseColor("#ff1d1d1d")
        }
    }
}
