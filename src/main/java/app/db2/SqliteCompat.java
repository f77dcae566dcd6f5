/*
 * Groups static helpers that take a SupportSQLiteDatabase, an SQL string and optional bind
 * arguments; the final class has no instance state, and isWalEnabled returns false for any
 * database passed in.
 */
package app.db2;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * API 版本兼容工具
 */
public final class SqliteCompat {

	public static void execSql(SupportSQLiteDatabase db, @NonNull String sql, @SuppressLint("ArrayReturn") @Nullable Object[] args) {
		throw new UnsupportedOperationException();
	}

	public static boolean isWalEnabled(SupportSQLiteDatabase db) {
		return false;
	}
}
