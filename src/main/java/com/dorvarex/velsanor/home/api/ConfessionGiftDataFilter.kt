package com.dorvarex.velsanor.home.api

import com.velsanor.proto.nano.VelsanorNotice

/**
 * 对外提供的数据钩子接口，用于过滤符合业务场景的告白礼物
 *
 */
interface ConfessionGiftDataFilter {

    /**
     * 当返回true会将该告白礼物丢弃，不显示
     *
     * @see ConfessionGiftMngrHolder
     */
    fun drop(data: VelsanorNotice.ConfessionGiftMessage): Boolean
}
