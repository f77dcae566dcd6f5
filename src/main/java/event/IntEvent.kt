/*
 * SlyMessage event carrying a single read-only Int named num.
 */
package event

import tv.athena.core.sly.SlyMessage

class IntEvent(val num: Int) : SlyMessage
