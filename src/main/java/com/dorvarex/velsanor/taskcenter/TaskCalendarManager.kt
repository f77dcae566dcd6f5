/*
 * Manages one task reminder event in the device calendar and caches its event id both in memory
 * and in preferences. addTaskCalendar first asks hasTaskCalendar about the stored id. If that
 * returns true, it completes the calendar mission at once. Otherwise it requests calendar read and
 * write permission on the top activity and, once permission is granted, inserts an event for today
 * built from calendarConfig. The inserted id is saved through setCalendarEventId and read back by
 * hasTaskCalendar and deleteTaskCalendar.
 */
package com.dorvarex.velsanor.taskcenter

import android.Manifest
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.TaskCalendarConfig
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.calendarUtil.CalendarBean
import com.dorvarex.velsanor.framework.util.calendarUtil.CalendarUtil
import mission.MissionRepository
import java.util.Calendar
import java.util.Date

object TaskCalendarManager {

    private const val TAG = "TaskCalendarManager"

    /**
     * The config is read only once per process, and the result can be null. The permission
     * callback reports failure when it is null.
     */
    val calendarConfig by lazy {
        AppConfigV2.get2(
            AppConfigKey.TASK_CALENDAR_CONFIG,
            TaskCalendarConfig::class.java
        )
    }

    /**
     * A value of -2 means the id has not yet been read from preferences, -1 is the preference
     * default for nothing stored, and only values above 0 are treated as a real event id.
     */
    private var calendarEventId: Long = -2L

    /**
     * When no positive event id is stored, this does nothing and never invokes callback; otherwise
     * callback runs inside the delete completion, after the id has been reset.
     */
    fun deleteTaskCalendar(callback: (() -> Unit)? = null) {
        val eventId = getCalendarEventId()
        if (eventId > 0) {
            CalendarUtil.deleteCalendar(
                BasicConfig.appContext,
                CalendarBean(eventId)) {
                // The id is reset to -2, which is not positive, so later deletes and
                // hasTaskCalendar skip the old event; because -2 is also stored, each later get
                // re-reads the preference.
                setCalendarEventId(-2)
                Logger2.info(
                    TAG,
                    "tryDeleteTaskCalendar :  $it"
                )
                callback?.invoke()
            }
        }
    }

    fun setCalendarEventId(eventId: Long) {
        calendarEventId = eventId
        PreferenceHelper.getInstance().putLong("sp_task_calendar_event_id", eventId)
    }

    /**
     * Any cached value below -1, such as the initial -2, triggers a preference read, and whatever
     * that read returns, -1 if absent, becomes the cached value.
     */
    fun getCalendarEventId(): Long {
        if (calendarEventId < -1) {
            val id = PreferenceHelper.getInstance().getLongOrDefault(
                "sp_task_calendar_event_id", -1
            )
            Logger2.info(TAG, "calendar event id ：$id")
            calendarEventId = id
        }
        return calendarEventId
    }

    /**
     * 是否有效日历
     */
    fun hasTaskCalendar(): Boolean {
        Logger2.info(TAG, "hasTaskCalendar")
        val curEventId = getCalendarEventId()
        Logger2.info(TAG, "curEventId : $curEventId")
        // Returns false for a non-positive id or when loadEvent yields null; otherwise the answer
        // is the loaded event's isExpired result, which decides whether addTaskCalendar skips
        // insertion.
        if (curEventId > 0) {
            val existCalendar = CalendarUtil.loadEvent(
                BasicConfig.appContext,
                CalendarBean(curEventId)) ?: return false
            Logger2.info(TAG, existCalendar.toString())
            return existCalendar.isExpired()
        }
        return false
    }

    /**
     * The callback gets true when an event already exists or a new one is inserted, and false on
     * missing config, failed insert, cancel or never-ask-again; with no live FragmentActivity
     * nothing runs and the callback is never invoked.
     */
    fun addTaskCalendar(callback: ((Boolean) -> Unit)? = null) {
        Logger2.info(
            TAG,
            "tryAddTaskCalendar"
        )
        if (hasTaskCalendar()) {
            Logger2.info(
                TAG,
                "has task calendar return"
            )
            // The mission is completed here as well, so an existing event counts without asking
            // for permission again.
            MissionRepository.completeCalendarMission()
            callback?.invoke(true)
            return
        }
        val activity = BasicConfig.getNotDestroyedTopFragmentActivity()
        if (activity != null) {
            PermissionDialogUtil.registerPermissionCallback2(
                activity,
                object : PermissionDialogUtil.Callback {
                    override fun onSuccess() {
                        Logger2.info(
                            TAG, "start add calendar " + calendarConfig
                        )
                        // calendarConfig is a lazy val, so once this check passes, the let below
                        // always runs with the same non-null value.
                        if (calendarConfig == null) {
                            callback?.invoke(false)
                            return
                        }
                        calendarConfig?.let {
                            val date = Date(System.currentTimeMillis())
                            val calenderBean =
                                CalendarBean().apply {
                                    title = it.calendarDesc
                                    description = it.calendarDesc
                                    // Setting five fields keeps the current seconds and
                                    // milliseconds; getYear counts from 1900, so 1900 is added
                                    // back, while Date and Calendar months are both zero-based and
                                    // pass through unchanged.
                                    dtStartTime = Calendar.getInstance()
                                        .apply {
                                            set(
                                                date.year + 1900,
                                                date.month,
                                                date.date,
                                                it.calendarStartHour,
                                                it.calenderStartMinute
                                            )
                                        }.timeInMillis
                                    dtEndTime = Calendar.getInstance()
                                        .apply {
                                            set(
                                                date.year + 1900,
                                                date.month,
                                                date.date,
                                                it.calendarEndHour,
                                                it.calendarEndMinute
                                            )
                                        }.timeInMillis
                                    makeDailyRule(it.calendarTipDay)
                                }

                            CalendarUtil.insertCalendar(
                                BasicConfig.appContext,
                                calenderBean
                            ) { result ->
                                if (result != null) {
                                    Logger2.info(
                                        TAG,
                                        "tryAddTaskCalendar success ${result.eventId}"
                                    )
                                    // Saving the returned id is what lets hasTaskCalendar and
                                    // deleteTaskCalendar find this event later.
                                    setCalendarEventId(result.eventId)
                                    MissionRepository.completeCalendarMission()
                                    callback?.invoke(true)
                                } else {
                                    Logger2.info(
                                        TAG,
                                        "tryAddTaskCalendar fail"
                                    )
                                    callback?.invoke(false)
                                }
                            }
                        }
                    }

                    override fun onCancel() {
                        callback?.invoke(false)
                    }

                    override fun onNeverAskAgain() {
                        PermissionDialogUtil.showCalendarPermissionDialog(activity)
                        callback?.invoke(false)
                    }
                })
            PermissionDialogUtil.requestPermissionsWithTips(
                activity,
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                )
            )
        }
    }
}
