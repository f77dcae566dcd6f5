/*
 * Room data-access interface for prop_detail_data, which holds the full per-channel gift records.
 * The plain queries filter one channel and sort by the detail row's own idx. The four join queries
 * take membership and order from prop_simple_data, and for visibility also the flag, so a detail
 * row only shows up there while the simple table lists the same channelId and propId.
 */
package com.lorranex.turnover.gift.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.PropDetailDb
import app.db.PropDetailVersionDb

@Dao
interface PropDetailDataDao {
    //获取某一频道的所有礼物列表，按idx自增排序
    @Query("SELECT * FROM prop_detail_data WHERE channelId = :channelId ORDER BY idx")
    suspend fun getAllPropList(channelId: Int): List<PropDetailDb>


    //获取某一频道内所有礼物版本信息列表
    @Query("SELECT propId, channelId, version, visible FROM prop_detail_data WHERE channelId = :channelId")
    suspend fun getAllPropVersionList(channelId: Int): List<PropDetailVersionDb>

    /**
     * Returns the gifts of the channel whose visible flag is stored as 0, in idx order.
     */
    @Query("SELECT * FROM prop_detail_data WHERE channelId = :channelId AND visible = '0' ORDER BY idx")
    suspend fun getInVisiblePropList(channelId: Int):List<PropDetailDb>

    //获取某一频道的可见礼物列表，按idx自增排序
    @Query("SELECT * FROM prop_detail_data WHERE channelId = :channelId AND visible = '1' ORDER BY idx")
    suspend fun getVisiblePropList(channelId: Int):List<PropDetailDb>

    //根据giftId、频道，获取礼物

    @Query("SELECT * FROM prop_detail_data WHERE channelId = :channelId AND propId = :propsId")
    suspend fun getPropById(propsId: Int,channelId: Int):PropDetailDb

    //根据giftIds、频道，获取礼物
    @Query("SELECT * FROM prop_detail_data WHERE channelId = :channelId AND propId IN (:propsIds)")
    suspend fun getPropByIds(propsIds: List<Int>,channelId: Int): List<PropDetailDb>

    /**
     * Overload without a channel filter: it returns matching rows from every channel, in no set
     * order.
     */
    @Query("SELECT * FROM prop_detail_data WHERE propId IN (:propsIds)")
    suspend fun getPropByIds(propsIds: List<Int>): List<PropDetailDb>


    //插入或更新礼物数据库
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(datas: Array<PropDetailDb>)

    @Query("DELETE FROM prop_detail_data WHERE channelId = :channelId")
    suspend fun deletePropByChannelId(channelId: Int)

    @Query("DELETE from prop_detail_data")
    suspend fun deleteAll()

    /**
     * Joins the detail rows to the channel's simple list. A propId missing from either table is
     * dropped, and the order follows prop_simple_data.idx, not the detail idx.
     */
    @Query("SELECT b.* from prop_simple_data a join prop_detail_data b on a.channelId = :channelId and a.channelId = b.channelId and a.propId = b.propId order by a.idx")
    suspend fun getDetailPropBySimple(channelId: Int):List<PropDetailDb>

    /**
     * Visibility here is read from the simple row (a.visible), not from the detail row.
     */
    @Query("SELECT b.* from prop_simple_data a join prop_detail_data b on a.channelId = :channelId and a.visible = '1'and a.channelId = b.channelId and a.propId = b.propId order by a.idx")
    suspend fun getVisiblePropsBySimple(channelId: Int): List<PropDetailDb>

    /**
     * Usability is read from the detail row (b.usable), and every simple entry of the channel
     * counts whatever its visibility.
     */
    @Query("SELECT b.* from prop_simple_data a join prop_detail_data b on a.channelId = :channelId and b.usable = '1'and a.channelId = b.channelId and a.propId = b.propId order by a.idx")
    suspend fun getUsablePropsBySimple(channelId: Int): List<PropDetailDb>

    @Query("SELECT b.* from prop_simple_data a join prop_detail_data b on a.channelId = :channelId and b.usable = '1'and a.visible = '1' and a.channelId = b.channelId and a.propId = b.propId order by a.idx")
    suspend fun getVisibleAndUsablePropsBySimple(channelId: Int): List<PropDetailDb>

    /**
     * Changes only the visible column of one detail row; nothing happens when channelId and propId
     * match no row.
     */
    @Query("UPDATE prop_detail_data SET visible = :visible WHERE channelId = :channelId and propId = :propId")
    suspend fun updateVisibleByPropsId(channelId: Int, propId: Int, visible: Boolean)
}
