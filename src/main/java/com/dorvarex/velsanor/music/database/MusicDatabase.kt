/*
 * Provides one shared Room database, stored in localMusic.db, that holds LocalMusic rows and hands
 * out their DAO.
 */
package com.dorvarex.velsanor.music.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.music.database.dao.LocalMusicDao
import com.dorvarex.velsanor.music.database.entity.LocalMusic

@Database(
    entities = [
        LocalMusic::class
    ],
    version = 1
)
abstract class MusicDatabase : RoomDatabase() {
    abstract fun localMusicDao(): LocalMusicDao

    companion object {
        /**
         * Volatile lets a thread reading outside the lock see an instance written by another
         * thread.
         */
        @Volatile
        private var INSTANCE: MusicDatabase? = null

        fun getDatabase(): MusicDatabase =
            INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases.
                if (INSTANCE == null) {
                    INSTANCE = buildDatabase()
                    INSTANCE!!
                } else INSTANCE!!
            }

        private fun buildDatabase(): MusicDatabase {
            val database = Room.databaseBuilder(
                AppContext.getContext(),
                MusicDatabase::class.java, "localMusic.db"
            ).fallbackToDestructiveMigration().build()
            return database
        }
    }
}
