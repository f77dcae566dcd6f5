/*
 * Opens a per-user SQLite database through an OrmLite helper, caches DAOs by table or model key,
 * and runs database actions one at a time on a dedicated dispatch queue. openService builds the
 * file name from the app id and the current user id, creates the helper and forces it open; the
 * helper's onOpen then reports success or failure to the request completion. Actions passed to
 * execute run under the instance lock, the same lock that guards create, remove and closeService,
 * so a DAO lookup or a close cannot interleave with a running action. create and execute
 * dereference dbHelper, so openService must have run first.
 */
package com.syroren.im.db._internals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im.HMR;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.Trace;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im._internals.utility.DispatchQueue;
import com.syroren.im._internals.utility.HMRCompletion;
import com.syroren.im._internals.utility.HMRContext;
import com.syroren.im._internals.utility.RequestCompletion;
import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im.db.DBService;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @brief 本地数据库相关实现类
 */
public final class DBServiceImpl implements ServiceProvider.Service, DBService, DBService.DaoSet {
    private static final String TAG = "DBService";
    /**
     * Static, so every instance posts its actions to the same queue.
     */
    private static final DispatchQueue dbQueue = new DispatchQueue(new DispatchQueue.ThreadHandlerProvider("hmr_db"));

    private XDBHelper dbHelper;
    private static final int DB_VERSION = 5;

    /**
     * Static DAO cache keyed by daoName and emptied by closeService; finding it non-empty at open
     * means the previous session was not closed.
     */
    private static final Map<String, Dao> cachedDao = new HashMap<>();

    @Override
    public void initService() {
    }

    @Override
    public void openService(@NonNull RequestCompletion completion) {
        if (!cachedDao.isEmpty()) {
            Log.e("DBServiceImpl", Trace.method("openService").info("资源清理异常", null));
        }

        // Starts empty so the later log calls always have a value to print.
        String dbName = "";
        try {
            // A failure here, including a missing current user, ends the request with error 1003.
            // Example: appId 42 and user id 1001 give "hmr_42_private_share_1001.db".
            long id = HMR.getMe().getId();
            dbName = String.format(Locale.US, "hmr_%d_%s_%s_%d.db",
                    HMRContext.appId,
                    "private",
                    "share",
                    id);
        } catch (Exception e) {
            Log.e(TAG, Trace.method("openService").info("Exception", "Create db name exception!"));
            CompletionUtils.invokeFailure(completion, new Error(1003, "Create db name exception"));
            return;
        }

        try {

            Log.i(TAG, Trace.method("openService")
                    .info("VERSION", DB_VERSION)
                    .info("DB", dbName)
                    .info("rid", completion.getRequestId().getId()));
            dbHelper = new XDBHelper(HMRContext.getAppContext(),
                    dbName,
                    DB_VERSION,
                    completion);
            // Forces the database open so that onOpen runs and completes the request; success is
            // not reported from this method.
            dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            Log.e(TAG, Trace.method("openService")
                    .info("DB", dbName)
                    .info("Exception", "DB open exception!"));
            CompletionUtils.invokeFailure(completion, new Error(1003, "DB open exception"));
        } catch (Exception e) {
            Log.e(TAG, Trace.method("openService")
                    .info("Exception", "DB open exception!" + e.toString()));
            CompletionUtils.invokeFailure(completion, new Error(1003, "DB open run exception"));
        }
    }

