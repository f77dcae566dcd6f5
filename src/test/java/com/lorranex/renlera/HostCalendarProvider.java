// Stand-in for the device's calendar provider (the system's CalendarProvider under CalendarContract.AUTHORITY, which the
// host lacks): an in-memory store of calendars, events and reminders, each row with its own _id, that answers inserts,
// queries and deletes as the device does for an app (an event's reminders go with it). CalendarProviderShadow names it.
package com.lorranex.renlera;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.Map;

/** Created afresh for each test, as a device's calendar is empty before the app first writes to it. */
public class HostCalendarProvider extends ContentProvider {
    private static final Map<String, String> TABLES = Map.of(
            "calendars", "name TEXT, account_name TEXT, account_type TEXT",
            "events", "calendar_id INTEGER, title TEXT, description TEXT, dtstart INTEGER, dtend INTEGER, rrule TEXT",
            "reminders", "event_id INTEGER, minutes INTEGER, method INTEGER");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        TABLES.forEach((table, columns) ->
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")"));
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if (!TABLES.containsKey(table)) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return table;
    }

    /** The selection, narrowed to the row of the uri's id when it names one. */
    private static String where(Uri uri, String selection) {
        String row = uri.getPathSegments().size() > 1 ? "_id = ?" : null;
        return row == null ? selection : selection == null ? row : "(" + selection + ") AND " + row;
    }

    private static String[] args(Uri uri, String[] args) {
        if (uri.getPathSegments().size() < 2) {
            return args;
        }
        String[] all = args == null ? new String[1] : Arrays.copyOf(args, args.length + 1);
        all[all.length - 1] = String.valueOf(ContentUris.parseId(uri));
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        try (Cursor columns = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
            for (String key : values.keySet()) {
                if (columns.getColumnIndex(key) < 0) { // a column this store has not needed yet
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + key.replace("\"", "") + "\"");
                }
            }
        }
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insertOrThrow(table, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (table.equals("events")) {
            try (Cursor events = query(uri, new String[]{"_id"}, selection, selectionArgs, null)) {
                while (events.moveToNext()) {
                    db.delete("reminders", "event_id = ?", new String[]{events.getString(0)});
                }
            }
        }
        return db.delete(table, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
