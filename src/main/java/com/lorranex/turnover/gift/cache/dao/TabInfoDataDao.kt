/*
 * Room data-access interface for tab_info_data, the per-channel tab categories. A read returns one
 * channel's tabs with no ORDER BY, and REPLACE inserts overwrite any row whose key clashes.
 */
package com.lorranex.turnover.gift.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.TabInfoDb

@Dao
interface TabInfoDataDao {
    //获取某一频道的所有tab分类信息
    @Query("SELECT * FROM tab_info_data WHERE channelId = :channelId")
    suspend fun getTabInfoList(channelId: Int): List<TabInfoDb>

    //插入或更新礼物数据库
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: Array<TabInfoDb>)

    //删除某一个频道的tab分类信息
    @Query("DELETE FROM tab_info_data WHERE channelId = :channelId")
    suspend fun deleteTabInfoByChannelId(channelId: Int)

    //删除全部tab分类信息
    @Query("DELETE from tab_info_data")
    suspend fun deleteAll()
}
