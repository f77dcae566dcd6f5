/*
 * SlyMessage event holding two mutable Ints, each zero until it is set.
 */
package event

import tv.athena.core.sly.SlyMessage

class IntPairEvent : SlyMessage {
    var first: Int = 0
    var second: Int = 0
}
