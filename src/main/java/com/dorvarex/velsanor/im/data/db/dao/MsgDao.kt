/*
 * Gives Room access to the Msg table: inserts that overwrite on key conflict, updates, deletes,
 * lookups by uuid or msgId, counts and filtered history ordered by insertTime. Queries returning
 * Flow re-emit whenever the observed tables change, and getMsgsByUid feeds a paged newest-first
 * list. Several filters match msgType or status by substring through LIKE '%' || value || '%'.
 */
package com.dorvarex.velsanor.im.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.db.relation.SessionWithMsg
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MsgDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(msg: Msg): Long

    /**
     * Returns one row id per message, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMsgs(msgs: List<Msg>): List<Long>

    /**
     * Rows are matched by primary key, and messages with no stored row change nothing.
     */
    @Update
    abstract fun update(msg: Array<Msg>)

    @Delete
    abstract fun delete(vararg msg: Msg)

    @Transaction
    @Query("delete from Msg where sessionUid = :uid")
    abstract fun deleteMsgWithUser(uid: Long)

    @Transaction
    @Query("delete from Msg where sessionUid in (:uids)")
    abstract fun deleteMsgsByUids(vararg uids: Long)

    @Query("Select * from Msg WHERE uuid =:uuid")
    abstract fun getMsgByUuid(uuid: String): Msg?

    @Query("Select * from Msg WHERE msgId=:msgId")
    abstract fun getMsg(msgId: Long): Msg?

    @Query("Select * from Msg WHERE sessionUid= :uid AND msgType IN (:msgTypes) ORDER BY insertTime DESC LIMIT :limitNum")
    abstract fun getSessionHistoryMsgs(uid: Long, msgTypes: List<String>, limitNum: Int): List<Msg>

    @Query("Select * from Msg WHERE sessionUid= :uid ORDER BY insertTime DESC")
    abstract fun getSessionMsgs(uid: Long): List<Msg>

    /**
     * Counts messages whose sessionUid and senderUid both equal uid and whose type is in msgTypes;
     * for uid 7, only rows with sessionUid 7 and senderUid 7.
     */
    @Query("Select COUNT(*) from Msg WHERE sessionUid= :uid and senderUid= :uid and msgType in (:msgTypes)")
    abstract fun getSessionRecieveMsgCountFlow(uid: Long, msgTypes: List<String>): Flow<Int>

    @Query("Select COUNT(*) from Msg WHERE sessionUid= :sessionUid and senderUid= :senderUid")
    abstract fun getSessionSendMsgCountFlow(sessionUid: Long, senderUid: Long): Flow<Int>

    @Query("Select COUNT(*) from Msg WHERE sessionUid= :sessionUid and senderUid= :senderUid")
    abstract fun getSessionSendMsgCount(sessionUid: Long, senderUid: Long): Int

    @Query("Select COUNT(*) from Msg WHERE sessionUid= :uid and senderUid= :uid")
    abstract fun getSessionRecieveMsgCount(uid: Long): Int

    @Query("SELECT COUNT(msgId) FROM Msg")
    abstract fun getAllMsgCount(): Long

    @Query("SELECT COUNT(msgId) FROM Msg WHERE sessionUid = :sessionUid")
    abstract fun getSessionAllMsgCount(sessionUid: Long): Int

    /**
     * Returns up to 200 of one sender's newest messages in one session, sent at or before
     * senderLastMsgTimeStamp, whose status contains the given text anywhere.
     */
    @Query("Select * from Msg WHERE senderUid =:senderUid AND sessionUid =:sessionUid AND status LIKE '%' || :status || '%' AND msgType IN (:msgTypes) AND insertTime<= :senderLastMsgTimeStamp ORDER BY insertTime DESC LIMIT 200 ")
    abstract fun getMsgByStatus(
        senderUid: Long,
        sessionUid: Long,
        status: String,
        senderLastMsgTimeStamp: Long,
        msgTypes: List<String>
    ): Array<Msg>

    @Update
    abstract fun update(msg: Msg): Unit

    /**
     * The list holds at most one message, the newest non-hidden one of the given types, and is
     * empty when none match.
     */
    @Query(" select * FROM Msg WHERE sessionUid= :uid AND msgType IN (:msgTypes) AND previewHidden = 0 ORDER BY insertTime DESC LIMIT 1")
    abstract fun getAvailableLastMsg(uid: Long, msgTypes: List<String>): List<Msg>

    @Query(" SELECT * FROM Msg WHERE sessionUid= :uid AND textOrderGiftStaus=0 ORDER BY insertTime DESC LIMIT 100")
    abstract fun getUnReceivedIncomeMsgs(uid: Long): List<Msg>

    @Query(" SELECT * FROM Msg WHERE sessionUid= :sessionUid AND senderUid= :senderUid AND userCallbackState=1  ORDER BY insertTime DESC LIMIT 50")
    abstract fun getSendUserCallbackMsgs(sessionUid: Long, senderUid: Long): List<Msg>

    /**
     * Returns gift messages still at giftStatus 0, newest first and capped at 100, with msgType
     * matched by substring.
     */
    @Query(" select * FROM Msg WHERE sessionUid= :uid AND giftStatus=0 AND msgType LIKE '%' || :msgType || '%' ORDER BY insertTime DESC LIMIT 100")
    abstract fun getValidAndUnReceivedGiftMsgs(uid: Long, msgType: String = MsgType.GIFT.value): List<Msg>

    /**
     * Because the WHERE clause tests Msg columns, sessions with no matching message drop out of
     * the LEFT JOIN. The single result is the newest unreceived gift in any session that has
     * unread messages and is not uid.
     */
    @Transaction
    @Query("select * FROM Session LEFT JOIN Msg on Session.sessionUid == Msg.sessionUid where unReadNum > 0 " +
            "AND giftStatus=0 AND Session.sessionUid != :uid AND msgType LIKE '%' || :msgType || '%' ORDER BY insertTime DESC LIMIT 1")
    /**
     * msgType comes first and has a default, so callers who omit it must pass uid by name.
     */
    abstract fun getLatestValidAndUnReceivedGiftMsg(
        msgType: String = MsgType.GIFT.value,
        uid: Long
    ): Flow<SessionWithMsg>?

    @Query(" select * FROM Msg WHERE sessionUid= :uid AND msgType LIKE '%' || :msgType || '%' ORDER BY insertTime ASC")
    abstract fun getTextRecordMsgs(uid: Long, msgType: String = MsgType.TEXT.value): List<Msg>

    /**
     * Room invalidates this PagingSource when Msg changes, so a pager reloads the newest-first
     * list.
     */
    @Transaction
    @Query("Select * from Msg WHERE sessionUid= :uid ORDER BY insertTime DESC")
    abstract fun getMsgsByUid(uid: Long): PagingSource<Int, MsgWithUser>
}
