/*
 * Stores and queries InvisibleRecord rows through Room, looked up by relativeUid and carrying two
 * flags, isInvisible2Me and isInvisible2Him. Deletes act on one uid or a batch, and the two flag
 * queries split the table by direction, so a row with both flags set appears in both lists.
 */
package com.dorvarex.velsanor.im.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord

@Dao
abstract class InvisibleRecordDao {

    /**
     * A record that collides with an existing row's key replaces that row instead of failing, so
     * repeated inserts act as upserts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg records: InvisibleRecord)

    /**
     * If several rows share relativeUid, only the first row read is returned; with none, null.
     */
    @Query("SELECT * FROM InvisibleRecord WHERE relativeUid=:relativeUid")
    abstract fun getInvisibleRelation(relativeUid: Long): InvisibleRecord?

    @Query("SELECT * FROM InvisibleRecord WHERE relativeUid in (:relativeUid)")
    abstract fun getInvisibleRelations(relativeUid: List<Long>): List<InvisibleRecord>

    /**
     * 删除指定UID的记录
     */
    @Transaction
    @Query("delete from InvisibleRecord where relativeUid in (:uids)")
    abstract fun deleteInvisibleRecordByUids(vararg uids: Long)


    /**
     * Removes every row with this relativeUid, not just one.
     */
    @Query("DELETE FROM InvisibleRecord WHERE relativeUid=:relativeUid")
    abstract fun deleteRecord(relativeUid: Long)

    /**
     * @return 对我隐藏的人
     */
    @Query("SELECT * FROM InvisibleRecord WHERE isInvisible2Me= 1")
    abstract fun getInvisible2MeUids(): List<InvisibleRecord>

    /**
     * @return  我对哪些人隐藏
     */
    @Query("SELECT * FROM InvisibleRecord WHERE isInvisible2Him= 1")
    abstract fun getMyInvisibleUids(): List<InvisibleRecord>

}
