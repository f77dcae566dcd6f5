/*
 * Room data-access interface for prop_simple_data, the per-channel list of gift ids with version,
 * visibility and idx order. A channel's list is replaced as a whole through
 * deleteAndInsertInTransaction.
 */
package com.lorranex.turnover.gift.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.db.PropSimpleDb
import logdispatch.LogDispatcher

@Dao
interface PropSimpleDataDao {
    //获取某一频道的所有礼物列表，按idx自增排序
    @Query("SELECT * FROM prop_simple_data WHERE channelId = :channelId ORDER BY idx")
    suspend fun getAllPropList(channelId: Int): List<PropSimpleDb>

    //插入或更新礼物数据库
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg data: PropSimpleDb)

    @Query("DELETE FROM prop_simple_data WHERE channelId = :channelId")
    suspend fun deletePropByChannelId(channelId: Int)

    /**
     * Runs the delete and the insert in one transaction, so readers never see the channel emptied
     * or half filled, and a failing insert rolls the deletion back.
     */
    @Transaction
    suspend fun deleteAndInsertInTransaction(channelId: Int,data: Array<PropSimpleDb>) {
        LogDispatcher.info("PropSimpleDataDao","deleteAndInsertInTransaction channelId=$channelId begin")
        deletePropByChannelId(channelId)
        insert(*data)
        LogDispatcher.info("PropSimpleDataDao","deleteAndInsertInTransaction channelId=$channelId end")
    }

    @Query("DELETE from prop_simple_data")
    suspend fun deleteAll()

    object Holder {

    }
}
