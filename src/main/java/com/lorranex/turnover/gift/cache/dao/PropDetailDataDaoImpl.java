/*
 * Stores, changes, deletes and reads prop rows of the prop_detail_data table through Room, with
 * some reads joined to prop_simple_data by channel and prop id. Each public method takes a Kotlin
 * Continuation and passes a Callable to CoroutinesRoom.execute, so callers use it as a suspend
 * function. Writes reuse statements built once in the constructor through acquire and release, and
 * each runs inside its own transaction. Reads take a pooled RoomSQLiteQuery, bind their arguments
 * before the work is scheduled, and turn each cursor row into a PropDetailDb or
 * PropDetailVersionDb. Every acquired statement, query and cursor is handed back in a finally
 * block, so a failing call cannot keep them.
 */
package com.lorranex.turnover.gift.cache.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.PropDetailDb;
import app.db.PropDetailVersionDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Covers the whole class and only silences those two warning kinds; it has no effect on what any
 * method does at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PropDetailDataDaoImpl implements PropDetailDataDao {
  // The one database that every adapter, shared statement and query in this class is bound to. The
  // write methods also open and close their transactions on it, so all work of one instance goes
  // to the same database.
  public final RoomDatabase __db;

  // Owns the compiled INSERT for prop_detail_data and the code that binds one PropDetailDb into
  // it. insert passes it a whole array, and the same compiled statement is reused for each element
  // of that array.
  public final EntityInsertionAdapter<PropDetailDb> __insertionAdapterOfPropDetailDb;

  // Reusable DELETE that removes every row of one channel. deletePropByChannelId acquires, binds
  // and releases it on each call.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByChannel;

  // Reusable UPDATE that sets the visible flag of one prop in one channel; only
  // updateVisibleByPropsId uses it.
  public final SharedSQLiteStatement __preparedStmtOfUpdateVisible;

  // Reusable DELETE without a filter, used by deleteAll to empty the table across every channel.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Connects the adapter and the three reusable statements to the given database. Each one only
  // supplies its SQL through createQuery, and that SQL is compiled when the statement is first
  // acquired, so building this object runs nothing against the database.
  public PropDetailDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous subclass in which createQuery supplies the SQL text and bind copies one entity's
    // fields into it. The two must agree on column order, because nothing checks that they match.
    this.__insertionAdapterOfPropDetailDb = new EntityInsertionAdapter<PropDetailDb>(__db) {
      @Override
      public String createQuery() {
        // The 21 columns in this list fix the placeholder positions that bind fills: the nth
        // column here takes the value bound at position n. With OR REPLACE, a new row that
        // conflicts with an existing row on a uniqueness constraint deletes the old row and takes
        // its place instead of failing, so inserting a prop again refreshes its stored data.
        return "INSERT OR REPLACE INTO `prop_detail_data` (`propId`,`channelId`,`name`,`type`,`visible`,`usable`,`expandJson`,`descJson`,`description`,`staticIcon`,`priority`,`usetype`,`pricingList`,`currencyAmount`,`revenueAmount`,`currencyType`,`userTypeLimit`,`version`,`createTime`,`tabId`,`idx`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PropDetailDb value) {
        // propId and channelId are bound as longs. They are the two values that every filter and
        // join in this class matches on.
        stmt.bindLong(1, value.getPropId());
        stmt.bindLong(2, value.getChannelId());
        // Android's bindString does not accept null, so each nullable text field is tested first
        // and a null field is bound as SQL NULL. The readers turn that NULL back into a null
        // String.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // type is always written as a number and has no null case.
        stmt.bindLong(4, value.getType());
        // A boolean is stored as 1 for true and 0 for false. The readers turn any nonzero integer
        // into true, so a stored 1 comes back as true and a stored 0 as false.
        final int _tmp = value.getVisible() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // usable uses the same 1/0 encoding. Several joined queries keep only detail rows whose
        // usable column equals '1'.
        final int _tmp_1 = value.getUsable() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        // expandJson and descJson are bound as the raw strings the entity holds. Nothing here
        // parses them or checks that they are JSON.
        if (value.getExpandJson() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExpandJson());
        }
        if (value.getDescJson() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescJson());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getStaticIcon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStaticIcon());
        }
        // priority, usetype, pricingList, currencyAmount and revenueAmount are stored as text,
        // exactly as the entity holds them. No parsing or formatting happens here, so any numeric
        // meaning must be handled by whoever reads the entity.
        if (value.getPriority() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPriority());
        }
        if (value.getUsetype() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUsetype());
        }
        if (value.getPricingList() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPricingList());
        }
        if (value.getCurrencyAmount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCurrencyAmount());
        }
        if (value.getRevenueAmount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRevenueAmount());
        }
        // The last six columns are numeric and never null. The readers use getLong for version and
        // createTime and getInt for the others, so only those two keep values outside the int
        // range.
        stmt.bindLong(16, value.getCurrencyType());
        stmt.bindLong(17, value.getUserTypeLimit());
        stmt.bindLong(18, value.getVersion());
        stmt.bindLong(19, value.getCreateTime());
        stmt.bindLong(20, value.getTabId());
        // idx is the sort key for getAllPropList, getVisiblePropList and getInVisiblePropList. The
        // joined queries sort on prop_simple_data's idx instead.
        stmt.bindLong(21, value.getIdx());
      }
    };
    // The three statements that follow have fixed SQL and bind no entity. Each caller binds its
    // own arguments after acquire.
    this.__preparedStmtOfDeleteByChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder for the channel; the statement removes every prop row of that channel
        // and no other rows.
        final String _query = "DELETE FROM prop_detail_data WHERE channelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVisible = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders are in the order visible, channelId, propId. updateVisibleByPropsId
        // binds them at positions 1, 2 and 3 in exactly that order.
        final String _query = "UPDATE prop_detail_data SET visible = ? WHERE channelId = ? and propId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so after this runs the table is empty for every channel.
        final String _query = "DELETE from prop_detail_data";
        return _query;
      }
    };
  }

  // Writes every element of prop in one transaction and completes with Unit. If any row fails, the
  // exception leaves call before setTransactionSuccessful, so endTransaction rolls back the whole
  // batch and no row of it stays.
  @Override
  public Object insert(final PropDetailDb[] prop, final Continuation<? super Unit> arg0) {
    // true marks the work as a write. Room runs it on its transaction dispatcher, or directly when
    // the calling thread is already inside a transaction on this database. The returned Object is
    // either Unit or the suspension marker, as for any suspend function called through a
    // Continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction covers the whole array, so a batch is either written in full or rolled
        // back in full.
        __db.beginTransaction();
        try {
          // Runs the compiled INSERT once per element, in array order. A later element that
          // conflicts with an earlier one replaces it because of OR REPLACE. An empty array
          // inserts nothing and still commits.
          __insertionAdapterOfPropDetailDb.insert(prop);
          // Reached only after every row was written. Without this call, endTransaction would roll
          // the batch back even on success.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Commits if the transaction was marked successful and rolls back otherwise. Because it
          // sits in the finally, an exception still ends the transaction before it reaches the
          // caller's coroutine.
          __db.endTransaction();
        }
      }
    }, arg0);
  }

  // Removes every prop row of one channel in a single write transaction and completes with Unit. A
  // channel with no rows is not an error; the delete simply affects zero rows.
  @Override
  public Object deletePropByChannelId(final int channelId, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire returns the cached compiled statement, or a new one when another caller is using
        // the cached one. The statement must be handed back through release, which the finally
        // does.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChannel.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction opens; it only fills the placeholder and reads or
        // changes no data.
        _stmt.bindLong(_argIndex, channelId);
        __db.beginTransaction();
        try {
          // The count of affected rows is discarded, so callers cannot tell how many props were
          // removed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is released after endTransaction and inside the finally, so the cached
          // statement is freed for reuse even when the delete throws. If it were never released,
          // later calls would keep compiling new statements.
          __preparedStmtOfDeleteByChannel.release(_stmt);
        }
      }
    }, arg1);
  }

  // Sets the visible flag of the single row that matches both channelId and propId, and leaves
  // every other column unchanged. The order of this method's parameters differs from the
  // placeholder order in the SQL, which is why each binding below is placed by an explicit index.
  @Override
  public Object updateVisibleByPropsId(final int channelId, final int propId, final boolean visible,
      final Continuation<? super Unit> arg3) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVisible.acquire();
        int _argIndex = 1;
        // true is written as 1 and false as 0, the same encoding the insertion adapter uses for
        // this column.
        final int _tmp = visible ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // channelId goes to position 2 and propId to position 3, following the WHERE clause.
        // Swapping them would update a different prop or none at all.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, channelId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, propId);
        __db.beginTransaction();
        try {
          // If no row matches, nothing changes and no error is raised. The affected-row count is
          // not returned to the caller.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returned to the shared slot only after the transaction has ended, and inside the
          // finally so that a failure cannot keep it.
          __preparedStmtOfUpdateVisible.release(_stmt);
        }
      }
    }, arg3);
  }

  // Empties prop_detail_data for every channel in one write transaction. Rows in prop_simple_data
  // are not touched, yet afterwards the joined reads return empty lists because no detail rows are
  // left to join with.
  @Override
  public Object deleteAll(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // There are no arguments to bind; the statement runs exactly as compiled.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // On a table that is already empty this affects zero rows and still commits.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, arg0);
  }

  // Returns every prop of one channel, visible or not, ordered by the detail table's idx. The
  // result is a new list, which is empty, never null, when the channel has no rows.
  @Override
  public Object getAllPropList(final int channelId,
      final Continuation<? super List<PropDetailDb>> arg1) {
    final String _sql = "SELECT * FROM prop_detail_data WHERE channelId = ? ORDER BY idx";
    // Takes a query object from Room's shared pool with room for one argument. It goes back to the
    // pool in the finally of call, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Arguments are bound on the calling thread before the work is scheduled; call only runs the
    // query that is already bound.
    _statement.bindLong(_argIndex, channelId);
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false makes this a plain read. It runs on Room's query dispatcher without opening a
    // transaction, or directly when the thread is already inside one.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PropDetailDb>>() {
      @Override
      public List<PropDetailDb> call() throws Exception {
        // maybeCopy false reads the live cursor directly instead of first copying it into memory.
        // The cursor must therefore be closed, which the finally does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up once by name before the loop, so SELECT * works
          // whatever the table's physical column order is. A missing column throws before any row
          // is read.
          final int _cursorIndexOfPropId = CursorUtil.getColumnIndexOrThrow(_cursor, "propId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfUsable = CursorUtil.getColumnIndexOrThrow(_cursor, "usable");
          final int _cursorIndexOfExpandJson = CursorUtil.getColumnIndexOrThrow(_cursor, "expandJson");
          final int _cursorIndexOfDescJson = CursorUtil.getColumnIndexOrThrow(_cursor, "descJson");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStaticIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "staticIcon");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfUsetype = CursorUtil.getColumnIndexOrThrow(_cursor, "usetype");
          final int _cursorIndexOfPricingList = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingList");
          final int _cursorIndexOfCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyAmount");
          final int _cursorIndexOfRevenueAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "revenueAmount");
          final int _cursorIndexOfCurrencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyType");
          final int _cursorIndexOfUserTypeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeLimit");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabId");
          final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
          // Sized from the row count so that the list does not have to grow while it fills.
          final List<PropDetailDb> _result = new ArrayList<PropDetailDb>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances and reports when
          // the rows run out. A channel with no rows skips the loop and yields an empty list.
          while(_cursor.moveToNext()) {
            final PropDetailDb _item;
            final int _tmpPropId;
            _tmpPropId = _cursor.getInt(_cursorIndexOfPropId);
            final int _tmpChannelId;
            _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
            final String _tmpName;
            // A NULL name becomes null. The same isNull-then-getString pattern repeats for every
            // nullable text column that follows.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpVisible;
            final int _tmp;
            // visible is read as an int and compared with zero: 1 gives true, 0 gives false, and
            // any other nonzero value also gives true.
            _tmp = _cursor.getInt(_cursorIndexOfVisible);
            _tmpVisible = _tmp != 0;
            final boolean _tmpUsable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUsable);
            _tmpUsable = _tmp_1 != 0;
            final String _tmpExpandJson;
            if (_cursor.isNull(_cursorIndexOfExpandJson)) {
              _tmpExpandJson = null;
            } else {
              _tmpExpandJson = _cursor.getString(_cursorIndexOfExpandJson);
            }
            final String _tmpDescJson;
            if (_cursor.isNull(_cursorIndexOfDescJson)) {
              _tmpDescJson = null;
            } else {
              _tmpDescJson = _cursor.getString(_cursorIndexOfDescJson);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStaticIcon;
            if (_cursor.isNull(_cursorIndexOfStaticIcon)) {
              _tmpStaticIcon = null;
            } else {
              _tmpStaticIcon = _cursor.getString(_cursorIndexOfStaticIcon);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpUsetype;
            if (_cursor.isNull(_cursorIndexOfUsetype)) {
              _tmpUsetype = null;
            } else {
              _tmpUsetype = _cursor.getString(_cursorIndexOfUsetype);
            }
            final String _tmpPricingList;
            if (_cursor.isNull(_cursorIndexOfPricingList)) {
              _tmpPricingList = null;
            } else {
              _tmpPricingList = _cursor.getString(_cursorIndexOfPricingList);
            }
            final String _tmpCurrencyAmount;
            if (_cursor.isNull(_cursorIndexOfCurrencyAmount)) {
              _tmpCurrencyAmount = null;
            } else {
              _tmpCurrencyAmount = _cursor.getString(_cursorIndexOfCurrencyAmount);
            }
            final String _tmpRevenueAmount;
            if (_cursor.isNull(_cursorIndexOfRevenueAmount)) {
              _tmpRevenueAmount = null;
            } else {
              _tmpRevenueAmount = _cursor.getString(_cursorIndexOfRevenueAmount);
            }
            final int _tmpCurrencyType;
            _tmpCurrencyType = _cursor.getInt(_cursorIndexOfCurrencyType);
            final int _tmpUserTypeLimit;
            _tmpUserTypeLimit = _cursor.getInt(_cursorIndexOfUserTypeLimit);
            final long _tmpVersion;
            // version and createTime are read with getLong, so values beyond the int range
            // survive, matching the bindLong calls on the write side.
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpTabId;
            _tmpTabId = _cursor.getInt(_cursorIndexOfTabId);
            final int _tmpIdx;
            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
            // The constructor takes the 21 values by position, in the same order as the INSERT
            // column list. If either order changes, values go into the wrong fields, and the
            // compiler does not catch it where the types match.
            _item = new PropDetailDb(_tmpPropId,_tmpChannelId,_tmpName,_tmpType,_tmpVisible,_tmpUsable,_tmpExpandJson,_tmpDescJson,_tmpDescription,_tmpStaticIcon,_tmpPriority,_tmpUsetype,_tmpPricingList,_tmpCurrencyAmount,_tmpRevenueAmount,_tmpCurrencyType,_tmpUserTypeLimit,_tmpVersion,_tmpCreateTime,_tmpTabId,_tmpIdx);
            _result.add(_item);
          }
          // Completes the caller's suspend call with the filled list.
          return _result;
        } finally {
          // The cursor is closed before the query is released. release returns the query object to
          // Room's pool, and after that it must not be used again.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Uses the same row mapping as getAllPropList, limited to rows whose visible column equals '1'
  // and ordered by idx. Because only those rows are returned, each item's visible field reads as
  // true.
  @Override
  public Object getVisiblePropList(final int channelId,
      final Continuation<? super List<PropDetailDb>> arg1) {
    // Only channelId is a placeholder. The visibility filter is a fixed literal, so this statement
    // always binds exactly one argument.
    final String _sql = "SELECT * FROM prop_detail_data WHERE channelId = ? AND visible = '1' ORDER BY idx";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A read-only query run outside a transaction, like every list query in this class.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PropDetailDb>>() {
      @Override
      public List<PropDetailDb> call() throws Exception {
        // The database returns the rows in idx order, and the loop keeps that order.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPropId = CursorUtil.getColumnIndexOrThrow(_cursor, "propId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfUsable = CursorUtil.getColumnIndexOrThrow(_cursor, "usable");
          final int _cursorIndexOfExpandJson = CursorUtil.getColumnIndexOrThrow(_cursor, "expandJson");
          final int _cursorIndexOfDescJson = CursorUtil.getColumnIndexOrThrow(_cursor, "descJson");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStaticIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "staticIcon");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfUsetype = CursorUtil.getColumnIndexOrThrow(_cursor, "usetype");
          final int _cursorIndexOfPricingList = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingList");
          final int _cursorIndexOfCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyAmount");
          final int _cursorIndexOfRevenueAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "revenueAmount");
          final int _cursorIndexOfCurrencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyType");
          final int _cursorIndexOfUserTypeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeLimit");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabId");
          final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
          // Capacity is the number of visible rows found, which can be zero.
          final List<PropDetailDb> _result = new ArrayList<PropDetailDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PropDetailDb _item;
            final int _tmpPropId;
            _tmpPropId = _cursor.getInt(_cursorIndexOfPropId);
            final int _tmpChannelId;
            _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisible);
            // Every row here matched visible = '1', so this is true for each item in the list.
            _tmpVisible = _tmp != 0;
            final boolean _tmpUsable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUsable);
            _tmpUsable = _tmp_1 != 0;
            final String _tmpExpandJson;
            if (_cursor.isNull(_cursorIndexOfExpandJson)) {
              _tmpExpandJson = null;
            } else {
              _tmpExpandJson = _cursor.getString(_cursorIndexOfExpandJson);
            }
            final String _tmpDescJson;
            if (_cursor.isNull(_cursorIndexOfDescJson)) {
              _tmpDescJson = null;
            } else {
              _tmpDescJson = _cursor.getString(_cursorIndexOfDescJson);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStaticIcon;
            if (_cursor.isNull(_cursorIndexOfStaticIcon)) {
              _tmpStaticIcon = null;
            } else {
              _tmpStaticIcon = _cursor.getString(_cursorIndexOfStaticIcon);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpUsetype;
            if (_cursor.isNull(_cursorIndexOfUsetype)) {
              _tmpUsetype = null;
            } else {
              _tmpUsetype = _cursor.getString(_cursorIndexOfUsetype);
            }
            final String _tmpPricingList;
            if (_cursor.isNull(_cursorIndexOfPricingList)) {
              _tmpPricingList = null;
            } else {
              _tmpPricingList = _cursor.getString(_cursorIndexOfPricingList);
            }
            final String _tmpCurrencyAmount;
            if (_cursor.isNull(_cursorIndexOfCurrencyAmount)) {
              _tmpCurrencyAmount = null;
            } else {
              _tmpCurrencyAmount = _cursor.getString(_cursorIndexOfCurrencyAmount);
            }
            final String _tmpRevenueAmount;
            if (_cursor.isNull(_cursorIndexOfRevenueAmount)) {
              _tmpRevenueAmount = null;
            } else {
              _tmpRevenueAmount = _cursor.getString(_cursorIndexOfRevenueAmount);
            }
            final int _tmpCurrencyType;
            _tmpCurrencyType = _cursor.getInt(_cursorIndexOfCurrencyType);
            final int _tmpUserTypeLimit;
            _tmpUserTypeLimit = _cursor.getInt(_cursorIndexOfUserTypeLimit);
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpTabId;
            _tmpTabId = _cursor.getInt(_cursorIndexOfTabId);
            final int _tmpIdx;
            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
            _item = new PropDetailDb(_tmpPropId,_tmpChannelId,_tmpName,_tmpType,_tmpVisible,_tmpUsable,_tmpExpandJson,_tmpDescJson,_tmpDescription,_tmpStaticIcon,_tmpPriority,_tmpUsetype,_tmpPricingList,_tmpCurrencyAmount,_tmpRevenueAmount,_tmpCurrencyType,_tmpUserTypeLimit,_tmpVersion,_tmpCreateTime,_tmpTabId,_tmpIdx);
            _result.add(_item);
          }
          // The list is empty, not null, when the channel has no visible props.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // The mirror of getVisiblePropList for rows whose visible column equals '0'. Items come back in
  // idx order with visible false.
  @Override
  public Object getInVisiblePropList(final int channelId,
      final Continuation<? super List<PropDetailDb>> arg1) {
    // Rows whose visible value is anything other than '0' are excluded. The writes in this class
    // store only 0 or 1, so this query and getVisiblePropList together cover those rows.
    final String _sql = "SELECT * FROM prop_detail_data WHERE channelId = ? AND visible = '0' ORDER BY idx";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PropDetailDb>>() {
      @Override
      public List<PropDetailDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPropId = CursorUtil.getColumnIndexOrThrow(_cursor, "propId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfUsable = CursorUtil.getColumnIndexOrThrow(_cursor, "usable");
          final int _cursorIndexOfExpandJson = CursorUtil.getColumnIndexOrThrow(_cursor, "expandJson");
          final int _cursorIndexOfDescJson = CursorUtil.getColumnIndexOrThrow(_cursor, "descJson");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStaticIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "staticIcon");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfUsetype = CursorUtil.getColumnIndexOrThrow(_cursor, "usetype");
          final int _cursorIndexOfPricingList = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingList");
          final int _cursorIndexOfCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyAmount");
          final int _cursorIndexOfRevenueAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "revenueAmount");
          final int _cursorIndexOfCurrencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyType");
          final int _cursorIndexOfUserTypeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeLimit");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabId");
          final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
          // Capacity is the number of hidden rows found.
          final List<PropDetailDb> _result = new ArrayList<PropDetailDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PropDetailDb _item;
            final int _tmpPropId;
            _tmpPropId = _cursor.getInt(_cursorIndexOfPropId);
            final int _tmpChannelId;
            _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisible);
            // Each matched row holds 0, so this gives false for every item in this list.
            _tmpVisible = _tmp != 0;
            final boolean _tmpUsable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUsable);
            _tmpUsable = _tmp_1 != 0;
            final String _tmpExpandJson;
            if (_cursor.isNull(_cursorIndexOfExpandJson)) {
              _tmpExpandJson = null;
            } else {
              _tmpExpandJson = _cursor.getString(_cursorIndexOfExpandJson);
            }
            final String _tmpDescJson;
            if (_cursor.isNull(_cursorIndexOfDescJson)) {
              _tmpDescJson = null;
            } else {
              _tmpDescJson = _cursor.getString(_cursorIndexOfDescJson);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStaticIcon;
            if (_cursor.isNull(_cursorIndexOfStaticIcon)) {
              _tmpStaticIcon = null;
            } else {
              _tmpStaticIcon = _cursor.getString(_cursorIndexOfStaticIcon);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpUsetype;
            if (_cursor.isNull(_cursorIndexOfUsetype)) {
              _tmpUsetype = null;
            } else {
              _tmpUsetype = _cursor.getString(_cursorIndexOfUsetype);
            }
            final String _tmpPricingList;
            if (_cursor.isNull(_cursorIndexOfPricingList)) {
              _tmpPricingList = null;
            } else {
              _tmpPricingList = _cursor.getString(_cursorIndexOfPricingList);
            }
            final String _tmpCurrencyAmount;
            if (_cursor.isNull(_cursorIndexOfCurrencyAmount)) {
              _tmpCurrencyAmount = null;
            } else {
              _tmpCurrencyAmount = _cursor.getString(_cursorIndexOfCurrencyAmount);
            }
            final String _tmpRevenueAmount;
            if (_cursor.isNull(_cursorIndexOfRevenueAmount)) {
              _tmpRevenueAmount = null;
            } else {
              _tmpRevenueAmount = _cursor.getString(_cursorIndexOfRevenueAmount);
            }
            final int _tmpCurrencyType;
            _tmpCurrencyType = _cursor.getInt(_cursorIndexOfCurrencyType);
            final int _tmpUserTypeLimit;
            _tmpUserTypeLimit = _cursor.getInt(_cursorIndexOfUserTypeLimit);
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpTabId;
            _tmpTabId = _cursor.getInt(_cursorIndexOfTabId);
            final int _tmpIdx;
            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
            _item = new PropDetailDb(_tmpPropId,_tmpChannelId,_tmpName,_tmpType,_tmpVisible,_tmpUsable,_tmpExpandJson,_tmpDescJson,_tmpDescription,_tmpStaticIcon,_tmpPriority,_tmpUsetype,_tmpPricingList,_tmpCurrencyAmount,_tmpRevenueAmount,_tmpCurrencyType,_tmpUserTypeLimit,_tmpVersion,_tmpCreateTime,_tmpTabId,_tmpIdx);
            _result.add(_item);
          }
          // Empty when every prop of the channel is visible or when the channel has no rows.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Returns the detail rows for props that also have a prop_simple_data row with the same channel
  // and propId, keeping only detail rows whose usable column equals '1'. The list is ordered by
  // prop_simple_data's idx, not by the detail table's own idx. A prop with only one of the two
  // rows is left out.
  @Override
  public Object getUsablePropsBySimple(final int channelId,
      final Continuation<? super List<PropDetailDb>> arg1) {
    // Every filter sits in the ON clause of an inner join, which keeps the same rows a WHERE
    // clause would. b.* limits the output to the detail table's columns.
    final String _sql = "SELECT b.* from prop_simple_data a join prop_detail_data b on a.channelId = ? and b.usable = '1'and a.channelId = b.channelId and a.propId = b.propId order by a.idx";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder fixes the channel on the prop_simple_data side, and the a.channelId =
    // b.channelId term carries it over to the detail side.
    _statement.bindLong(_argIndex, channelId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PropDetailDb>>() {
      @Override
      public List<PropDetailDb> call() throws Exception {
        // The cursor holds only the detail table's columns because the query selects b.*, so each
        // name lookup below resolves to exactly one column even though both tables have columns
        // with the same names.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPropId = CursorUtil.getColumnIndexOrThrow(_cursor, "propId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfUsable = CursorUtil.getColumnIndexOrThrow(_cursor, "usable");
          final int _cursorIndexOfExpandJson = CursorUtil.getColumnIndexOrThrow(_cursor, "expandJson");
          final int _cursorIndexOfDescJson = CursorUtil.getColumnIndexOrThrow(_cursor, "descJson");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStaticIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "staticIcon");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfUsetype = CursorUtil.getColumnIndexOrThrow(_cursor, "usetype");
          final int _cursorIndexOfPricingList = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingList");
          final int _cursorIndexOfCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyAmount");
          final int _cursorIndexOfRevenueAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "revenueAmount");
          final int _cursorIndexOfCurrencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyType");
          final int _cursorIndexOfUserTypeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeLimit");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabId");
          // This idx is the detail row's own value. The list order comes from prop_simple_data's
          // idx, so the two do not have to agree.
          final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
          final List<PropDetailDb> _result = new ArrayList<PropDetailDb>(_cursor.getCount());
          // If prop_simple_data holds more than one row for the same channel and prop, the inner
          // join repeats the detail row once for each of them.
          while(_cursor.moveToNext()) {
            final PropDetailDb _item;
            final int _tmpPropId;
            _tmpPropId = _cursor.getInt(_cursorIndexOfPropId);
            final int _tmpChannelId;
            _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisible);
            _tmpVisible = _tmp != 0;
            final boolean _tmpUsable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUsable);
            // Every row passed b.usable = '1', so usable is true for each item. visible is copied
            // from the detail row and can be either value.
            _tmpUsable = _tmp_1 != 0;
            final String _tmpExpandJson;
            if (_cursor.isNull(_cursorIndexOfExpandJson)) {
              _tmpExpandJson = null;
            } else {
              _tmpExpandJson = _cursor.getString(_cursorIndexOfExpandJson);
            }
            final String _tmpDescJson;
            if (_cursor.isNull(_cursorIndexOfDescJson)) {
              _tmpDescJson = null;
            } else {
              _tmpDescJson = _cursor.getString(_cursorIndexOfDescJson);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStaticIcon;
            if (_cursor.isNull(_cursorIndexOfStaticIcon)) {
              _tmpStaticIcon = null;
            } else {
              _tmpStaticIcon = _cursor.getString(_cursorIndexOfStaticIcon);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpUsetype;
            if (_cursor.isNull(_cursorIndexOfUsetype)) {
              _tmpUsetype = null;
            } else {
              _tmpUsetype = _cursor.getString(_cursorIndexOfUsetype);
            }
            final String _tmpPricingList;
            if (_cursor.isNull(_cursorIndexOfPricingList)) {
              _tmpPricingList = null;
            } else {
              _tmpPricingList = _cursor.getString(_cursorIndexOfPricingList);
            }
            final String _tmpCurrencyAmount;
            if (_cursor.isNull(_cursorIndexOfCurrencyAmount)) {
              _tmpCurrencyAmount = null;
            } else {
              _tmpCurrencyAmount = _cursor.getString(_cursorIndexOfCurrencyAmount);
            }
            final String _tmpRevenueAmount;
            if (_cursor.isNull(_cursorIndexOfRevenueAmount)) {
              _tmpRevenueAmount = null;
            } else {
              _tmpRevenueAmount = _cursor.getString(_cursorIndexOfRevenueAmount);
            }
            final int _tmpCurrencyType;
            _tmpCurrencyType = _cursor.getInt(_cursorIndexOfCurrencyType);
            final int _tmpUserTypeLimit;
            _tmpUserTypeLimit = _cursor.getInt(_cursorIndexOfUserTypeLimit);
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpTabId;
            _tmpTabId = _cursor.getInt(_cursorIndexOfTabId);
            final int _tmpIdx;
            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
            _item = new PropDetailDb(_tmpPropId,_tmpChannelId,_tmpName,_tmpType,_tmpVisible,_tmpUsable,_tmpExpandJson,_tmpDescJson,_tmpDescription,_tmpStaticIcon,_tmpPriority,_tmpUsetype,_tmpPricingList,_tmpCurrencyAmount,_tmpRevenueAmount,_tmpCurrencyType,_tmpUserTypeLimit,_tmpVersion,_tmpCreateTime,_tmpTabId,_tmpIdx);
            _result.add(_item);
          }
          // Empty when the channel has no simple rows, no matching detail rows, or no usable ones
          // among them.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Combines two flags from different tables: usable comes from the detail row and visible from
  // the prop_simple_data row. The result is ordered by prop_simple_data's idx.
  @Override
  public Object getVisibleAndUsablePropsBySimple(final int channelId,
      final Continuation<? super List<PropDetailDb>> arg1) {
    // a.visible filters on the simple table's flag, not on b.visible. A returned item's own
    // visible field therefore comes from the detail row and can be false even though the row
    // passed this filter.
    final String _sql = "SELECT b.* from prop_simple_data a join prop_detail_data b on a.channelId = ? and b.usable = '1'and a.visible = '1' and a.channelId = b.channelId and a.propId = b.propId order by a.idx";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PropDetailDb>>() {
      @Override
      public List<PropDetailDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPropId = CursorUtil.getColumnIndexOrThrow(_cursor, "propId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfUsable = CursorUtil.getColumnIndexOrThrow(_cursor, "usable");
          final int _cursorIndexOfExpandJson = CursorUtil.getColumnIndexOrThrow(_cursor, "expandJson");
          final int _cursorIndexOfDescJson = CursorUtil.getColumnIndexOrThrow(_cursor, "descJson");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStaticIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "staticIcon");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfUsetype = CursorUtil.getColumnIndexOrThrow(_cursor, "usetype");
          final int _cursorIndexOfPricingList = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingList");
          final int _cursorIndexOfCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyAmount");
          final int _cursorIndexOfRevenueAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "revenueAmount");
          final int _cursorIndexOfCurrencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyType");
          final int _cursorIndexOfUserTypeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeLimit");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabId");
          final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
          // Sized from the number of joined rows, which can exceed the number of distinct props
          // when simple rows repeat.
          final List<PropDetailDb> _result = new ArrayList<PropDetailDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PropDetailDb _item;
            final int _tmpPropId;
            _tmpPropId = _cursor.getInt(_cursorIndexOfPropId);
            final int _tmpChannelId;
            _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisible);
            // Copied from b.visible; the visibility filter looked only at a.visible.
            _tmpVisible = _tmp != 0;
            final boolean _tmpUsable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUsable);
            // Always true here, because the query required b.usable = '1'.
            _tmpUsable = _tmp_1 != 0;
            final String _tmpExpandJson;
            if (_cursor.isNull(_cursorIndexOfExpandJson)) {
              _tmpExpandJson = null;
            } else {
              _tmpExpandJson = _cursor.getString(_cursorIndexOfExpandJson);
            }
            final String _tmpDescJson;
            if (_cursor.isNull(_cursorIndexOfDescJson)) {
              _tmpDescJson = null;
            } else {
              _tmpDescJson = _cursor.getString(_cursorIndexOfDescJson);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStaticIcon;
            if (_cursor.isNull(_cursorIndexOfStaticIcon)) {
              _tmpStaticIcon = null;
            } else {
              _tmpStaticIcon = _cursor.getString(_cursorIndexOfStaticIcon);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpUsetype;
            if (_cursor.isNull(_cursorIndexOfUsetype)) {
              _tmpUsetype = null;
            } else {
              _tmpUsetype = _cursor.getString(_cursorIndexOfUsetype);
            }
            final String _tmpPricingList;
            if (_cursor.isNull(_cursorIndexOfPricingList)) {
              _tmpPricingList = null;
            } else {
              _tmpPricingList = _cursor.getString(_cursorIndexOfPricingList);
            }
            final String _tmpCurrencyAmount;
            if (_cursor.isNull(_cursorIndexOfCurrencyAmount)) {
              _tmpCurrencyAmount = null;
            } else {
              _tmpCurrencyAmount = _cursor.getString(_cursorIndexOfCurrencyAmount);
            }
            final String _tmpRevenueAmount;
            if (_cursor.isNull(_cursorIndexOfRevenueAmount)) {
              _tmpRevenueAmount = null;
            } else {
              _tmpRevenueAmount = _cursor.getString(_cursorIndexOfRevenueAmount);
            }
            final int _tmpCurrencyType;
            _tmpCurrencyType = _cursor.getInt(_cursorIndexOfCurrencyType);
            final int _tmpUserTypeLimit;
            _tmpUserTypeLimit = _cursor.getInt(_cursorIndexOfUserTypeLimit);
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpTabId;
            _tmpTabId = _cursor.getInt(_cursorIndexOfTabId);
            final int _tmpIdx;
            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
            _item = new PropDetailDb(_tmpPropId,_tmpChannelId,_tmpName,_tmpType,_tmpVisible,_tmpUsable,_tmpExpandJson,_tmpDescJson,_tmpDescription,_tmpStaticIcon,_tmpPriority,_tmpUsetype,_tmpPricingList,_tmpCurrencyAmount,_tmpRevenueAmount,_tmpCurrencyType,_tmpUserTypeLimit,_tmpVersion,_tmpCreateTime,_tmpTabId,_tmpIdx);
            _result.add(_item);
          }
          // Empty when no prop of the channel is both usable in the detail table and visible in
          // the simple table.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Looks up one prop by channel and prop id and completes with it, or with null when no row
  // matches. The parameters arrive as propId then channelId, but the SQL needs channelId first.
  @Override
  public Object getPropById(final int propId, final int channelId,
      final Continuation<? super PropDetailDb> arg2) {
    final String _sql = "SELECT * FROM prop_detail_data WHERE channelId = ? AND propId = ?";
    // Two placeholders, channelId then propId, in the order they appear in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // channelId takes position 1 and propId position 2 to match the SQL, not the parameter order
    // of this method. Swapping them would look up the wrong pair.
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, propId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PropDetailDb>() {
      @Override
      public PropDetailDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPropId = CursorUtil.getColumnIndexOrThrow(_cursor, "propId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfUsable = CursorUtil.getColumnIndexOrThrow(_cursor, "usable");
          final int _cursorIndexOfExpandJson = CursorUtil.getColumnIndexOrThrow(_cursor, "expandJson");
          final int _cursorIndexOfDescJson = CursorUtil.getColumnIndexOrThrow(_cursor, "descJson");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStaticIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "staticIcon");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfUsetype = CursorUtil.getColumnIndexOrThrow(_cursor, "usetype");
          final int _cursorIndexOfPricingList = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingList");
          final int _cursorIndexOfCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyAmount");
          final int _cursorIndexOfRevenueAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "revenueAmount");
          final int _cursorIndexOfCurrencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyType");
          final int _cursorIndexOfUserTypeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeLimit");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabId");
          final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
          // A single result instead of a list; it stays unassigned until one of the two branches
          // sets it.
          final PropDetailDb _result;
          // Only the first row is read. Any further rows for the same pair are ignored, and when
          // there are no rows the result is null.
          if(_cursor.moveToFirst()) {
            final int _tmpPropId;
            _tmpPropId = _cursor.getInt(_cursorIndexOfPropId);
            final int _tmpChannelId;
            _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisible);
            _tmpVisible = _tmp != 0;
            final boolean _tmpUsable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUsable);
            _tmpUsable = _tmp_1 != 0;
            final String _tmpExpandJson;
            if (_cursor.isNull(_cursorIndexOfExpandJson)) {
              _tmpExpandJson = null;
            } else {
              _tmpExpandJson = _cursor.getString(_cursorIndexOfExpandJson);
            }
            final String _tmpDescJson;
            if (_cursor.isNull(_cursorIndexOfDescJson)) {
              _tmpDescJson = null;
            } else {
              _tmpDescJson = _cursor.getString(_cursorIndexOfDescJson);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStaticIcon;
            if (_cursor.isNull(_cursorIndexOfStaticIcon)) {
              _tmpStaticIcon = null;
            } else {
              _tmpStaticIcon = _cursor.getString(_cursorIndexOfStaticIcon);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpUsetype;
            if (_cursor.isNull(_cursorIndexOfUsetype)) {
              _tmpUsetype = null;
            } else {
              _tmpUsetype = _cursor.getString(_cursorIndexOfUsetype);
            }
            final String _tmpPricingList;
            if (_cursor.isNull(_cursorIndexOfPricingList)) {
              _tmpPricingList = null;
            } else {
              _tmpPricingList = _cursor.getString(_cursorIndexOfPricingList);
            }
            final String _tmpCurrencyAmount;
            if (_cursor.isNull(_cursorIndexOfCurrencyAmount)) {
              _tmpCurrencyAmount = null;
            } else {
              _tmpCurrencyAmount = _cursor.getString(_cursorIndexOfCurrencyAmount);
            }
            final String _tmpRevenueAmount;
            if (_cursor.isNull(_cursorIndexOfRevenueAmount)) {
              _tmpRevenueAmount = null;
            } else {
              _tmpRevenueAmount = _cursor.getString(_cursorIndexOfRevenueAmount);
            }
            final int _tmpCurrencyType;
            _tmpCurrencyType = _cursor.getInt(_cursorIndexOfCurrencyType);
            final int _tmpUserTypeLimit;
            _tmpUserTypeLimit = _cursor.getInt(_cursorIndexOfUserTypeLimit);
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpTabId;
            _tmpTabId = _cursor.getInt(_cursorIndexOfTabId);
            final int _tmpIdx;
            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
            _result = new PropDetailDb(_tmpPropId,_tmpChannelId,_tmpName,_tmpType,_tmpVisible,_tmpUsable,_tmpExpandJson,_tmpDescJson,_tmpDescription,_tmpStaticIcon,_tmpPriority,_tmpUsetype,_tmpPricingList,_tmpCurrencyAmount,_tmpRevenueAmount,_tmpCurrencyType,_tmpUserTypeLimit,_tmpVersion,_tmpCreateTime,_tmpTabId,_tmpIdx);
          } else {
            // No match: the caller gets null instead of an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  // Returns the props of one channel whose propId appears in ids. The SQL is built for each call:
  // for ids [5, 7, 9] and channel 3 it reads "channelId = ? AND propId IN (?,?,?)", and slots 1 to
  // 4 hold 3, 5, 7 and 9.
  @Override
  public Object getPropByIds(final List<Integer> ids, final int channelId,
      final Continuation<? super List<PropDetailDb>> arg2) {
    // The SQL is assembled on every call because the number of IN placeholders depends on the size
    // of the list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM prop_detail_data WHERE channelId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND propId IN (");
    // ids must not be null, since size() is called on it directly. Its size sets both the
    // placeholder count and the argument count.
    final int _inputSize = ids.size();
    // Appends one ? per element, separated by commas; three ids give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument for channelId plus one per id, so ids [5, 7, 9] give 4. SQLite limits how many
    // parameters one statement can take, so a very long list can fail to compile.
    final int _argCount = 1 + _inputSize;
    // The pooled query is taken with exactly that many argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // channelId fills slot 1, and the ids fill slots 2 onward in list order.
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    for (Integer _item : ids) {
      // A null element is bound as SQL NULL. An IN test never matches NULL, so a null id simply
      // finds nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        // The Integer is unboxed and widened to a long for binding.
        _statement.bindLong(_argIndex, _item);
      }
      // Moves on so that each id takes the slot after the previous one.
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PropDetailDb>>() {
      @Override
      public List<PropDetailDb> call() throws Exception {
        // The query has no ORDER BY, so rows come back in whatever order SQLite picks, not in the
        // order of ids.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPropId = CursorUtil.getColumnIndexOrThrow(_cursor, "propId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfUsable = CursorUtil.getColumnIndexOrThrow(_cursor, "usable");
          final int _cursorIndexOfExpandJson = CursorUtil.getColumnIndexOrThrow(_cursor, "expandJson");
          final int _cursorIndexOfDescJson = CursorUtil.getColumnIndexOrThrow(_cursor, "descJson");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStaticIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "staticIcon");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfUsetype = CursorUtil.getColumnIndexOrThrow(_cursor, "usetype");
          final int _cursorIndexOfPricingList = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingList");
          final int _cursorIndexOfCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyAmount");
          final int _cursorIndexOfRevenueAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "revenueAmount");
          final int _cursorIndexOfCurrencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyType");
          final int _cursorIndexOfUserTypeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeLimit");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabId");
          final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
          // Duplicate ids do not duplicate rows, because IN matches each stored row at most once.
          // Ids with no stored row are skipped, so the list can be shorter than ids.
          final List<PropDetailDb> _result = new ArrayList<PropDetailDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PropDetailDb _item_1;
            final int _tmpPropId;
            _tmpPropId = _cursor.getInt(_cursorIndexOfPropId);
            final int _tmpChannelId;
            _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisible);
            _tmpVisible = _tmp != 0;
            final boolean _tmpUsable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUsable);
            _tmpUsable = _tmp_1 != 0;
            final String _tmpExpandJson;
            if (_cursor.isNull(_cursorIndexOfExpandJson)) {
              _tmpExpandJson = null;
            } else {
              _tmpExpandJson = _cursor.getString(_cursorIndexOfExpandJson);
            }
            final String _tmpDescJson;
            if (_cursor.isNull(_cursorIndexOfDescJson)) {
              _tmpDescJson = null;
            } else {
              _tmpDescJson = _cursor.getString(_cursorIndexOfDescJson);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStaticIcon;
            if (_cursor.isNull(_cursorIndexOfStaticIcon)) {
              _tmpStaticIcon = null;
            } else {
              _tmpStaticIcon = _cursor.getString(_cursorIndexOfStaticIcon);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpUsetype;
            if (_cursor.isNull(_cursorIndexOfUsetype)) {
              _tmpUsetype = null;
            } else {
              _tmpUsetype = _cursor.getString(_cursorIndexOfUsetype);
            }
            final String _tmpPricingList;
            if (_cursor.isNull(_cursorIndexOfPricingList)) {
              _tmpPricingList = null;
            } else {
              _tmpPricingList = _cursor.getString(_cursorIndexOfPricingList);
            }
            final String _tmpCurrencyAmount;
            if (_cursor.isNull(_cursorIndexOfCurrencyAmount)) {
              _tmpCurrencyAmount = null;
            } else {
              _tmpCurrencyAmount = _cursor.getString(_cursorIndexOfCurrencyAmount);
            }
            final String _tmpRevenueAmount;
            if (_cursor.isNull(_cursorIndexOfRevenueAmount)) {
              _tmpRevenueAmount = null;
            } else {
              _tmpRevenueAmount = _cursor.getString(_cursorIndexOfRevenueAmount);
            }
            final int _tmpCurrencyType;
            _tmpCurrencyType = _cursor.getInt(_cursorIndexOfCurrencyType);
            final int _tmpUserTypeLimit;
            _tmpUserTypeLimit = _cursor.getInt(_cursorIndexOfUserTypeLimit);
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpTabId;
            _tmpTabId = _cursor.getInt(_cursorIndexOfTabId);
            final int _tmpIdx;
            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
            _item_1 = new PropDetailDb(_tmpPropId,_tmpChannelId,_tmpName,_tmpType,_tmpVisible,_tmpUsable,_tmpExpandJson,_tmpDescJson,_tmpDescription,_tmpStaticIcon,_tmpPriority,_tmpUsetype,_tmpPricingList,_tmpCurrencyAmount,_tmpRevenueAmount,_tmpCurrencyType,_tmpUserTypeLimit,_tmpVersion,_tmpCreateTime,_tmpTabId,_tmpIdx);
            _result.add(_item_1);
          }
          // Empty when none of the ids exist in this channel.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  // Same approach as the overload that takes a channel, but with no channel filter. A propId
  // stored under several channels therefore returns one row per channel.
  @Override
  public Object getPropByIds(final List<Integer> ids,
      final Continuation<? super List<PropDetailDb>> arg1) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // propId is the only filter, so rows from every channel are considered.
    _stringBuilder.append("SELECT * FROM prop_detail_data WHERE propId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed argument comes before the ids, so the count is just the list size: ids [5, 7] need
    // 2 slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binding starts at slot 1 here because no channel argument comes first.
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PropDetailDb>>() {
      @Override
      public List<PropDetailDb> call() throws Exception {
        // As in the other overload, there is no ORDER BY, so the result order does not follow ids.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPropId = CursorUtil.getColumnIndexOrThrow(_cursor, "propId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfUsable = CursorUtil.getColumnIndexOrThrow(_cursor, "usable");
          final int _cursorIndexOfExpandJson = CursorUtil.getColumnIndexOrThrow(_cursor, "expandJson");
          final int _cursorIndexOfDescJson = CursorUtil.getColumnIndexOrThrow(_cursor, "descJson");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStaticIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "staticIcon");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfUsetype = CursorUtil.getColumnIndexOrThrow(_cursor, "usetype");
          final int _cursorIndexOfPricingList = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingList");
          final int _cursorIndexOfCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyAmount");
          final int _cursorIndexOfRevenueAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "revenueAmount");
          final int _cursorIndexOfCurrencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyType");
          final int _cursorIndexOfUserTypeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeLimit");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabId");
          final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
          // Can hold more items than ids when the same prop exists in several channels.
          final List<PropDetailDb> _result = new ArrayList<PropDetailDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PropDetailDb _item_1;
            final int _tmpPropId;
            // channelId is read back from each row, which lets callers tell apart copies of one
            // prop that belong to different channels.
            _tmpPropId = _cursor.getInt(_cursorIndexOfPropId);
            final int _tmpChannelId;
            _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisible);
            _tmpVisible = _tmp != 0;
            final boolean _tmpUsable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUsable);
            _tmpUsable = _tmp_1 != 0;
            final String _tmpExpandJson;
            if (_cursor.isNull(_cursorIndexOfExpandJson)) {
              _tmpExpandJson = null;
            } else {
              _tmpExpandJson = _cursor.getString(_cursorIndexOfExpandJson);
            }
            final String _tmpDescJson;
            if (_cursor.isNull(_cursorIndexOfDescJson)) {
              _tmpDescJson = null;
            } else {
              _tmpDescJson = _cursor.getString(_cursorIndexOfDescJson);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStaticIcon;
            if (_cursor.isNull(_cursorIndexOfStaticIcon)) {
              _tmpStaticIcon = null;
            } else {
              _tmpStaticIcon = _cursor.getString(_cursorIndexOfStaticIcon);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpUsetype;
            if (_cursor.isNull(_cursorIndexOfUsetype)) {
              _tmpUsetype = null;
            } else {
              _tmpUsetype = _cursor.getString(_cursorIndexOfUsetype);
            }
            final String _tmpPricingList;
            if (_cursor.isNull(_cursorIndexOfPricingList)) {
              _tmpPricingList = null;
            } else {
              _tmpPricingList = _cursor.getString(_cursorIndexOfPricingList);
            }
            final String _tmpCurrencyAmount;
            if (_cursor.isNull(_cursorIndexOfCurrencyAmount)) {
              _tmpCurrencyAmount = null;
            } else {
              _tmpCurrencyAmount = _cursor.getString(_cursorIndexOfCurrencyAmount);
            }
            final String _tmpRevenueAmount;
            if (_cursor.isNull(_cursorIndexOfRevenueAmount)) {
              _tmpRevenueAmount = null;
            } else {
              _tmpRevenueAmount = _cursor.getString(_cursorIndexOfRevenueAmount);
            }
            final int _tmpCurrencyType;
            _tmpCurrencyType = _cursor.getInt(_cursorIndexOfCurrencyType);
            final int _tmpUserTypeLimit;
            _tmpUserTypeLimit = _cursor.getInt(_cursorIndexOfUserTypeLimit);
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpTabId;
            _tmpTabId = _cursor.getInt(_cursorIndexOfTabId);
            final int _tmpIdx;
            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
            _item_1 = new PropDetailDb(_tmpPropId,_tmpChannelId,_tmpName,_tmpType,_tmpVisible,_tmpUsable,_tmpExpandJson,_tmpDescJson,_tmpDescription,_tmpStaticIcon,_tmpPriority,_tmpUsetype,_tmpPricingList,_tmpCurrencyAmount,_tmpRevenueAmount,_tmpCurrencyType,_tmpUserTypeLimit,_tmpVersion,_tmpCreateTime,_tmpTabId,_tmpIdx);
            _result.add(_item_1);
          }
          // Empty when none of the ids is stored under any channel.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Returns the detail rows of one channel whose matching prop_simple_data row has visible = '1',
  // ordered by prop_simple_data's idx. Unlike getVisibleAndUsablePropsBySimple it does not check
  // usable, and the detail row's own visible flag plays no part in the filter.
  @Override
  public Object getVisiblePropsBySimple(final int channelId,
      final Continuation<? super List<PropDetailDb>> arg1) {
    // The visibility test reads a.visible from the simple table; b.visible is only copied into the
    // result.
    final String _sql = "SELECT b.* from prop_simple_data a join prop_detail_data b on a.channelId = ? and a.visible = '1'and a.channelId = b.channelId and a.propId = b.propId order by a.idx";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The one argument fixes the channel on the simple table, and the join condition applies it to
    // the detail rows.
    _statement.bindLong(_argIndex, channelId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PropDetailDb>>() {
      @Override
      public List<PropDetailDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPropId = CursorUtil.getColumnIndexOrThrow(_cursor, "propId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfUsable = CursorUtil.getColumnIndexOrThrow(_cursor, "usable");
          final int _cursorIndexOfExpandJson = CursorUtil.getColumnIndexOrThrow(_cursor, "expandJson");
          final int _cursorIndexOfDescJson = CursorUtil.getColumnIndexOrThrow(_cursor, "descJson");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStaticIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "staticIcon");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfUsetype = CursorUtil.getColumnIndexOrThrow(_cursor, "usetype");
          final int _cursorIndexOfPricingList = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingList");
          final int _cursorIndexOfCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyAmount");
          final int _cursorIndexOfRevenueAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "revenueAmount");
          final int _cursorIndexOfCurrencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyType");
          final int _cursorIndexOfUserTypeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeLimit");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabId");
          final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
          // Sized from the number of joined rows; a repeated simple row adds one entry per
          // repetition.
          final List<PropDetailDb> _result = new ArrayList<PropDetailDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PropDetailDb _item;
            final int _tmpPropId;
            _tmpPropId = _cursor.getInt(_cursorIndexOfPropId);
            final int _tmpChannelId;
            _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisible);
            // Can be false for items in this list, because the filter looked at the simple table's
            // flag.
            _tmpVisible = _tmp != 0;
            final boolean _tmpUsable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUsable);
            // Not filtered here, so usable can be either value.
            _tmpUsable = _tmp_1 != 0;
            final String _tmpExpandJson;
            if (_cursor.isNull(_cursorIndexOfExpandJson)) {
              _tmpExpandJson = null;
            } else {
              _tmpExpandJson = _cursor.getString(_cursorIndexOfExpandJson);
            }
            final String _tmpDescJson;
            if (_cursor.isNull(_cursorIndexOfDescJson)) {
              _tmpDescJson = null;
            } else {
              _tmpDescJson = _cursor.getString(_cursorIndexOfDescJson);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStaticIcon;
            if (_cursor.isNull(_cursorIndexOfStaticIcon)) {
              _tmpStaticIcon = null;
            } else {
              _tmpStaticIcon = _cursor.getString(_cursorIndexOfStaticIcon);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpUsetype;
            if (_cursor.isNull(_cursorIndexOfUsetype)) {
              _tmpUsetype = null;
            } else {
              _tmpUsetype = _cursor.getString(_cursorIndexOfUsetype);
            }
            final String _tmpPricingList;
            if (_cursor.isNull(_cursorIndexOfPricingList)) {
              _tmpPricingList = null;
            } else {
              _tmpPricingList = _cursor.getString(_cursorIndexOfPricingList);
            }
            final String _tmpCurrencyAmount;
            if (_cursor.isNull(_cursorIndexOfCurrencyAmount)) {
              _tmpCurrencyAmount = null;
            } else {
              _tmpCurrencyAmount = _cursor.getString(_cursorIndexOfCurrencyAmount);
            }
            final String _tmpRevenueAmount;
            if (_cursor.isNull(_cursorIndexOfRevenueAmount)) {
              _tmpRevenueAmount = null;
            } else {
              _tmpRevenueAmount = _cursor.getString(_cursorIndexOfRevenueAmount);
            }
            final int _tmpCurrencyType;
            _tmpCurrencyType = _cursor.getInt(_cursorIndexOfCurrencyType);
            final int _tmpUserTypeLimit;
            _tmpUserTypeLimit = _cursor.getInt(_cursorIndexOfUserTypeLimit);
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpTabId;
            _tmpTabId = _cursor.getInt(_cursorIndexOfTabId);
            final int _tmpIdx;
            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
            _item = new PropDetailDb(_tmpPropId,_tmpChannelId,_tmpName,_tmpType,_tmpVisible,_tmpUsable,_tmpExpandJson,_tmpDescJson,_tmpDescription,_tmpStaticIcon,_tmpPriority,_tmpUsetype,_tmpPricingList,_tmpCurrencyAmount,_tmpRevenueAmount,_tmpCurrencyType,_tmpUserTypeLimit,_tmpVersion,_tmpCreateTime,_tmpTabId,_tmpIdx);
            _result.add(_item);
          }
          // Empty when the channel has no simple rows marked visible or none of them has a detail
          // row.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // The widest of the joined reads. It returns every detail row of the channel that has a matching
  // prop_simple_data row, with no flag filter, ordered by prop_simple_data's idx. Leaving out
  // detail rows without a simple row is what sets it apart from getAllPropList.
  @Override
  public Object getDetailPropBySimple(final int channelId,
      final Continuation<? super List<PropDetailDb>> arg1) {
    // Only the join keys and the channel placeholder remain in the ON clause. Without a.propId =
    // b.propId, every simple row of the channel would pair with every detail row of the channel.
    final String _sql = "SELECT b.* from prop_simple_data a join prop_detail_data b on a.channelId = ? and a.channelId = b.channelId and a.propId = b.propId order by a.idx";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PropDetailDb>>() {
      @Override
      public List<PropDetailDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPropId = CursorUtil.getColumnIndexOrThrow(_cursor, "propId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfUsable = CursorUtil.getColumnIndexOrThrow(_cursor, "usable");
          final int _cursorIndexOfExpandJson = CursorUtil.getColumnIndexOrThrow(_cursor, "expandJson");
          final int _cursorIndexOfDescJson = CursorUtil.getColumnIndexOrThrow(_cursor, "descJson");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStaticIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "staticIcon");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfUsetype = CursorUtil.getColumnIndexOrThrow(_cursor, "usetype");
          final int _cursorIndexOfPricingList = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingList");
          final int _cursorIndexOfCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyAmount");
          final int _cursorIndexOfRevenueAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "revenueAmount");
          final int _cursorIndexOfCurrencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyType");
          final int _cursorIndexOfUserTypeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeLimit");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabId");
          final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
          // Capacity is the number of joined rows, one per matching simple row.
          final List<PropDetailDb> _result = new ArrayList<PropDetailDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PropDetailDb _item;
            final int _tmpPropId;
            _tmpPropId = _cursor.getInt(_cursorIndexOfPropId);
            final int _tmpChannelId;
            _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisible);
            _tmpVisible = _tmp != 0;
            final boolean _tmpUsable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUsable);
            _tmpUsable = _tmp_1 != 0;
            final String _tmpExpandJson;
            if (_cursor.isNull(_cursorIndexOfExpandJson)) {
              _tmpExpandJson = null;
            } else {
              _tmpExpandJson = _cursor.getString(_cursorIndexOfExpandJson);
            }
            final String _tmpDescJson;
            if (_cursor.isNull(_cursorIndexOfDescJson)) {
              _tmpDescJson = null;
            } else {
              _tmpDescJson = _cursor.getString(_cursorIndexOfDescJson);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStaticIcon;
            if (_cursor.isNull(_cursorIndexOfStaticIcon)) {
              _tmpStaticIcon = null;
            } else {
              _tmpStaticIcon = _cursor.getString(_cursorIndexOfStaticIcon);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpUsetype;
            if (_cursor.isNull(_cursorIndexOfUsetype)) {
              _tmpUsetype = null;
            } else {
              _tmpUsetype = _cursor.getString(_cursorIndexOfUsetype);
            }
            final String _tmpPricingList;
            if (_cursor.isNull(_cursorIndexOfPricingList)) {
              _tmpPricingList = null;
            } else {
              _tmpPricingList = _cursor.getString(_cursorIndexOfPricingList);
            }
            final String _tmpCurrencyAmount;
            if (_cursor.isNull(_cursorIndexOfCurrencyAmount)) {
              _tmpCurrencyAmount = null;
            } else {
              _tmpCurrencyAmount = _cursor.getString(_cursorIndexOfCurrencyAmount);
            }
            final String _tmpRevenueAmount;
            if (_cursor.isNull(_cursorIndexOfRevenueAmount)) {
              _tmpRevenueAmount = null;
            } else {
              _tmpRevenueAmount = _cursor.getString(_cursorIndexOfRevenueAmount);
            }
            final int _tmpCurrencyType;
            _tmpCurrencyType = _cursor.getInt(_cursorIndexOfCurrencyType);
            final int _tmpUserTypeLimit;
            _tmpUserTypeLimit = _cursor.getInt(_cursorIndexOfUserTypeLimit);
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpTabId;
            _tmpTabId = _cursor.getInt(_cursorIndexOfTabId);
            final int _tmpIdx;
            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
            _item = new PropDetailDb(_tmpPropId,_tmpChannelId,_tmpName,_tmpType,_tmpVisible,_tmpUsable,_tmpExpandJson,_tmpDescJson,_tmpDescription,_tmpStaticIcon,_tmpPriority,_tmpUsetype,_tmpPricingList,_tmpCurrencyAmount,_tmpRevenueAmount,_tmpCurrencyType,_tmpUserTypeLimit,_tmpVersion,_tmpCreateTime,_tmpTabId,_tmpIdx);
            _result.add(_item);
          }
          // Empty when the channel has no simple rows or none of them has a detail row.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Reads only four columns for each prop of one channel: propId, channelId, version and visible.
  // That is enough to compare stored versions and visibility without loading the text columns.
  // There is no ORDER BY, so the order is whatever SQLite returns.
  @Override
  public Object getAllPropVersionList(final int channelId,
      final Continuation<? super List<PropDetailVersionDb>> arg1) {
    // Only these four columns are selected, which keeps the rows small compared with SELECT *.
    final String _sql = "SELECT propId, channelId, version, visible FROM prop_detail_data WHERE channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PropDetailVersionDb>>() {
      @Override
      public List<PropDetailVersionDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the four selected columns exist in this cursor, so only their indexes are looked
          // up; asking for any other column name here would throw.
          final int _cursorIndexOfPropId = CursorUtil.getColumnIndexOrThrow(_cursor, "propId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final List<PropDetailVersionDb> _result = new ArrayList<PropDetailVersionDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PropDetailVersionDb _item;
            final int _tmpPropId;
            _tmpPropId = _cursor.getInt(_cursorIndexOfPropId);
            final int _tmpChannelId;
            _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final boolean _tmpVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisible);
            // Follows the same rule as the full-row readers: nonzero means true.
            _tmpVisible = _tmp != 0;
            // The four-value constructor takes its arguments in the order propId, channelId,
            // version, visible, matching the reads above it.
            _item = new PropDetailVersionDb(_tmpPropId,_tmpChannelId,_tmpVersion,_tmpVisible);
            _result.add(_item);
          }
          // Empty, not null, when the channel has no props.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Returns an empty list, meaning this DAO needs no type converter classes. Every column is bound
  // and read directly as a number or a string, with booleans encoded as 1 and 0 by hand.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
