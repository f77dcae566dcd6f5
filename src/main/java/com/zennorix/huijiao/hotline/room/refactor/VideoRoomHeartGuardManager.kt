/*
 * Keeps heart guard data for each anchorId in a video room, taken from two sources. One is an HTTP
 * fetch in initHeartGuardList; the other is stage broadcasts passed to handleRecvStageBroadcast.
 * Both write into the shared synchronized cacheMap, keyed by anchorId, and post a HeartGuardEvent
 * through EventBusHelper. A later entry for the same anchor replaces the earlier one. Because
 * cacheMap lives in the companion, every instance shares it, and release clears it along with the
 * instance's own list and request.
 */
package com.zennorix.huijiao.hotline.room.refactor

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import tv.athena.util.FP
import com.zennorix.huijiao.bean.VideoHeartGuardData
import com.zennorix.huijiao.bean.VideoHeartGuardItem
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.httpapi.HttpApi.Companion.ObservableHttpRequest
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections

/**
 * 视频房
 * 房间内心动大队管理器
 */
class VideoRoomHeartGuardManager {

    /**
     * Null until a fetch returns a non-empty array, and null again after release.
     */
    var dataList: MutableList<VideoHeartGuardData>? = null

    /**
     * Kept so release can cancel a request that is still running.
     */
    private var disposable: Disposable? = null

    //初始化房间内数据
    @SuppressLint("CheckResult")
    fun initHeartGuardList() {
        LogUtil.d(tag, "initHeartGuardList ..")
        // Outside video rooms, no request is made and no state changes.
        if(RoomData.getInstance().isVideoRoom){
            val url = ContextUtil.makeUrlAfterLogin("/xdsh/queryRoomXdshTuhaos.do")
            // The parameters are alternating key and value pairs: roomId, then anchorId, both
            // taken from RoomData.
            val param = arrayOf(
                "roomId", RoomData.getInstance().roomSid.toString(),
                "anchorId", RoomData.getInstance().hostUid.toString()
            )

            // subscribeOn(io) is used with no observeOn, so both callbacks, the dataList write,
            // the map writes and the event post all run on an io thread.
            disposable = Observable.create(ObservableHttpRequest<JSONArray>(url, param, JSONArray::class.java))
                .subscribeOn(Schedulers.io())
                .subscribe({
                    LogUtil.d(tag, "initHeartGuardList result $it")
                    // A null or empty response returns early, leaving dataList and cacheMap as
                    // they were.
                    if(it == null || it.isEmpty()){
                        return@subscribe
                    }
                    if (it != null && it.size > 0) {
                        // The array is turned back into a string so fastjson can parse it into
                        // typed VideoHeartGuardData objects.
                        dataList = JSON.parseArray(it.toJSONString(), VideoHeartGuardData::class.java)
                        LogUtil.d(tag, "initHeartGuardList list " + dataList?.size)
                        val list = dataList
                        if(list != null && list.isNotEmpty()){
                            // The event is posted before cacheMap is filled, so a subscriber that
                            // handles it at once sees the list in the event but not yet in
                            // cacheMap.
                            EventBusHelper.post(HeartGuardEvent(list))
                            for (item in list) {
                                // If two items share an anchorId, the later one wins.
                                cacheMap[item.anchorId] = item
                            }
                        }
                    }
                }, {
                    // Failures are only logged; dataList and cacheMap stay as they were.
                    it.printStackTrace()
                    LogUtil.i(tag, tag + " initHeartGuardList error " + it.message)
                })
        }
    }

    //释放相关数据
    fun release() {
        // Disposing first stops a pending response from filling the list and map again after they
        // are cleared.
        disposable?.dispose()
        disposable = null
        dataList?.clear()
        dataList = null
        // This clears the shared map for every instance, including entries that came from
        // broadcasts.
        cacheMap.clear()
    }


    //事件通知
    data class HeartGuardEvent(var list: List<VideoHeartGuardData>)

    companion object{

        var tag = "VideoRoomHeartGuardManager"

        /**
         * It is synchronized because io-thread fetches and broadcast handling both write to it.
         * Single get and put calls are locked, but iterating over it needs the map's own lock.
         */
        var cacheMap: MutableMap<Int, VideoHeartGuardData> = Collections.synchronizedMap(mutableMapOf<Int, VideoHeartGuardData>())

        // 处理心动大队的麦位插件广播
        @JvmStatic
        fun handleRecvStageBroadcast(data: String): Boolean {
            try {
                val jsonObject = JSON.parseObject(data)
                if (jsonObject != null) {
                    val micPluginInfo = jsonObject.getJSONObject("micPluginInfo")
                    if (micPluginInfo != null) {
                        if (micPluginInfo.getIntValue("pluginId") == 107) {
                            if (!FP.empty(micPluginInfo.getString("dataList"))) {
                                val list = JSON.parseArray(
                                    micPluginInfo.getString("dataList"),
                                    VideoHeartGuardItem::class.java
                                )
                                // If extendInfo is missing, anchorId stays 0, fails the check
                                // below, and nothing is cached.
                                var anchorId = 0
                                val extendInfo = micPluginInfo.getJSONObject("extendInfo")
                                if (extendInfo != null) {
                                    anchorId = extendInfo.getIntValue("anchorId")
                                }
                                LogUtil.d(
                                    tag,
                                    "handleRecvPopupBroadcast sizd = ${list?.size} anchorId = $anchorId"
                                )
                                // Example: two items with anchorId 5 replace the whole key 5
                                // entry, and the event carries a one-element list.
                                if (list.isNotEmpty() && anchorId > 0) {
                                    val data = VideoHeartGuardData()
                                    data.anchorId = anchorId
                                    data.tuhaos = list
                                    val dataList = mutableListOf<VideoHeartGuardData>()
                                    dataList.add(data)
                                    cacheMap[anchorId] = data
                                    //推送
                                    EventBusHelper.post(HeartGuardEvent(dataList))
                                    return true
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }


        /**
         * Only the shared map is cleared; each instance's dataList stays until release.
         */
        fun clearCacheMap(){
            cacheMap.clear()
        }

    }
}
