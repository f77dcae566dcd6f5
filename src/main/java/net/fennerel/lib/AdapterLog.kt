/*
 * Holds one shared logger, imported by the adapter for debug tracing.
 */
package net.fennerel.lib

import net.renvetro.SLogger
import net.renvetro.SLoggerFactory

object AdapterLog {
    val logger: SLogger = SLoggerFactory.getLogger("MultipleViewTypeAdapter")
}
