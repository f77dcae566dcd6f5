/*
 * Declares the Room database with the simple prop, prop detail and tab info tables, reached
 * through its three DAO properties. getDatabase builds the database file prop_db on the first call
 * and returns that same instance afterwards.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lorranex.turnover.gift.cache.dao.PropDetailDataDao
import com.lorranex.turnover.gift.cache.dao.PropSimpleDataDao
import com.lorranex.turnover.gift.cache.dao.TabInfoDataDao
import app.db.PropDetailDb
import app.db.PropSimpleDb
import app.db.TabInfoDb

@Database(
    entities = [
        PropSimpleDb::class,
        PropDetailDb::class,
        TabInfoDb::class],
    version = 1,
    exportSchema = false
)
abstract class GiftDatabase : RoomDatabase() {
    abstract val propSimpleDao: PropSimpleDataDao
    abstract val propDetailDao: PropDetailDataDao
    abstract val tabInfoDao: TabInfoDataDao

    companion object DatabaseProvider {
        private var instance: GiftDatabase? = null

        /**
         * Synchronized on the companion, so concurrent first calls cannot build two separate
         * instances.
         */
        @Synchronized
        fun getDatabase(context: Context): GiftDatabase {
            if (instance == null) {
                instance =
                    Room.databaseBuilder(context, GiftDatabase::class.java, "prop_db").build()
            }

            return instance!!
        }
    }
}
