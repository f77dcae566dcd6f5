/*
 * Sets up and manages a SQLite database with one LocalMusic table, built on Room's RoomDatabase
 * base class. createOpenHelper wires a delegate that creates, drops, validates and opens the
 * schema, passes lifecycle events on to any registered callbacks, and hands the result to the
 * configured open-helper factory. The invalidation tracker watches LocalMusic so observers learn
 * of changes. clearAllTables empties that table. localMusicDao returns a single, lazily built
 * LocalMusicDaoImpl bound to this database.
 */
package com.dorvarex.velsanor.music.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorvarex.velsanor.music.database.dao.LocalMusicDao;
import com.dorvarex.velsanor.music.database.dao.LocalMusicDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MusicDatabase_Impl extends MusicDatabase {
   /**
    * Volatile so a thread that reads it outside the synchronized block in getLocalMusicDao sees a
    * fully assigned reference.
    */
   private volatile LocalMusicDao localMusicDao;

   @Override // androidx.room.RoomDatabase
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The delegate reports schema version 1, and the two hash strings after it go to
      // RoomOpenHelper for its check of the schema stored on disk.
      RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
         @Override // androidx.room.RoomOpenHelper.Delegate
         public void createAllTables(SupportSQLiteDatabase _db) {
            // Every column is NOT NULL and musicId is the primary key, so each insert needs
            // non-null values in all twelve columns, and a repeated musicId conflicts with the
            // existing row.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalMusic` (`musicId` TEXT NOT NULL, `uid` INTEGER NOT NULL, `musicName` TEXT NOT NULL, `musicSinger` TEXT NOT NULL, `sizeInByte` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `addTimestamp` INTEGER NOT NULL, `strExt0` TEXT NOT NULL, `strExt1` TEXT NOT NULL, `strExt2` TEXT NOT NULL, `strExt3` TEXT NOT NULL, `strExt4` TEXT NOT NULL, PRIMARY KEY(`musicId`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE rewrites the stored row for that id instead of failing when the
            // master table already holds one.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ee5bc218bdb921cb259b4d57050e3d7')");
         }

         @Override // androidx.room.RoomOpenHelper.Delegate
         public void dropAllTables(SupportSQLiteDatabase _db) {
            // Only LocalMusic is dropped here, and registered callbacks are then notified through
            // onDestructiveMigration with the same handle.
            _db.execSQL("DROP TABLE IF EXISTS `LocalMusic`");
            // mCallbacks can be null when nothing was registered, so each notification loop is
            // guarded, and the size is read once before iterating.
            if (((RoomDatabase) MusicDatabase_Impl.this).mCallbacks != null) {
               int size = ((RoomDatabase) MusicDatabase_Impl.this).mCallbacks.size();
               for (int i = 0; i < size; i++) {
                  ((RoomDatabase.Callback) ((RoomDatabase) MusicDatabase_Impl.this).mCallbacks.get(i)).onDestructiveMigration(_db);
               }
            }
         }

         @Override // androidx.room.RoomOpenHelper.Delegate
         protected void onCreate(SupportSQLiteDatabase _db) {
            if (((RoomDatabase) MusicDatabase_Impl.this).mCallbacks != null) {
               int size = ((RoomDatabase) MusicDatabase_Impl.this).mCallbacks.size();
               for (int i = 0; i < size; i++) {
                  ((RoomDatabase.Callback) ((RoomDatabase) MusicDatabase_Impl.this).mCallbacks.get(i)).onCreate(_db);
               }
            }
         }

         @Override // androidx.room.RoomOpenHelper.Delegate
         public void onOpen(SupportSQLiteDatabase _db) {
            ((RoomDatabase) MusicDatabase_Impl.this).mDatabase = _db;
            MusicDatabase_Impl.this.internalInitInvalidationTracker(_db);
            if (((RoomDatabase) MusicDatabase_Impl.this).mCallbacks != null) {
               int size = ((RoomDatabase) MusicDatabase_Impl.this).mCallbacks.size();
               for (int i = 0; i < size; i++) {
                  ((RoomDatabase.Callback) ((RoomDatabase) MusicDatabase_Impl.this).mCallbacks.get(i)).onOpen(_db);
               }
            }
         }

         @Override // androidx.room.RoomOpenHelper.Delegate
         public void onPreMigrate(SupportSQLiteDatabase _db) {
            // Runs before any migration step, while onPostMigrate below has no work to do
            // afterwards.
            DBUtil.dropFtsSyncTriggers(_db);
         }

         @Override // androidx.room.RoomOpenHelper.Delegate
         public void onPostMigrate(SupportSQLiteDatabase _db) {
         }

         @Override // androidx.room.RoomOpenHelper.Delegate
         protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // The expected layout is built column by column with its type affinity, NOT NULL flag,
            // primary-key position (1 only for musicId, 0 for the rest) and no default value.
            HashMap<String, TableInfo.Column> _columnsLocalMusic = new HashMap<>(12);
            _columnsLocalMusic.put("musicId", new TableInfo.Column("musicId", "TEXT", true, 1, null, 1));
            _columnsLocalMusic.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
            _columnsLocalMusic.put("musicName", new TableInfo.Column("musicName", "TEXT", true, 0, null, 1));
            _columnsLocalMusic.put("musicSinger", new TableInfo.Column("musicSinger", "TEXT", true, 0, null, 1));
            _columnsLocalMusic.put("sizeInByte", new TableInfo.Column("sizeInByte", "INTEGER", true, 0, null, 1));
            _columnsLocalMusic.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
            _columnsLocalMusic.put("addTimestamp", new TableInfo.Column("addTimestamp", "INTEGER", true, 0, null, 1));
            _columnsLocalMusic.put("strExt0", new TableInfo.Column("strExt0", "TEXT", true, 0, null, 1));
            _columnsLocalMusic.put("strExt1", new TableInfo.Column("strExt1", "TEXT", true, 0, null, 1));
            _columnsLocalMusic.put("strExt2", new TableInfo.Column("strExt2", "TEXT", true, 0, null, 1));
            _columnsLocalMusic.put("strExt3", new TableInfo.Column("strExt3", "TEXT", true, 0, null, 1));
            _columnsLocalMusic.put("strExt4", new TableInfo.Column("strExt4", "TEXT", true, 0, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysLocalMusic = new HashSet<>(0);
            HashSet<TableInfo.Index> _indicesLocalMusic = new HashSet<>(0);
            TableInfo _infoLocalMusic = new TableInfo("LocalMusic", _columnsLocalMusic, _foreignKeysLocalMusic, _indicesLocalMusic);
            TableInfo _existingLocalMusic = TableInfo.read(_db, "LocalMusic");
            // Validation passes only if the columns, foreign keys and indices all match what is
            // read from disk. For example, an extra column or a nullable strExt0 makes it fail,
            // and the message then prints both layouts.
            if (_infoLocalMusic.equals(_existingLocalMusic)) {
               return new RoomOpenHelper.ValidationResult(true, null);
            }
            return new RoomOpenHelper.ValidationResult(false, "LocalMusic(com.dorvarex.velsanor.music.database.entity.LocalMusic).\n Expected:\n" + _infoLocalMusic + "\n Found:\n" + _existingLocalMusic);
         }
      }, "8ee5bc218bdb921cb259b4d57050e3d7", "ca1e3dc2a50c7295cb0eae71ee2eb309");
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
      return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   @Override // androidx.room.RoomDatabase
   protected InvalidationTracker createInvalidationTracker() {
      // With no shadow tables and no views to map, the tracker observes LocalMusic alone.
      HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalMusic");
   }

   @Override // androidx.room.RoomDatabase
   public void clearAllTables() {
      // Calls from the main thread are rejected before any database work starts.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // endTransaction sits in finally, so the transaction is closed even if the delete throws,
         // and the checkpoint and VACUUM still run.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `LocalMusic`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // A full WAL checkpoint is forced and its cursor closed at once. VACUUM then runs only
         // when no outer transaction is still open, because SQLite cannot vacuum inside a
         // transaction.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override // androidx.room.RoomDatabase
   protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
      // Maps the DAO interface to the converters its implementation declares, so they can be
      // matched against the converters supplied when the database is built.
      _typeConvertersMap.put(LocalMusicDao.class, LocalMusicDaoImpl.getConverters());
      return _typeConvertersMap;
   }

   @Override // com.dorvarex.velsanor.music.database.MusicDatabase
   public LocalMusicDao localMusicDao() {
      // Goes through getLocalMusicDao so both entry points share one instance.
      return getLocalMusicDao();
   }

   public LocalMusicDao getLocalMusicDao() {
      LocalMusicDao localMusicDao;
      // Fast path: once the field is set, it is returned without taking the lock.
      if (this.localMusicDao != null) {
         return this.localMusicDao;
      }
      // Lazily create the DAO once, guarded by double-checked locking
      synchronized (this) {
         // Checked again under the lock because another thread may have created the DAO between
         // the first check and entering the block. Without this check, two instances could be
         // built.
         if (this.localMusicDao == null) {
            this.localMusicDao = new LocalMusicDaoImpl(this);
         }
         // Copied into a local so the method returns the reference read while holding the lock.
         localMusicDao = this.localMusicDao;
      }
      return localMusicDao;
   }
}
