/*
 * Declares Room access to the Session table, keyed for lookups and deletes by sessionChannel.
 */
package com.norvino.voicegroup.chat.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.family.user.Session2
import app.chat.session.SessionWithLastMsg
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SessionDao2 {
    @Query("SELECT * FROM Session")
    @Transaction
    abstract fun getSessionsWithLastMsgFlow(): Flow<List<SessionWithLastMsg>>

    @Query("SELECT * FROM Session WHERE sessionChannel = :channelId")
    abstract fun getSessionByChannelId(channelId: String): Session2?

    @Query("SELECT * FROM Session")
    abstract fun getAllSessions(): List<Session2>

    @Query("DELETE FROM Session where sessionChannel IN (:channelIds)")
    abstract fun deleteSessions(channelIds: ArrayList<String>)

    /**
     * REPLACE overwrites a conflicting session row, unlike upDataSession, which only changes
     * existing rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertNewSession(session: Session2)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upDataSession(session: Session2)
}
