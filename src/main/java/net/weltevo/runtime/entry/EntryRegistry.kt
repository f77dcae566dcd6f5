/*
 * Keeps a process-wide, insertion-ordered map of URI entries keyed by their parsed route, and
 * accepts only BaseUriEntry subclasses.
 */
package net.weltevo.runtime.entry

import androidx.annotation.Keep
import net.weltevo.common.GoUri

@Keep
class EntryRegistry {

    companion object {
        val entrys = LinkedHashMap<GoUri, BaseUriEntry>()

        @JvmStatic
        fun registerEntry(entry: UriEntry) {
            if (entry !is BaseUriEntry) {
                throw IllegalArgumentException("Entry must be extend BaseUriEntry, but entry is $entry")
            }
            // A route registered twice keeps its slot in the map, but the later entry replaces the
            // earlier one.
            val uri = GoUri.parse(entry.route())
                ?: throw IllegalArgumentException("Format error of route(${entry.route()}) from $entry")
            entrys[uri] = entry

        }
    }
}
