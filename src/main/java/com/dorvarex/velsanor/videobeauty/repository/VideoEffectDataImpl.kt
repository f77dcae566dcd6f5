/*
 * Loads AR sticker and video filter data off the main thread and turns each into a flat list of
 * BeautyFileWrapper entries, which is handed to an IDataCallback on the main dispatcher. Stickers
 * come from a deferred request that is awaited and then flattened from groups into one entry per
 * emoticon. Filters come from a default list that is mapped one to one, keeping its LUT intensity.
 * On both paths an exception is reported through onDataNotAvailable with code 0 and the stack
 * trace text.
 */
package com.dorvarex.velsanor.videobeauty.repository

import com.dorvarex.velsanor.framework.bean.DataResult
import android.util.Log
import app.log3.Logger2
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import com.dorvarex.velsanor.videobeauty.bean.filter.FilterEffectItem
import com.dorvarex.velsanor.videobeauty.bean.sticker.ComEmoticonGroupInfo
import com.dorvarex.velsanor.videobeauty.utils.VideoBeautyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoEffectDataImpl {
    private val tag = "VideoEffectDataImpl"


    fun getArStickerData(callback: IDataCallback<List<BeautyFileWrapper>>) {
        GlobalScope.launch(Dispatchers.Default) {
            // Nothing is reported when the repository hands back no request.
            VideoEffectDataRepository.fetchArStickers()?.let { deferred ->
                try {
                    // If the request fails, await throws, so control jumps to the catch block and
                    // the caller gets onDataNotAvailable instead of onDataLoaded.
                    val result = deferred.await()
                    val transformedResp = transformStickerData(result)
                    // Both outcomes are delivered on the main dispatcher, while fetching and
                    // transforming run on the default dispatcher.
                    withContext(Dispatchers.Main) {
                        callback?.onDataLoaded(transformedResp)
                    }
                } catch (err: Exception) {
                    withContext(Dispatchers.Main) {
                        callback?.onDataNotAvailable(0, Log.getStackTraceString(err))
                    }
                }
            }
        }
    }

    /**
     * Two groups holding 3 and 2 emoticons give 5 wrappers, in group order, each tagged with its
     * group's id. A nonzero code or null data gives an empty list, and the caller still receives
     * it through onDataLoaded.
     */
    private fun transformStickerData(result: DataResult<List<ComEmoticonGroupInfo>>): List<BeautyFileWrapper> {
        // The count shows 0 when data is null.
        VideoBeautyLog.logWarning(tag, "transformStickerData data count ${result.data?.size ?: 0} result message ${result.message} thread ${Thread.currentThread().name}.")
        val groupList = mutableListOf<BeautyFileWrapper>()
        // Only a result with code 0 is transformed.
        result.takeIf { it.code == 0 }?.let {
            it.data?.forEach { emoticonGroup ->
                val groupId = emoticonGroup.id
                emoticonGroup.id ?: (-1L)
                emoticonGroup.emoticons?.forEach { singleEmoticon ->
                    val subItem = BeautyFileWrapper()
                    subItem.id = singleEmoticon.id
                    subItem.groupId = groupId
                    subItem.name = singleEmoticon.name
                    subItem.iconUrl = singleEmoticon.thumb
                    subItem.md5 = singleEmoticon.md5
                    subItem.url = singleEmoticon.url
                    groupList.add(subItem)
                }
            }
        }
        return groupList
    }

    fun getVideoFilterData(callback: IDataCallback<List<BeautyFileWrapper>>) {
        GlobalScope.launch(Dispatchers.Default) {
            try {
                // A null result becomes an empty list, so the callback gets an empty onDataLoaded
                // rather than an error.
                val result = VideoEffectDataRepository.loadDefaultFilters() ?: emptyList()
                val transformFilter = transformFilterItems(result)
                Logger2.info(tag, "getVideoFilterData transform filter size ${transformFilter.size}.")
                withContext(Dispatchers.Main) {
                    callback?.onDataLoaded(transformFilter)
                }
            } catch (e: Exception) {
                Logger2.info(tag, "getVideoFilterData error ${Log.getStackTraceString(e)}.")
                withContext(Dispatchers.Main) {
                    callback?.onDataNotAvailable(0, Log.getStackTraceString(e))
                }
            }
        }
    }

    private fun transformFilterItems(result: List<FilterEffectItem>?): List<BeautyFileWrapper> {
        val dataList = mutableListOf<BeautyFileWrapper>()
        result?.forEach {
            val subItem = BeautyFileWrapper()
            subItem.id = it.id
            subItem.name = it.name
            subItem.url = it.url
            subItem.iconUrl = it.image
            subItem.md5 = it.md5
            // Stays null for items that have no LUT config.
            subItem.lutIntensity = it.mLutConfig?.lutIntensity
            dataList.add(subItem)
        }
        return dataList
    }
}
