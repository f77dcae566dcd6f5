/*
 * Keeps one Room database per signed-in account for IM messages, sessions, users, online notices
 * and invisible records, reached through the abstract DAO accessors at the bottom. getInstance
 * builds it lazily with double-checked locking, and buildDatabase names the file after the current
 * uid, or the last stored login uid when none is signed in. buildDatabase also registers the
 * migration chain from version 9 to 30 and swaps in an encrypted open helper when asked to.
 * clearInstance nulls the shared instance and resets currentId, so the next getInstance builds a
 * database for whichever account is current then.
 */
package com.dorvarex.velsanor.im.data.db

import app.account.AccountManager
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.im.data.db.dao.InvisibleRecordDao
import com.dorvarex.velsanor.im.data.db.dao.MsgDao
import com.dorvarex.velsanor.im.data.db.dao.OnlineNoticeDao
import com.dorvarex.velsanor.im.data.db.dao.SessionDao
import com.dorvarex.velsanor.im.data.db.dao.UserDao
import com.dorvarex.velsanor.im.data.encrypt.DataBaseEncryptUtil
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgTypeConverts
import com.dorvarex.velsanor.im.data.entity.OnlineNotice
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.profile.api.IUserService
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * The version here must equal the end of the last registered migration. Raising it means adding a
 * Migration and passing it to addMigrations in buildDatabase, or Room will fail to open existing
 * files. exportSchema = false means Room writes no schema JSON, so the migrations below are the
 * only record of how each version changed.
 */
@Database(
    entities = [Msg::class, Session::class, User::class, OnlineNotice::class, InvisibleRecord::class],
    version = 30,
    exportSchema = false
)
/**
 * Room routes entity field types it cannot store directly through the converters in
 * MsgTypeConverts, for every entity listed above.
 */
@TypeConverters(MsgTypeConverts::class)
abstract
class IMDatabase : RoomDatabase() {

