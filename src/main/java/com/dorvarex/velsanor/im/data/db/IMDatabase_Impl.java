/*
 * Defines the concrete Room database for the messaging data: five tables (Msg, Session, User,
 * OnlineNotice, InvisibleRecord) are created, dropped, checked and cleared here, and one DAO per
 * table is built lazily and shared. createOpenHelper wraps a RoomOpenHelper delegate around the
 * platform SQLite helper. When a connection opens, the delegate either builds the schema and
 * stores its identity hash, or compares the schema on disk with the expected columns, foreign keys
 * and indexes listed in onValidateSchema. onOpen then turns on foreign-key checks and starts the
 * invalidation tracker, whose table names must match the tables created here. The DDL strings, the
 * validation maps and the tracker's table list describe the same schema and must be edited
 * together, or opening an existing file fails validation.
 */
package com.dorvarex.velsanor.im.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorvarex.velsanor.im.data.db.dao.InvisibleRecordDao;
import com.dorvarex.velsanor.im.data.db.dao.InvisibleRecordDao_Impl;
import com.dorvarex.velsanor.im.data.db.dao.MsgDao;
import com.dorvarex.velsanor.im.data.db.dao.MsgDao_Impl;
import com.dorvarex.velsanor.im.data.db.dao.OnlineNoticeDao;
import com.dorvarex.velsanor.im.data.db.dao.OnlineNoticeDao_Impl;
import com.dorvarex.velsanor.im.data.db.dao.SessionDao;
import com.dorvarex.velsanor.im.data.db.dao.SessionDao_Impl;
import com.dorvarex.velsanor.im.data.db.dao.UserDao;
import com.dorvarex.velsanor.im.data.db.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends the abstract IMDatabase and supplies its DAO accessors. Each DAO is held in a volatile
 * field and created at most once per database object, through double-checked locking under this
 * instance's monitor.
 */
public final class IMDatabase_Impl extends IMDatabase {
  /**
   * Stays null until invisibleRecordDao() is first called. It is volatile so a thread that reads
   * it without the lock sees a fully built DAO, never a partly constructed one.
   */
  private volatile InvisibleRecordDao _invisibleRecordDao;

  /**
   * Cache for msgDao(), filled on first use under the same locking rule as the other DAO fields.
   */
  private volatile MsgDao _msgDao;

  /**
   * Cache for onlineNoticeDao(), set once and then read without locking.
   */
  private volatile OnlineNoticeDao _onlineNoticeDao;

  /**
   * Cache for sessionDao(), set once and then read without locking.
   */
  private volatile SessionDao _sessionDao;

  /**
   * Cache for userDao(), set once and then read without locking.
   */
  private volatile UserDao _userDao;

