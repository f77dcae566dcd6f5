/*
 * Wraps a Context that the load handlers pass to GiftCacheInfoUtil.
 */
package com.lorranex.turnover.gift

import android.content.Context

class GiftContext(val context: Context) {

}
