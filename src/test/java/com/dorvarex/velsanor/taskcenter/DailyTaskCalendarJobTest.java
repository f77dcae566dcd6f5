package com.dorvarex.velsanor.taskcenter;

import android.app.Application;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.webkit.WebView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.profile.MeTab;
import com.dorvarex.velsanor.webview.JsSupportWebActivity;
import com.dorvarex.velsanor.webview.jsapi.JavaScriptInterface;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Configs;
import com.irpcservice.server.Missions;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task centre page's JS calls put the daily task reminder into the phone's calendar, check it and remove it. */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskCalendarJobTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        String page = System.getProperty("backend.url") + "/web/tasks.html";
        Configs.put("YOUR_APP_NAME", "person_tab_config", "{\"mallItem\":{\"jumpUrl\":\"" + page + "\"}}");
        Configs.put("YOUR_APP_NAME", "task_calendar_config", "{\"calendarDesc\":\"Do today's tasks\",\"calendarStartHour\":20,"
                + "\"calenderStartMinute\":30,\"calendarEndHour\":21,\"calendarEndMinute\":15,\"calendarTipDay\":7}");
    }

    @After
    public void logOut() {
        MeTab.logOut();
    }

    @Test
    public void theTaskPageAddsChecksAndRemovesTheDailyReminder() throws Exception {
        long uid = BackendServerTest.login("008613800003001");
        BackendServerTest.signUp(uid, "Tina", "");
        long mission = Missions.addMission(9, "Subscribe to the calendar", "Calendar", 1, "", Missions.BY_CALENDAR, false);
        AppDriver.smsLogin(AppDriver.openLogin(), "13800003001");
        AppDriver.tap(MeTab.open().findViewById(com.dorvarex.velsanor.personal.R.id.ll_mall)); // as WebPageJobTest opens a page
        JsSupportWebActivity web = MeTab.follow(JsSupportWebActivity.class);
        WebView view = AppDriver.await(() -> MeTab.webView(web.getWindow().getDecorView()));
        JavaScriptInterface js = (JavaScriptInterface) shadowOf(view).getJavascriptInterface("AndroidJSInterfaceV2");

        // The user refuses the calendar permission: nothing is written.
        js.invoke("ui", "addDailyTaskCalendar", null, "add1");
        ShadowActivity.PermissionsRequest asked = AppDriver.await(() -> shadowOf(web).getLastRequestedPermission());
        for (String permission : asked.requestedPermissions) { // a first refusal: the system may ask again
            shadowOf(web.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(answer(view, "add1").contains("\"data\":false"));
        assertEquals(0, events().getCount());

        // He grants it in the phone's settings and asks again: the event is in the calendar, the check answers
        // subscribed, the mission is done.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        js.invoke("ui", "addDailyTaskCalendar", null, "add2");
        String added = answer(view, "add2");
        assertTrue(added, added.contains("\"data\":true"));
        try (Cursor event = events()) {
            assertTrue(event.moveToFirst());
            assertEquals("Do today's tasks", event.getString(event.getColumnIndex(CalendarContract.Events.TITLE)));
            assertEquals("20:30 21:15", time(event, CalendarContract.Events.DTSTART) + " " + time(event, CalendarContract.Events.DTEND));
        }
        assertTrue(js.invoke("ui", "checkHasDailyTaskCalendar", null, null).contains("\"data\":1"));
        AppDriver.await(() -> Missions.progress(uid, mission) == 1);

        // The page's delete removes it.
        js.invoke("ui", "deleteDailyTaskCalendar", null, "delete");
        assertTrue(answer(view, "delete").contains("\"data\":true"));
        assertEquals(0, events().getCount());
        assertTrue(js.invoke("ui", "checkHasDailyTaskCalendar", null, null).contains("\"data\":0"));
    }

    private static Cursor events() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
    }

    /** Today's hour and minute of an event's time column. */
    private static String time(Cursor event, String column) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(event.getLong(event.getColumnIndex(column)));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        return String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
    }

    /** The page's callback of the given id, once the page was called back. */
    private static String answer(WebView view, String callbackId) throws InterruptedException {
        return AppDriver.await(() -> {
            String url = shadowOf(view).getLastLoadedUrl();
            return url != null && url.startsWith("javascript:") && url.contains("'" + callbackId + "'") ? url : null;
        });
    }
}
