/*
 * Fetches profile-editing configuration and audit status from the velsanorUser service through
 * RpcCoroutineSender, and keeps the configuration in a process-wide cache keyed by item type.
 * queryProfileEditItems fills that cache once. It sorts the options of the key-2 item first, then
 * derives basicInfoShowItems from it, and later calls return the cache without sending a request.
 * isProfileItemTypeSupport reads the same cache, so it answers false until a fetch has succeeded.
 * queryProfileAuditStatus caches nothing.
 */
package com.dorvarex.velsanor.repository

import android.text.TextUtils
import com.velsanor.proto.nano.VelsanorUser.ProfileItem
import com.velsanor.proto.nano.VelsanorUser.QueryProfileAuditStatusReq
import com.velsanor.proto.nano.VelsanorUser.QueryProfileAuditStatusResp
import com.velsanor.proto.nano.VelsanorUser.QueryProfileItemsConfigReq
import com.velsanor.proto.nano.VelsanorUser.QueryProfileItemsConfigResp
import com.dorvarex.velsanor.extend.BasicInfoItem
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.ServiceRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import app.log3.Logger2

object ProfileEditRepository {

    private val TAG = "ProfileEditRepository"
    // <itemType,ProfileItem>->cache
    private var profileItemCache: ConcurrentMap<Int, ProfileItem> = ConcurrentHashMap()

    /**
     * Rebuilt in place by buildBasicInfoShowItems, so any caller holding this list sees it change
     * on the next rebuild.
     */
    var basicInfoShowItems = mutableListOf<BasicInfoItem>()
        private set

    suspend fun queryProfileAuditStatus(): QueryProfileAuditStatusResp? {
        val request = ServiceRequest().apply {
            functionName = "queryProfileAuditStatus"
            serverName = "velsanorUser"
            protoMessage = QueryProfileAuditStatusReq()
        }
        // The three lambdas give sendAndAwait a fresh response message to fill, and read its code
        // and message fields.
        val result = RpcCoroutineSender.sendAndAwait(
            request,
            { QueryProfileAuditStatusResp() },
            { it.code },
            { it.message })
        val resp = result.getOrNull()
        // getOrNull is null on failure, so a message is logged only for a successful result that
        // carries one.
        if(!TextUtils.isEmpty(resp?.message)){
            Logger2.info(TAG,"queryProfileAuditStatus error message = ${result.getOrNull()?.message ?: ""}")
        }
        // A failed call yields null rather than an error response.
        return if (result.isSuccess) result.getOrNull() else null
    }

    fun isProfileItemTypeSupport(profileItemType: Int): Boolean {
        // Empty until queryProfileEditItems has stored a response, so every type is reported
        // unsupported before that.
        if (profileItemCache.isNullOrEmpty()) {
            Logger2.info(TAG,"isProfileItemTypeSupport $profileItemCache empty.")
            return false
        }
        // Only the detail types of the key-2 item count; a missing key-2 item gives an empty list
        // and false.
        val basicInfoProfileItem = profileItemCache[2]
        val basicInfoItems = basicInfoProfileItem?.itemDataDetail?.map {
            it.itemDataType
        }?.toMutableList() ?: mutableListOf()
        return basicInfoItems.contains(profileItemType)
    }

