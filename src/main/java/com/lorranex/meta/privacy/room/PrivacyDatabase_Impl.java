/*
 * Room database for four cache tables (resolve, package, application and DHCP info), each keyed by
 * an autoincrement cacheId with non-null TEXT payload columns. createOpenHelper wires a
 * RoomOpenHelper whose version-1 delegate creates, drops, validates and opens the schema. onOpen
 * stores the connection and starts invalidation tracking before registered callbacks run.
 * createInvalidationTracker watches the same four tables, clearAllTables empties them, and
 * cachePrivacyDao lazily builds one CachePrivacyDaoImpl that every caller shares.
 */
package com.lorranex.meta.privacy.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class PrivacyDatabase_Impl extends PrivacyDatabase {
    /**
     * Volatile so that the unlocked first read in cachePrivacyDao sees a fully built instance once
     * another thread has published it.
     */
    public volatile CachePrivacyDao _cachePrivacyDao;

    @Override
    public void clearAllTables() {
        // Fails fast on the main thread; the deletes then run in one transaction, so all four
        // tables are emptied together or not at all.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `CacheResolveInfo`");
            writableDatabase.execSQL("DELETE FROM `CachePackageInfo`");
            writableDatabase.execSQL("DELETE FROM `CacheApplicationInfo`");
            writableDatabase.execSQL("DELETE FROM `CacheDhcpInfo`");
            // Reached only if every DELETE succeeded; without it, endTransaction rolls back all
            // four deletes.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failed delete: a full WAL checkpoint folds the log into the main
            // file, then VACUUM reclaims freed pages, skipped while an outer transaction is open
            // because SQLite cannot vacuum inside one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps mean tracking covers just the four named tables, so
        // writes to any of them notify observers.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "CacheResolveInfo", "CachePackageInfo", "CacheApplicationInfo", "CacheDhcpInfo");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // RoomOpenHelper compares the first hash string with the one stored in room_master_table,
        // also accepting the second as a legacy value, so it must stay equal to the hash written
        // by createAllTables.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // IF NOT EXISTS makes a repeated create harmless; cacheId is the only primary key
                // column in each table.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `CacheResolveInfo` (`cacheId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyName` TEXT NOT NULL, `resolveInfo` TEXT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `CachePackageInfo` (`cacheId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageInfo` TEXT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `CacheApplicationInfo` (`cacheId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `applicationInfo` TEXT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `CacheDhcpInfo` (`cacheId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dhcpInfo` TEXT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id makes INSERT OR REPLACE overwrite a single row that holds the
                // schema identity hash.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '75822e8391f19f673c6bb865c1d4ae84')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Tables are dropped before any callback runs, so each onDestructiveMigration sees
                // the emptied schema.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `CacheResolveInfo`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `CachePackageInfo`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `CacheApplicationInfo`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `CacheDhcpInfo`");
                // mCallbacks is null when no callbacks were registered, so the loop is guarded;
                // callbacks fire in list order.
                if (PrivacyDatabase_Impl.this.mCallbacks != null) {
                    int size = PrivacyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PrivacyDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Called after createAllTables has built the tables; forwards to each registered
                // callback in list order.
                if (PrivacyDatabase_Impl.this.mCallbacks != null) {
                    int size = PrivacyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PrivacyDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Stored first so internalInitInvalidationTracker and the callbacks that follow
                // work against the connection just opened.
                PrivacyDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                PrivacyDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (PrivacyDatabase_Impl.this.mCallbacks != null) {
                    int size = PrivacyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PrivacyDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes any FTS sync triggers before migrating; none of the tables created here
                // use FTS.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Each expected column gives name, type, notNull and primary-key position (1 for
                // cacheId, 0 otherwise) with no default; the tables declare no foreign keys or
                // indices.
                HashMap hashMap = new HashMap(3);
                hashMap.put("cacheId", new TableInfo.Column("cacheId", "INTEGER", true, 1, null, 1));
                hashMap.put("keyName", new TableInfo.Column("keyName", "TEXT", true, 0, null, 1));
                hashMap.put("resolveInfo", new TableInfo.Column("resolveInfo", "TEXT", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("CacheResolveInfo", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "CacheResolveInfo");
                // The first table whose on-disk schema differs ends validation with an
                // expected/found dump, so later tables go unchecked; for example, CachePackageInfo
                // missing packageInfo fails at the second check only if CacheResolveInfo matched.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "CacheResolveInfo(com.lorranex.meta.privacy.room.CacheResolveInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // Same check for the two-column tables; the map capacity equals the column count.
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("cacheId", new TableInfo.Column("cacheId", "INTEGER", true, 1, null, 1));
                hashMap2.put("packageInfo", new TableInfo.Column("packageInfo", "TEXT", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("CachePackageInfo", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "CachePackageInfo");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "CachePackageInfo(com.lorranex.meta.privacy.room.CachePackageInfo).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("cacheId", new TableInfo.Column("cacheId", "INTEGER", true, 1, null, 1));
                hashMap3.put("applicationInfo", new TableInfo.Column("applicationInfo", "TEXT", true, 0, null, 1));
                TableInfo tableInfo3 = new TableInfo("CacheApplicationInfo", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "CacheApplicationInfo");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "CacheApplicationInfo(com.lorranex.meta.privacy.room.CacheApplicationInfo).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(2);
                hashMap4.put("cacheId", new TableInfo.Column("cacheId", "INTEGER", true, 1, null, 1));
                hashMap4.put("dhcpInfo", new TableInfo.Column("dhcpInfo", "TEXT", true, 0, null, 1));
                TableInfo tableInfo4 = new TableInfo("CacheDhcpInfo", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "CacheDhcpInfo");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "CacheDhcpInfo(com.lorranex.meta.privacy.room.CacheDhcpInfo).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                // Reached only when all four tables match their expected definitions exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "75822e8391f19f673c6bb865c1d4ae84", "38f9ccd5d664b265a59b985c7d7cd0a4")).build());
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The DAO class is the only key, mapped to the converters its implementation declares.
        HashMap hashMap = new HashMap();
        hashMap.put(CachePrivacyDao.class, CachePrivacyDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public CachePrivacyDao cachePrivacyDao() {
        CachePrivacyDao cachePrivacyDao;
        // The fast path skips the lock once the DAO exists; the second null check under the lock
        // stops two racing threads from each building one.
        if (this._cachePrivacyDao != null) {
            return this._cachePrivacyDao;
        }
        synchronized (this) {
            if (this._cachePrivacyDao == null) {
                this._cachePrivacyDao = new CachePrivacyDaoImpl(this);
            }
            // Read inside the lock so the value returned is the one just created or already
            // present.
            cachePrivacyDao = this._cachePrivacyDao;
        }
        return cachePrivacyDao;
    }
}