    companion object {
        private const val TAG = "IMDatabase"

        /**
         * Volatile lets the unlocked first read in getInstance see an instance that another thread
         * fully assigned inside the lock.
         */
        @Volatile
        private
        var INSTANCE: IMDatabase? = null

        /**
         * The uid whose database file the current instance was built for. It is -1 before any
         * build and after clearInstance, and only buildDatabase and clearInstance change it.
         */
        var currentId = -1L
            private set

        /**
         * Every ALTER TABLE that adds a NOT NULL column also gives a DEFAULT, because SQLite
         * refuses to add a NOT NULL column without one. After migrating, Room checks each table
         * against its entity class, so a column's name, type and nullability here must match the
         * entity field.
         */
        val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_9_10")
                database.execSQL("ALTER TABLE Session ADD COLUMN  hasRecieveReply INTEGER NOT NULL DEFAULT(0)")
                // OnlineNotice is created whole at this step, so this definition has to match the
                // OnlineNotice entity column for column, or Room's post-migration check fails.
                database.execSQL(
                    "CREATE TABLE `OnlineNotice` (\n" +
                            "    `noticeId`    INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                            "    `insertTime`  INTEGER NOT NULL,\n" +
                            "    `noticeUserList`    TEXT,\n" +
                            "    `hasReaded` INTEGER NOT NULL\n" +
                            ")"
                )
            }
        }

        /**
         * The nullable Msg columns have no default, so rows that already exist read NULL for them.
         * The User columns start at 0.
         */
        val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_10_11")
                database.execSQL("ALTER TABLE User ADD COLUMN  createTime INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE User ADD COLUMN  userStatus INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE User ADD COLUMN  age INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  dynamicInfoTitle TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  dynamicInfoContent TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  dynamicInfoTime INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  dynamicInfoImageUrl TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  dynamicInfoDynamicId INTEGER")
            }
        }

        val MIGRATION_11_12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_11_12")
                database.execSQL("ALTER TABLE Session ADD COLUMN  sendMsgNum INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Session ADD COLUMN  recieveMsgNum INTEGER NOT NULL DEFAULT(0)")
            }
        }

        /**
         * Existing User rows get an empty string in the two new NOT NULL text columns, and
         * existing Session rows get 0 for isTop.
         */
        val MIGRATION_12_13: Migration = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_12_13")
                database.execSQL("ALTER TABLE Session ADD COLUMN  isTop INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE User ADD COLUMN  avatarFrame TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE User ADD COLUMN  chatBubble TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  sweetKissGiftName TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  sweetKissGiftUrl TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  sweetKissGiftNum INTEGER")
            }
        }

        val MIGRATION_13_14: Migration = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_13_14")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  gameType INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  gameResult TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  syetemMsgRichTextContent TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  isPlayedAnimation INTEGER")
                database.execSQL("ALTER TABLE User ADD COLUMN privilegeAvatar TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE User ADD COLUMN privilegeBubble TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE User ADD COLUMN recommendTagUrl TEXT NOT NULL DEFAULT ''")
            }
        }

        val MIGRATION_14_15: Migration = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_14_15")
                database.execSQL("ALTER TABLE Session ADD COLUMN isOfficial INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  uuid TEXT NOT NULL DEFAULT ''")
                // InvisibleRecord appears at version 15 keyed by relativeUid. Both flag columns
                // are NOT NULL with no default, so every insert must supply them.
                database.execSQL(
                    "CREATE TABLE `InvisibleRecord` (\n" +
                            "    `relativeUid` INTEGER NOT NULL PRIMARY KEY,\n" +
                            "    `isInvisible2Me`  INTEGER NOT NULL,\n" +
                            "    `isInvisible2Him`    INTEGER NOT NULL\n" +
                            ")"
                )
                // The index name follows Room's index_<table>_<column> pattern. Room compares
                // index names when it validates the schema, so the name must match what the entity
                // declares.
                database.execSQL("CREATE UNIQUE INDEX index_InvisibleRecord_relativeUid ON InvisibleRecord(relativeUid)")
            }
        }

        val MIGRATION_15_16: Migration = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_15_16")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  inviteGift TEXT")
            }
        }

        /**
         * The trailing space inside the SQL string for guardInviteInfo does not change the
         * statement.
         */
        val MIGRATION_16_17: Migration = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_16_17")
                database.execSQL("ALTER TABLE Session ADD COLUMN  isSpecialFate INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Session ADD COLUMN  guardStatus INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  guardInviteInfo TEXT ")
            }
        }

        val MIGRATION_17_18: Migration = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_17_18")
                database.execSQL("ALTER TABLE Session ADD COLUMN  isSpecialFateLast INTEGER NOT NULL DEFAULT(0)")
            }
        }
        val MIGRATION_18_19: Migration = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_18_19")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  videoPaidToast TEXT ")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  needShowVideoPaidFlag INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  videoMsgRecordId INTEGER")
                database.execSQL("ALTER TABLE User ADD COLUMN  onlineStatus INTEGER NOT NULL DEFAULT(0)")
            }
        }

        val MIGRATION_19_20: Migration = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_19_20")
                database.execSQL("ALTER TABLE Session ADD COLUMN  round INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Session ADD COLUMN  recieveMsgNumFromRound INTEGER NOT NULL DEFAULT(0)")
            }
        }

        val MIGRATION_20_21: Migration = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_20_21")
                database.execSQL("ALTER TABLE Session ADD COLUMN  noGiftToast TEXT")
                database.execSQL("ALTER TABLE Session ADD COLUMN  hasGiftToast TEXT")
                database.execSQL("ALTER TABLE Session ADD COLUMN  matchMaker INTEGER NOT NULL DEFAULT(0)")
            }
        }
        /**
         * previewHidden is NOT NULL DEFAULT 0, unlike most Msg additions, which are nullable.
         */
        val MIGRATION_21_22: Migration = object : Migration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_21_22")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  previewHidden INTEGER NOT NULL DEFAULT(0)")
            }
        }

        /**
         * Besides adding the column, this step builds an index over every existing Msg row by
         * sessionUid. The extra log lines bracket the slower index creation so its start and end
         * show in logs.
         */
        val MIGRATION_22_23: Migration = object : Migration(22, 23) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_22_23")
                database.execSQL("ALTER TABLE Msg ADD COLUMN textOrderActualNum INTEGER")
                Logger2.info(TAG, "migrate database MIGRATION_22_23_")
                database.execSQL("CREATE INDEX index_Msg_sessionUid ON Msg(sessionUid)")
                Logger2.info(TAG, "migrate database MIGRATION_22_23_complete")
            }
        }

        /**
         * From this step on, each migration also logs a _complete line, so a log holding only the
         * start line points to the step that failed.
         */
        val MIGRATION_23_24: Migration = object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_23_24")
                database.execSQL("ALTER TABLE Session ADD COLUMN createType INTEGER NOT NULL DEFAULT(0)")
                Logger2.info(TAG, "migrate database MIGRATION_23_24_complete")
            }
        }

        val MIGRATION_24_25: Migration = object : Migration(24, 25) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_24_25")
                database.execSQL("ALTER TABLE User ADD COLUMN  partner INTEGER NOT NULL DEFAULT(0)")
                Logger2.info(TAG, "migrate database MIGRATION_24_25_complete")
            }
        }

        val MIGRATION_25_26: Migration = object : Migration(25, 26) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_25_26")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  bizType INTEGER")
                database.execSQL("ALTER TABLE Session ADD COLUMN  hasMatchMakerMsg INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Msg ADD COLUMN isWithdraw INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN withdrawTips TEXT")
                Logger2.info(TAG, "migrate database MIGRATION_25_26_complete")
            }
        }

        val MIGRATION_26_27: Migration = object : Migration(26, 27) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_26_27")
                database.execSQL("ALTER TABLE Msg ADD COLUMN voucherContent TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN voucherIcon TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN voucherDesc TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN voucherBtn TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN groupId TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN groupName TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN groupInviterUid INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN groupMemberNumber INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN groupHeaderUrl TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN boxShowSend TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN boxShowReceive TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN boxRichTextContentSend TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN boxRichTextContentReceive TEXT")
                Logger2.info(TAG, "migrate database MIGRATION_26_27_complete")
            }
        }

        /**
         * Like index_Msg_sessionUid, the uuid index name must match the Msg entity's declared
         * index for Room's validation to pass.
         */
        val MIGRATION_27_28: Migration = object : Migration(27, 28) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_27_28")
                database.execSQL("CREATE INDEX index_Msg_uuid ON Msg(uuid)")
                database.execSQL("ALTER TABLE Session ADD COLUMN guardMsgBoxUrl TEXT")
                database.execSQL("ALTER TABLE Session ADD COLUMN guardChatBgkUrl TEXT")
                Logger2.info(TAG, "migrate database MIGRATION_27_28_complete")
            }
        }

        val MIGRATION_28_29: Migration = object : Migration(28, 29) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_28_29")
                database.execSQL("ALTER TABLE Msg ADD COLUMN userCallbackIcon TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN userCallbackTitle TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN userCallbackContent TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN userCallbackState INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN imBizType INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Session ADD COLUMN hasSendUserCallback INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Session ADD COLUMN hasUnReplyUserCallback INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Msg ADD COLUMN giftPriceIcon TEXT")
                Logger2.info(TAG, "migrate database MIGRATION_28_29_complete")
            }
        }

        val MIGRATION_29_30: Migration = object : Migration(29, 30) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2.info(TAG, "migrate database MIGRATION_29_30")
                database.execSQL("ALTER TABLE Session ADD COLUMN isTimeLimitFreeReply INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Session ADD COLUMN timeLimitFreeReplyText TEXT")
                database.execSQL("ALTER TABLE Session ADD COLUMN freeReplyMsgToastDescType INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Msg ADD COLUMN systemMsgTipsTitle TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN systemMsgTipsContent TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN inviteType INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN inviteTitle TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN inviteContent TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN endTime INTEGER")
                Logger2.info(TAG, "migrate database MIGRATION_29_30_complete")
            }
        }

        /**
         * This takes the same lock as getInstance, so it cannot interleave with a build in
         * progress. A build already underway finishes first and is then dropped. The next
         * getInstance builds afresh using the uid that is current at that moment.
         */
        fun clearInstance() {
            Logger2.info(TAG, "clearInstance")
            synchronized(this) {
                INSTANCE = null
                currentId = -1L
            }
        }

        /**
         * The fast path returns without locking once an instance exists. Inside the lock, the
         * second null check stops two threads that both saw null from building two databases.
         */
        fun getInstance(): IMDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase().also { INSTANCE = it }
            }
        }

        /**
         * This is reached only from getInstance while holding the companion lock, so currentId and
         * INSTANCE change together.
         */
        private fun buildDatabase(): IMDatabase {
            var authUid = AccountManager.getCurrentUserId()
            Logger2.info(TAG, "authUid:$authUid")
            // A uid of 0 means no current account. If the fallback service or its stored uid is
            // missing, authUid stays 0, and the file is named from that 0.
            if (authUid == 0L) {
                // not logged in yet: fall back to the last uid stored at login
                authUid = Axis.getService(IUserService::class.java)?.getLastSpLoginUid() ?: 0L
            }
            // currentId is recorded before the builder runs, so it holds this uid even though Room
            // has not opened the file yet.
            currentId = authUid
            // For example, uid 12345 gives the base name "im12345". Each account therefore has its
            // own file, and moving to another account needs clearInstance followed by getInstance.
            val path = "im$authUid"
            Logger2.info(TAG, "databaseName:$path")
            // encryptNeed returns both the file name Room actually uses (dbName) and whether
            // encryption applies. Only need.dbName reaches Room, so the path string above is only
            // its input.
            val need = DataBaseEncryptUtil.encryptNeed(path)
            val builder = Room.databaseBuilder(
                BasicConfig.appContext,
                IMDatabase::class.java,
                need.dbName
            )
            // Room chains these by start and end version. A file at version 27 runs 27_28, then
            // 28_29, then 29_30, in order, before use. A file below version 9 has no path, and no
            // destructive fallback is set on this builder, so opening such a file fails.
            builder.addMigrations(
                MIGRATION_9_10,
                MIGRATION_10_11,
                MIGRATION_11_12,
                MIGRATION_12_13,
                MIGRATION_13_14,
                MIGRATION_14_15,
                MIGRATION_15_16,
                MIGRATION_16_17,
                MIGRATION_17_18,
                MIGRATION_18_19,
                MIGRATION_19_20,
                MIGRATION_20_21,
                MIGRATION_21_22,
                MIGRATION_22_23,
                MIGRATION_23_24,
                MIGRATION_24_25,
                MIGRATION_25_26,
                MIGRATION_26_27,
                MIGRATION_27_28,
                MIGRATION_28_29,
                MIGRATION_29_30
            )
            // Only when encryption is flagged does the builder get the factory from
            // DataBaseEncryptUtil. Otherwise Room keeps its default SQLite open helper.
            if (need.useEncrypt) {
                builder.openHelperFactory(DataBaseEncryptUtil.getEncryptFactory())
            }
            // build() returns without opening the file. Room opens it, and runs any pending
            // migrations, on the first DAO query.
            return builder.build()
        }
    }

    /**
     * Room generates the implementations of these DAO accessors. Each one works on the tables of
     * the single instance returned by getInstance.
     */
    abstract fun sessionDao(): SessionDao

    abstract fun msgDao(): MsgDao

    abstract fun userDao(): UserDao

    abstract fun onlineNoticeDao(): OnlineNoticeDao

    abstract fun invisibleRecordDao(): InvisibleRecordDao

}