    /**
     * 构建 基本信息 资料item
     */
    fun buildBasicInfoShowItems(profileItem: ProfileItem): List<BasicInfoItem> {
        // Clearing first makes repeated builds replace rather than append, and the returned value
        // is this shared list itself.
        basicInfoShowItems.clear()
        profileItem.itemDataDetail.forEach {
            // Output order follows itemDataDetail, and types without a branch are dropped; for
            // example, detail types 7, 5, 99 give HEIGHT, HOMETOWN.
            when (it.itemDataType) {
                5 -> basicInfoShowItems.add(BasicInfoItem.HOMETOWN)
                6 -> basicInfoShowItems.add(BasicInfoItem.EMOTION)
                7 -> basicInfoShowItems.add(BasicInfoItem.HEIGHT)
                10 -> basicInfoShowItems.add(BasicInfoItem.INCOME)
                11 -> basicInfoShowItems.add(BasicInfoItem.ACCEPT_DATING)
                9 -> basicInfoShowItems.add(BasicInfoItem.WEIGHT)
                12 -> basicInfoShowItems.add(BasicInfoItem.LIVE)
                13 -> basicInfoShowItems.add(BasicInfoItem.ACCEPT_COHABIT)
                14 -> basicInfoShowItems.add(BasicInfoItem.HOUSE_PURCHASE)
                15 -> basicInfoShowItems.add(BasicInfoItem.CAR_PURCHASE)
                17 -> basicInfoShowItems.add(BasicInfoItem.INTERNAL_MONOLOG)
            }
        }
        Logger2.info(TAG,"covertProfileBasicInfoShowItem size ${basicInfoShowItems.size}.")
        return basicInfoShowItems
    }

    suspend fun queryProfileEditItems(): Map<Int, ProfileItem> {
        // Once anything is cached, no request is sent again, and the live map is returned rather
        // than a copy.
        if (profileItemCache.isNotEmpty()) {
            Logger2.info(TAG,"queryProfileEditItems use cache data ${profileItemCache.size} items.")
            return profileItemCache
        }
        val request = ServiceRequest().apply {
            functionName = "queryProfileItemsConfig"
            serverName = "velsanorUser"
            protoMessage = QueryProfileItemsConfigReq()
        }
        val result = RpcCoroutineSender.sendAndAwait(
            request,
            { QueryProfileItemsConfigResp() },
            { it.code },
            { it.message })
        if (!TextUtils.isEmpty(result.getOrNull()?.message)) {
            Logger2.info(TAG,"queryProfileEditItems error message = ${result.getOrNull()?.message ?: ""}")
        }
        if (result.isSuccess) {
            result.getOrNull()?.let { resp ->
                sortOptionalDetails(resp.profileItemMap)
                resp.profileItemMap?.let {
                    profileItemCache.putAll(it)
                }
                if (profileItemCache.isNotEmpty()) {
                    // Rebuilt only when the cache holds a key-2 item; otherwise basicInfoShowItems
                    // keeps its earlier contents.
                    profileItemCache[2]?.let { buildBasicInfoShowItems(it) }
                }
            }
        }
        Logger2.info(TAG,"queryProfileEditItems item size ${profileItemCache.size}")
        // After a failed first fetch, this is the still-empty cache.
        return profileItemCache
    }

    /**
     * 对基本资料的选项进行排序处理
     */
    private fun sortOptionalDetails(map: Map<Int, ProfileItem>?) {
        // A null or empty response map leaves nothing to sort.
        if (map.isNullOrEmpty()) {
            return
        }
        // 只对基本资料进行排序处理
        val profileItem = map[2] ?: return
        profileItem.itemDataDetail.forEachIndexed { index, itemDataDetail ->
            val targetMap = profileItem.itemDataDetail[index].optionalDetailMap
            if (targetMap.isNullOrEmpty()) {
                return@forEachIndexed
            }
            // Sorting by value and collecting with toMap keeps that order; for example, {a=3, b=1}
            // becomes {b=1, a=3}.
            profileItem.itemDataDetail[index].optionalDetailMap =
                targetMap.toList()
                    .sortedBy { it.second }
                    .toMap()
            // For type 10, each option's value is then overwritten with its own name, except for
            // the entry whose key equals the skipped literal.
            if (itemDataDetail.itemDataType == 10) {
                targetMap.forEach { (name, value) ->
                    if(name == "请选择"){
                        return@forEach
                    }
                    profileItem.itemDataDetail[index].optionalDetailMap.put(name, name)
                }
            }
        }
    }

}
