/*
 * Stores chat messages in a `Msg` SQLite table and reads them back as ChatEntities.Message2
 * objects, optionally paired with sender profiles from a `User` table, using Room's runtime
 * helpers directly. The constructor builds three reusable write objects once: an insert adapter,
 * an update adapter and a shared delete statement. Each write method runs its statement inside a
 * transaction on the shared RoomDatabase. Each read method binds its arguments, runs the query,
 * and maps every row column by column into a Message2, then closes the cursor and releases the
 * query. A message's four optional parts (text, image, system, gift) are rebuilt only when their
 * columns are not all NULL. The paging source gathers the sender uids of each page, fills them in
 * one batch through loadUsers, and then pairs each message with its user.
 */
package com.norvino.voicegroup.chat.data.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvino.voicegroup.chat.data.db.DBTypeConverters;
import com.norvino.voicegroup.chat.data.entity.Gender;
import com.norvino.voicegroup.chat.data.entity.HeadgearType;
import com.norvino.voicegroup.chat.data.entity.MsgType;
import com.norvino.voicegroup.chat.data.entity.message.GiftMessage;
import com.norvino.voicegroup.chat.data.entity.message.GiftMessageUser;
import com.norvino.voicegroup.chat.data.entity.message.common.ImageMessage;
import com.norvino.voicegroup.chat.data.entity.message.common.SystemMessage;
import com.norvino.voicegroup.chat.data.entity.message.common.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Overrides the query, insert, update and delete methods of MsgDao2 with concrete SQL against the
 * `Msg` and `User` tables. All state is the database handle and three prepared write objects, each
 * created once in the constructor and reused by every call.
 */
public final class MsgDao3 extends MsgDao2 {
  /**
   * Every query, transaction and statement compile in this class goes through this handle. The
   * paging source also receives it so that it can watch the `User` and `Msg` tables for changes.
   */
  public final RoomDatabase database;

  /**
   * Shared by insert and insertAll. Its SQL uses INSERT OR REPLACE, so a row that conflicts with
   * an existing one on a unique key replaces that row instead of failing.
   */
  public final EntityInsertionAdapter<ChatEntities.Message2> insertAdapter;

  /**
   * Used only by update. The adapter writes every column of the row whose msgId equals the
   * entity's msgId.
   */
  public final EntityDeletionOrUpdateAdapter<ChatEntities.Message2> deleteOrUpdateAdapter;

  /**
   * A compiled statement that is reused across calls. deleteByUuid must pair each acquire with a
   * release, or later calls cannot reuse it.
   */
  public final SharedSQLiteStatement deleteByUuidStatement;

