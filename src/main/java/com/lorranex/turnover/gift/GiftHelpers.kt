/*
 * Holds one GiftServiceImpl, created when this object is first accessed.
 */
package com.lorranex.turnover.gift

object GiftHelpers {
    val helper : GiftServiceImpl = GiftServiceImpl()
}
