/*
 * Suspends the calling coroutine for the milliseconds returned by IMDataRepository.getDelayTime();
 * zero or a negative value returns at once.
 */
package com.dorvarex.velsanor.im.ui.session

import androidx.paging.PagingData
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import kotlinx.coroutines.delay

internal class IntimateSessionDelay {
    suspend operator fun invoke(data: PagingData<SessionWithUsers>) {
        delay(IMDataRepository.getDelayTime())
    }
}
