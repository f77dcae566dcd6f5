package com.syroren.im.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syroren.im._internals.utility.HMRCompletion;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

/**
 * Database access goes through queued Actions instead of direct DAO calls.
 */
public interface DBService {
    /**
     * 执行SQL命令。
     * @param sql SQL命令。
     * @param <Act> 动作类型。
     */
    <Act extends Action> void execute(@NonNull Act sql);

    /**
     * 执行SQL命令，并通过completion通知执行结果。
     * @param sql SQL命令。
     * @param listener 执行结果回调。
     * @param <Act> 动作类型。
     */
    <Act extends Action> void execute(@NonNull Act sql, @Nullable HMRCompletion listener);

    // 当前数据的版本号。
    int getOldVersion();

    // 新的数据的版本号。
    int getNewVersion();

    /**
     * SQL命令。
     */
    interface Action {
        /**
         * Guard stops arrive here as BreakByGuard, on the same path as SQL failures.
         */
        void process(OrmLiteSqliteOpenHelper helper, DaoSet daoSet) throws SQLException;
    }

    // Dao的储存区。
    interface DaoSet {

        /**
         * 取得数据表对应的Dao。
         * @param tableConfig 数据表配置。为null时由数据模型决定数据表。
         * @param modelClass 数据模型。
         * @param <T> 数据类型。
         * @return 数据提供者。
         */
        <T> Dao<T, ?> create(DatabaseTableConfig<T> tableConfig, Class<T> modelClass) throws SQLException;

        // 移除Dao。
        <T> void remove(DatabaseTableConfig<T> tableConfig, Class<T> modelClass);
    }

    // 被守卫拦截。
    class BreakByGuard extends SQLException {
        /**
         * The error supplied to DBActions.guard, kept so callers can report why the sequence
         * stopped.
         */
        public final com.syroren.im.Error err;
        /**
         * Package-private, so only code in this package can raise a guard stop.
         */
        BreakByGuard(com.syroren.im.Error err) {
            this.err = err;
        }
    }
}
