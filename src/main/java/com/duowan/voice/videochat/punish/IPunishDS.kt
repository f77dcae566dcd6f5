/*
 * Empty data-source contract for punish, declaring nothing beyond IDataSource.
 */
package com.duowan.voice.videochat.punish

import com.duowan.voice.videochat.base.IDataSource

interface IPunishDS : IDataSource {

}
