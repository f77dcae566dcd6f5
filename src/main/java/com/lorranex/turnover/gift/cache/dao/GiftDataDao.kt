/*
 * Room data-access interface for the gift_data table, where each row is a gift keyed by channelId
 * and propId. Reads are limited to one channel and sorted by idx. insertAll uses REPLACE, so a row
 * with a clashing key is overwritten, and deletePropByChannelId empties one channel so it can be
 * filled again.
 */
package com.lorranex.turnover.gift.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.GiftData

@Dao
interface GiftDataDao{

    //获取某一频道的所有礼物列表，按idx自增排序
    @Query("SELECT * FROM gift_data WHERE channelId = :channelId ORDER BY idx")
    suspend fun getAllPropList(channelId: Int): List<GiftData>
    //获取某一频道的不可见礼物列表，按idx自增排序
    @Query("SELECT * FROM gift_data WHERE channelId = :channelId AND visible = 'false' ORDER BY idx")
    suspend fun getInVisiblePropList(channelId: Int):List<GiftData>
    //获取某一频道的可见礼物列表，按idx自增排序
    @Query("SELECT * FROM gift_data WHERE channelId = :channelId AND visible = 'true' ORDER BY idx")
    suspend fun getVisiblePropList(channelId: Int):List<GiftData>


    //根据giftId、频道，获取礼物
    @Query("SELECT * FROM gift_data WHERE channelId = :channelId AND propId = :propsId")
    suspend fun getPropById(propsId: Int,channelId: Int):GiftData
    //根据giftIds、频道，获取礼物
    @Query("SELECT * FROM gift_data WHERE channelId = :channelId AND propId IN (:propsIds)")
    suspend fun getPropByIds(propsIds: List<Int>,channelId: Int): List<GiftData>

    //插入或更新礼物数据库
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(giftDatas: Array<GiftData>)

    /**
     * Removes every gift of the given channel; a channel with no rows is simply left as it is.
     */
    @Query("DELETE FROM gift_data WHERE channelId = :channelId")
    suspend fun deletePropByChannelId(channelId: Int)

}
