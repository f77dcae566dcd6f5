/*
 * Supplies a factory lambda that logs each call and returns a new BelriBexPagingSource keyed by
 * Long.
 */
package com.dorvarex.velsanor.im.data

import androidx.paging.PagingSource
import app.list.DifferItem
import app.log3.Logger2
import com.dorvarex.velsanor.im.data.pagingsource.BelriBexPagingSource

private val BelriBexPagingSourceFactory: () -> PagingSource<Long, DifferItem> = {
    Logger2.info("ChatRepository", "getBelriBexPagingSource")
    BelriBexPagingSource()
}
