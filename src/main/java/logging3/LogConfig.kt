/*
 * Holds SVGALogger's global switch, off by default, and its output logger.
 */
package logging3

import com.opensource.svgaplayer.utils.log.ILogger

object LogConfig {
    var enabled: Boolean = false
    var logger: ILogger? = LogcatLogger()
}
