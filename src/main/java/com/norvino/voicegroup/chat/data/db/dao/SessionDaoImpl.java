/*
 * Reads and writes chat sessions in a Room database: insert-or-replace, update, delete by a list
 * of channels, reading one or all Session rows, and a Flow of session details. The two adapters
 * built in the constructor map the twelve Session2 fields onto the Session columns for writes, and
 * every read maps those columns back through the Session2 constructor. The Flow reruns whenever
 * Msg, User or Session changes and reads all sessions in one transaction. It collects each row's
 * last message id and last sender uid, fills them by batched IN queries through loadMessages and
 * loadUsers, then pairs them into SessionDetail values. The blocking write methods each run inside
 * their own transaction.
 */
package com.norvino.voicegroup.chat.data.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvino.voicegroup.chat.data.db.DBTypeConverters;
import com.norvino.voicegroup.chat.data.entity.Gender;
import com.norvino.voicegroup.chat.data.entity.HeadgearType;
import com.norvino.voicegroup.chat.data.entity.message.GiftMessage;
import com.norvino.voicegroup.chat.data.entity.message.GiftMessageUser;
import com.norvino.voicegroup.chat.data.entity.message.common.ImageMessage;
import com.norvino.voicegroup.chat.data.entity.message.common.SystemMessage;
import com.norvino.voicegroup.chat.data.entity.message.common.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class SessionDaoImpl extends SessionDao2 {
  /**
   * Database shared by every query and adapter here; the Flow callable reaches it through the
   * enclosing instance.
   */
  public final RoomDatabase __db;

  /**
   * Shared insert adapter that turns one Session2 into a bound INSERT OR REPLACE statement;
   * insertSession is its only caller in this class.
   */
  public final EntityInsertionAdapter<ChatEntities.Session2> __insertionAdapterOfSession2;

  /**
   * Shared update adapter whose statement targets the row whose sessionChannel equals the entity's
   * own value; updateSession is its only caller here.
   */
  public final EntityDeletionOrUpdateAdapter<ChatEntities.Session2> __updateAdapterOfSession2;

  /**
   * Builds both write adapters once, so each write call reuses the SQL and binding logic held in
   * these fields.
   */
  public SessionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSession2 = new EntityInsertionAdapter<ChatEntities.Session2>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter positions 1 to 12 used in bind below, so the
        // column list and bind must change together; OR REPLACE makes an insert that hits an
        // existing row on a unique or key constraint replace that row instead of failing.
        return "INSERT OR REPLACE INTO `Session` (`sessionChannel`,`name`,`number`,`unread`,`lastMsgId`,`lastMsgSendUid`,`avatar`,`groupNumber`,`intro`,`ownerUid`,`atMe`,`isRedPacketMsg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds by position in the order of the column list above; nullable strings go in as SQL
      // NULL, numbers as longs.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ChatEntities.Session2 entity) {
        // A null channel is bound as NULL rather than passed to bindString, because bindString
        // rejects null values.
        if (entity.getSessionChannel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSessionChannel());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // number, unread, lastMsgId, lastMsgSendUid and ownerUid are primitives, so they are bound
        // directly with no null check.
        statement.bindLong(3, entity.getNumber());
        statement.bindLong(4, entity.getUnread());
        statement.bindLong(5, entity.getLastMsgId());
        statement.bindLong(6, entity.getLastMsgSendUid());
        if (entity.getAvatar() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAvatar());
        }
        if (entity.getGroupNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getGroupNumber());
        }
        if (entity.getIntro() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getIntro());
        }
        statement.bindLong(10, entity.getOwnerUid());
        // Booleans are stored as integers, 1 for true and 0 for false; the readers below turn any
        // non-zero value back into true.
        final int _tmp = entity.isAtMe() ? 1 : 0;
        statement.bindLong(11, _tmp);
        final int _tmp_1 = entity.isRedPacketMsg() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
      }
    };
    // Builds the update adapter; handle runs the statement for one entity and matches the row by
    // its channel.
    this.__updateAdapterOfSession2 = new EntityDeletionOrUpdateAdapter<ChatEntities.Session2>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 12 set the new values and parameter 13 selects the row, so the SET order
        // must match the positions used in bind; OR REPLACE lets a conflicting row be replaced
        // rather than aborting the update.
        return "UPDATE OR REPLACE `Session` SET `sessionChannel` = ?,`name` = ?,`number` = ?,`unread` = ?,`lastMsgId` = ?,`lastMsgSendUid` = ?,`avatar` = ?,`groupNumber` = ?,`intro` = ?,`ownerUid` = ?,`atMe` = ?,`isRedPacketMsg` = ? WHERE `sessionChannel` = ?";
      }

      // Repeats the insert binding for positions 1 to 12 and then adds the WHERE key.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ChatEntities.Session2 entity) {
        if (entity.getSessionChannel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSessionChannel());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getNumber());
        statement.bindLong(4, entity.getUnread());
        statement.bindLong(5, entity.getLastMsgId());
        statement.bindLong(6, entity.getLastMsgSendUid());
        if (entity.getAvatar() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAvatar());
        }
        if (entity.getGroupNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getGroupNumber());
        }
        if (entity.getIntro() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getIntro());
        }
        statement.bindLong(10, entity.getOwnerUid());
        final int _tmp = entity.isAtMe() ? 1 : 0;
        statement.bindLong(11, _tmp);
        final int _tmp_1 = entity.isRedPacketMsg() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        // Position 13 binds the same channel as position 1, so the WHERE clause matches the row by
        // the entity's current channel; passing a changed channel therefore targets a different
        // row rather than renaming one.
        if (entity.getSessionChannel() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSessionChannel());
        }
      }
    };
  }

  /**
   * Returns an empty list because the converters are reached through DBTypeConverters.INSTANCE
   * directly rather than being supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills a map whose keys are message ids and whose values start as null: each key found in Msg
   * gets a Message2, and keys with no row stay null. Callers must put the keys in before the call,
   * because the query is built from them.
   */
  public final void loadMessages(final LongSparseArray<ChatEntities.Message2> _map) {
    // An empty key set returns at once, so no statement with an empty IN list is ever built.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into chunks that fit SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into maps of at most MAX_BIND_PARAMETER_CNT entries and loads each one by
      // a recursive call; with a limit of 999, 2500 keys go as 999, 999 and then 502 keys. Each
      // chunk fits the limit, so the recursion goes only one level deep.
      LongSparseArray<ChatEntities.Message2> _tmpInnerMap = new LongSparseArray<ChatEntities.Message2>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadMessages(_tmpInnerMap);
          // Copies the chunk's loaded values back into the caller's map; those keys are already
          // there, so their null values are overwritten.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ChatEntities.Message2>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk, whose size is whatever remains after the full chunks.
      if (_tmpIndex > 0) {
        loadMessages(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SELECT column order fixes the indexes 0 to 20 assigned below, so adding or reordering a
    // column here must be mirrored there.
    _stringBuilder.append("SELECT `msgId`,`uuid`,`msgType`,`senderUid`,`insertTime`,`channelId`,`status`,`extra`,`customData`,`isClick`,`textContent`,`imagePath`,`imageWidth`,`imageHeight`,`systemContent`,`systemRichTextContent`,`giftId`,`giftName`,`giftIcon`,`giftNum`,`giftRecvUsers` FROM `Msg` WHERE `msgId` IN (");
    final int _inputSize = _map.size();
    // Adds one ? per key, separated by commas, so the statement takes exactly _inputSize
    // arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's own index order starting at position 1, which matches the
    // placeholders one to one.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "msgId");
      // If the result has no msgId column, the method returns without filling anything, so every
      // value in the map stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions are used instead of looking up names because the SELECT above lists its
      // columns explicitly in this order.
      final int _cursorIndexOfMsgId = 0;
      final int _cursorIndexOfUuid = 1;
      final int _cursorIndexOfMsgType = 2;
      final int _cursorIndexOfSenderUid = 3;
      final int _cursorIndexOfInsertTime = 4;
      final int _cursorIndexOfChannelId = 5;
      final int _cursorIndexOfStatus = 6;
      final int _cursorIndexOfExtra = 7;
      final int _cursorIndexOfCustomData = 8;
      final int _cursorIndexOfIsClicked = 9;
      final int _cursorIndexOfContent = 10;
      final int _cursorIndexOfLocalPath = 11;
      final int _cursorIndexOfWidth = 12;
      final int _cursorIndexOfHeight = 13;
      final int _cursorIndexOfContent_1 = 14;
      final int _cursorIndexOfRichTextContent = 15;
      final int _cursorIndexOfGiftId = 16;
      final int _cursorIndexOfGiftName = 17;
      final int _cursorIndexOfGiftIconUrl = 18;
      final int _cursorIndexOfNum = 19;
      final int _cursorIndexOfReceivingUser = 20;
      while (_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        // Only rows whose id was requested are stored; the IN clause should already ensure this,
        // and the check also keeps stray rows out of the map.
        if (_map.containsKey(_key)) {
          TextMessage _tmpMsgText = null;
          if (!(_cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfContent))) {
            final String _tmpContent1;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent1 = null;
            } else {
              _tmpContent1 = _cursor.getString(_cursorIndexOfContent);
            }
            // A TextMessage is built only when the text column is not NULL, so a message with no
            // text gets a null msgText rather than an empty object.
            _tmpMsgText = new TextMessage(_tmpContent1);
          }
          ImageMessage _tmpMsgImage = null;
          // An ImageMessage is built if any one of path, width or height is not NULL; width and
          // height are then read as ints even when only the path is present.
          if (!(_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
            final String _tmpLocalPath1;
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _tmpLocalPath1 = null;
            } else {
              _tmpLocalPath1 = _cursor.getString(_cursorIndexOfLocalPath);
            }
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _tmpMsgImage = new ImageMessage(_tmpLocalPath1,_tmpWidth,_tmpHeight);
          }
          SystemMessage _tmpMsgSystem = null;
          // A SystemMessage exists when either plain or rich text is present; the one that is
          // absent is stored as null inside it.
          if (!(_cursor.isNull(_cursorIndexOfContent_1) && _cursor.isNull(_cursorIndexOfRichTextContent))) {
            final String _tmpContent_11;
            if (_cursor.isNull(_cursorIndexOfContent_1)) {
              _tmpContent_11 = null;
            } else {
              _tmpContent_11 = _cursor.getString(_cursorIndexOfContent_1);
            }
            final String _tmpRichTextContent1;
            if (_cursor.isNull(_cursorIndexOfRichTextContent)) {
              _tmpRichTextContent1 = null;
            } else {
              _tmpRichTextContent1 = _cursor.getString(_cursorIndexOfRichTextContent);
            }
            _tmpMsgSystem = new SystemMessage(_tmpContent_11,_tmpRichTextContent1);
          }
          GiftMessage _tmpMsgGift = null;
          // A GiftMessage is built if any of the five gift columns is not NULL. Its receiver list
          // is stored as one string column and turned into a list of GiftMessageUser by
          // DBTypeConverters.toGiftSendUser.
          if (!(_cursor.isNull(_cursorIndexOfGiftId) && _cursor.isNull(_cursorIndexOfGiftName) && _cursor.isNull(_cursorIndexOfGiftIconUrl) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfReceivingUser))) {
            final int _tmpGiftId;
            _tmpGiftId = _cursor.getInt(_cursorIndexOfGiftId);
            final String _tmpGiftName;
            if (_cursor.isNull(_cursorIndexOfGiftName)) {
              _tmpGiftName = null;
            } else {
              _tmpGiftName = _cursor.getString(_cursorIndexOfGiftName);
            }
            final String _tmpGiftIconUrl;
            if (_cursor.isNull(_cursorIndexOfGiftIconUrl)) {
              _tmpGiftIconUrl = null;
            } else {
              _tmpGiftIconUrl = _cursor.getString(_cursorIndexOfGiftIconUrl);
            }
            final int _tmpNum;
            _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfReceivingUser)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfReceivingUser);
            }
            final ArrayList<GiftMessageUser> _tmpReceivingUser;
            _tmpReceivingUser = DBTypeConverters.INSTANCE.toGiftSendUser(_tmp);
            _tmpMsgGift = new GiftMessage(_tmpGiftId,_tmpGiftName,_tmpGiftIconUrl,_tmpNum,_tmpReceivingUser);
          }
          final ChatEntities.Message2 _item_1;
          // Message2 is filled through setters, unlike Session2 and User2, which are built through
          // constructors.
          _item_1 = new ChatEntities.Message2();
          final long _tmpMsgId;
          _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
          _item_1.setMsgId(_tmpMsgId);
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _item_1.setUuid(null);
          } else {
            _item_1.setUuid(_cursor.getString(_cursorIndexOfUuid));
          }
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMsgType);
          // msgType is stored as an int and msgStatus and extra as strings; DBTypeConverters turns
          // each back into its typed form.
          _item_1.setMsgType(DBTypeConverters.INSTANCE.toMsgType(_tmp_1));
          final long _tmpSenderUid;
          _tmpSenderUid = _cursor.getLong(_cursorIndexOfSenderUid);
          _item_1.setSenderUid(_tmpSenderUid);
          final long _tmpInsertTime;
          _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
          _item_1.setInsertTime(_tmpInsertTime);
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _item_1.setChannelId(null);
          } else {
            _item_1.setChannelId(_cursor.getString(_cursorIndexOfChannelId));
          }
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
          }
          _item_1.setStatus(DBTypeConverters.INSTANCE.toMsgStatus(_tmp_2));
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          _item_1.setExtra(DBTypeConverters.INSTANCE.toExtra(_tmpExtra));
          if (_cursor.isNull(_cursorIndexOfCustomData)) {
            _item_1.setCustomData(null);
          } else {
            _item_1.setCustomData(_cursor.getString(_cursorIndexOfCustomData));
          }
          final boolean _tmpIsClicked;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsClicked);
          // Stored integer to boolean: any non-zero value means clicked.
          _tmpIsClicked = _tmp_3 != 0;
          _item_1.setClicked(_tmpIsClicked);
          _item_1.setMsgText(_tmpMsgText);
          _item_1.setMsgImage(_tmpMsgImage);
          _item_1.setMsgSystem(_tmpMsgSystem);
          _item_1.setMsgGift(_tmpMsgGift);
          // Replaces the null value for this id with the built message, which is how the result
          // reaches the caller.
          _map.put(_key, _item_1);
        }
      }
    } finally {
      // The cursor is closed even if a converter throws while a row is being built.
      _cursor.close();
    }
  }

  @Override
  public List<ChatEntities.Session2> getAllSessions() {
    final String _sql = "SELECT * FROM Session";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking reads must not run inside a suspending transaction; Room checks this here and
    // throws if the rule is broken.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks each column up by name because SELECT * gives no fixed order, and the call throws if
      // a column is missing.
      final int _cursorIndexOfSessionChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionChannel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfLastMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgId");
      final int _cursorIndexOfLastMsgSendUid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgSendUid");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNumber");
      final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
      final int _cursorIndexOfOwnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUid");
      final int _cursorIndexOfIsAtMe = CursorUtil.getColumnIndexOrThrow(_cursor, "atMe");
      final int _cursorIndexOfIsRedPacketMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "isRedPacketMsg");
      // The list is sized to the row count up front, so adding rows never grows the backing array.
      final List<ChatEntities.Session2> _result = new ArrayList<ChatEntities.Session2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatEntities.Session2 _item;
        final String _tmpSessionChannel;
        if (_cursor.isNull(_cursorIndexOfSessionChannel)) {
          _tmpSessionChannel = null;
        } else {
          _tmpSessionChannel = _cursor.getString(_cursorIndexOfSessionChannel);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final int _tmpUnread;
        _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
        final long _tmpLastMsgId;
        _tmpLastMsgId = _cursor.getLong(_cursorIndexOfLastMsgId);
        final long _tmpLastMsgSendUid;
        _tmpLastMsgSendUid = _cursor.getLong(_cursorIndexOfLastMsgSendUid);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpGroupNumber;
        if (_cursor.isNull(_cursorIndexOfGroupNumber)) {
          _tmpGroupNumber = null;
        } else {
          _tmpGroupNumber = _cursor.getString(_cursorIndexOfGroupNumber);
        }
        final String _tmpIntro;
        if (_cursor.isNull(_cursorIndexOfIntro)) {
          _tmpIntro = null;
        } else {
          _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
        }
        final long _tmpOwnerUid;
        _tmpOwnerUid = _cursor.getLong(_cursorIndexOfOwnerUid);
        final boolean _tmpIsAtMe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAtMe);
        _tmpIsAtMe = _tmp != 0;
        final boolean _tmpIsRedPacketMsg;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRedPacketMsg);
        _tmpIsRedPacketMsg = _tmp_1 != 0;
        // Builds each session through the twelve-argument constructor, in the same field order the
        // write adapters bind.
        _item = new ChatEntities.Session2(_tmpSessionChannel,_tmpName,_tmpNumber,_tmpUnread,_tmpLastMsgId,_tmpLastMsgSendUid,_tmpAvatar,_tmpGroupNumber,_tmpIntro,_tmpOwnerUid,_tmpIsAtMe,_tmpIsRedPacketMsg);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the pooled query after the cursor is closed, so the query object can be reused by
      // later calls.
      _statement.release();
    }
  }

  @Override
  public Flow<List<ChatRelations.SessionDetail>> observeAllSessions() {
    final String _sql = "SELECT * FROM Session";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists every table the result reads, so a change to any of the three triggers
    // a new query; the true flag runs the callable inside a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Msg","User","Session"}, new Callable<List<ChatRelations.SessionDetail>>() {
      @Override
      public List<ChatRelations.SessionDetail> call() throws Exception {
        // Wrapping both passes and the related-table loads in one transaction gives sessions,
        // messages and users that are consistent with each other.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfSessionChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionChannel");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            final int _cursorIndexOfLastMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgId");
            final int _cursorIndexOfLastMsgSendUid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgSendUid");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNumber");
            final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
            final int _cursorIndexOfOwnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUid");
            final int _cursorIndexOfIsAtMe = CursorUtil.getColumnIndexOrThrow(_cursor, "atMe");
            final int _cursorIndexOfIsRedPacketMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "isRedPacketMsg");
            final LongSparseArray<ChatEntities.Message2> _collectionMsg = new LongSparseArray<ChatEntities.Message2>();
            final LongSparseArray<ChatEntities.User2> _collectionUser = new LongSparseArray<ChatEntities.User2>();
            // First pass: gathers the distinct last message ids and last sender uids; sessions
            // that share a value add only one key, so each id is queried once.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfLastMsgId);
              _collectionMsg.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfLastMsgSendUid);
              _collectionUser.put(_tmpKey_1, null);
            }
            // Rewinds the cursor to before the first row so the second pass can read the same rows
            // again from the start.
            _cursor.moveToPosition(-1);
            // Fills both maps in place before the second pass, so the lookups below find loaded
            // objects or null.
            loadMessagesOf(SessionDaoImpl.this, _collectionMsg);
            loadUsersOf(SessionDaoImpl.this, _collectionUser);
            final List<ChatRelations.SessionDetail> _result = new ArrayList<ChatRelations.SessionDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ChatRelations.SessionDetail _item;
              final ChatEntities.Session2 _tmpSession;
              // The session is null only when all twelve columns are NULL; otherwise it is built
              // in the same way as in getAllSessions.
              if (!(_cursor.isNull(_cursorIndexOfSessionChannel) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfUnread) && _cursor.isNull(_cursorIndexOfLastMsgId) && _cursor.isNull(_cursorIndexOfLastMsgSendUid) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfGroupNumber) && _cursor.isNull(_cursorIndexOfIntro) && _cursor.isNull(_cursorIndexOfOwnerUid) && _cursor.isNull(_cursorIndexOfIsAtMe) && _cursor.isNull(_cursorIndexOfIsRedPacketMsg))) {
                final String _tmpSessionChannel;
                if (_cursor.isNull(_cursorIndexOfSessionChannel)) {
                  _tmpSessionChannel = null;
                } else {
                  _tmpSessionChannel = _cursor.getString(_cursorIndexOfSessionChannel);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                final int _tmpUnread;
                _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
                final long _tmpLastMsgId;
                _tmpLastMsgId = _cursor.getLong(_cursorIndexOfLastMsgId);
                final long _tmpLastMsgSendUid;
                _tmpLastMsgSendUid = _cursor.getLong(_cursorIndexOfLastMsgSendUid);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                  _tmpAvatar = null;
                } else {
                  _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final String _tmpGroupNumber;
                if (_cursor.isNull(_cursorIndexOfGroupNumber)) {
                  _tmpGroupNumber = null;
                } else {
                  _tmpGroupNumber = _cursor.getString(_cursorIndexOfGroupNumber);
                }
                final String _tmpIntro;
                if (_cursor.isNull(_cursorIndexOfIntro)) {
                  _tmpIntro = null;
                } else {
                  _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                }
                final long _tmpOwnerUid;
                _tmpOwnerUid = _cursor.getLong(_cursorIndexOfOwnerUid);
                final boolean _tmpIsAtMe;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsAtMe);
                _tmpIsAtMe = _tmp != 0;
                final boolean _tmpIsRedPacketMsg;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRedPacketMsg);
                _tmpIsRedPacketMsg = _tmp_1 != 0;
                _tmpSession = new ChatEntities.Session2(_tmpSessionChannel,_tmpName,_tmpNumber,_tmpUnread,_tmpLastMsgId,_tmpLastMsgSendUid,_tmpAvatar,_tmpGroupNumber,_tmpIntro,_tmpOwnerUid,_tmpIsAtMe,_tmpIsRedPacketMsg);
              } else {
                _tmpSession = null;
              }
              // Looks up the related message and user by this row's ids; an id with no matching
              // Msg or User row yields null in SessionDetail.
              final ChatEntities.Message2 _tmpMsg = _collectionMsg.get(_cursor.getLong(_cursorIndexOfLastMsgId));
              final ChatEntities.User2 _tmpUser = _collectionUser.get(_cursor.getLong(_cursorIndexOfLastMsgSendUid));
              _item = new ChatRelations.SessionDetail(_tmpSession,_tmpMsg,_tmpUser);
              _result.add(_item);
            }
            // Marks the read-only transaction successful so endTransaction commits rather than
            // rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled query when the callable is garbage collected, because the same query
      // is reused on every rerun of the Flow.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same contract as loadMessages but for User rows keyed by uid: keys must be present with null
   * values, found users replace them, and missing uids stay null.
   */
  public final void loadUsers(final LongSparseArray<ChatEntities.User2> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into chunks that fit SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ChatEntities.User2> _tmpInnerMap = new LongSparseArray<ChatEntities.User2>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadUsers(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ChatEntities.User2>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadUsers(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order here fixes the indexes 0 to 11 assigned below.
    _stringBuilder.append("SELECT `uid`,`name`,`gender`,`age`,`avatar`,`level`,`city`,`headgear`,`headgearType`,`medal`,`roleId`,`roleName` FROM `User` WHERE `uid` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      // With no uid column in the result, nothing is filled and every value in the map stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUid = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfGender = 2;
      final int _cursorIndexOfAge = 3;
      final int _cursorIndexOfAvatarUrl = 4;
      final int _cursorIndexOfLevel = 5;
      final int _cursorIndexOfCity = 6;
      final int _cursorIndexOfNameplateUrl = 7;
      final int _cursorIndexOfType = 8;
      final int _cursorIndexOfJsonList = 9;
      final int _cursorIndexOfRoleId = 10;
      final int _cursorIndexOfRoleName = 11;
      while (_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_key)) {
          final ChatEntities.User2 _item_1;
          final long _tmpUid;
          _tmpUid = _cursor.getLong(_cursorIndexOfUid);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final Gender _tmpGender;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfGender);
          // Gender and headgear type are stored as ints and converted back to their types by
          // DBTypeConverters.
          _tmpGender = DBTypeConverters.INSTANCE.toGender(_tmp);
          final int _tmpAge;
          _tmpAge = _cursor.getInt(_cursorIndexOfAge);
          final String _tmpAvatar;
          if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
            _tmpAvatar = null;
          } else {
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatarUrl);
          }
          final int _tmpLevel;
          _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
          final String _tmpCity;
          if (_cursor.isNull(_cursorIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
          }
          final String _tmpNameplate;
          if (_cursor.isNull(_cursorIndexOfNameplateUrl)) {
            _tmpNameplate = null;
          } else {
            _tmpNameplate = _cursor.getString(_cursorIndexOfNameplateUrl);
          }
          final HeadgearType _tmpHeadgearType;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfType);
          _tmpHeadgearType = DBTypeConverters.INSTANCE.toHeadgearType(_tmp_1);
          final ArrayList<ChatEntities.Medal> _tmpMedals;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfJsonList)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfJsonList);
          }
          // The medals are stored as one string column and turned back into a list of Medal by
          // DBTypeConverters.toMedal.
          _tmpMedals = DBTypeConverters.INSTANCE.toMedal(_tmp_2);
          final int _tmpRoleId;
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
          final String _tmpRoleName;
          if (_cursor.isNull(_cursorIndexOfRoleName)) {
            _tmpRoleName = null;
          } else {
            _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
          }
          _item_1 = new ChatEntities.User2(_tmpUid,_tmpName,_tmpGender,_tmpAge,_tmpAvatar,_tmpLevel,_tmpCity,_tmpNameplate,_tmpHeadgearType,_tmpMedals,_tmpRoleId,_tmpRoleName);
          // Stores the user under the uid read from the key column, replacing the placeholder
          // null.
          _map.put(_key, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public ChatEntities.Session2 getSessionByChannel(final String sessionChannel) {
    final String _sql = "SELECT * FROM Session WHERE sessionChannel = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL; in SQL, sessionChannel = NULL is never true, so this
    // returns null.
    if (sessionChannel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionChannel);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionChannel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfLastMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgId");
      final int _cursorIndexOfLastMsgSendUid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgSendUid");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNumber");
      final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
      final int _cursorIndexOfOwnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUid");
      final int _cursorIndexOfIsAtMe = CursorUtil.getColumnIndexOrThrow(_cursor, "atMe");
      final int _cursorIndexOfIsRedPacketMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "isRedPacketMsg");
      final ChatEntities.Session2 _result;
      // Only the first row is read; any further rows with the same channel are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpSessionChannel;
        if (_cursor.isNull(_cursorIndexOfSessionChannel)) {
          _tmpSessionChannel = null;
        } else {
          _tmpSessionChannel = _cursor.getString(_cursorIndexOfSessionChannel);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final int _tmpUnread;
        _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
        final long _tmpLastMsgId;
        _tmpLastMsgId = _cursor.getLong(_cursorIndexOfLastMsgId);
        final long _tmpLastMsgSendUid;
        _tmpLastMsgSendUid = _cursor.getLong(_cursorIndexOfLastMsgSendUid);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpGroupNumber;
        if (_cursor.isNull(_cursorIndexOfGroupNumber)) {
          _tmpGroupNumber = null;
        } else {
          _tmpGroupNumber = _cursor.getString(_cursorIndexOfGroupNumber);
        }
        final String _tmpIntro;
        if (_cursor.isNull(_cursorIndexOfIntro)) {
          _tmpIntro = null;
        } else {
          _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
        }
        final long _tmpOwnerUid;
        _tmpOwnerUid = _cursor.getLong(_cursorIndexOfOwnerUid);
        final boolean _tmpIsAtMe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAtMe);
        _tmpIsAtMe = _tmp != 0;
        final boolean _tmpIsRedPacketMsg;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRedPacketMsg);
        _tmpIsRedPacketMsg = _tmp_1 != 0;
        _result = new ChatEntities.Session2(_tmpSessionChannel,_tmpName,_tmpNumber,_tmpUnread,_tmpLastMsgId,_tmpLastMsgSendUid,_tmpAvatar,_tmpGroupNumber,_tmpIntro,_tmpOwnerUid,_tmpIsAtMe,_tmpIsRedPacketMsg);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteSessions(final ArrayList<String> sessionChannelList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Session where sessionChannel IN (");
    // Adds one placeholder per entry, so a list longer than the bind parameter limit would exceed
    // the limit on this single statement, since this method does not split the list.
    StringUtil.appendPlaceholders(_stringBuilder, sessionChannelList.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : sessionChannelList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs the delete in a transaction, so the database either commits the whole statement or
    // rolls it back if it throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSession(final ChatEntities.Session2 session) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSession2.insert(session);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSession(final ChatEntities.Session2 session) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSession2.handle(session);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Static access helpers used from the flow callable.
  public static void loadMessagesOf(SessionDaoImpl dao, LongSparseArray map) {
    dao.loadMessages(map);
  }

  /**
   * Calls loadUsers on the given instance; the Flow callable uses it for the sender map.
   */
  public static void loadUsersOf(SessionDaoImpl dao, LongSparseArray map) {
    dao.loadUsers(map);
  }

  /**
   * Returns the database this instance was constructed with.
   */
  public static RoomDatabase databaseOf(SessionDaoImpl dao) {
    return dao.__db;
  }
}
