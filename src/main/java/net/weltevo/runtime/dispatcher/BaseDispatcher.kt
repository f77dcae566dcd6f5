/*
 * Declares a route string and a dispatch action that receives a Navigator and an Android Context.
 */
package net.weltevo.runtime.dispatcher

import android.content.Context
import androidx.annotation.Keep
import net.weltevo.runtime.Navigator

@Keep
interface BaseDispatcher {
    /**
     * dispatcher route
     */
    fun route(): String

    /**
     * dispatch access
     */
    fun dispatch(navigator: Navigator, context: Context)
}
