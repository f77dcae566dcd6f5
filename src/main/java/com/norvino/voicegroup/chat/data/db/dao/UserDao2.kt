/*
 * Reads one User row by uid and bulk-writes users, replacing rows that conflict on a key.
 */
package com.norvino.voicegroup.chat.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.family.user.UserProfile

@Dao
abstract class UserDao2 {

    /**
     * Returns null when no row has this uid.
     */
    @Query("Select * from User WHERE uid = :id")
    abstract fun getUserById(id: Long): UserProfile?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUsers(users: List<UserProfile>)
}
