package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.IMDataRepository
import kotlinx.coroutines.delay

/** 按 IMDataRepository 提供的延迟时间挂起。 */
internal suspend fun delayByRepositoryTime(count: Int) { delay(IMDataRepository.getDelayTime()) }