  /**
   * Builds the SupportSQLiteOpenHelper that Room uses for every connection. The anonymous delegate
   * carries the whole schema, and RoomOpenHelper calls into it when a file is first created,
   * migrated or opened. This method only builds the helper; no database file is touched until a
   * readable or writable database is first requested.
   */
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Delegate(30) is the schema version this code expects. RoomOpenHelper uses it, together with
    // the identity hash and legacy hash passed after the delegate, to choose between creating,
    // migrating or only validating an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(30) {
      // Runs once for a brand-new file, before onCreate. Every statement uses IF NOT EXISTS, so a
      // table that is already present is left as it is rather than raising an error.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Msg holds one row per message. The first twelve columns are NOT NULL and shared by all
        // messages. The rest are nullable and filled only for the kind of message that uses them
        // (audio, image, video, gift, share and so on). msgId is AUTOINCREMENT, so a deleted id is
        // not handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Msg` (`recieveUid` INTEGER NOT NULL, `msgId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `msgType` TEXT NOT NULL, `status` TEXT NOT NULL, `sessionUid` INTEGER NOT NULL, `senderUid` INTEGER NOT NULL, `insertTime` INTEGER NOT NULL, `isOfficialSend` INTEGER NOT NULL, `imBizType` INTEGER NOT NULL, `previewHidden` INTEGER NOT NULL, `unknownMsgBytes` TEXT NOT NULL, `guardInviteInfo` TEXT, `audioUrl` TEXT, `audioDuration` INTEGER, `audioHasPlay` INTEGER, `imageOriginUrl` TEXT, `imagethumbUrl` TEXT, `imageWidth` INTEGER, `imageHeight` INTEGER, `videoUrl` TEXT, `videoCoverUrl` TEXT, `videoCoverThumbUrl` TEXT, `videoCoverWidth` INTEGER, `videoCoverHeight` INTEGER, `textContent` TEXT, `chatRecord` TEXT, `dynamicIcon` TEXT, `dynamicSvgaUrl` TEXT, `flippedTitle` TEXT, `flippedPhotoUrl` TEXT, `flippedContent` TEXT, `flippedSkipLink` TEXT, `flippedSubTitle` TEXT, `incomeAwardNum` INTEGER, `propsId` INTEGER, `srcGiftId` INTEGER, `giftIcon` TEXT, `giftName` TEXT, `recordTimestamp` INTEGER, `giftRecordId` INTEGER, `giftExpireTime` INTEGER, `awardNum` INTEGER, `price` INTEGER, `giftType` INTEGER, `autoAward` INTEGER, `giftAutoBuy` INTEGER, `giftStatus` INTEGER, `giftPriceIcon` TEXT, `photoTitle` TEXT, `photoPicUrl` TEXT, `photoDesc` TEXT, `photoJumpUrl` TEXT, `photoTextId` INTEGER, `richTextToast` TEXT, `richTextTips` TEXT, `richTextId` INTEGER, `conclusionTypeType` INTEGER, `videoChatText` TEXT, `mediaChatType` INTEGER, `bizType` INTEGER, `hignlightNormalText` TEXT, `highlightReplaceText` TEXT, `highLightInfoBodyList` TEXT, `giftGuideTitle` TEXT, `guideGiftList` TEXT, `inviteGift` TEXT, `inviteType` INTEGER, `inviteTitle` TEXT, `inviteContent` TEXT, `endTime` INTEGER, `unblockTitle` TEXT, `unblockContent` TEXT, `ungBlockGiftInfo` TEXT, `syetemMesgContent` TEXT, `syetemMsgRichTextContent` TEXT, `systemMsgTipsTitle` TEXT, `systemMsgTipsContent` TEXT, `groupHeaderUrl` TEXT, `groupName` TEXT, `groupId` TEXT, `groupMemberNumber` INTEGER, `groupInviterUid` INTEGER, `shareRoomTitle` TEXT, `shareContent` TEXT, `shareRoomImage` TEXT, `shareSchemeUri` TEXT, `shareSid` INTEGER, `shareRoomType` INTEGER, `dynamicInfoTitle` TEXT, `dynamicInfoContent` TEXT, `dynamicInfoTime` INTEGER, `dynamicInfoImageUrl` TEXT, `dynamicInfoDynamicId` INTEGER, `sweetKissGiftName` TEXT, `sweetKissGiftUrl` TEXT, `sweetKissGiftNum` INTEGER, `textOrderRecordId` INTEGER, `textOrderInsertTime` INTEGER, `textOrderExpireTime` INTEGER, `textOrderCoinNum` INTEGER, `textOrderGiftStaus` INTEGER, `textOrderActualNum` INTEGER, `videoPaidToast` TEXT, `needShowVideoPaidFlag` INTEGER, `videoMsgRecordId` INTEGER, `isWithdraw` INTEGER, `withdrawTips` TEXT, `gameType` INTEGER, `gameResult` TEXT, `isPlayedAnimation` INTEGER, `voucherContent` TEXT, `voucherIcon` TEXT, `voucherDesc` TEXT, `voucherBtn` TEXT, `boxShowSend` TEXT, `boxShowReceive` TEXT, `boxRichTextContentSend` TEXT, `boxRichTextContentReceive` TEXT, `userCallbackIcon` TEXT, `userCallbackTitle` TEXT, `userCallbackContent` TEXT, `userCallbackState` INTEGER)");
        // Non-unique index on sessionUid. It must match the index the validator expects for Msg,
        // name included, or an existing file fails the check.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Msg_sessionUid` ON `Msg` (`sessionUid`)");
        // Non-unique index on uuid, so the same uuid value may appear on more than one row. As
        // with the sessionUid index, its name and columns must match the validator's list.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Msg_uuid` ON `Msg` (`uuid`)");
        // Session uses sessionUid both as its primary key and as a foreign key to User.uid with NO
        // ACTION on update and delete. The reference is only enforced on connections where onOpen
        // has turned on foreign keys. It can be declared before User exists because SQLite
        // resolves the parent table when rows change, not when the table is created.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Session` (`sessionUid` INTEGER NOT NULL, `unReadNum` INTEGER NOT NULL, `lastMsgId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `intimateValue` INTEGER NOT NULL, `hasReply` INTEGER NOT NULL, `hasRecieveReply` INTEGER NOT NULL, `sendMsgNum` INTEGER NOT NULL, `recieveMsgNum` INTEGER NOT NULL, `round` INTEGER NOT NULL, `recieveMsgNumFromRound` INTEGER NOT NULL, `matchMaker` INTEGER NOT NULL, `hasMatchMakerMsg` INTEGER NOT NULL, `isFlipped` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `isOfficial` INTEGER NOT NULL, `isSpecialFate` INTEGER NOT NULL, `isSpecialFateLast` INTEGER NOT NULL, `guardStatus` INTEGER NOT NULL, `createType` INTEGER NOT NULL, `guardChatBgkUrl` TEXT, `guardMsgBoxUrl` TEXT, `hasSendUserCallback` INTEGER NOT NULL, `hasUnReplyUserCallback` INTEGER NOT NULL, `isTimeLimitFreeReply` INTEGER NOT NULL, `timeLimitFreeReplyText` TEXT, `freeReplyMsgToastDescType` INTEGER NOT NULL, `hasGiftToast` TEXT, `noGiftToast` TEXT, PRIMARY KEY(`sessionUid`), FOREIGN KEY(`sessionUid`) REFERENCES `User`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Index on the same column as Session's primary key. The validator lists it by this exact
        // name, so dropping or renaming it would make validation fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Session_sessionUid` ON `Session` (`sessionUid`)");
        // User is keyed by uid, which Session rows point at. Most of its text columns are NOT
        // NULL, so inserts must supply a value, even an empty string, rather than null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`uid` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `gender` INTEGER NOT NULL, `avatarUrl` TEXT NOT NULL, `userType` INTEGER NOT NULL, `medals` TEXT, `vipLevelInfo` TEXT, `identificationStatus` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `userStatus` INTEGER NOT NULL, `age` INTEGER NOT NULL, `avatarFrame` TEXT NOT NULL, `chatBubble` TEXT NOT NULL, `privilegeAvatar` TEXT NOT NULL, `privilegeBubble` TEXT NOT NULL, `recommendTagUrl` TEXT NOT NULL, `onlineStatus` INTEGER NOT NULL, `partner` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // OnlineNotice gets an AUTOINCREMENT key. noticeUserList is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OnlineNotice` (`noticeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `insertTime` INTEGER NOT NULL, `hasReaded` INTEGER NOT NULL, `noticeUserList` TEXT)");
        // InvisibleRecord keeps one row per relativeUid, with two NOT NULL flag columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InvisibleRecord` (`relativeUid` INTEGER NOT NULL, `isInvisible2Me` INTEGER NOT NULL, `isInvisible2Him` INTEGER NOT NULL, PRIMARY KEY(`relativeUid`))");
        // Unique index on relativeUid. The validator expects it with its unique flag set to true,
        // so making it non-unique would fail the check.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_InvisibleRecord_relativeUid` ON `InvisibleRecord` (`relativeUid`)");
        // Room's own bookkeeping table. It is created here but is never dropped by dropAllTables
        // and never emptied by clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper after the delegate. On
        // later opens the stored value is compared with that argument, so the two strings must
        // stay identical.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97c69844b7750a5b611a884eb3c503c2')");
      }

      // Called by RoomOpenHelper when it falls back to a destructive migration. It removes the
      // five entity tables, and afterwards the helper recreates them through createAllTables.
      // Registered callbacks are told after the drops, so any work they do sees empty, missing
      // tables.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Msg`");
        db.execSQL("DROP TABLE IF EXISTS `Session`");
        db.execSQL("DROP TABLE IF EXISTS `User`");
        db.execSQL("DROP TABLE IF EXISTS `OnlineNotice`");
        db.execSQL("DROP TABLE IF EXISTS `InvisibleRecord`");
        // mCallbacks is null when no RoomDatabase.Callback was registered, so the loop is guarded
        // rather than assumed.
        if (mCallbacks != null) {
          // Iterates by index with the size read once, and notifies callbacks in the order they
          // were registered.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file. It only forwards to registered callbacks, so any
      // seed data inserted by them lands in tables that already exist.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        // Same null guard as in dropAllTables: having no callbacks is a normal case.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, whether the file was new, migrated or unchanged. The order of the
      // steps matters: the connection is stored first, foreign keys are enabled, the tracker is
      // initialised, and only then are user callbacks invoked, so they see a fully prepared
      // database.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Stores the live connection in RoomDatabase's field before anything else reads it during
        // this open.
        mDatabase = db;
        // SQLite keeps foreign-key enforcement off by default, and the setting belongs to the
        // connection, not the file. It must therefore be issued on each open, or the
        // Session-to-User reference would not be checked.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection so that queries observing Msg,
        // Session, User, OnlineNotice or InvisibleRecord learn of writes.
        internalInitInvalidationTracker(db);
        // Callbacks run last, after foreign keys and tracking are in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration steps. It clears FTS synchronisation triggers through Room's
      // DBUtil, so a migration does not run with triggers left over from a previous schema.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No work is needed after a migration. Schema correctness is checked separately by
      // onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      // Checks an existing file against the expected schema, one table at a time in the order Msg,
      // Session, User, OnlineNotice, InvisibleRecord. Each expected TableInfo is built from
      // column, foreign-key and index descriptions, the real one is read from the database, and
      // the two are compared with equals. The first mismatch returns a failed result naming the
      // table and entity class with both descriptions, and later tables are not checked.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase db) {
        // The capacity 123 is the Msg column count. In each Column, the arguments after the type
        // are notNull, then the primary-key position (1 for the sole key column, 0 otherwise),
        // then a default value, which is null for every column here.
        final HashMap<String, TableInfo.Column> _columnsMsg = new HashMap<String, TableInfo.Column>(123);
        _columnsMsg.put("recieveUid", new TableInfo.Column("recieveUid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Example: msgId is INTEGER, NOT NULL and primary-key position 1, which matches "msgId
        // INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" in the DDL. Marking it 0 here would make
        // equals fail against the real table.
        _columnsMsg.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("msgType", new TableInfo.Column("msgType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("sessionUid", new TableInfo.Column("sessionUid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("senderUid", new TableInfo.Column("senderUid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("insertTime", new TableInfo.Column("insertTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("isOfficialSend", new TableInfo.Column("isOfficialSend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("imBizType", new TableInfo.Column("imBizType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("previewHidden", new TableInfo.Column("previewHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("unknownMsgBytes", new TableInfo.Column("unknownMsgBytes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here on, notNull is false. This matches the Msg DDL, where these columns carry no
        // NOT NULL. Changing a column's nullability on only one side breaks validation.
        _columnsMsg.put("guardInviteInfo", new TableInfo.Column("guardInviteInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("audioUrl", new TableInfo.Column("audioUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("audioDuration", new TableInfo.Column("audioDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("audioHasPlay", new TableInfo.Column("audioHasPlay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("imageOriginUrl", new TableInfo.Column("imageOriginUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("imagethumbUrl", new TableInfo.Column("imagethumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("imageWidth", new TableInfo.Column("imageWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("imageHeight", new TableInfo.Column("imageHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("videoCoverUrl", new TableInfo.Column("videoCoverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("videoCoverThumbUrl", new TableInfo.Column("videoCoverThumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("videoCoverWidth", new TableInfo.Column("videoCoverWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("videoCoverHeight", new TableInfo.Column("videoCoverHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("textContent", new TableInfo.Column("textContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("chatRecord", new TableInfo.Column("chatRecord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("dynamicIcon", new TableInfo.Column("dynamicIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("dynamicSvgaUrl", new TableInfo.Column("dynamicSvgaUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("flippedTitle", new TableInfo.Column("flippedTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("flippedPhotoUrl", new TableInfo.Column("flippedPhotoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("flippedContent", new TableInfo.Column("flippedContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("flippedSkipLink", new TableInfo.Column("flippedSkipLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("flippedSubTitle", new TableInfo.Column("flippedSubTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("incomeAwardNum", new TableInfo.Column("incomeAwardNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("propsId", new TableInfo.Column("propsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("srcGiftId", new TableInfo.Column("srcGiftId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("giftIcon", new TableInfo.Column("giftIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("giftName", new TableInfo.Column("giftName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("recordTimestamp", new TableInfo.Column("recordTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("giftRecordId", new TableInfo.Column("giftRecordId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("giftExpireTime", new TableInfo.Column("giftExpireTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("awardNum", new TableInfo.Column("awardNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("price", new TableInfo.Column("price", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("giftType", new TableInfo.Column("giftType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("autoAward", new TableInfo.Column("autoAward", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("giftAutoBuy", new TableInfo.Column("giftAutoBuy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("giftStatus", new TableInfo.Column("giftStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("giftPriceIcon", new TableInfo.Column("giftPriceIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("photoTitle", new TableInfo.Column("photoTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("photoPicUrl", new TableInfo.Column("photoPicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("photoDesc", new TableInfo.Column("photoDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("photoJumpUrl", new TableInfo.Column("photoJumpUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("photoTextId", new TableInfo.Column("photoTextId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("richTextToast", new TableInfo.Column("richTextToast", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("richTextTips", new TableInfo.Column("richTextTips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("richTextId", new TableInfo.Column("richTextId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("conclusionTypeType", new TableInfo.Column("conclusionTypeType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("videoChatText", new TableInfo.Column("videoChatText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("mediaChatType", new TableInfo.Column("mediaChatType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("bizType", new TableInfo.Column("bizType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("hignlightNormalText", new TableInfo.Column("hignlightNormalText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("highlightReplaceText", new TableInfo.Column("highlightReplaceText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("highLightInfoBodyList", new TableInfo.Column("highLightInfoBodyList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("giftGuideTitle", new TableInfo.Column("giftGuideTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("guideGiftList", new TableInfo.Column("guideGiftList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("inviteGift", new TableInfo.Column("inviteGift", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("inviteType", new TableInfo.Column("inviteType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("inviteTitle", new TableInfo.Column("inviteTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("inviteContent", new TableInfo.Column("inviteContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("unblockTitle", new TableInfo.Column("unblockTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("unblockContent", new TableInfo.Column("unblockContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("ungBlockGiftInfo", new TableInfo.Column("ungBlockGiftInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("syetemMesgContent", new TableInfo.Column("syetemMesgContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("syetemMsgRichTextContent", new TableInfo.Column("syetemMsgRichTextContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("systemMsgTipsTitle", new TableInfo.Column("systemMsgTipsTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("systemMsgTipsContent", new TableInfo.Column("systemMsgTipsContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("groupHeaderUrl", new TableInfo.Column("groupHeaderUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("groupMemberNumber", new TableInfo.Column("groupMemberNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("groupInviterUid", new TableInfo.Column("groupInviterUid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("shareRoomTitle", new TableInfo.Column("shareRoomTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("shareContent", new TableInfo.Column("shareContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("shareRoomImage", new TableInfo.Column("shareRoomImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("shareSchemeUri", new TableInfo.Column("shareSchemeUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("shareSid", new TableInfo.Column("shareSid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("shareRoomType", new TableInfo.Column("shareRoomType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("dynamicInfoTitle", new TableInfo.Column("dynamicInfoTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("dynamicInfoContent", new TableInfo.Column("dynamicInfoContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("dynamicInfoTime", new TableInfo.Column("dynamicInfoTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("dynamicInfoImageUrl", new TableInfo.Column("dynamicInfoImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("dynamicInfoDynamicId", new TableInfo.Column("dynamicInfoDynamicId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("sweetKissGiftName", new TableInfo.Column("sweetKissGiftName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("sweetKissGiftUrl", new TableInfo.Column("sweetKissGiftUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("sweetKissGiftNum", new TableInfo.Column("sweetKissGiftNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("textOrderRecordId", new TableInfo.Column("textOrderRecordId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("textOrderInsertTime", new TableInfo.Column("textOrderInsertTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("textOrderExpireTime", new TableInfo.Column("textOrderExpireTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("textOrderCoinNum", new TableInfo.Column("textOrderCoinNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("textOrderGiftStaus", new TableInfo.Column("textOrderGiftStaus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("textOrderActualNum", new TableInfo.Column("textOrderActualNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("videoPaidToast", new TableInfo.Column("videoPaidToast", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("needShowVideoPaidFlag", new TableInfo.Column("needShowVideoPaidFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("videoMsgRecordId", new TableInfo.Column("videoMsgRecordId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("isWithdraw", new TableInfo.Column("isWithdraw", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("withdrawTips", new TableInfo.Column("withdrawTips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("gameType", new TableInfo.Column("gameType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("gameResult", new TableInfo.Column("gameResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("isPlayedAnimation", new TableInfo.Column("isPlayedAnimation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("voucherContent", new TableInfo.Column("voucherContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("voucherIcon", new TableInfo.Column("voucherIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("voucherDesc", new TableInfo.Column("voucherDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("voucherBtn", new TableInfo.Column("voucherBtn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("boxShowSend", new TableInfo.Column("boxShowSend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("boxShowReceive", new TableInfo.Column("boxShowReceive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("boxRichTextContentSend", new TableInfo.Column("boxRichTextContentSend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("boxRichTextContentReceive", new TableInfo.Column("boxRichTextContentReceive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("userCallbackIcon", new TableInfo.Column("userCallbackIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("userCallbackTitle", new TableInfo.Column("userCallbackTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("userCallbackContent", new TableInfo.Column("userCallbackContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("userCallbackState", new TableInfo.Column("userCallbackState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Msg declares no foreign keys, so the expected set is empty. A foreign key added to the
        // DDL alone would show up as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsg = new HashSet<TableInfo.ForeignKey>(0);
        // Both expected indexes are non-unique and ascending on a single column, mirroring the two
        // CREATE INDEX statements for Msg.
        final HashSet<TableInfo.Index> _indicesMsg = new HashSet<TableInfo.Index>(2);
        _indicesMsg.add(new TableInfo.Index("index_Msg_sessionUid", false, Arrays.asList("sessionUid"), Arrays.asList("ASC")));
        _indicesMsg.add(new TableInfo.Index("index_Msg_uuid", false, Arrays.asList("uuid"), Arrays.asList("ASC")));
        final TableInfo _infoMsg = new TableInfo("Msg", _columnsMsg, _foreignKeysMsg, _indicesMsg);
        // Reads the actual columns, foreign keys and indexes of Msg from the open database.
        final TableInfo _existingMsg = TableInfo.read(db, "Msg");
        // TableInfo.equals compares name, columns, foreign keys and indexes, so any difference in
        // one of these fails validation.
        if (!_infoMsg.equals(_existingMsg)) {
          // The message includes the entity class name and both descriptions, which is where to
          // look when an existing install rejects the schema.
          return new RoomOpenHelper.ValidationResult(false, "Msg(com.dorvarex.velsanor.im.data.entity.Msg).\n"
                  + " Expected:\n" + _infoMsg + "\n"
                  + " Found:\n" + _existingMsg);
        }
        // Session has 29 columns. Most are NOT NULL; only guardChatBgkUrl, guardMsgBoxUrl,
        // timeLimitFreeReplyText, hasGiftToast and noGiftToast may be null.
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(29);
        // sessionUid is primary-key position 1, the same column that the foreign key and index
        // below refer to.
        _columnsSession.put("sessionUid", new TableInfo.Column("sessionUid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("unReadNum", new TableInfo.Column("unReadNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("lastMsgId", new TableInfo.Column("lastMsgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("intimateValue", new TableInfo.Column("intimateValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("hasReply", new TableInfo.Column("hasReply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("hasRecieveReply", new TableInfo.Column("hasRecieveReply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("sendMsgNum", new TableInfo.Column("sendMsgNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("recieveMsgNum", new TableInfo.Column("recieveMsgNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("round", new TableInfo.Column("round", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("recieveMsgNumFromRound", new TableInfo.Column("recieveMsgNumFromRound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("matchMaker", new TableInfo.Column("matchMaker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("hasMatchMakerMsg", new TableInfo.Column("hasMatchMakerMsg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("isFlipped", new TableInfo.Column("isFlipped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("isOfficial", new TableInfo.Column("isOfficial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("isSpecialFate", new TableInfo.Column("isSpecialFate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("isSpecialFateLast", new TableInfo.Column("isSpecialFateLast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("guardStatus", new TableInfo.Column("guardStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("createType", new TableInfo.Column("createType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("guardChatBgkUrl", new TableInfo.Column("guardChatBgkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("guardMsgBoxUrl", new TableInfo.Column("guardMsgBoxUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("hasSendUserCallback", new TableInfo.Column("hasSendUserCallback", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("hasUnReplyUserCallback", new TableInfo.Column("hasUnReplyUserCallback", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("isTimeLimitFreeReply", new TableInfo.Column("isTimeLimitFreeReply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("timeLimitFreeReplyText", new TableInfo.Column("timeLimitFreeReplyText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("freeReplyMsgToastDescType", new TableInfo.Column("freeReplyMsgToastDescType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("hasGiftToast", new TableInfo.Column("hasGiftToast", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("noGiftToast", new TableInfo.Column("noGiftToast", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Session is the only table here with a foreign key, so this set holds one entry.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, then the on-delete and on-update actions, then the child
        // and parent column lists. They must match the FOREIGN KEY clause in the Session DDL word
        // for word.
        _foreignKeysSession.add(new TableInfo.ForeignKey("User", "NO ACTION", "NO ACTION", Arrays.asList("sessionUid"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(1);
        // Expects the extra sessionUid index by its exact name, non-unique and ascending.
        _indicesSession.add(new TableInfo.Index("index_Session_sessionUid", false, Arrays.asList("sessionUid"), Arrays.asList("ASC")));
        final TableInfo _infoSession = new TableInfo("Session", _columnsSession, _foreignKeysSession, _indicesSession);
        final TableInfo _existingSession = TableInfo.read(db, "Session");
        if (!_infoSession.equals(_existingSession)) {
          return new RoomOpenHelper.ValidationResult(false, "Session(com.dorvarex.velsanor.im.data.entity.Session).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        // User has 18 columns. Only medals and vipLevelInfo are nullable.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(18);
        // uid is the sole primary-key column, which is the parent key Session rows point to.
        _columnsUser.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("medals", new TableInfo.Column("medals", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("vipLevelInfo", new TableInfo.Column("vipLevelInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("identificationStatus", new TableInfo.Column("identificationStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("userStatus", new TableInfo.Column("userStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatarFrame", new TableInfo.Column("avatarFrame", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("chatBubble", new TableInfo.Column("chatBubble", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("privilegeAvatar", new TableInfo.Column("privilegeAvatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("privilegeBubble", new TableInfo.Column("privilegeBubble", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("recommendTagUrl", new TableInfo.Column("recommendTagUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("onlineStatus", new TableInfo.Column("onlineStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("partner", new TableInfo.Column("partner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // User has neither foreign keys nor extra indexes, so both expected sets are empty and the
        // real table must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "User");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.dorvarex.velsanor.im.data.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // OnlineNotice has four columns, with noticeId as its AUTOINCREMENT key.
        final HashMap<String, TableInfo.Column> _columnsOnlineNotice = new HashMap<String, TableInfo.Column>(4);
        // Primary-key position 1 here matches "noticeId INTEGER PRIMARY KEY AUTOINCREMENT NOT
        // NULL" in the DDL.
        _columnsOnlineNotice.put("noticeId", new TableInfo.Column("noticeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineNotice.put("insertTime", new TableInfo.Column("insertTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineNotice.put("hasReaded", new TableInfo.Column("hasReaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineNotice.put("noticeUserList", new TableInfo.Column("noticeUserList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indexes are expected for OnlineNotice.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOnlineNotice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOnlineNotice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOnlineNotice = new TableInfo("OnlineNotice", _columnsOnlineNotice, _foreignKeysOnlineNotice, _indicesOnlineNotice);
        final TableInfo _existingOnlineNotice = TableInfo.read(db, "OnlineNotice");
        if (!_infoOnlineNotice.equals(_existingOnlineNotice)) {
          return new RoomOpenHelper.ValidationResult(false, "OnlineNotice(com.dorvarex.velsanor.im.data.entity.OnlineNotice).\n"
                  + " Expected:\n" + _infoOnlineNotice + "\n"
                  + " Found:\n" + _existingOnlineNotice);
        }
        // InvisibleRecord has three columns, all NOT NULL, keyed by relativeUid.
        final HashMap<String, TableInfo.Column> _columnsInvisibleRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsInvisibleRecord.put("relativeUid", new TableInfo.Column("relativeUid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvisibleRecord.put("isInvisible2Me", new TableInfo.Column("isInvisible2Me", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvisibleRecord.put("isInvisible2Him", new TableInfo.Column("isInvisible2Him", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvisibleRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvisibleRecord = new HashSet<TableInfo.Index>(1);
        // The second argument, true, marks this index as unique, matching CREATE UNIQUE INDEX in
        // the DDL.
        _indicesInvisibleRecord.add(new TableInfo.Index("index_InvisibleRecord_relativeUid", true, Arrays.asList("relativeUid"), Arrays.asList("ASC")));
        final TableInfo _infoInvisibleRecord = new TableInfo("InvisibleRecord", _columnsInvisibleRecord, _foreignKeysInvisibleRecord, _indicesInvisibleRecord);
        final TableInfo _existingInvisibleRecord = TableInfo.read(db, "InvisibleRecord");
        if (!_infoInvisibleRecord.equals(_existingInvisibleRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "InvisibleRecord(com.dorvarex.velsanor.im.data.entity.InvisibleRecord).\n"
                  + " Expected:\n" + _infoInvisibleRecord + "\n"
                  + " Found:\n" + _existingInvisibleRecord);
        }
        // Reached only when all five tables matched. A null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "97c69844b7750a5b611a884eb3c503c2", "fb88423d846dbdb474eb03e3e6af8f3a");
    // Passes the context and database name from Room's configuration, with the callback above, to
    // the SQLite helper builder. The callback is what ties the platform helper's create, upgrade
    // and open events to the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The helper comes from the factory in the configuration, so a different SQLite implementation
    // can be plugged in without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes observers can watch. The names must match the created tables
   * exactly. Both maps are empty because this schema defines no FTS shadow tables and no views.
   */
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Msg","Session","User","OnlineNotice","InvisibleRecord");
  }

  /**
   * Deletes every row from the five entity tables in one transaction, then checkpoints and
   * compacts the file. It must not run on the main thread. The table definitions and
   * room_master_table are kept.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the database was configured to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Order is Msg, Session, User, OnlineNotice, InvisibleRecord. Because the checks are
      // deferred, only the empty final state is checked, and it has no dangling references.
      _db.execSQL("DELETE FROM `Msg`");
      _db.execSQL("DELETE FROM `Session`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `OnlineNotice`");
      _db.execSQL("DELETE FROM `InvisibleRecord`");
      // If any DELETE throws, this line is skipped, so endTransaction rolls back every delete
      // together.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction started above is always closed.
      super.endTransaction();
      // The checkpoint is run as a query, and its cursor is closed at once, because only the side
      // effect matters: write-ahead log content is copied into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open, the
      // nested endTransaction leaves it active, and compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the type-converter classes its implementation needs, as reported by
   * each implementation's static getRequiredConverters. Room uses this to check that the needed
   * converters are available. A new DAO needs an entry here.
   */
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SessionDao.class, SessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MsgDao.class, MsgDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OnlineNoticeDao.class, OnlineNoticeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InvisibleRecordDao.class, InvisibleRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns an empty mutable set: no AutoMigrationSpec classes are required by this database.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Contributes no automatic migrations. The list from Arrays.asList over an empty array is empty
   * and fixed-size, so callers cannot add to it.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  /**
   * Returns the shared InvisibleRecordDao, creating it on first use. Every call on the same
   * database object returns the same instance.
   */
  @Override
  public InvisibleRecordDao invisibleRecordDao() {
    // Fast path without the lock. Once the field is set, readers never block.
    if (_invisibleRecordDao != null) {
      return _invisibleRecordDao;
    } else {
      // Locks on the database object itself, the same monitor used by the other DAO accessors, so
      // their first-time creations run one at a time.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the unlocked check and acquiring the monitor. Without this, two instances could be
        // built.
        if(_invisibleRecordDao == null) {
          // The DAO is given this database so its queries run through this object's connection and
          // transaction handling.
          _invisibleRecordDao = new InvisibleRecordDao_Impl(this);
        }
        return _invisibleRecordDao;
      }
    }
  }

  /**
   * Same double-checked pattern for MsgDao: one instance per database object, created at most once
   * even under concurrent first calls.
   */
  @Override
  public MsgDao msgDao() {
    if (_msgDao != null) {
      return _msgDao;
    } else {
      synchronized(this) {
        // Second null check under the lock, for the same reason as in the other accessors.
        if(_msgDao == null) {
          _msgDao = new MsgDao_Impl(this);
        }
        return _msgDao;
      }
    }
  }

  /**
   * Same lazy, locked creation for OnlineNoticeDao, backed by its own volatile field.
   */
  @Override
  public OnlineNoticeDao onlineNoticeDao() {
    if (_onlineNoticeDao != null) {
      return _onlineNoticeDao;
    } else {
      synchronized(this) {
        // Re-check inside the lock so that concurrent first callers share a single instance.
        if(_onlineNoticeDao == null) {
          _onlineNoticeDao = new OnlineNoticeDao_Impl(this);
        }
        return _onlineNoticeDao;
      }
    }
  }

  /**
   * Same lazy, locked creation for SessionDao, which accesses Session rows that reference User.
   */
  @Override
  public SessionDao sessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        // Re-check under the lock prevents a second SessionDao_Impl from being built by a racing
        // thread.
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }

  /**
   * Same lazy, locked creation for UserDao. It returns the cached instance after the first call.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // Re-check under the lock so only one UserDao_Impl is ever stored in the field.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
