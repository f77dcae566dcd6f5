/*
 * Lets DataSourceManager hand the shared chat params to a source when registered.
 */
package com.duowan.voice.videochat.base

import com.duowan.voice.videochat.api.ChatParams

interface IBaseParams {
    fun setParams(chatParams: ChatParams)
}
