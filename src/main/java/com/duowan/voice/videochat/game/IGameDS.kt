/*
 * Empty game data-source contract that only inherits IDataSource's members.
 */
package com.duowan.voice.videochat.game

import com.duowan.voice.videochat.base.IDataSource

interface IGameDS : IDataSource {
}