  /**
   * Builds the three write objects without touching the database. Their SQL is compiled lazily
   * when a write method first acquires them, so constructing the DAO is cheap and cannot fail on
   * schema problems.
   */
  public MsgDao3(RoomDatabase __db) {
    this.database = __db;
    // The bind method below must fill the 21 placeholders in exactly the order of the column list
    // in createQuery. Adding a column means changing both, or values land in the wrong columns.
    this.insertAdapter = new EntityInsertionAdapter<ChatEntities.Message2>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a msgId of 0 into NULL, so a new message with no id leaves id
        // assignment to the table's own key rule. Any other msgId is written as given and, through
        // OR REPLACE, overwrites a row that already has that id.
        return "INSERT OR REPLACE INTO `Msg` (`msgId`,`uuid`,`msgType`,`senderUid`,`insertTime`,`channelId`,`status`,`extra`,`customData`,`isClick`,`textContent`,`imagePath`,`imageWidth`,`imageHeight`,`systemContent`,`systemRichTextContent`,`giftId`,`giftName`,`giftIcon`,`giftNum`,`giftRecvUsers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatEntities.Message2 entity) {
        // Parameter 1 always receives the raw msgId. The SQL, not this code, decides that 0 means
        // "no id yet".
        statement.bindLong(1, entity.getMsgId());
        // Strings that are null must be bound with bindNull; this pattern repeats for every
        // nullable text column below.
        if (entity.getUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUuid());
        }
        // The message type is stored as an int produced by DBTypeConverters. Because the converter
        // returns a primitive int, column 3 is never NULL. getMsgsBefore and getMsgsAfter filter
        // on the stored values 0 and 1.
        final int _tmp = DBTypeConverters.instance.fromMsgType(entity.getMsgType());
        statement.bindLong(3, _tmp);
        // Sender uid and insert time are primitives and always bound. insertTime is the sort key
        // of every ordered query in this class.
        statement.bindLong(4, entity.getSenderUid());
        statement.bindLong(5, entity.getInsertTime());
        if (entity.getChannelId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getChannelId());
        }
        // Status is stored as text. A null returned by the converter is stored as SQL NULL and
        // passed back to toMsgStatus as null when read.
        final String _tmp_1 = DBTypeConverters.instance.fromMsgStatus(entity.getStatus());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        // The extra value is serialized to a string by fromExtra, and toExtra reverses it on read.
        // The stored format is defined entirely by that converter pair.
        final String _tmp_2 = DBTypeConverters.instance.fromExtra(entity.getExtra());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        if (entity.getCustomData() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCustomData());
        }
        // The boolean is stored as 1 or 0. Readers treat any nonzero isClick value as true.
        final int _tmp_3 = entity.isClicked() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        // Each optional part is flattened into its own columns. When the part is null, all of its
        // columns are bound NULL, and the readers rely on exactly that all-NULL pattern to rebuild
        // the part as null. A TextMessage whose content is null is also stored as NULL, so it
        // reads back as no text part at all.
        final TextMessage _tmpMsgText = entity.getMsgText();
        if (_tmpMsgText != null) {
          if (_tmpMsgText.getTextContent() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpMsgText.getTextContent());
          }
        } else {
          statement.bindNull(11);
        }
        // When an image part exists, its width and height are always bound as numbers, even if the
        // path is null. Such a part therefore still reads back as a non-null ImageMessage, because
        // its columns are not all NULL.
        final ImageMessage _tmpMsgImage = entity.getMsgImage();
        if (_tmpMsgImage != null) {
          if (_tmpMsgImage.getImagePath() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpMsgImage.getImagePath());
          }
          // Width and height go into columns 13 and 14 as longs. Readers fetch them with getInt,
          // so both must stay within int range to round-trip.
          statement.bindLong(13, _tmpMsgImage.getImageWidth());
          statement.bindLong(14, _tmpMsgImage.getImageHeight());
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
        }
        // When a system part exists but both of its strings are null, both columns become NULL,
        // and the part reads back as null.
        final SystemMessage _tmpMsgSystem = entity.getMsgSystem();
        if (_tmpMsgSystem != null) {
          if (_tmpMsgSystem.getSystemContent() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpMsgSystem.getSystemContent());
          }
          if (_tmpMsgSystem.getSystemRichTextContent() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpMsgSystem.getSystemRichTextContent());
          }
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
        }
        // When a gift part exists, its id and count are always bound as numbers. The part
        // therefore always round-trips as non-null, even when its name, icon and receiver list are
        // null.
        final GiftMessage _tmpMsgGift = entity.getMsgGift();
        if (_tmpMsgGift != null) {
          statement.bindLong(17, _tmpMsgGift.getGiftId());
          if (_tmpMsgGift.getGiftName() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpMsgGift.getGiftName());
          }
          if (_tmpMsgGift.getGiftIcon() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpMsgGift.getGiftIcon());
          }
          statement.bindLong(20, _tmpMsgGift.getGiftNum());
          // The receiver list is turned into one string by fromGiftSendUser, and readers decode it
          // with toGiftSendUser. A null result is stored as NULL.
          final String _tmp_4 = DBTypeConverters.instance.fromGiftSendUser(_tmpMsgGift.getGiftRecvUsers());
          if (_tmp_4 == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmp_4);
          }
        } else {
          // An absent gift leaves all five gift columns NULL, which is the only state in which
          // readers return a null gift part.
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
      }
    };
    // The update adapter binds the same 21 values in the same order as the insert adapter, then
    // binds the key a second time as parameter 22 for the WHERE clause.
    this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<ChatEntities.Message2>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values collide with another row on a unique
        // constraint, SQLite deletes that other row so the update can proceed. Unlike the insert,
        // msgId is not passed through nullif, so a msgId of 0 targets only a row whose key is
        // literally 0.
        return "UPDATE OR REPLACE `Msg` SET `msgId` = ?,`uuid` = ?,`msgType` = ?,`senderUid` = ?,`insertTime` = ?,`channelId` = ?,`status` = ?,`extra` = ?,`customData` = ?,`isClick` = ?,`textContent` = ?,`imagePath` = ?,`imageWidth` = ?,`imageHeight` = ?,`systemContent` = ?,`systemRichTextContent` = ?,`giftId` = ?,`giftName` = ?,`giftIcon` = ?,`giftNum` = ?,`giftRecvUsers` = ? WHERE `msgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatEntities.Message2 entity) {
        // Parameter 1 sets msgId to the same value the WHERE clause matches on, because both come
        // from entity.getMsgId(). This adapter therefore cannot change a row's id.
        statement.bindLong(1, entity.getMsgId());
        if (entity.getUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUuid());
        }
        // Same conversion as the insert path. The two bind methods must stay identical, or an
        // update would store a message differently from how it was first inserted.
        final int _tmp = DBTypeConverters.instance.fromMsgType(entity.getMsgType());
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getSenderUid());
        statement.bindLong(5, entity.getInsertTime());
        if (entity.getChannelId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getChannelId());
        }
        final String _tmp_1 = DBTypeConverters.instance.fromMsgStatus(entity.getStatus());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        final String _tmp_2 = DBTypeConverters.instance.fromExtra(entity.getExtra());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        if (entity.getCustomData() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCustomData());
        }
        final int _tmp_3 = entity.isClicked() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        // The null-part handling matches the insert adapter, so an update that clears a part
        // writes NULL to all of that part's columns and later reads return null for it.
        final TextMessage _tmpMsgText = entity.getMsgText();
        if (_tmpMsgText != null) {
          if (_tmpMsgText.getTextContent() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpMsgText.getTextContent());
          }
        } else {
          statement.bindNull(11);
        }
        final ImageMessage _tmpMsgImage = entity.getMsgImage();
        if (_tmpMsgImage != null) {
          if (_tmpMsgImage.getImagePath() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpMsgImage.getImagePath());
          }
          statement.bindLong(13, _tmpMsgImage.getImageWidth());
          statement.bindLong(14, _tmpMsgImage.getImageHeight());
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
        }
        final SystemMessage _tmpMsgSystem = entity.getMsgSystem();
        if (_tmpMsgSystem != null) {
          if (_tmpMsgSystem.getSystemContent() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpMsgSystem.getSystemContent());
          }
          if (_tmpMsgSystem.getSystemRichTextContent() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpMsgSystem.getSystemRichTextContent());
          }
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
        }
        // Same gift binding as the insert path. Positions 17 to 21 must match the SET list order
        // in createQuery above.
        final GiftMessage _tmpMsgGift = entity.getMsgGift();
        if (_tmpMsgGift != null) {
          statement.bindLong(17, _tmpMsgGift.getGiftId());
          if (_tmpMsgGift.getGiftName() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpMsgGift.getGiftName());
          }
          if (_tmpMsgGift.getGiftIcon() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpMsgGift.getGiftIcon());
          }
          statement.bindLong(20, _tmpMsgGift.getGiftNum());
          final String _tmp_4 = DBTypeConverters.instance.fromGiftSendUser(_tmpMsgGift.getGiftRecvUsers());
          if (_tmp_4 == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmp_4);
          }
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
        // The WHERE key comes from the entity itself. An entity that was never inserted, or whose
        // msgId does not exist in the table, updates zero rows without an error.
        statement.bindLong(22, entity.getMsgId());
      }
    };
    // One compiled DELETE shared by every deleteByUuid call. Its single parameter is rebound on
    // each use.
    this.deleteByUuidStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row with a matching uuid is deleted, which can be more than one if duplicates
        // exist. A NULL bound here matches nothing, because `uuid = NULL` is never true in SQL.
        final String _query = "Delete from Msg WHERE uuid = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id that SQLite reports for the inserted row. For a msgId of 0 this is the
   * newly assigned id, and otherwise it is the id that was written.
   */
  @Override
  public long insert(final ChatEntities.Message2 message) {
    // Room's guard that throws when a blocking call runs inside a coroutine-based transaction on
    // this thread, which would otherwise deadlock.
    this.database.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful runs. An exception thrown by the
    // insert skips it, so endTransaction in finally rolls the write back and the exception
    // propagates to the caller.
    this.database.beginTransaction();
    try {
      final long _result = this.insertAdapter.insertAndReturnId(message);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Fills the given map in place. Keys are user uids, and each key found in `User` gets a new
   * User2 value, while keys with no matching row keep their current value. The map must be built
   * by the caller, as the paging source does with null placeholders. An empty map returns at once,
   * so no query with an empty IN list is ever built.
   */
  public final void loadUsers(final LongSparseArray<ChatEntities.User2> map) {
    if (map.isEmpty()) {
      return;
    }
    // 999 matches SQLite's long-standing default limit on bound parameters in one statement. For
    // 2500 uids, the loop below sends three recursive calls of 999, 999 and 502 keys, and each of
    // them takes the single-query path.
    if (map.size() > 999) {
      // Too many bind parameters for one query: load the users in batches of 999
      LongSparseArray<ChatEntities.User2> _batch = new LongSparseArray<>(999);
      // The size is read once before the loop. putAll only rewrites keys that are already present,
      // so the map does not grow during the loop.
      final int _size = map.size();
      int _i = 0;
      int _batchCount = 0;
      while (_i < _size) {
        // Only the keys matter for the query. Values start as null and are replaced by the
        // recursive call when a row is found.
        _batch.put(map.keyAt(_i), null);
        _i++;
        _batchCount++;
        // When a batch is full, it is loaded recursively and then copied back with putAll. That
        // copy writes every batch entry into the map, including null for uids the query did not
        // find.
        if (_batchCount == 999) {
          loadUsers(_batch);
          map.putAll(_batch);
          // A fresh array is used so the next batch starts empty, sized for a full batch.
          _batch = new LongSparseArray<>(999);
          _batchCount = 0;
        }
      }
      // Flushes the final partial batch. For 2500 keys this is the remaining 502, and when the
      // size is an exact multiple of 999 nothing is left to flush.
      if (_batchCount > 0) {
        loadUsers(_batch);
        map.putAll(_batch);
      }
      // Returns early so the single-query code below never runs with more than 999 parameters.
      return;
    }
    // Builds the statement text with one placeholder per key. For three uids the tail becomes `IN
    // (?,?,?)` and three arguments are bound.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `uid`,`name`,`gender`,`age`,`avatar`,`level`,`city`,`headgear`,`headgearType`,`medal`,`roleId`,`roleName` FROM `User` WHERE `uid` IN (");
    final int _inputSize = map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list is the only source of arguments; there are no fixed parameters before it.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps its keys sorted, so the uids are bound in ascending order starting at
    // position 1.
    for (int i = 0; i < map.size(); i++) {
      long _item = map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs the query without copying the cursor into memory first (false) and without a
    // cancellation signal (null).
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // Looks up the key column by name. If the result has no `uid` column, the method returns and
      // leaves the map untouched, while the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The remaining columns are read by fixed position, counted from 0 in the SELECT list above.
      // Reordering or adding columns in that SQL requires renumbering these constants, or fields
      // are read from the wrong columns.
      final int _cursorIndexOfNameCol = 1;
      final int _cursorIndexOfGenderCol = 2;
      final int _cursorIndexOfAgeCol = 3;
      final int _cursorIndexOfAvatarCol = 4;
      final int _cursorIndexOfLevelCol = 5;
      final int _cursorIndexOfCityCol = 6;
      final int _cursorIndexOfHeadgearCol = 7;
      final int _cursorIndexOfHeadgearTypeCol = 8;
      final int _cursorIndexOfMedalCol = 9;
      final int _cursorIndexOfRoleIdCol = 10;
      final int _cursorIndexOfRoleNameCol = 11;
      while (_cursor.moveToNext()) {
        // The row's uid is read through the index found by name, so matching works even though the
        // other fields use fixed positions.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Skips any row whose uid was not requested, so only the requested keys are ever written
        // into the map.
        if (map.containsKey(_tmpKey)) {
          final long _tmpUid;
          // Position 0 is `uid`, the same column as the key, so _tmpUid always equals _tmpKey in
          // this query.
          _tmpUid = _cursor.getLong(0);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfNameCol)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfNameCol);
          }
          final Gender _tmpGender;
          final int _tmp;
          // Gender is stored as an int and turned back into the enum by toGender. The same pattern
          // follows for the headgear type.
          _tmp = _cursor.getInt(_cursorIndexOfGenderCol);
          _tmpGender = DBTypeConverters.instance.toGender(_tmp);
          final int _tmpAge;
          _tmpAge = _cursor.getInt(_cursorIndexOfAgeCol);
          final String _tmpAvatar;
          if (_cursor.isNull(_cursorIndexOfAvatarCol)) {
            _tmpAvatar = null;
          } else {
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatarCol);
          }
          final int _tmpLevel;
          _tmpLevel = _cursor.getInt(_cursorIndexOfLevelCol);
          final String _tmpCity;
          if (_cursor.isNull(_cursorIndexOfCityCol)) {
            _tmpCity = null;
          } else {
            _tmpCity = _cursor.getString(_cursorIndexOfCityCol);
          }
          final String _tmpHeadgear;
          if (_cursor.isNull(_cursorIndexOfHeadgearCol)) {
            _tmpHeadgear = null;
          } else {
            _tmpHeadgear = _cursor.getString(_cursorIndexOfHeadgearCol);
          }
          final HeadgearType _tmpHeadgearType;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHeadgearTypeCol);
          _tmpHeadgearType = DBTypeConverters.instance.toHeadgearType(_tmp_1);
          final ArrayList<ChatEntities.Medal> _tmpMedal;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfMedalCol)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfMedalCol);
          }
          // The medal column holds a serialized list that toMedal decodes, receiving null when the
          // column is NULL.
          _tmpMedal = DBTypeConverters.instance.toMedal(_tmp_2);
          final int _tmpRoleId;
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleIdCol);
          final String _tmpRoleName;
          if (_cursor.isNull(_cursorIndexOfRoleNameCol)) {
            _tmpRoleName = null;
          } else {
            _tmpRoleName = _cursor.getString(_cursorIndexOfRoleNameCol);
          }
          // Replaces the placeholder for this uid with the fully built user. A second row with the
          // same uid would overwrite the first.
          map.put(_tmpKey, new ChatEntities.User2(_tmpUid,_tmpName,_tmpGender,_tmpAge,_tmpAvatar,_tmpLevel,_tmpCity,_tmpHeadgear,_tmpHeadgearType,_tmpMedal,_tmpRoleId,_tmpRoleName));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns the newest message of one channel by insertTime, or null if the channel has no rows. A
   * null channelId binds NULL, which `channelId = ?` never matches, so the result is then always
   * null.
   */
  @Override
  public ChatEntities.Message2 getLatestByChannel(final String channelId) {
    final String _sql = "Select * from Msg WHERE channelId= ? ORDER BY insertTime DESC limit 1";
    // Acquires a pooled query with one argument slot. It must be released in finally, which
    // happens after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are resolved by name once per query. The OrThrow variant fails fast with an
      // exception if the table lacks any of these columns, instead of building a half-filled
      // message.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "isClick");
      final int _cursorIndexOfTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textContent");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
      final int _cursorIndexOfSystemContent = CursorUtil.getColumnIndexOrThrow(_cursor, "systemContent");
      final int _cursorIndexOfSystemRichTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "systemRichTextContent");
      final int _cursorIndexOfGiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftId");
      final int _cursorIndexOfGiftName = CursorUtil.getColumnIndexOrThrow(_cursor, "giftName");
      final int _cursorIndexOfGiftIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "giftIcon");
      final int _cursorIndexOfGiftNum = CursorUtil.getColumnIndexOrThrow(_cursor, "giftNum");
      final int _cursorIndexOfGiftRecvUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "giftRecvUsers");
      final ChatEntities.Message2 _result;
      // moveToFirst returns false on an empty result, which is the only path to a null return.
      if(_cursor.moveToFirst()) {
        final TextMessage _tmpMsgText;
        // A NULL textContent means the message has no text part. When the column is non-NULL, the
        // inner check always takes the getString branch.
        if (!(_cursor.isNull(_cursorIndexOfTextContent))) {
          final String _tmpTextContent;
          if (_cursor.isNull(_cursorIndexOfTextContent)) {
            _tmpTextContent = null;
          } else {
            _tmpTextContent = _cursor.getString(_cursorIndexOfTextContent);
          }
          _tmpMsgText = new TextMessage(_tmpTextContent);
        }  else  {
          _tmpMsgText = null;
        }
        final ImageMessage _tmpMsgImage;
        // The image part is rebuilt when any one of its three columns is non-NULL. For example,
        // path NULL with width 100 and height 50 gives ImageMessage(null, 100, 50), and only all
        // three NULL gives null.
        if (!(_cursor.isNull(_cursorIndexOfImagePath) && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight))) {
          final String _tmpImagePath;
          if (_cursor.isNull(_cursorIndexOfImagePath)) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
          }
          final int _tmpImageWidth;
          _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
          final int _tmpImageHeight;
          _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
          _tmpMsgImage = new ImageMessage(_tmpImagePath,_tmpImageWidth,_tmpImageHeight);
        }  else  {
          _tmpMsgImage = null;
        }
        final SystemMessage _tmpMsgSystem;
        // The system part exists if either its plain or its rich-text content is stored. If both
        // are NULL, the part is null.
        if (!(_cursor.isNull(_cursorIndexOfSystemContent) && _cursor.isNull(_cursorIndexOfSystemRichTextContent))) {
          final String _tmpSystemContent;
          if (_cursor.isNull(_cursorIndexOfSystemContent)) {
            _tmpSystemContent = null;
          } else {
            _tmpSystemContent = _cursor.getString(_cursorIndexOfSystemContent);
          }
          final String _tmpSystemRichTextContent;
          if (_cursor.isNull(_cursorIndexOfSystemRichTextContent)) {
            _tmpSystemRichTextContent = null;
          } else {
            _tmpSystemRichTextContent = _cursor.getString(_cursorIndexOfSystemRichTextContent);
          }
          _tmpMsgSystem = new SystemMessage(_tmpSystemContent,_tmpSystemRichTextContent);
        }  else  {
          _tmpMsgSystem = null;
        }
        final GiftMessage _tmpMsgGift;
        // The gift part is rebuilt if any of its five columns has a value. Because insert always
        // writes giftId and giftNum for a present gift, in practice only gift-less rows take the
        // null branch.
        if (!(_cursor.isNull(_cursorIndexOfGiftId) && _cursor.isNull(_cursorIndexOfGiftName) && _cursor.isNull(_cursorIndexOfGiftIcon) && _cursor.isNull(_cursorIndexOfGiftNum) && _cursor.isNull(_cursorIndexOfGiftRecvUsers))) {
          final int _tmpGiftId;
          _tmpGiftId = _cursor.getInt(_cursorIndexOfGiftId);
          final String _tmpGiftName;
          if (_cursor.isNull(_cursorIndexOfGiftName)) {
            _tmpGiftName = null;
          } else {
            _tmpGiftName = _cursor.getString(_cursorIndexOfGiftName);
          }
          final String _tmpGiftIcon;
          if (_cursor.isNull(_cursorIndexOfGiftIcon)) {
            _tmpGiftIcon = null;
          } else {
            _tmpGiftIcon = _cursor.getString(_cursorIndexOfGiftIcon);
          }
          final int _tmpGiftNum;
          _tmpGiftNum = _cursor.getInt(_cursorIndexOfGiftNum);
          final ArrayList<GiftMessageUser> _tmpGiftRecvUsers;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfGiftRecvUsers)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfGiftRecvUsers);
          }
          // Decodes the receiver list with the same converter pair used when binding. Null is
          // passed through when the column is NULL.
          _tmpGiftRecvUsers = DBTypeConverters.instance.toGiftSendUser(_tmp);
          _tmpMsgGift = new GiftMessage(_tmpGiftId,_tmpGiftName,_tmpGiftIcon,_tmpGiftNum,_tmpGiftRecvUsers);
        }  else  {
          _tmpMsgGift = null;
        }
        // The message is built with its no-argument constructor and then filled through setters.
        // Its parts are attached at the end, after all scalar columns are set.
        _result = new ChatEntities.Message2();
        _result.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.setUuid(_tmpUuid);
        final MsgType _tmpMsgType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMsgType);
        // Turns the stored int back into a MsgType. Which values 0 and 1 stand for is decided by
        // this converter pair.
        _tmpMsgType = DBTypeConverters.instance.toMsgType(_tmp_1);
        _result.setMsgType(_tmpMsgType);
        _result.setSenderUid(_cursor.getLong(_cursorIndexOfSenderUid));
        _result.setInsertTime(_cursor.getLong(_cursorIndexOfInsertTime));
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _result.setChannelId(_tmpChannelId);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
        }
        // Status text becomes an enum through the converter, which also receives null for a NULL
        // column.
        _result.setStatus(DBTypeConverters.instance.toMsgStatus(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfExtra);
        }
        _result.setExtra(DBTypeConverters.instance.toExtra(_tmp_3));
        final String _tmpCustomData;
        if (_cursor.isNull(_cursorIndexOfCustomData)) {
          _tmpCustomData = null;
        } else {
          _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
        }
        _result.setCustomData(_tmpCustomData);
        final boolean _tmpClicked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfClicked);
        // Any nonzero stored value counts as clicked, matching the 1 or 0 written by the adapters.
        _tmpClicked = _tmp_4 != 0;
        _result.setClicked(_tmpClicked);
        _result.setMsgText(_tmpMsgText);
        _result.setMsgImage(_tmpMsgImage);
        _result.setMsgSystem(_tmpMsgSystem);
        _result.setMsgGift(_tmpMsgGift);
      } else {
        _result = null;
      }
      // The return value is chosen inside try, but finally still runs first, so the cursor and the
      // pooled query are always cleaned up, even when column lookup throws.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most 7 messages in one channel from one sender, with msgId below the given id and
   * stored type 0 or 1, newest insertTime first. For msgId 100 it considers ids up to 99, and the
   * 7 picked are those with the latest insertTime among them, not necessarily the 7 highest ids.
   */
  @Override
  public List<ChatEntities.Message2> getMsgsBefore(final String channelId, final long msgId,
      final long senderId) {
    final String _sql = "Select * from Msg WHERE channelId= ? AND msgId < ?  AND senderUid = ? AND (msgType == 0 OR msgType ==1) ORDER BY insertTime DESC LIMIT 7";
    // Three slots, bound below in SQL order: channel, msgId bound, sender.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // Argument positions are set explicitly so each value matches its `?` in the SQL. Reordering
    // the WHERE clause means renumbering these positions.
    _argIndex = 2;
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, senderId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "isClick");
      final int _cursorIndexOfTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textContent");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
      final int _cursorIndexOfSystemContent = CursorUtil.getColumnIndexOrThrow(_cursor, "systemContent");
      final int _cursorIndexOfSystemRichTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "systemRichTextContent");
      final int _cursorIndexOfGiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftId");
      final int _cursorIndexOfGiftName = CursorUtil.getColumnIndexOrThrow(_cursor, "giftName");
      final int _cursorIndexOfGiftIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "giftIcon");
      final int _cursorIndexOfGiftNum = CursorUtil.getColumnIndexOrThrow(_cursor, "giftNum");
      final int _cursorIndexOfGiftRecvUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "giftRecvUsers");
      // The list is presized from the row count, at most 7 here because of the LIMIT.
      final List<ChatEntities.Message2> _result = new ArrayList<ChatEntities.Message2>(_cursor.getCount());
      // Each row goes through the same part rules as getLatestByChannel: a part is null only when
      // all of its columns are NULL.
      while(_cursor.moveToNext()) {
        final TextMessage _tmpMsgText;
        if (!(_cursor.isNull(_cursorIndexOfTextContent))) {
          final String _tmpTextContent;
          if (_cursor.isNull(_cursorIndexOfTextContent)) {
            _tmpTextContent = null;
          } else {
            _tmpTextContent = _cursor.getString(_cursorIndexOfTextContent);
          }
          _tmpMsgText = new TextMessage(_tmpTextContent);
        }  else  {
          _tmpMsgText = null;
        }
        final ImageMessage _tmpMsgImage;
        if (!(_cursor.isNull(_cursorIndexOfImagePath) && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight))) {
          final String _tmpImagePath;
          if (_cursor.isNull(_cursorIndexOfImagePath)) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
          }
          final int _tmpImageWidth;
          _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
          final int _tmpImageHeight;
          _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
          _tmpMsgImage = new ImageMessage(_tmpImagePath,_tmpImageWidth,_tmpImageHeight);
        }  else  {
          _tmpMsgImage = null;
        }
        final SystemMessage _tmpMsgSystem;
        if (!(_cursor.isNull(_cursorIndexOfSystemContent) && _cursor.isNull(_cursorIndexOfSystemRichTextContent))) {
          final String _tmpSystemContent;
          if (_cursor.isNull(_cursorIndexOfSystemContent)) {
            _tmpSystemContent = null;
          } else {
            _tmpSystemContent = _cursor.getString(_cursorIndexOfSystemContent);
          }
          final String _tmpSystemRichTextContent;
          if (_cursor.isNull(_cursorIndexOfSystemRichTextContent)) {
            _tmpSystemRichTextContent = null;
          } else {
            _tmpSystemRichTextContent = _cursor.getString(_cursorIndexOfSystemRichTextContent);
          }
          _tmpMsgSystem = new SystemMessage(_tmpSystemContent,_tmpSystemRichTextContent);
        }  else  {
          _tmpMsgSystem = null;
        }
        final GiftMessage _tmpMsgGift;
        if (!(_cursor.isNull(_cursorIndexOfGiftId) && _cursor.isNull(_cursorIndexOfGiftName) && _cursor.isNull(_cursorIndexOfGiftIcon) && _cursor.isNull(_cursorIndexOfGiftNum) && _cursor.isNull(_cursorIndexOfGiftRecvUsers))) {
          final int _tmpGiftId;
          _tmpGiftId = _cursor.getInt(_cursorIndexOfGiftId);
          final String _tmpGiftName;
          if (_cursor.isNull(_cursorIndexOfGiftName)) {
            _tmpGiftName = null;
          } else {
            _tmpGiftName = _cursor.getString(_cursorIndexOfGiftName);
          }
          final String _tmpGiftIcon;
          if (_cursor.isNull(_cursorIndexOfGiftIcon)) {
            _tmpGiftIcon = null;
          } else {
            _tmpGiftIcon = _cursor.getString(_cursorIndexOfGiftIcon);
          }
          final int _tmpGiftNum;
          _tmpGiftNum = _cursor.getInt(_cursorIndexOfGiftNum);
          final ArrayList<GiftMessageUser> _tmpGiftRecvUsers;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfGiftRecvUsers)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfGiftRecvUsers);
          }
          _tmpGiftRecvUsers = DBTypeConverters.instance.toGiftSendUser(_tmp);
          _tmpMsgGift = new GiftMessage(_tmpGiftId,_tmpGiftName,_tmpGiftIcon,_tmpGiftNum,_tmpGiftRecvUsers);
        }  else  {
          _tmpMsgGift = null;
        }
        // Each row gets a new Message2, so the returned objects share no state with each other or
        // with the cursor.
        final ChatEntities.Message2 _item;
        _item = new ChatEntities.Message2();
        _item.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final MsgType _tmpMsgType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMsgType);
        _tmpMsgType = DBTypeConverters.instance.toMsgType(_tmp_1);
        _item.setMsgType(_tmpMsgType);
        _item.setSenderUid(_cursor.getLong(_cursorIndexOfSenderUid));
        _item.setInsertTime(_cursor.getLong(_cursorIndexOfInsertTime));
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _item.setChannelId(_tmpChannelId);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(DBTypeConverters.instance.toMsgStatus(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfExtra);
        }
        _item.setExtra(DBTypeConverters.instance.toExtra(_tmp_3));
        final String _tmpCustomData;
        if (_cursor.isNull(_cursorIndexOfCustomData)) {
          _tmpCustomData = null;
        } else {
          _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
        }
        _item.setCustomData(_tmpCustomData);
        final boolean _tmpClicked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_4 != 0;
        _item.setClicked(_tmpClicked);
        _item.setMsgText(_tmpMsgText);
        _item.setMsgImage(_tmpMsgImage);
        _item.setMsgSystem(_tmpMsgSystem);
        _item.setMsgGift(_tmpMsgGift);
        _result.add(_item);
      }
      // An empty result returns an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to 7 messages with msgId greater than the given id, with the same channel, sender
   * and type filters as getMsgsBefore. The ordering is still newest insertTime first, so with
   * twenty later rows, ids 101 to 120 with times rising by id, it returns 120 down to 114.
   */
  @Override
  public List<ChatEntities.Message2> getMsgsAfter(final String channelId, final long msgId,
      final long senderId) {
    final String _sql = "Select * from Msg WHERE channelId= ? AND msgId > ? AND senderUid = ? AND (msgType ==0 OR msgType == 1) ORDER BY insertTime DESC LIMIT 7";
    // Same three-argument layout as getMsgsBefore. Only the comparison on msgId differs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, senderId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "isClick");
      final int _cursorIndexOfTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textContent");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
      final int _cursorIndexOfSystemContent = CursorUtil.getColumnIndexOrThrow(_cursor, "systemContent");
      final int _cursorIndexOfSystemRichTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "systemRichTextContent");
      final int _cursorIndexOfGiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftId");
      final int _cursorIndexOfGiftName = CursorUtil.getColumnIndexOrThrow(_cursor, "giftName");
      final int _cursorIndexOfGiftIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "giftIcon");
      final int _cursorIndexOfGiftNum = CursorUtil.getColumnIndexOrThrow(_cursor, "giftNum");
      final int _cursorIndexOfGiftRecvUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "giftRecvUsers");
      // The result list is presized from the cursor row count, at most 7 because of the LIMIT.
      final List<ChatEntities.Message2> _result = new ArrayList<ChatEntities.Message2>(_cursor.getCount());
      // Rows are mapped exactly as in getMsgsBefore, so a change to the column mapping must be
      // applied to every reader in this class.
      while(_cursor.moveToNext()) {
        final TextMessage _tmpMsgText;
        if (!(_cursor.isNull(_cursorIndexOfTextContent))) {
          final String _tmpTextContent;
          if (_cursor.isNull(_cursorIndexOfTextContent)) {
            _tmpTextContent = null;
          } else {
            _tmpTextContent = _cursor.getString(_cursorIndexOfTextContent);
          }
          _tmpMsgText = new TextMessage(_tmpTextContent);
        }  else  {
          _tmpMsgText = null;
        }
        final ImageMessage _tmpMsgImage;
        if (!(_cursor.isNull(_cursorIndexOfImagePath) && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight))) {
          final String _tmpImagePath;
          if (_cursor.isNull(_cursorIndexOfImagePath)) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
          }
          final int _tmpImageWidth;
          _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
          final int _tmpImageHeight;
          _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
          _tmpMsgImage = new ImageMessage(_tmpImagePath,_tmpImageWidth,_tmpImageHeight);
        }  else  {
          _tmpMsgImage = null;
        }
        final SystemMessage _tmpMsgSystem;
        if (!(_cursor.isNull(_cursorIndexOfSystemContent) && _cursor.isNull(_cursorIndexOfSystemRichTextContent))) {
          final String _tmpSystemContent;
          if (_cursor.isNull(_cursorIndexOfSystemContent)) {
            _tmpSystemContent = null;
          } else {
            _tmpSystemContent = _cursor.getString(_cursorIndexOfSystemContent);
          }
          final String _tmpSystemRichTextContent;
          if (_cursor.isNull(_cursorIndexOfSystemRichTextContent)) {
            _tmpSystemRichTextContent = null;
          } else {
            _tmpSystemRichTextContent = _cursor.getString(_cursorIndexOfSystemRichTextContent);
          }
          _tmpMsgSystem = new SystemMessage(_tmpSystemContent,_tmpSystemRichTextContent);
        }  else  {
          _tmpMsgSystem = null;
        }
        final GiftMessage _tmpMsgGift;
        if (!(_cursor.isNull(_cursorIndexOfGiftId) && _cursor.isNull(_cursorIndexOfGiftName) && _cursor.isNull(_cursorIndexOfGiftIcon) && _cursor.isNull(_cursorIndexOfGiftNum) && _cursor.isNull(_cursorIndexOfGiftRecvUsers))) {
          final int _tmpGiftId;
          _tmpGiftId = _cursor.getInt(_cursorIndexOfGiftId);
          final String _tmpGiftName;
          if (_cursor.isNull(_cursorIndexOfGiftName)) {
            _tmpGiftName = null;
          } else {
            _tmpGiftName = _cursor.getString(_cursorIndexOfGiftName);
          }
          final String _tmpGiftIcon;
          if (_cursor.isNull(_cursorIndexOfGiftIcon)) {
            _tmpGiftIcon = null;
          } else {
            _tmpGiftIcon = _cursor.getString(_cursorIndexOfGiftIcon);
          }
          final int _tmpGiftNum;
          _tmpGiftNum = _cursor.getInt(_cursorIndexOfGiftNum);
          final ArrayList<GiftMessageUser> _tmpGiftRecvUsers;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfGiftRecvUsers)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfGiftRecvUsers);
          }
          _tmpGiftRecvUsers = DBTypeConverters.instance.toGiftSendUser(_tmp);
          _tmpMsgGift = new GiftMessage(_tmpGiftId,_tmpGiftName,_tmpGiftIcon,_tmpGiftNum,_tmpGiftRecvUsers);
        }  else  {
          _tmpMsgGift = null;
        }
        final ChatEntities.Message2 _item;
        _item = new ChatEntities.Message2();
        _item.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final MsgType _tmpMsgType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMsgType);
        _tmpMsgType = DBTypeConverters.instance.toMsgType(_tmp_1);
        _item.setMsgType(_tmpMsgType);
        _item.setSenderUid(_cursor.getLong(_cursorIndexOfSenderUid));
        _item.setInsertTime(_cursor.getLong(_cursorIndexOfInsertTime));
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _item.setChannelId(_tmpChannelId);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(DBTypeConverters.instance.toMsgStatus(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfExtra);
        }
        _item.setExtra(DBTypeConverters.instance.toExtra(_tmp_3));
        final String _tmpCustomData;
        if (_cursor.isNull(_cursorIndexOfCustomData)) {
          _tmpCustomData = null;
        } else {
          _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
        }
        _item.setCustomData(_tmpCustomData);
        final boolean _tmpClicked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_4 != 0;
        _item.setClicked(_tmpClicked);
        _item.setMsgText(_tmpMsgText);
        _item.setMsgImage(_tmpMsgImage);
        _item.setMsgSystem(_tmpMsgSystem);
        _item.setMsgGift(_tmpMsgGift);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts the whole list in one transaction. If any row fails, none are kept, because the
   * transaction is never marked successful. On success, the returned ids follow the list order,
   * one per element.
   */
  @Override
  public List<Long> insertAll(final ArrayList<ChatEntities.Message2> message) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Each element goes through the same nullif and OR REPLACE rules as a single insert, so
      // elements that share a msgId overwrite each other, and the later one wins.
      final List<Long> _result = this.insertAdapter.insertAndReturnIdsList(message);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Writes all columns of the row matching the entity's msgId. The count of changed rows from
   * handle is discarded, so a missing row is silently ignored.
   */
  @Override
  public void update(final ChatEntities.Message2 message) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle binds the entity through the update adapter and runs the statement once.
      this.deleteOrUpdateAdapter.handle(message);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes by uuid in its own transaction. The value is bound before the transaction begins,
   * which works because binding does not touch the database.
   */
  @Override
  public void deleteByUuid(final String uuid) {
    this.database.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. The release in finally returns it for reuse even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = this.deleteByUuidStatement.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    this.database.beginTransaction();
    try {
      // Runs the DELETE. The number of removed rows is not reported to the caller.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByUuidStatement.release(_stmt);
    }
  }

  /**
   * Deletes every message whose channel is in the list. The SQL is rebuilt and compiled on each
   * call, because the number of placeholders follows the list size, for example three ids give `IN
   * (?,?,?)`.
   */
  @Override
  public void deleteByChannelIds(final ArrayList<String> list) {
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Delete from Msg WHERE channelId IN (");
    final int _inputSize = list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    // Binds the ids in list order from position 1. A null element binds NULL, which matches no
    // row, and duplicate ids are harmless.
    for (String _item : list) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs in its own transaction and commits only if executeUpdateDelete returns
    // normally.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns every message of one type across all channels, newest insertTime first, with no limit.
   * The enum is converted with the same fromMsgType used when inserting, so the stored ints match.
   */
  @Override
  public List<ChatEntities.Message2> getMsgsByType(final MsgType msgType) {
    final String _sql = "Select * from Msg WHERE msgType=? ORDER BY insertTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The type argument goes through the same converter as the insert path, so the filter compares
    // like with like.
    final int _tmp = DBTypeConverters.instance.fromMsgType(msgType);
    _statement.bindLong(_argIndex, _tmp);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "isClick");
      final int _cursorIndexOfTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textContent");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
      final int _cursorIndexOfSystemContent = CursorUtil.getColumnIndexOrThrow(_cursor, "systemContent");
      final int _cursorIndexOfSystemRichTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "systemRichTextContent");
      final int _cursorIndexOfGiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftId");
      final int _cursorIndexOfGiftName = CursorUtil.getColumnIndexOrThrow(_cursor, "giftName");
      final int _cursorIndexOfGiftIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "giftIcon");
      final int _cursorIndexOfGiftNum = CursorUtil.getColumnIndexOrThrow(_cursor, "giftNum");
      final int _cursorIndexOfGiftRecvUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "giftRecvUsers");
      // There is no LIMIT here, so the list is as large as the number of matching rows and the
      // whole result is loaded into memory at once.
      final List<ChatEntities.Message2> _result = new ArrayList<ChatEntities.Message2>(_cursor.getCount());
      // The mapping is the same as in the other readers, apart from which temporaries hold the
      // converted values.
      while(_cursor.moveToNext()) {
        final TextMessage _tmpMsgText;
        if (!(_cursor.isNull(_cursorIndexOfTextContent))) {
          final String _tmpTextContent;
          if (_cursor.isNull(_cursorIndexOfTextContent)) {
            _tmpTextContent = null;
          } else {
            _tmpTextContent = _cursor.getString(_cursorIndexOfTextContent);
          }
          _tmpMsgText = new TextMessage(_tmpTextContent);
        }  else  {
          _tmpMsgText = null;
        }
        final ImageMessage _tmpMsgImage;
        if (!(_cursor.isNull(_cursorIndexOfImagePath) && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight))) {
          final String _tmpImagePath;
          if (_cursor.isNull(_cursorIndexOfImagePath)) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
          }
          final int _tmpImageWidth;
          _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
          final int _tmpImageHeight;
          _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
          _tmpMsgImage = new ImageMessage(_tmpImagePath,_tmpImageWidth,_tmpImageHeight);
        }  else  {
          _tmpMsgImage = null;
        }
        final SystemMessage _tmpMsgSystem;
        if (!(_cursor.isNull(_cursorIndexOfSystemContent) && _cursor.isNull(_cursorIndexOfSystemRichTextContent))) {
          final String _tmpSystemContent;
          if (_cursor.isNull(_cursorIndexOfSystemContent)) {
            _tmpSystemContent = null;
          } else {
            _tmpSystemContent = _cursor.getString(_cursorIndexOfSystemContent);
          }
          final String _tmpSystemRichTextContent;
          if (_cursor.isNull(_cursorIndexOfSystemRichTextContent)) {
            _tmpSystemRichTextContent = null;
          } else {
            _tmpSystemRichTextContent = _cursor.getString(_cursorIndexOfSystemRichTextContent);
          }
          _tmpMsgSystem = new SystemMessage(_tmpSystemContent,_tmpSystemRichTextContent);
        }  else  {
          _tmpMsgSystem = null;
        }
        final GiftMessage _tmpMsgGift;
        if (!(_cursor.isNull(_cursorIndexOfGiftId) && _cursor.isNull(_cursorIndexOfGiftName) && _cursor.isNull(_cursorIndexOfGiftIcon) && _cursor.isNull(_cursorIndexOfGiftNum) && _cursor.isNull(_cursorIndexOfGiftRecvUsers))) {
          final int _tmpGiftId;
          _tmpGiftId = _cursor.getInt(_cursorIndexOfGiftId);
          final String _tmpGiftName;
          if (_cursor.isNull(_cursorIndexOfGiftName)) {
            _tmpGiftName = null;
          } else {
            _tmpGiftName = _cursor.getString(_cursorIndexOfGiftName);
          }
          final String _tmpGiftIcon;
          if (_cursor.isNull(_cursorIndexOfGiftIcon)) {
            _tmpGiftIcon = null;
          } else {
            _tmpGiftIcon = _cursor.getString(_cursorIndexOfGiftIcon);
          }
          final int _tmpGiftNum;
          _tmpGiftNum = _cursor.getInt(_cursorIndexOfGiftNum);
          final ArrayList<GiftMessageUser> _tmpGiftRecvUsers;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfGiftRecvUsers)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfGiftRecvUsers);
          }
          _tmpGiftRecvUsers = DBTypeConverters.instance.toGiftSendUser(_tmp_1);
          _tmpMsgGift = new GiftMessage(_tmpGiftId,_tmpGiftName,_tmpGiftIcon,_tmpGiftNum,_tmpGiftRecvUsers);
        }  else  {
          _tmpMsgGift = null;
        }
        final ChatEntities.Message2 _item;
        _item = new ChatEntities.Message2();
        _item.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final MsgType _tmpMsgType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMsgType);
        _tmpMsgType = DBTypeConverters.instance.toMsgType(_tmp_2);
        _item.setMsgType(_tmpMsgType);
        _item.setSenderUid(_cursor.getLong(_cursorIndexOfSenderUid));
        _item.setInsertTime(_cursor.getLong(_cursorIndexOfInsertTime));
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _item.setChannelId(_tmpChannelId);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(DBTypeConverters.instance.toMsgStatus(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfExtra);
        }
        _item.setExtra(DBTypeConverters.instance.toExtra(_tmp_4));
        final String _tmpCustomData;
        if (_cursor.isNull(_cursorIndexOfCustomData)) {
          _tmpCustomData = null;
        } else {
          _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
        }
        _item.setCustomData(_tmpCustomData);
        final boolean _tmpClicked;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_5 != 0;
        _item.setClicked(_tmpClicked);
        _item.setMsgText(_tmpMsgText);
        _item.setMsgImage(_tmpMsgImage);
        _item.setMsgSystem(_tmpMsgSystem);
        _item.setMsgGift(_tmpMsgGift);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches one message by id, or null if none exists. The ORDER BY and limit 1 keep the result to
   * a single row even if several rows shared the id.
   */
  @Override
  public ChatEntities.Message2 getMsgById(final long id) {
    final String _sql = "Select * from Msg WHERE msgId=? ORDER BY insertTime DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "isClick");
      final int _cursorIndexOfTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textContent");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
      final int _cursorIndexOfSystemContent = CursorUtil.getColumnIndexOrThrow(_cursor, "systemContent");
      final int _cursorIndexOfSystemRichTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "systemRichTextContent");
      final int _cursorIndexOfGiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftId");
      final int _cursorIndexOfGiftName = CursorUtil.getColumnIndexOrThrow(_cursor, "giftName");
      final int _cursorIndexOfGiftIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "giftIcon");
      final int _cursorIndexOfGiftNum = CursorUtil.getColumnIndexOrThrow(_cursor, "giftNum");
      final int _cursorIndexOfGiftRecvUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "giftRecvUsers");
      final ChatEntities.Message2 _result;
      // An empty cursor gives null. Otherwise only the first row is mapped.
      if(_cursor.moveToFirst()) {
        final TextMessage _tmpMsgText;
        if (!(_cursor.isNull(_cursorIndexOfTextContent))) {
          final String _tmpTextContent;
          if (_cursor.isNull(_cursorIndexOfTextContent)) {
            _tmpTextContent = null;
          } else {
            _tmpTextContent = _cursor.getString(_cursorIndexOfTextContent);
          }
          _tmpMsgText = new TextMessage(_tmpTextContent);
        }  else  {
          _tmpMsgText = null;
        }
        final ImageMessage _tmpMsgImage;
        if (!(_cursor.isNull(_cursorIndexOfImagePath) && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight))) {
          final String _tmpImagePath;
          if (_cursor.isNull(_cursorIndexOfImagePath)) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
          }
          final int _tmpImageWidth;
          _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
          final int _tmpImageHeight;
          _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
          _tmpMsgImage = new ImageMessage(_tmpImagePath,_tmpImageWidth,_tmpImageHeight);
        }  else  {
          _tmpMsgImage = null;
        }
        final SystemMessage _tmpMsgSystem;
        if (!(_cursor.isNull(_cursorIndexOfSystemContent) && _cursor.isNull(_cursorIndexOfSystemRichTextContent))) {
          final String _tmpSystemContent;
          if (_cursor.isNull(_cursorIndexOfSystemContent)) {
            _tmpSystemContent = null;
          } else {
            _tmpSystemContent = _cursor.getString(_cursorIndexOfSystemContent);
          }
          final String _tmpSystemRichTextContent;
          if (_cursor.isNull(_cursorIndexOfSystemRichTextContent)) {
            _tmpSystemRichTextContent = null;
          } else {
            _tmpSystemRichTextContent = _cursor.getString(_cursorIndexOfSystemRichTextContent);
          }
          _tmpMsgSystem = new SystemMessage(_tmpSystemContent,_tmpSystemRichTextContent);
        }  else  {
          _tmpMsgSystem = null;
        }
        final GiftMessage _tmpMsgGift;
        if (!(_cursor.isNull(_cursorIndexOfGiftId) && _cursor.isNull(_cursorIndexOfGiftName) && _cursor.isNull(_cursorIndexOfGiftIcon) && _cursor.isNull(_cursorIndexOfGiftNum) && _cursor.isNull(_cursorIndexOfGiftRecvUsers))) {
          final int _tmpGiftId;
          _tmpGiftId = _cursor.getInt(_cursorIndexOfGiftId);
          final String _tmpGiftName;
          if (_cursor.isNull(_cursorIndexOfGiftName)) {
            _tmpGiftName = null;
          } else {
            _tmpGiftName = _cursor.getString(_cursorIndexOfGiftName);
          }
          final String _tmpGiftIcon;
          if (_cursor.isNull(_cursorIndexOfGiftIcon)) {
            _tmpGiftIcon = null;
          } else {
            _tmpGiftIcon = _cursor.getString(_cursorIndexOfGiftIcon);
          }
          final int _tmpGiftNum;
          _tmpGiftNum = _cursor.getInt(_cursorIndexOfGiftNum);
          final ArrayList<GiftMessageUser> _tmpGiftRecvUsers;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfGiftRecvUsers)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfGiftRecvUsers);
          }
          _tmpGiftRecvUsers = DBTypeConverters.instance.toGiftSendUser(_tmp);
          _tmpMsgGift = new GiftMessage(_tmpGiftId,_tmpGiftName,_tmpGiftIcon,_tmpGiftNum,_tmpGiftRecvUsers);
        }  else  {
          _tmpMsgGift = null;
        }
        _result = new ChatEntities.Message2();
        _result.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.setUuid(_tmpUuid);
        final MsgType _tmpMsgType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMsgType);
        _tmpMsgType = DBTypeConverters.instance.toMsgType(_tmp_1);
        _result.setMsgType(_tmpMsgType);
        _result.setSenderUid(_cursor.getLong(_cursorIndexOfSenderUid));
        _result.setInsertTime(_cursor.getLong(_cursorIndexOfInsertTime));
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _result.setChannelId(_tmpChannelId);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(DBTypeConverters.instance.toMsgStatus(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfExtra);
        }
        _result.setExtra(DBTypeConverters.instance.toExtra(_tmp_3));
        final String _tmpCustomData;
        if (_cursor.isNull(_cursorIndexOfCustomData)) {
          _tmpCustomData = null;
        } else {
          _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
        }
        _result.setCustomData(_tmpCustomData);
        final boolean _tmpClicked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_4 != 0;
        _result.setClicked(_tmpClicked);
        _result.setMsgText(_tmpMsgText);
        _result.setMsgImage(_tmpMsgImage);
        _result.setMsgSystem(_tmpMsgSystem);
        _result.setMsgGift(_tmpMsgGift);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a paging source over one channel's messages, newest first. The statement is bound once
   * here, and LimitOffsetPagingSource adds LIMIT and OFFSET for each page it loads.
   */
  @Override
  public PagingSource<Integer, ChatRelations.MsgWithUser2> getMsgPagingSource(final String channelId) {
    final String _sql = "Select * from Msg WHERE channelId= ? ORDER BY insertTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null channelId binds NULL, which makes every page empty, because `channelId = NULL` never
    // matches.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // The source watches the `User` and `Msg` tables and invalidates itself when either changes,
    // so new messages or updated profiles cause a reload.
    return new LimitOffsetPagingSource<ChatRelations.MsgWithUser2>(_statement, database, "User","Msg") {
      @Override
      public List<ChatRelations.MsgWithUser2> convertRows(Cursor _cursor) {
        final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
        final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
        final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
        final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
        final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "isClick");
        final int _cursorIndexOfTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textContent");
        final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
        final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
        final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
        final int _cursorIndexOfSystemContent = CursorUtil.getColumnIndexOrThrow(_cursor, "systemContent");
        final int _cursorIndexOfSystemRichTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "systemRichTextContent");
        final int _cursorIndexOfGiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftId");
        final int _cursorIndexOfGiftName = CursorUtil.getColumnIndexOrThrow(_cursor, "giftName");
        final int _cursorIndexOfGiftIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "giftIcon");
        final int _cursorIndexOfGiftNum = CursorUtil.getColumnIndexOrThrow(_cursor, "giftNum");
        final int _cursorIndexOfGiftRecvUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "giftRecvUsers");
        // Keys are unique, so repeated senders collapse. A page with senders 5, 5 and 9 yields {5:
        // null, 9: null}, and only two uids are queried.
        final LongSparseArray<ChatEntities.User2> _collectionUser = new LongSparseArray<ChatEntities.User2>();
        while (_cursor.moveToNext()) {
          _collectionUser.put(_cursor.getLong(_cursorIndexOfSenderUid), null);
        }
        // Rewinds to before the first row. Without this, the second moveToNext loop would start
        // past the end and return an empty page.
        _cursor.moveToPosition(-1);
        // Fills the uid map with users from `User`. Senders with no row keep a null value.
        MsgDao3.fetchUsers(MsgDao3.this, _collectionUser);
        // The list is presized to the page row count, with one MsgWithUser2 per row.
        final List<ChatRelations.MsgWithUser2> _result = new ArrayList<ChatRelations.MsgWithUser2>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ChatEntities.Message2 _tmpMessage;
          // The message is null only when every Msg column in the row is NULL. Rows read from
          // `Msg` normally have a msgId, so each pair usually carries a message.
          if (!(_cursor.isNull(_cursorIndexOfMsgId) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfSenderUid) && _cursor.isNull(_cursorIndexOfInsertTime) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfCustomData) && _cursor.isNull(_cursorIndexOfClicked) && _cursor.isNull(_cursorIndexOfTextContent) && _cursor.isNull(_cursorIndexOfImagePath) && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight) && _cursor.isNull(_cursorIndexOfSystemContent) && _cursor.isNull(_cursorIndexOfSystemRichTextContent) && _cursor.isNull(_cursorIndexOfGiftId) && _cursor.isNull(_cursorIndexOfGiftName) && _cursor.isNull(_cursorIndexOfGiftIcon) && _cursor.isNull(_cursorIndexOfGiftNum) && _cursor.isNull(_cursorIndexOfGiftRecvUsers))) {
            final TextMessage _tmpMsgText;
            // From here on, each part follows the same all-NULL rule as the other readers.
            if (!(_cursor.isNull(_cursorIndexOfTextContent))) {
              final String _tmpTextContent;
              if (_cursor.isNull(_cursorIndexOfTextContent)) {
                _tmpTextContent = null;
              } else {
                _tmpTextContent = _cursor.getString(_cursorIndexOfTextContent);
              }
              _tmpMsgText = new TextMessage(_tmpTextContent);
            }  else  {
              _tmpMsgText = null;
            }
            final ImageMessage _tmpMsgImage;
            if (!(_cursor.isNull(_cursorIndexOfImagePath) && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight))) {
              final String _tmpImagePath;
              if (_cursor.isNull(_cursorIndexOfImagePath)) {
                _tmpImagePath = null;
              } else {
                _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
              }
              final int _tmpImageWidth;
              _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
              final int _tmpImageHeight;
              _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
              _tmpMsgImage = new ImageMessage(_tmpImagePath,_tmpImageWidth,_tmpImageHeight);
            }  else  {
              _tmpMsgImage = null;
            }
            final SystemMessage _tmpMsgSystem;
            if (!(_cursor.isNull(_cursorIndexOfSystemContent) && _cursor.isNull(_cursorIndexOfSystemRichTextContent))) {
              final String _tmpSystemContent;
              if (_cursor.isNull(_cursorIndexOfSystemContent)) {
                _tmpSystemContent = null;
              } else {
                _tmpSystemContent = _cursor.getString(_cursorIndexOfSystemContent);
              }
              final String _tmpSystemRichTextContent;
              if (_cursor.isNull(_cursorIndexOfSystemRichTextContent)) {
                _tmpSystemRichTextContent = null;
              } else {
                _tmpSystemRichTextContent = _cursor.getString(_cursorIndexOfSystemRichTextContent);
              }
              _tmpMsgSystem = new SystemMessage(_tmpSystemContent,_tmpSystemRichTextContent);
            }  else  {
              _tmpMsgSystem = null;
            }
            final GiftMessage _tmpMsgGift;
            if (!(_cursor.isNull(_cursorIndexOfGiftId) && _cursor.isNull(_cursorIndexOfGiftName) && _cursor.isNull(_cursorIndexOfGiftIcon) && _cursor.isNull(_cursorIndexOfGiftNum) && _cursor.isNull(_cursorIndexOfGiftRecvUsers))) {
              final int _tmpGiftId;
              _tmpGiftId = _cursor.getInt(_cursorIndexOfGiftId);
              final String _tmpGiftName;
              if (_cursor.isNull(_cursorIndexOfGiftName)) {
                _tmpGiftName = null;
              } else {
                _tmpGiftName = _cursor.getString(_cursorIndexOfGiftName);
              }
              final String _tmpGiftIcon;
              if (_cursor.isNull(_cursorIndexOfGiftIcon)) {
                _tmpGiftIcon = null;
              } else {
                _tmpGiftIcon = _cursor.getString(_cursorIndexOfGiftIcon);
              }
              final int _tmpGiftNum;
              _tmpGiftNum = _cursor.getInt(_cursorIndexOfGiftNum);
              final ArrayList<GiftMessageUser> _tmpGiftRecvUsers;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfGiftRecvUsers)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfGiftRecvUsers);
              }
              _tmpGiftRecvUsers = DBTypeConverters.instance.toGiftSendUser(_tmp);
              _tmpMsgGift = new GiftMessage(_tmpGiftId,_tmpGiftName,_tmpGiftIcon,_tmpGiftNum,_tmpGiftRecvUsers);
            }  else  {
              _tmpMsgGift = null;
            }
            // The message is built as in the other readers. The extra wrapper exists only so that
            // an all-NULL row can map to a null message.
            _tmpMessage = new ChatEntities.Message2();
            _tmpMessage.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            _tmpMessage.setUuid(_tmpUuid);
            final MsgType _tmpMsgType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMsgType);
            _tmpMsgType = DBTypeConverters.instance.toMsgType(_tmp_1);
            _tmpMessage.setMsgType(_tmpMsgType);
            _tmpMessage.setSenderUid(_cursor.getLong(_cursorIndexOfSenderUid));
            _tmpMessage.setInsertTime(_cursor.getLong(_cursorIndexOfInsertTime));
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _tmpMessage.setChannelId(_tmpChannelId);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
            }
            _tmpMessage.setStatus(DBTypeConverters.instance.toMsgStatus(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExtra)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExtra);
            }
            _tmpMessage.setExtra(DBTypeConverters.instance.toExtra(_tmp_3));
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            _tmpMessage.setCustomData(_tmpCustomData);
            final boolean _tmpClicked;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfClicked);
            _tmpClicked = _tmp_4 != 0;
            _tmpMessage.setClicked(_tmpClicked);
            _tmpMessage.setMsgText(_tmpMsgText);
            _tmpMessage.setMsgImage(_tmpMsgImage);
            _tmpMessage.setMsgSystem(_tmpMsgSystem);
            _tmpMessage.setMsgGift(_tmpMsgGift);
          } else {
            _tmpMessage = null;
          }
          final ChatEntities.User2 _tmpUser2Collection;
          final long _tmpKey;
          // The sender uid is read again to look up the user collected in the first pass.
          _tmpKey = _cursor.getLong(_cursorIndexOfSenderUid);
          // The lookup returns null when the sender has no `User` row, so callers must handle a
          // message paired with a null user.
          _tmpUser2Collection = _collectionUser.get(_tmpKey);
          final ChatRelations.MsgWithUser2 _item_1;
          // Each row becomes one pair of message and user, in the page's newest-first order.
          _item_1 = new ChatRelations.MsgWithUser2(_tmpMessage,_tmpUser2Collection);
          _result.add(_item_1);
        }
        return _result;
      }
    };
  }

  /**
   * Static bridge that the anonymous paging source calls to reach loadUsers on the enclosing DAO.
   * The raw LongSparseArray parameter is passed straight through.
   */
  public static void fetchUsers(MsgDao3 dao, LongSparseArray map) {
    dao.loadUsers(map);
  }

  /**
   * Always returns an empty, immutable list, meaning this class asks for no converter instances to
   * be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
