/*
 * Declares the Room queries and writes for the Msg table. Reads are ordered by insertTime, newest
 * first. Inserts use REPLACE, so a conflicting row is removed and the new one written. The paging
 * query returns messages joined with their users for the Pager built by the data source.
 */
package com.norvino.voicegroup.chat.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.family.user.ChatMessage
import app.chat.session.MsgWithUser2
import com.norvino.voicegroup.chat.data.entity.MsgType

@Dao
abstract class MsgDao2 {


    @Query("Select * from Msg WHERE msgType=:type ORDER BY insertTime DESC")
    abstract fun getAllMsgByType(type: MsgType): List<ChatMessage>

    /**
     * limit 1 with newest insertTime picks a single row even when several share a msgId.
     */
    @Query("Select * from Msg WHERE msgId=:msgId ORDER BY insertTime DESC limit 1")
    abstract fun getMsgById(msgId: Long): ChatMessage


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMsgs(msgs: ArrayList<ChatMessage>):List<Long>


    @Transaction
    @Query("Select * from Msg WHERE channelId= :id ORDER BY insertTime DESC")
    abstract fun getMsgsWithUserPaging(id: String): PagingSource<Int, MsgWithUser2>


    /**
     * Example: if matching msgIds are 3 to 12 and insertTime rises with msgId, msgId 12 yields 11
     * down to 5.
     */
    @Query("Select * from Msg WHERE channelId= :channelId AND msgId < :msgId  AND senderUid = :sendUId AND (msgType == 0 OR msgType ==1) ORDER BY insertTime DESC LIMIT 7")
    abstract fun findReportMsgFromUuidBefore(channelId:String, msgId: Long, sendUId: Long): List<ChatMessage>

    /**
     * Rows are sorted by insertTime descending before LIMIT 7, so this returns the seven latest
     * rows above msgId, not the seven nearest. Example: msgId 2 with rows 3 to 12 yields 12 down
     * to 6.
     */
    @Query("Select * from Msg WHERE channelId= :channelId AND msgId > :msgId AND senderUid = :sendUId AND (msgType ==0 OR msgType == 1) ORDER BY insertTime DESC LIMIT 7")
    abstract fun findReportMsgFromUuidLast(channelId:String, msgId: Long, sendUId: Long): List<ChatMessage>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMsg(msg: ChatMessage):Long



    /**
     * Returns null when the channel has no messages.
     */
    @Query("Select * from Msg WHERE channelId= :id ORDER BY insertTime DESC limit 1")
    abstract fun getLastMsg(id: String): ChatMessage?

    @Query("Delete from Msg WHERE channelId IN (:ids)")
    abstract fun deleteMsgByIds(ids:ArrayList<String>)

    @Query("Delete from Msg WHERE uuid = :uuid")
    abstract fun deleteMsgByUuid(uuid: String)

    /**
     * Matches the stored row by primary key; if none matches, nothing is written.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateMsg(msg: ChatMessage)

}
