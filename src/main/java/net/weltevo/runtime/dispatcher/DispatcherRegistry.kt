/*
 * Keeps one process-wide, insertion-ordered map of dispatchers keyed by their parsed route.
 */
package net.weltevo.runtime.dispatcher

import androidx.annotation.Keep
import net.weltevo.common.GoUri

@Keep
class DispatcherRegistry {

    companion object {
        val dispatchers = LinkedHashMap<GoUri, BaseDispatcher>()

        @JvmStatic
        fun registerDispatcher(dispatcher: BaseDispatcher) {
            val uri = GoUri.parse(dispatcher.route())
                ?: throw IllegalArgumentException("Format error of route(${dispatcher.route()}) from $dispatcher")
            // A route that is already present is replaced but keeps its original position in the
            // map.
            dispatchers[uri] = dispatcher
        }
    }

}
