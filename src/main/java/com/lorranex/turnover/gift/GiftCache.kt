/*
 * Keeps gift lists in memory under a "channel_category" key, a per-channel index of gifts by
 * propsId, and the persisted records behind each list. saveGiftList persists a record, adds its
 * key to SharedPreferences and stores the list; refreshCache and cacheGiftList rebuild a list from
 * a record, parsing only when memory has none for that key. updateGiftList feeds both maps, so
 * getGift finds gifts from any category of a channel. The lateinit fields must be assigned before
 * any method is called.
 */
package com.lorranex.turnover.gift

import android.content.Context
import android.content.SharedPreferences
import android.util.SparseArray
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.utils.GiftCacheInfoUtil
import com.lorranex.turnover.gift.utils.GiftListUtil
import logdispatch.LogDispatcher
import java.util.HashSet
import java.util.Locale

class GiftCache {
    lateinit var giftListsByKey: MutableMap<String, List<GiftInfo>?>
    lateinit var cacheInfoByKey: MutableMap<String, GiftCacheInfo>
    /**
     * The outer index is the channel id and the inner index is propsId; entries are only added or
     * overwritten here, never removed.
     */
    lateinit var giftsByChannel : SparseArray<SparseArray<GiftInfo>>

    lateinit var context : Context
    /**
     * When null, saveGiftList still writes the record and updates memory but does not record the
     * key.
     */
    var preferences: SharedPreferences? = null

    companion object {
        const val KEY_GIFT_CACHE_INFO_SET = "key_gift_cache_info_set"
    }

    fun refreshCache(usedChannel: Int, liveCategoryId: Int) {
        // The in-memory list is parsed only when none is held yet for this channel and category.
        val cacheInfo = GiftCacheInfoUtil.readGiftCacheInfoData(context, usedChannel, liveCategoryId)
        if (cacheInfo != null) {
            val key = String.format(Locale.ENGLISH, "%d_%d", usedChannel, liveCategoryId)
            cacheInfoByKey[key] = cacheInfo
            val tmp = getGiftList(usedChannel, liveCategoryId)
            if (tmp == null) {
                val giftList = GiftListUtil.parseGiftList(cacheInfo.compressData, usedChannel, cacheInfo.urlPreFix, liveCategoryId)
                updateGiftList(usedChannel, liveCategoryId, giftList)
            }
        }
    }

    @Synchronized
    fun putGiftsForChannel(list:List<GiftInfo>?, channelId: Int) {
        // Reuses the channel's existing index, so gifts from earlier lists or other categories
        // stay and a gift with the same propsId replaces the older one.
        var gifts: SparseArray<GiftInfo>? = giftsByChannel.get(channelId)
        if (gifts == null) {
            gifts = SparseArray()
        }

        if (list != null && !list.isEmpty()) {
            for (gift in list) {
                gifts.put(gift.propsId, gift)
            }
        }

        // The index is stored even when list is null or empty, so the channel then always has an
        // entry.
        giftsByChannel.put(channelId, gifts)
    }

    @Synchronized
    fun getGiftList(usedChannel: Int, liveCategoryId: Int = 0): List<GiftInfo>? {
        // Channel and category are joined with "_", so channel 12 with category 0 gives "12_0",
        // the same form as cacheInfoByKey.
        val key = usedChannel.toString() + "_" + liveCategoryId.toString()
        return giftListsByKey[key]
    }

    @Synchronized
    fun getGift(propsId: Int, usedChannel: Int): GiftInfo? {
        val gifts = giftsByChannel[usedChannel]
        return gifts?.get(propsId)
    }

    /**
     * Returns null when cacheInfo is null or the channel already has a list for this category in
     * memory. Only a freshly parsed list is returned.
     */
    fun cacheGiftList(cacheInfo : GiftCacheInfo?, usedChannel: Int, liveCategoryId: Int = 0): List<GiftInfo>? {
        if (cacheInfo == null) {
            return null
        }

        val key = String.format(Locale.ENGLISH, "%d_%d", usedChannel, liveCategoryId)
        cacheInfoByKey[key] = cacheInfo

        val tmp : List<GiftInfo>? = getGiftList(usedChannel, liveCategoryId)
        if (tmp != null) {
            return null
        }

        val giftList = GiftListUtil.parseGiftList(cacheInfo.compressData, usedChannel, cacheInfo.urlPreFix, liveCategoryId)

        updateGiftList(usedChannel, liveCategoryId, giftList)
        return giftList
    }

    @Synchronized
    fun updateGiftList(usedChannel: Int, liveCategoryId: Int, list: List<GiftInfo>?) {
        // 缓存礼物列表
        LogDispatcher.info("Revenue.GiftCache", "updateGiftList: usedChannel = %d, liveCategoryId = %d, propsList Size = %d", usedChannel, liveCategoryId, list?.size ?: 0)
        val key = usedChannel.toString() + "_" + liveCategoryId.toString()
        // A null list is stored under the key too, so getGiftList returns null and a later
        // refreshCache or cacheGiftList parses the record again.
        giftListsByKey[key] = list
        putGiftsForChannel(list, usedChannel)
    }

    @Synchronized
    fun saveGiftList(usedChannel: Int, liveCategoryId: Int, list: List<GiftInfo>, urlPreFix: String?, compressData: String?, md5Hash: String?) {
        LogDispatcher.debug("Revenue.GiftCache", "updateGiftList: compressData = %s", compressData)

        // Null inputs become empty strings, so the record never holds null fields.
        val cacheInfo = GiftCacheInfo(usedChannel, liveCategoryId, urlPreFix ?: "", md5Hash ?: "", compressData ?: "")
        // The record and its key are kept only when the write succeeds; the list below goes to
        // memory either way.
        if (GiftCacheInfoUtil.writeGiftCacheInfoData(context, cacheInfo)) {
            val key = usedChannel.toString() + "_" + liveCategoryId.toString()
            cacheInfoByKey[key] = cacheInfo

            //保存key到SharedPreferences
            preferences?.let {
                val giftCacheInfoSet: MutableSet<String> = it.getStringSet(KEY_GIFT_CACHE_INFO_SET, null)?: HashSet()
                // Copies the set before adding, because the set returned by getStringSet must not
                // be modified in place.
                val newSet = HashSet(giftCacheInfoSet)
                newSet.add(key)
                preferences?.edit()?.putStringSet(KEY_GIFT_CACHE_INFO_SET, newSet)?.apply()
            }
        }

        //保存到内存
        updateGiftList(usedChannel, liveCategoryId, list)
    }
}
