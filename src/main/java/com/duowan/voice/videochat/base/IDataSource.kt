/*
 * loadAllDataSources calls loadData; removal and destroy call clearData.
 */
package com.duowan.voice.videochat.base

interface IDataSource {

    fun loadData()

    fun clearData()
}