    @Override
    public synchronized void closeService() {
        // The cache is cleared even when no helper exists.
        cachedDao.clear();
        if (dbHelper != null) {
            Log.i(TAG, Trace.method("closeService")
                    .info("VERSION", DB_VERSION));
            // Drops the helper's completion reference before the database is closed.
            dbHelper.closeService();
            dbHelper.close();
            dbHelper = null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> Dao<T, ?> create(DatabaseTableConfig<T> tableConfig, Class<T> clazz) throws SQLException {
        String name = daoName(tableConfig, clazz);
        Dao dao = cachedDao.get(name);
        if (dao == null) {
            // Clearing DaoManager's global cache before and after creation keeps it from holding a
            // DAO tied to this connection source, so this class's map is the only cache.
            DaoManager.clearCache();
            // A table config with a table name takes precedence over the class, matching the key
            // rule in daoName.
            if (tableConfig != null && tableConfig.getTableName() != null) {
                dao = DaoManager.createDao(dbHelper.getConnectionSource(), tableConfig);
            } else {
                dao = DaoManager.createDao(dbHelper.getConnectionSource(), clazz);
            }
            DaoManager.clearCache();
            if (dao == null) {
                Log.e(TAG, Trace.method("create").info("dao", null));
            }
            cachedDao.put(name, dao);
        }
        return dao;
    }

    @Override
    public synchronized <T> void remove(DatabaseTableConfig<T> tableConfig, Class<T> clazz) {
        String name = daoName(tableConfig, clazz);
        // Only the cache entry is dropped; the next create for the same key builds a fresh DAO.
        cachedDao.remove(name);
    }

    private <T> String daoName(DatabaseTableConfig<T> tableConfig, Class<T> clazz) {
        String name;
        // Example: a config for table "msg" gives "table|msg"; without one, the class name gives a
        // key such as "model|com.example.Msg".
        if (tableConfig != null && tableConfig.getTableName() != null) {
            name = "table|" + tableConfig.getTableName();
        } else {
            name = "model|" + clazz.getName();
        }
        return name;
    }

    @Override
    public <Act extends Action> void execute(@NonNull Act action) {
        execute(action, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <Act extends Action> void execute(@NonNull final Act act, @Nullable final HMRCompletion completion) {
        dbQueue.async(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, Trace.method("execute").msg(act));
                    // Holding the instance lock stops closeService from nulling dbHelper while the
                    // action is running.
                    synchronized (DBServiceImpl.this) {
                        act.process(dbHelper, DBServiceImpl.this);
                    }
                    CompletionUtils.dispatchSuccess(completion);
                } catch (DBService.BreakByGuard guard) {
                    if (guard.err == null) {
                        CompletionUtils.dispatchSuccess(completion);
                    } else {
                        CompletionUtils.dispatchFailure(completion, guard.err);
                    }
                } catch (SQLException e) {
                    Error err = new Error(ErrorEnum.DB_ERROR, e.getMessage());
                    Log.e(TAG, err);
                    CompletionUtils.dispatchFailure(completion, err);
                } catch (Throwable throwable) {
                    Error err;
                    if (HMR.getMe() == null) {
                        err = new Error(1011, "Missing login user");
                    } else {
                        err = new Error(-1, "Unknown exception: " + throwable.getLocalizedMessage());
                    }
                    CompletionUtils.dispatchFailure(completion, err);
                }
            }
        });
    }

    @Override
    public int getOldVersion() {
        // Both versions are set only in onUpgrade; on a fresh or already current database they
        // remain 0.
        return dbHelper.oldVersion;
    }

    @Override
    public int getNewVersion() {
        return dbHelper.newVersion;
    }

    @Override
    public int serviceSort() {
        return 0;
    }

    private static class XDBHelper extends OrmLiteSqliteOpenHelper {
        protected int oldVersion;
        protected int newVersion;
        /**
         * A weak reference, so the helper does not keep the completion alive; it is cleared once
         * the open result is reported.
         */
        private WeakReference<RequestCompletion> completion;

        XDBHelper(Context context, String dbName, int version,
                  RequestCompletion completion) {
            // Passes a null cursor factory, so SQLite's default cursors are used.
            super(context, dbName, null, version);
            this.completion = new WeakReference<>(completion);
        }

        public void closeService() {
            completion = null;
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
            Log.i(TAG, Trace.method("onCreate"));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                              int oldVersion, int newVersion) {
            Log.i(TAG, Trace.method("onUpgrade"));
            // Only the versions are recorded, for getOldVersion and getNewVersion; no table
            // changes are made here.
            this.oldVersion = oldVersion;
            this.newVersion = newVersion;
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Overriding this replaces SQLiteOpenHelper's default downgrade behaviour, which
            // throws, so opening a newer database only logs.
            Log.i(TAG, Trace.method("onDowngrade")
                    .info("oldVersion", oldVersion)
                    .info("newVersion", newVersion));
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            Trace trace = Trace.method("onOpen")
                    .info("isOpen", db.isOpen())
                    .info("readonly", db.isReadOnly());
            Log.i(TAG, trace.info("rid", completion == null ? 0L : completion.get().getRequestId().getId()));
            // A closed or read-only database fails the request with 1003, because the service
            // needs write access.
            if (!db.isOpen() || db.isReadOnly()) {
                CompletionUtils.invokeFailure(completion.get(), new Error(1003, "Couldn't open database"));
            } else {
                CompletionUtils.invokeSuccess(completion.get());
            }
            completion = null;
        }
    }
}
