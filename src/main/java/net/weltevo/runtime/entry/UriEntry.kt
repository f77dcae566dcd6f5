package net.weltevo.runtime.entry

import android.content.Context
import androidx.annotation.Keep
import net.weltevo.runtime.Navigator

/**
 * Entry
 */
@Keep
interface UriEntry {
    /**
     * entry route
     */
    fun route(): String

    /**
     * dispatch access
     */
    fun dispatch(navigator: Navigator, context: Context)
}
