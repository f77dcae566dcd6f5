/*
 * Collects database steps as a list of DBService.Action objects and runs them later, in the order
 * they were added, against one OrmLiteSqliteOpenHelper and DaoSet. Every builder method captures
 * its arguments in an anonymous Action, appends it and returns the same DBActions for chaining;
 * nothing touches the database until process is called. Because DBActions is itself an Action, a
 * whole chain can be handed to DBService.execute or nested through custom. A SQLException from any
 * step, including BreakByGuard thrown by a guard step, ends the loop, so steps after it never run.
 * The toString texts of the steps form the log description of the chain.
 */
package com.syroren.im.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.Trace;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 多条SQL命令操作的预定义，可直接{@link DBService#execute(DBService.Action)}进行执行。
 */
public final class DBActions implements DBService.Action {
    /** 构筑的SQL命令序列 */
    private List<DBService.Action> commands = new ArrayList<>();

    /**
     * 创建一行数据。
     * @param model 数据对象。
     * @param tableConfig 数据表配置，为null时由数据模型决定数据表。
     * @param <T> 数据类型。
     * @return 该DBActions自身。
     */
    public <T> DBActions create(@NonNull final T model, final DatabaseTableConfig<T> tableConfig) {
        // The Dao is looked up only when the step runs, using tableConfig if given, otherwise the
        // runtime class of model, so an instance of a subclass resolves to that subclass's Dao.
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                Dao<T, ?> dao = daoSet.create(tableConfig, (Class<T>) model.getClass());
                dao.create(model);
            }

            @Override
            public String toString() {
                // With a null tableConfig the table part is left out, e.g. "Create | model: X".
                String text = "Create | model: " + model;
                if (tableConfig != null) {
                    text += ", table: " + tableConfig.getTableName();
                }
                return text;
            }
        });
        return this;
    }

    /**
     * 创建一行数据。如果已存在该行数据，则不创建。
     * @param model 数据对象。
     * @param tableConfig 数据表配置，为null时由数据模型决定数据表。
     * @param <T> 数据类型。
     * @return 该DBActions自身。
     */
    public <T> DBActions createIfNotExists(@NonNull final T model, final DatabaseTableConfig<T> tableConfig) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                Dao<T, ?> dao = daoSet.create(tableConfig, (Class<T>) model.getClass());
                // ORMLite's createIfNotExists looks the row up by its id first and inserts only
                // when none is found.
                dao.createIfNotExists(model);
            }

            @Override
            public String toString() {
                String text = "createIfNotExists | model: " + model;
                if (tableConfig != null) {
                    text += ", table: " + tableConfig.getTableName();
                }
                return text;
            }
        });
        return this;
    }

    /**
     * 删除一行数据。
     * @param model 数据对象。
     * @param tableConfig 数据表配置，为null时由数据模型决定数据表。
     * @param <T> 数据类型。
     * @return 该DBActions自身。
     */
    public <T> DBActions delete(@NonNull final T model, final DatabaseTableConfig<T> tableConfig) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                Dao<T, ?> dao = daoSet.create(tableConfig, (Class<T>) model.getClass());
                dao.delete(model);
            }

            @Override
            public String toString() {
                String text = "Delete | model: " + model;
                if (tableConfig != null) {
                    text += ", table: " + tableConfig.getTableName();
                }
                return text;
            }
        });
        return this;
    }

    /**
     * 通过模型的主键删除一行数据。
     * @param modelClass 数据模型。
     * @param id 主键值。
     * @param <T> 数据类型。
     * @param <I> 主键类型。
     * @return 该DBActions自身。
     */
    public <T, I> DBActions deleteById(@NonNull final Class<T> modelClass, @NonNull final I id) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                // A null tableConfig makes the DaoSet resolve the table from modelClass alone; the
                // cast to Dao<T, I> is unchecked, so an id of the wrong type only fails inside
                // deleteById.
                Dao<T, I> dao = (Dao<T, I>) daoSet.create(null, modelClass);
                dao.deleteById(id);
            }

            @Override
            public String toString() {
                return "DeleteById | modelClass: " + modelClass.getSimpleName() + ", id: " + id;
            }
        });
        return this;
    }

    /**
     * 通过表的主键删除一行数据。适用于当前模型和数据表字段结构不一致的情况。
     * @param tableConfig 数据表配置。
     * @param id 主键值
     * @param <T> 数据类型。
     * @param <I> 主键类型。
     * @return 该DBActions自身。
     */
    public <T, I> DBActions deleteById(@NonNull final DatabaseTableConfig<T> tableConfig, @NonNull final I id) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                // Here the model class is null, so the DaoSet must build the Dao from tableConfig
                // alone.
                Dao<T, I> dao = (Dao<T, I>) daoSet.create(tableConfig, null);
                dao.deleteById(id);
            }

            @Override
            public String toString() {
                return "DeleteById | table: " + tableConfig.getTableName() + ", id: " + id;
            }
        });
        return this;
    }

    /**
     * 清除所有数据。
     * @param modelClass 数据模型。
     * @param <T> 数据类型。
     * @return 该DBActions自身。
     */
    public <T> DBActions deleteAll(@NonNull final Class<T> modelClass) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                // Goes straight to TableUtils on the connection source, so no Dao is created or
                // cached for this step.
                TableUtils.clearTable(helper.getConnectionSource(), modelClass);
            }

            @Override
            public String toString() {
                return "DeleteAll | modelClass: " + modelClass.getSimpleName();
            }
        });
        return this;
    }

    /**
     * 清除所有数据。适用于当前模型和数据表字段结构不一致的情况。
     * @param tableConfig 数据表配置。
     * @param <T> 数据类型。
     * @return 该DBActions自身。
     */
    public <T> DBActions deleteAll(@NonNull final DatabaseTableConfig<T> tableConfig) {
        // A missing table name is only logged; the step is still queued and runs with the config
        // as given.
        if (tableConfig.getTableName() == null) {
            Log.e("DBActions", Trace.method("deleteAll").info("使用tableConfigs进行数据清除时，必须为其指定数据表名", null));
        }
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                TableUtils.clearTable(helper.getConnectionSource(), tableConfig);
            }

            @Override
            public String toString() {
                return "DeleteAll | table: " + tableConfig.getTableName();
            }
        });
        return this;
    }

    /**
     * 查询所有数据。
     * @param modelClass 数据模型。
     * @param acceptor 查询结果处理器。
     * @param <T> 数据类型。
     * @return 该DBActions自身。
     */
    public <T> DBActions queryAll(@NonNull final Class<T> modelClass, @NonNull final QueryAcceptor acceptor) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                // Logs the step's own description before querying.
                Log.i("DBActions", toString());
                Dao<T, ?> dao = daoSet.create(null, modelClass);
                // ORMLite returns an empty list, not null, when the table has no rows, so the
                // acceptor always receives a list.
                List<T> results = dao.queryForAll();
                acceptor.onQueryResults(results);
            }

            @Override
            public String toString() {
                return "QueryAll | modelClass: " + modelClass.getSimpleName();
            }
        });
        return this;
    }

    /**
     * 查询所有数据。适用于当前模型和数据表字段结构不一致的情况。
     * @param tableConfig 基于其数据表执行查询命令。
     * @param acceptor 查询结果处理器。
     * @param <T> 数据类型。
     * @return 该DBActions自身。
     */
    public <T> DBActions queryAll(@NonNull final DatabaseTableConfig<T> tableConfig, @NonNull final QueryAcceptor acceptor) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                Dao<T, ?> dao = daoSet.create(tableConfig, null);
                List<T> results = dao.queryForAll();
                acceptor.onQueryResults(results);
            }

            @Override
            public String toString() {
                return "QueryAll | table: " + tableConfig;
            }
        });
        return this;
    }

    /**
     * 通过模型的主键查询一行数据。
     * @param modelClass 数据模型。
     * @param id 主键值。
     * @param acceptor 查询结果处理器。
     * @param <T> 数据类型。
     * @param <ID> 主键类型。
     * @return 该DBActions自身。
     */
    public <T, ID> DBActions queryById(@NonNull final Class<T> modelClass, @NonNull final ID id, @NonNull final QueryOneAcceptor acceptor) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                Dao<T, ID> dao = (Dao<T, ID>) daoSet.create(null, modelClass);
                // queryForId returns null when no row has this id, and that null is passed to the
                // acceptor as is.
                T result = dao.queryForId(id);
                acceptor.onQueryResult(result);
            }

            @Override
            public String toString() {
                return "QueryById | modelClass: " + modelClass.getSimpleName() + ", id: " + id;
            }
        });
        return this;
    }

    /**
     * 通过主键查询一行数据。适用于当前模型和数据表字段结构不一致的情况。
     * @param tableConfig 数据表配置。
     * @param id 主键值。
     * @param acceptor 查询结果处理器。
     * @param <T> 数据类型。
     * @param <ID> 主键类型。
     * @return 该DBActions自身。
     */
    public <T, ID> DBActions queryById(@NonNull final DatabaseTableConfig<T> tableConfig, @NonNull final ID id, @NonNull final QueryOneAcceptor acceptor) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                Dao<T, ID> dao = (Dao<T, ID>) daoSet.create(tableConfig, null);
                T result = dao.queryForId(id);
                acceptor.onQueryResult(result);
            }

            @Override
            public String toString() {
                return "QueryById | table: " + tableConfig.getTableName() + ", id: " + id;
            }
        });
        return this;
    }

    /**
     * 更新一条数据。
     * @param model 数据模型。
     * @param tableConfig 数据表配置。
     * @param <T> 数据类型。
     * @return 该DBActions自身。
     */
    public <T> DBActions update(@NonNull final T model, final DatabaseTableConfig<T> tableConfig) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                Dao<T, ?> dao = daoSet.create(tableConfig, (Class<T>) model.getClass());
                // ORMLite updates the row whose id matches the model; the model must already carry
                // its id.
                dao.update(model);
            }

            @Override
            public String toString() {
                String text = "Update | model: " + model;
                if (tableConfig != null) {
                    text += ", table: " + tableConfig.getTableName();
                }
                return text;
            }
        });
        return this;
    }

    /**
     * 创建表。
     * @param modelClass 数据模型。
     * @return 该DBActions自身。
     * @param <T> 数据类型。
     */
    public <T> DBActions createTableIfNeeded(@NonNull final Class<T> modelClass) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                Log.i("DBActions", toString());
                // Order matters: the table is created first, then ORMLite's global Dao cache is
                // cleared so no Dao built before the table existed is reused, and only then is a
                // fresh Dao registered in the DaoSet.
                TableUtils.createTableIfNotExists(helper.getConnectionSource(), modelClass);
                DaoManager.clearCache();
                // Called for its effect on the DaoSet; the returned Dao is not used here.
                daoSet.create(null, modelClass);
            }

            @Override
            public String toString() {
                return "CreateTableIfNeeded | modelClass: " + modelClass.getSimpleName();
            }
        });
        return this;
    }

    /**
     * 创建表。适用于当前模型和数据表字段结构不一致的情况。
     * @param tableConfig 数据表配置。
     * @param <T> 数据类型。
     * @return 该DBActions自身。
     */
    public <T> DBActions createTableIfNeeded(@NonNull final DatabaseTableConfig<T> tableConfig) {
        if (tableConfig.getTableName() == null) {
            Log.e("DBActions", Trace.method("createTableIfNeeded").info("使用tableConfigs新建数据表时，必须为其指定数据表名", null));
        }
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                TableUtils.createTableIfNotExists(helper.getConnectionSource(), tableConfig);
                DaoManager.clearCache();
                daoSet.create(tableConfig, null);
            }

            @Override
            public String toString() {
                return "CreateTableIfNeeded | table: " + tableConfig.getTableName();
            }
        });
        return this;
    }

    /**
     * 移除表。
     * @param modelClass 数据模型。
     * @return 该DBActions自身。
     * @param <T> 数据类型。
     */
    public <T> DBActions dropTableIfExist(@NonNull final Class<T> modelClass) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                // The true flag makes dropTable ignore errors, so dropping a table that does not
                // exist does not stop the chain.
                TableUtils.dropTable(helper.getConnectionSource(), modelClass, true);
                DaoManager.clearCache();
                // Removing the entry keeps later steps from getting a Dao for a table that no
                // longer exists.
                daoSet.remove(null, modelClass);
            }

            @Override
            public String toString() {
                return "DropTableIfExist | modelClass: " + modelClass.getSimpleName();
            }
        });
        return this;
    }

    /**
     * 移除表。适用于当前模型和数据表字段结构不一致的情况。
     * @param tableConfig 数据表配置。
     * @param <T> 数据类型。
     * @return 该DBActions自身。
     */
    public <T> DBActions dropTableIfExist(@NonNull final DatabaseTableConfig<T> tableConfig) {
        if (tableConfig.getTableName() == null) {
            Log.e("DBActions", Trace.method("dropTableIfExist").info("使用tableConfigs移除数据表时，必须为其指定数据表名", null));
        }
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                TableUtils.dropTable(helper.getConnectionSource(), tableConfig, true);
                DaoManager.clearCache();
                daoSet.remove(tableConfig, null);
            }

            @Override
            public String toString() {
                return "DropTableIfExist | table: " + tableConfig.getTableName();
            }
        });
        return this;
    }

    /**
     * 其他命令行为。执行时将直接调用这些行为。
     * @param action 定制的命令行为。
     * @return 该DBActions自身。
     */
    public DBActions custom(@NonNull DBService.Action action) {
        // The action is stored as is and its own toString appears in the chain description.
        commands.add(action);
        return this;
    }

    /**
     * 设置守卫拦截器，根据自定义规则进行拦截。
     * @param errIfBreak 当发生拦截时取得的错误提示。
     * @param guarder 拦截提供器。
     * @return 该DBActions自身。
     */
    public DBActions guard(final com.syroren.im.Error errIfBreak, @NonNull final Guarder guarder) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
                // shouldBreak is asked when the step runs, not when guard is called, so it sees
                // the effects of earlier steps; steps already run stay run.
                if (guarder.shouldBreak()) {
                    // 发出已被守卫拦截的异常，被守卫拦截时返回的错误提示。
                    throw new DBService.BreakByGuard(errIfBreak);
                }
            }

            @Override
            public String toString() {
                return "Guard";
            }
        });
        return this;
    }

    /**
     * 执行自定义的自定义方法。
     * @param action 自定义方法。
     * @return 该DBActions自身。
     */
    public DBActions run(@NonNull final Runnable action) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) {
                // The Runnable runs at its place in the sequence; an unchecked exception from it
                // also stops the remaining steps.
                action.run();
            }

            @Override
            public String toString() {
                return "Custom";
            }
        });
        return this;
    }

    /**
     * 执行自定义的自定义方法。
     * @param name 该方法行为命名。
     * @param action 自定义方法。
     * @return 该DBActions自身。
     */
    public DBActions run(final String name, @NonNull final Runnable action) {
        commands.add(new DBService.Action() {
            @Override
            public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) {
                action.run();
            }

            @Override
            public String toString() {
                // The given name is the only description of this step in logs.
                return name;
            }
        });
        return this;
    }

    /**
     * 依次执行构筑的SQL命令序列。
     * @param helper 数据库。
     * @param daoSet Dao储存区。
     */
    @Override
    public void process(OrmLiteSqliteOpenHelper helper, DBService.DaoSet daoSet) throws SQLException {
        // Plain sequential loop over the shared list; the list is never cleared, so calling
        // process again reruns every step.
        for (DBService.Action command : commands) {
            command.process(helper, daoSet);
        }
    }

    @Override
    public String toString() {
        // A single step is shown bare; otherwise each is wrapped, e.g. create plus guard gives
        // "DBActions{{Create | model: X}, {Guard}}", and an empty chain gives "DBActions{}".
        if (commands.size() == 1) {
            return commands.get(0).toString();
        }
        List<String> sqls = new ArrayList<>();
        for (DBService.Action command : commands) {
            sqls.add("{" + command.toString() + "}");
        }
        return "DBActions{" + TextUtils.join(", ", sqls) + "}";
   }

    // 以下为内部或其他回调定义

    public interface QueryAcceptor<R> {
        /**
         * Receives the full result of a queryAll step; the builder methods take the raw type, so
         * the element type is not checked at compile time.
         */
        void onQueryResults(List<R> data);
    }

    /**
     * Receives the single row of a queryById step, or null when no row matches.
     */
    public interface QueryOneAcceptor<R> {
        void onQueryResult(R data);
    }

    /**
     * Returning true stops the chain at this point with a BreakByGuard carrying the error given to
     * guard.
     */
    public interface Guarder {
        boolean shouldBreak();
    }
}
