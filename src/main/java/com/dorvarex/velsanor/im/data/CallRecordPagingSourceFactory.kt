/*
 * Supplies the Pager with a new CallRecordPagingSource on every call and logs each creation,
 * because a Pager needs a fresh source after each invalidation.
 */
package com.dorvarex.velsanor.im.data

import androidx.paging.PagingSource
import app.log3.Logger2
import com.dorvarex.velsanor.im.data.pagingsource.CallRecordPagingSource
import com.dorvarex.velsanor.im.ui.session.callrecord.CallRecordData

internal val CallRecordPagingSourceFactory: () -> PagingSource<Long, CallRecordData> = {
    Logger2.info("ChatRepository", "queryCallRecordByPaging")
    CallRecordPagingSource()
}
