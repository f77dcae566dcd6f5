/*
 * Defines one Room database per account uid over messages, sessions and user profiles, each kept
 * in its own SQLite file and cached in a map once built. Every compiled statement is wrapped in
 * EncodeSupportSQLiteStatement together with the table name parsed from its SQL. The two
 * overridden query methods wrap each returned cursor in EncryptedAccountCursor, so DAO writes and
 * reads pass through these wrappers. Version 4 is reached from versions 1 to 3 by chaining three
 * migrations, and a downgrade drops the data and recreates the schema.
 */
package com.norvino.voicegroup.chat.data.db

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.chat.data.db.dao.MsgDao2
import com.norvino.voicegroup.chat.data.db.dao.SessionDao2
import com.norvino.voicegroup.chat.data.db.dao.UserDao2
import com.norvino.voicegroup.chat.data.db.security.EncodeSupportSQLiteStatement
import app.database.crypto.EncryptedAccountCursor
import app.log3.Logger2
import app.family.user.ChatMessage
import app.family.user.Session2
import app.family.user.UserProfile
import util2.AccountCipher

@SuppressLint("RestrictedApi")
@Database(
    entities = [
        ChatMessage::class,
        Session2::class,
        UserProfile::class
    ],
    version = 4
)
@TypeConverters(DBTypeConverters::class)
abstract class GroupChatDataBase : RoomDatabase() {

    abstract fun getMsgDao(): MsgDao2
    abstract fun getSessionDao(): SessionDao2
    abstract fun getUserDao(): UserDao2

    /**
     * Room's generated insert, update and delete code compiles its SQL here, so each such
     * statement reaches SQLite through the wrapper, which also gets the table name from
     * AccountCipher.getTableName.
     */
    override fun compileStatement(sql: String): SupportSQLiteStatement {
        val tableName = AccountCipher.getTableName(sql)
        Logger2.debugFormat(TAG, "compileStatement: tableName:%s , sql:%s", tableName.toString(), sql)
        val statement = super.compileStatement(sql)
        return EncodeSupportSQLiteStatement(statement, tableName)
    }

    override fun query(query: String, args: Array<out Any?>?): Cursor {
        val cursor = super.query(query, args)
        return EncryptedAccountCursor(cursor)
    }

    override fun query(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor {
        val cursor = super.query(query, cancellationSignal)
        return EncryptedAccountCursor(cursor)
    }

    companion object {
        private val TAG = GroupChatDataBase::class.java.simpleName

        @Volatile
        private var instances: HashMap<Long, GroupChatDataBase> = HashMap()

        @Synchronized
        fun getInstance(uid: Long): GroupChatDataBase {
            val result = instances[uid]
            Logger2.info(TAG, "result: $uid $result")
            // Example: the first call for uid 42 misses, builds groupchat_42.db and stores it, and
            // later calls for 42 return that same object.
            return result ?: buildDatabase(uid).also {
                instances[uid] = it
            }
        }

        private fun buildDatabase(uid: Long): GroupChatDataBase {
            // Putting the uid in the file name keeps each account's tables in a separate file.
            val dataBaseName = "groupchat_$uid.db"
            Logger2.info(TAG, "buildDatabase $dataBaseName")
            // Migrations chain in order, so a version 1 file runs 1→2, then 2→3, then 3→4.
            return Room
                .databaseBuilder(
                    VoiceGroupManager.getAppContext(),
                    GroupChatDataBase::class.java,
                    dataBaseName  // 使用动态的数据库名称
                )
                .addMigrations(MIGRATION_1_2) // 添加迁移策略
                .addMigrations(MIGRATION_2_3) // 添加迁移策略
                .addMigrations(MIGRATION_3_4) // 添加迁移策略
                // 处理降级（重置数据）
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
        }

        /**
         * The DEFAULT 0 gives existing Session rows a value, which the NOT NULL constraint needs.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE Session ADD COLUMN isRedPacketMsg INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        /**
         * Existing Msg rows get isClick = 0 so the NOT NULL column can be added.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE Msg ADD COLUMN isClick INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Replaces the uuid-only index with a unique index on (inserttime, uuid); SQLite
                // rejects the CREATE UNIQUE INDEX if existing rows already repeat a pair.
                database.execSQL("DROP INDEX index_Msg_uuid")
                database.execSQL("CREATE UNIQUE INDEX index_Msg_insertTime_uuid ON Msg(inserttime,uuid)")
                Logger2.d(TAG, "MIGRATION_3_4")
            }
        }
    }
}
