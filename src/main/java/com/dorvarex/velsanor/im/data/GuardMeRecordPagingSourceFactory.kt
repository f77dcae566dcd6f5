/*
 * Acts as a Pager source factory for guard-me records: each invoke creates a new
 * GuardRecordGuardMePagingSource, and every one of them shares the isUseNew LiveData given at
 * construction.
 */
package com.dorvarex.velsanor.im.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import app.log3.Logger2
import com.dorvarex.velsanor.im.data.pagingsource.GuardRecordGuardMePagingSource
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem

internal class GuardMeRecordPagingSourceFactory constructor(private val isUseNew : MutableLiveData<Boolean>) : () -> PagingSource<Long, GuardRecordItem> {
    override fun invoke(): PagingSource<Long, GuardRecordItem> {
        Logger2.info("ChatRepository", "queryGuardMeRecordDataByPaging")
        return GuardRecordGuardMePagingSource(isUseNew)
    }
}
