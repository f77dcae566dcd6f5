/*
 * Stores app events in a device calendar through the CalendarContract provider: it finds or
 * creates a local calendar whose NAME equals calendarName, then inserts an event and an alert
 * reminder into it. insertCalendar and deleteCalendar run on an IO coroutine scope and report
 * through callbacks on that thread, while loadEvent runs on the caller's thread and reads an event
 * back by eventId. The calendar id and the first-use flag are cached in fields shared by every
 * call. A cached id is not looked up again after setAppName changes the names. While the stored
 * first-use flag is true (its default), the next insert first deletes every event in the calendar.
 */
package com.dorvarex.velsanor.framework.util.calendarUtil

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object CalendarUtil {
    private const val TAG = "CalendarUtil"

    /**
     * Set by getCalendarId on a match or a successful creation, after which the provider is not
     * queried for the id again.
     */
    private var cachedCalendarId: Long? = null
    /**
     * In-memory copy of the first-use preference, so later inserts skip the PreferenceHelper read.
     */
    private var firstUseCache: Boolean? = null
    /**
     * Updated only by accepted calls, so with calls at 0, 1500 and 2100 ms, the 1500 ms call is
     * rejected and the 2100 ms call passes, since 2100 - 0 >= 2000.
     */
    private var lastInsertTime = 0L

    /**
     * getCalendarId matches this against the NAME column, and createCalendarAccount writes it
     * there.
     */
    private var calendarName = "应用日历"
    private var accountName = "应用日历"
    private var displayName = "应用日历的账户"

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others launched on this scope.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    /**
     * Only affects later lookups and creations, since cachedCalendarId is not cleared here.
     */
    fun setAppName(appName: String) {
        calendarName = appName
        accountName = appName
        displayName = "${appName}的日历"
    }

    fun insertCalendar(
        context: Context,
        calendarBean: CalendarBean,
        callback: ((CalendarBean?) -> Unit)?
    ) {
        val now = System.currentTimeMillis()
        if (now - lastInsertTime < 2000) {
            Logger2.info(TAG, "too fast")
            callback?.invoke(null)
            return
        }
        lastInsertTime = now
        // Everything below, including every callback, runs on an IO thread, not on the caller's
        // thread.
        scope.launch {
            // Any exception during lookup or calendar creation becomes -1, which ends in a null
            // callback.
            val calendarId = try {
                getCalendarId(context)
            } catch (e: Exception) {
                -1L
            }
            if (calendarId < 0) {
                callback?.invoke(null)
                return@launch
            }
            // The flag is cleared both in the preference and in the cache, so the deletion does
            // not run on later inserts.
            if (isFirstUse()) {
                //先删除之前插入过的旧日历
                deleteOldEvents(context)
                PreferenceHelper.getInstance().putBoolean("sp_first_use_calendar_util", false)
                firstUseCache = false
            }
            val values = ContentValues()
            try {
                //日历插入
                values.apply {
                    put(CalendarContract.Events.DTSTART, calendarBean.dtStartTime)
                    put(CalendarContract.Events.DTEND, calendarBean.dtEndTime)
                    put(CalendarContract.Events.TITLE, calendarBean.title)
                    put(CalendarContract.Events.DESCRIPTION, calendarBean.description)
                    put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                    put(CalendarContract.Events.CALENDAR_ID, calendarId)
                    // RRULE is written only when repeat is true and the rule is non-empty;
                    // otherwise the event is single.
                    if (calendarBean.repeat && calendarBean.rRule.isNotEmpty()) {
                        put(CalendarContract.Events.RRULE, calendarBean.rRule)
                    }
                }
                val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                // A missing uri ends in a null callback. A non-numeric last segment
                // throws here and ends in a null callback.
                val eventId = uri?.lastPathSegment?.toLong() ?: run {
                    callback?.invoke(null)
                    return@launch
                }
                // The id is written back into the caller's bean so loadEvent and deleteCalendar
                // can find the event later.
                calendarBean.eventId = eventId
                //日历提醒插入
                val reminderValues = ContentValues().apply {
                    put(CalendarContract.Reminders.EVENT_ID, eventId)
                    put(CalendarContract.Reminders.MINUTES, 0)
                    put(
                        CalendarContract.Reminders.METHOD,
                        CalendarContract.Reminders.METHOD_ALERT
                    )
                }
                context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
                // The reminder insert's returned uri is not used; success is reported once that
                // insert returns without throwing.
                callback?.invoke(calendarBean)
            } catch (e: Exception) {
                callback?.invoke(null)
            }
        }
    }

    /**
     * 取出日历id
     */
    @SuppressLint("Range")
    private fun getCalendarId(context: Context): Long {
        //从本地缓存中取值
        cachedCalendarId?.let {
            return it
        }
        //从数据库中取出该账户
        val query =
            context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)
                ?: return createCalendarAccount(context)
        // Reached only with a non-null cursor; a null cursor makes the method create a calendar
        // directly without caching its id, so the next call queries again.
        query.use {
            val count = query.count
            // vivo X9 上 count 为 0 时直接返回 -1
            if ("vivo X9" == Build.MODEL && count == 0) {
                // On that model, -1 makes insertCalendar report null and no calendar is created.
                return -1
            }
            var name: String?
            for (i in 0 until count) {
                // The cursor starts before the first row, so each pass advances one row and count
                // bounds the scan.
                query.moveToNext()
                name = query.getString(query.getColumnIndex(CalendarContract.Calendars.NAME))
                //账户已存在
                if (calendarName == name) {
                    Logger2.info(TAG, "find exist account $name")
                    //取出账户id
                    val calendarId =
                        query.getLong(query.getColumnIndex(CalendarContract.Calendars._ID))
                    cachedCalendarId = calendarId
                    return calendarId
                }
            }
        }
        // No row matched, so a calendar is created; a failed creation (-1) is not cached and is
        // retried on the next call.
        val newCalendarId = createCalendarAccount(context)
        if (newCalendarId >= 0) cachedCalendarId = newCalendarId
        //账户不存在，重新创建一个账户并取出id
        return newCalendarId
    }

    /**
     * 删除该日历账户下的所有事件
     */
    @SuppressLint("Range")
    private fun deleteOldEvents(context: Context) {
        var query: Cursor?
        try {
            // getCalendarId runs while building the selection arguments, so this can itself create
            // the calendar or hit its cached id.
            query = context.contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                arrayOf(CalendarContract.Events.TITLE, CalendarContract.Events._ID),
                "(${CalendarContract.Events.CALENDAR_ID} = ?)",
                arrayOf("${getCalendarId(context)}"),
                null
            )
        } catch (e: Exception) {
            // Query failures end the cleanup silently, and the insert goes on.
            return
        }
        if (query == null) return
        try {
            query.use {
                val count = query.count
                for (i in 0 until count) {
                    query.moveToNext()
                    // Calendars._ID names the same _id column as Events._ID, which the projection
                    // selected.
                    val eventId = query.getLong(query.getColumnIndex(CalendarContract.Calendars._ID))
                    val uri: Uri =
                        ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
                    // Each event is deleted by its own id URI, one provider call per row.
                    context.contentResolver.delete(uri, null, null)
                    Logger2.info(TAG, "delete old calendar")
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 取出日历
     */
    @SuppressLint("Range")
    fun loadEvent(context: Context, calendarBean: CalendarBean): CalendarBean? {
        // Without READ_CALENDAR it returns null before any query is made.
        if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.READ_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        var query: Cursor?
        try {
            // Only events of this app's calendar are fetched; the matching eventId is then found
            // by a linear scan.
            query = context.contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                arrayOf(
                    CalendarContract.Events._ID,
                    CalendarContract.Events.TITLE,
                    CalendarContract.Events.DESCRIPTION,
                    CalendarContract.Events.DTSTART,
                    CalendarContract.Events.DTEND,
                    CalendarContract.Events.RRULE
                ),
                "(${CalendarContract.Events.CALENDAR_ID} = ?)",
                arrayOf("${getCalendarId(context)}"),
                null
            )
        } catch (e: Exception) {
            return null
        }
        if (query == null) return null
        try {
            query.use {
                val count = query.count
                for (i in 0 until count) {
                    query.moveToNext()
                    val eventId =
                        query.getLong(query.getColumnIndex(CalendarContract.Events._ID))
                    if (eventId == calendarBean.eventId) {
                        calendarBean.title =
                            query.getString(query.getColumnIndex(CalendarContract.Events.TITLE))
                        calendarBean.dtStartTime =
                            query.getLong(query.getColumnIndex(CalendarContract.Events.DTSTART))
                        calendarBean.dtEndTime =
                            query.getLong(query.getColumnIndex(CalendarContract.Events.DTEND))
                        calendarBean.description =
                            query.getString(query.getColumnIndex(CalendarContract.Events.DESCRIPTION))
                        // A null RRULE becomes "", so rRule is never null on the returned bean.
                        calendarBean.rRule =
                            query.getString(query.getColumnIndex(CalendarContract.Events.RRULE)) ?: ""
                        // repeat is only ever set to true here; an empty rule leaves the bean's
                        // earlier value.
                        if (calendarBean.rRule.isNotEmpty()) {
                            calendarBean.repeat = true
                        }
                        return calendarBean
                    }
                }
            }
        } catch (e: Exception) {
            return null
        }
        // Also returned when no row has the bean's eventId, for example after the event was
        // deleted.
        return null
    }

    /**
     * 判断是否第一次插入日历
     */
    private fun isFirstUse(): Boolean {
        firstUseCache?.let { return it }
        // A null read returns true but stores null in the cache, so the preference is read again
        // on the next call.
        return PreferenceHelper.getInstance()
            .getBooleanOrDefault("sp_first_use_calendar_util", true)
            .also { firstUseCache = it } ?: true
    }

    /**
     * 创建日历账户
     */
    private fun createCalendarAccount(context: Context): Long {
        val uri: Uri = CalendarContract.Calendars.CONTENT_URI
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.NAME, calendarName)
            put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName)
            // The colour string is parsed into an ARGB int on each creation.
            put(CalendarContract.Calendars.CALENDAR_COLOR, Color.parseColor("#515bd4"))
            put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER
            )
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
            put(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE, 1)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)
            put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 1)
            put(CalendarContract.Calendars.MAX_REMINDERS, 8)
            put(CalendarContract.Calendars.ALLOWED_REMINDERS, "0,1,2,3,4")
            put(CalendarContract.Calendars.ALLOWED_AVAILABILITY, "0,1,2")
            put(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES, "0,1,2")
        }

        // Creating rows in the Calendars table needs the caller to act as a sync adapter, with the
        // account name and type passed as URI query parameters.
        val insertUri = uri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            .appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                "calendar_location"
            )
            .build()

        val returnUri = context.contentResolver.insert(insertUri, values)
        Logger2.info(TAG, "create account $calendarName")
        // parseId takes the new row id from the URI's last segment; a null URI gives -1, which
        // callers treat as failure.
        return if (returnUri == null) -1 else ContentUris.parseId(returnUri)
    }

    /**
     * 删除日历
     */
    @SuppressLint("Range")
    fun deleteCalendar(
        context: Context,
        calendarBean: CalendarBean,
        callback: ((Boolean) -> Unit)?
    ) {
        // The delete runs on IO, and true means only that no exception was thrown, because the
        // deleted row count is not checked.
        scope.launch {
            try {
                val uri: Uri =
                    ContentUris.withAppendedId(
                        CalendarContract.Events.CONTENT_URI,
                        calendarBean.eventId
                    )
                context.contentResolver.delete(uri, null, null)
                callback?.invoke(true)
            } catch (e: Exception) {
                callback?.invoke(false)
            }
        }
    }
}
