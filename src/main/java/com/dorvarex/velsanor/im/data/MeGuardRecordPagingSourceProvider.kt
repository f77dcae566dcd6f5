/*
 * Acts as the PagingSource factory for guard records: each invoke logs, then returns a new
 * GuardRecordMeGuardPagingSource given the same isUseNew LiveData instance.
 */
package com.dorvarex.velsanor.im.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import com.dorvarex.velsanor.im.data.pagingsource.GuardRecordMeGuardPagingSource
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem
import app.log3.Logger2

/**
 * 这里提供pagingSource
 **/
internal class MeGuardRecordPagingSourceProvider(private val isUseNew:MutableLiveData<Boolean>) : Function0<PagingSource<Long, GuardRecordItem>> {
    override fun invoke(): PagingSource<Long, GuardRecordItem> {
        Logger2.info("ChatRepository", "queryMeGuardRecordDataByPaging")
        // Paging needs a fresh source after each invalidation, so no instance is kept.
        return GuardRecordMeGuardPagingSource(isUseNew)
    }
}
