/*
 * Stores OnlineNotice rows through Room. Inserts overwrite on conflict, updates and deletes take
 * whole lists, and reads give a live unread count and the full list newest first.
 */
package com.dorvarex.velsanor.im.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dorvarex.velsanor.im.data.entity.OnlineNotice
import kotlinx.coroutines.flow.Flow

@Dao
abstract class OnlineNoticeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg onlineNotice: OnlineNotice)

    @Update
    abstract fun updateOnlineNoticeList(onlineNoticeList: List<OnlineNotice>)

    @Delete
    abstract fun deleteOnlineNoticeList(onlineNoticeList: List<OnlineNotice>)

    /**
     * Counts rows whose hasReaded equals the argument, 0 by default, and re-emits whenever the
     * table changes.
     */
    @Query("Select COUNT(*) from OnlineNotice WHERE hasReaded=:hasReaded")
    abstract fun getUnreadNoticeCount(hasReaded: Int = 0): Flow<Int>

    @Query("Select * from OnlineNotice ORDER BY insertTime DESC")
    abstract fun getOnlineNoticeList(): List<OnlineNotice>
}
