/*
 * Handles a successful simple-prop request for one channel. Inside GiftCacheManager's scope it
 * parses the compressed payload, saves the md5 version to preferences, replaces the channel's
 * simple rows in the database, and compares the parsed props with the local version list. Props
 * that are new or have a changed version go to updatePropDetail, whose callback wraps this
 * instance, and visibility changes are written straight into the detail table. When the payload is
 * empty or nothing needs an update, it calls loadPropDetailData with the original request and
 * callback.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.LoadAllGiftReq
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.gift.utils.PropParseUtil
import com.lorranex.turnover.protocol.ISuccess
import protocol.ProtocolResponse
import app.db.PropSimpleDb
import app.model2.GetPropSimpleByAppIdResponse
import kotlinx.coroutines.launch
import logdispatch.LogDispatcher
import org.json.JSONObject

internal class LoadAllGiftSuccessCallback(private val source: String,
                                          internal val req: LoadAllGiftReq,
                                          internal val context: Context,
                                          internal val callback: IGiftCallback<LoadAllGiftResult>?) :
    ISuccess<GetPropSimpleByAppIdResponse> {

    /**
     * Returns at once; parsing and database work run in the coroutine launched on
     * GiftCacheManager.scope, and no dispatcher is chosen here.
     */
    override fun onSuccess(result: ProtocolResponse<GetPropSimpleByAppIdResponse>) {
        LogDispatcher.info(TAG, "loadAllGiftInternal onSuccess $result")
        GiftCacheManager.scope.launch {
            LogDispatcher.info(
                TAG,
                "loadAllGiftInternal " + source + ", " + result.message.md5Version
            )
            // An empty compressData skips parsing, the md5 save and every database write, and
            // loads details with false rather than true.
            if (result.message.compressData == "") {
                GiftCacheManager.loadPropDetailData(context, req, false, callback)
                return@launch
            }
            // The same usedChannel is passed to the parser and keys the md5 map and each database
            // call below.
            val propSimpleNetList = PropParseUtil.parsePropSimpleData(
                result.message.compressData,
                req.usedChannel
            )
            LogDispatcher.info(
                TAG,
                "loadAllGiftInternal  propSimpleNetList=" + propSimpleNetList.size
            )
            //保存md5版本
            val mapTemp = GiftCacheManager.md5Map
            // The version is stored under the channel's string form, so channel 3 becomes key "3",
            // and the whole map is then serialized as one JSON object.
            mapTemp[req.usedChannel.toString()] = result.message.md5Version
            val jsonObjectTemp = JSONObject(mapTemp)
            // A null preferences makes the safe calls skip saving; apply on SharedPreferences
            // writes asynchronously.
            GiftCacheManager.preferences?.edit()
                ?.putString("key_md5_map", jsonObjectTemp.toString())
                ?.apply()
            //数据库存储
            GiftDatabase.getDatabase(context).propSimpleDao.deleteAndInsertInTransaction(
                req.usedChannel,
                propSimpleNetList.toTypedArray()
            )
            //获取本地数据库的prop列表
            val propVersionList =
                GiftCacheManager.getAllPropVersionList2(context, req.usedChannel)
            LogDispatcher.info(
                TAG, "loadAllGiftInternal propVersionList=" +
                        propVersionList.size
            )
            //需要更新的自己道具详情列表
            val needUpdateDetailPropList = mutableListOf<PropSimpleDb>()
            // With an empty local version list there is nothing to compare, so every parsed prop
            // is queued for a detail update.
            if (propVersionList.isEmpty()) {
                needUpdateDetailPropList.addAll(propSimpleNetList)
                LogDispatcher.info(
                    TAG,
                    "loadAllGiftInternal  needUpdateDetailPropList=" + needUpdateDetailPropList.size
                )
            } else {
                LogDispatcher.info(
                    TAG,
                    "getPropSimpleByAppId onSuccess needUpdateDetailPropList not"
                )
                // Each parsed prop starts out needing an update, so a prop whose propId matches no
                // local row is always queued.
                propSimpleNetList.forEach { itemSimple ->
                    var needUpdate = true
                    var needUpdateVisible = false
                    propVersionList.forEach { itemDb ->
                        if (itemSimple.propId == itemDb.propId) {
                            // For a matching propId, equal versions clear the flag: net version 5
                            // against local 5 gives false, against local 4 gives true; if several
                            // local rows share the propId, the last one compared decides.
                            needUpdate = itemSimple.version != itemDb.version
                            // Any matching row with a different visible value sets this flag, and
                            // nothing resets it for the current prop.
                            if (itemSimple.visible != itemDb.visible) {
                                needUpdateVisible = true
                            }
                        }
                    }
                    if (needUpdate) {
                        needUpdateDetailPropList.add(itemSimple)
                    }
                    if (needUpdateVisible) {
                        LogDispatcher.info(
                            TAG,
                            "needUpdateVisible " + req.usedChannel + ", " + itemSimple.propId + ", " + itemSimple.visible
                        )
                        // Visibility is patched in place in the detail table whether or not the
                        // same prop is also queued for a full detail update.
                        GiftDatabase.getDatabase(context).propDetailDao.updateVisibleByPropsId(
                            req.usedChannel,
                            itemSimple.propId,
                            itemSimple.visible
                        )
                    }
                }
                LogDispatcher.info(
                    TAG,
                    "needUpdateDetailPropList size " + needUpdateDetailPropList.size
                )
            }
            // After the update, GiftCacheManagerLoadAllGiftInternalCallback receives this
            // instance; if nothing changed, the details load directly with true.
            if (needUpdateDetailPropList.isNotEmpty()) {
                GiftCacheManager.updatePropDetail(
                    context, req.usedChannel, needUpdateDetailPropList,
                    GiftCacheManagerLoadAllGiftInternalCallback(this@LoadAllGiftSuccessCallback)
                )
            } else {
                GiftCacheManager.loadPropDetailData(context, req, true, callback)
            }
        }
    }

    companion object {
        private const val TAG = "Revenue.GiftCacheManager"
    }
}
