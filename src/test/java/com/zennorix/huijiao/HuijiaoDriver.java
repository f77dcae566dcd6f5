package com.zennorix.huijiao;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvarex.velsanor.AppDriver;
import com.zennelia.baseall.widget.scrollablelayout.ScrollableLayout;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvarex.velsanor.service.IRPCService;
import com.irpcservice.server.BackendServer;
import com.irpcservice.RemoteLink;
import com.irpcservice.server.Huijiao;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.newlogin.activity.InputSmsActivity;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;
import com.zennorix.huijiao.ui.activity.edit.EditMyInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicEntity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.ui.maintabs.bilin.BLFragment;
import com.zennorix.huijiao.ui.maintabs.bilin.OnlineFragment;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.webview.jsinterface.NativeAppInterface;
import com.zennorix.huijiao.webview.ui.BLWebView;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import tv.athena.core.axis.Axis;

import static org.robolectric.Shadows.shadowOf;

/** Drives huijiao's own sign-in screens against the backend replacement (start it with backend() or signedIn(...)). */
public final class HuijiaoDriver {
    private HuijiaoDriver() {
    }

    /** As a @Rule: the backend replacement runs; after the test the user a login left is signed out (the manager keeps him across tests). */
    public static TestRule backend() {
        return new ExternalResource() {
            @Override
            protected void before() throws java.io.IOException {
                BackendServer.start();
            }

            @Override
            protected void after() {
                AccountManager.getInstance().clearCurrentAccount();
            }
        };
    }

    /**
     * As a @Rule: the backend replacement runs and userId is signed in as a login leaves him (his
     * account with its token); after the test he is signed out (the manager keeps the account
     * across tests).
     */
    public static TestRule signedIn(int userId) {
        return new ExternalResource() {
            @Override
            protected void before() throws java.io.IOException {
                BackendServer.start();
                Account me = new Account();
                me.setUserId(userId);
                me.setAccessToken("token-" + userId);
                AccountManager.getInstance().updateAccount(me);
            }

            @Override
            protected void after() {
                AccountManager.getInstance().clearCurrentAccount();
            }
        };
    }

    /** As the program's start does once the privacy consent is given: its service channel runs. */
    public static void initService() {
        Axis.INSTANCE.getService(IRPCService.class).initService();
    }

    /** Runs the main looper until value gives something (not null, not false), for up to 15 s. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** A user's tap (AppDriver.tap), the pause after the last tap longer than huijiao's double-tap guard (ClickUtil: 0.8 s). */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(850);
        shadowOf(Looper.getMainLooper()).idle(); // what the user sees is laid out
        com.dorvarex.velsanor.AppDriver.tap(view);
    }

    /** The row the list shows at position, scrolled to as a user does, as the list lays it out in the frames that pass (waits until it does). */
    public static RecyclerView.ViewHolder shownRow(RecyclerView list, int position) throws InterruptedException {
        for (android.view.ViewParent p = list.getParent(); p != null; p = p.getParent()) {
            if (p instanceof ScrollableLayout) { // the user swipes its header away first
                ((ScrollableLayout) p).scrollTo(0, ((ScrollableLayout) p).getMaxY());
            }
        }
        list.scrollToPosition(position);
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(position);
        });
    }

    /**
     * A user's tap on the row at position of a ListView, scrolled to: the row as the list lays it out
     * must lie on the window (AppDriver.onWindow); then the list's item click (a row's own click does not reach it).
     */
    public static void tapRow(ListView list, int position) throws InterruptedException {
        Thread.sleep(850);
        list.setSelection(position);
        View row = await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return list.getChildAt(position - list.getFirstVisiblePosition());
        });
        com.dorvarex.velsanor.AppDriver.onWindow(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** As a @Rule: the profile pages' flashing bar (a nineoldandroids animator) repeats without end: its frames come a minute apart. */
    public static TestRule slowFrames() {
        return new ExternalResource() {
            @Override
            protected void before() {
                com.nineoldandroids.animation.ValueAnimator.setFrameDelay(60_000);
            }
        };
    }

    /** As shownRow, for the lists that are androidx RecyclerViews. */
    public static androidx.recyclerview.widget.RecyclerView.ViewHolder shownRow(androidx.recyclerview.widget.RecyclerView list, int position)
            throws InterruptedException {
        list.scrollToPosition(position);
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(position);
        });
    }

    /** The next start of the given activity (earlier starts of others are passed over). */
    public static Intent awaitStarted(Class<?> activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        return await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next == null || next.getComponent() == null
                    || !next.getComponent().getClassName().equals(activity.getName()) ? null : next;
        });
    }

    /**
     * On the phone-number login screen (as the welcome page opens it): the number, the agreement
     * ticked, the login button; then the SMS code the backend sent, on the code screen. Returns the
     * main screen the program opens (set up), for a number with a profile.
     */
    public static MainActivity logIn(String mobile) throws InterruptedException {
        ActivityController<?>[] pages = enterSmsCode(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitStarted(MainActivity.class)).setup()
                .windowFocusChanged(true).get(); // its window gains focus, as on a device
        destroy(pages);
        return main;
    }

    /** The login and code screens of logIn up to the code typed; returns both pages, for destroy() once passed. */
    public static ActivityController<?>[] enterSmsCode(String mobile) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LoginFirstActivity> loginPage = Robolectric.buildActivity(LoginFirstActivity.class,
                new Intent(app, LoginFirstActivity.class).putExtra("from", "WELCOME")).setup();
        LoginFirstActivity login = loginPage.get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = login.getWindow().getDecorView();
        AppDriver.type(page.findViewById(R.id.et_input_mobile), mobile);
        CheckBox agree = page.findViewById(R.id.policy_checkbox);
        if (!agree.isChecked()) {
            tap(agree);
        }
        tap(page.findViewById(R.id.btn_login));
        ActivityController<InputSmsActivity> smsPage = Robolectric.buildActivity(InputSmsActivity.class,
                awaitStarted(InputSmsActivity.class)).setup();
        InputSmsActivity sms = smsPage.get();
        String code = await(() -> Huijiao.lastSmsCode("86", mobile));
        AppDriver.type(sms.findViewById(R.id.txt_pin_entry), code);
        return new ActivityController<?>[] {loginPage, smsPage};
    }

    /** The pages finished themselves on the way; the system destroys them. */
    public static void destroy(ActivityController<?>... pages) {
        for (ActivityController<?> page : pages) {
            page.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another user's client calls the backend replacement: path with the form's names and values (name, value, ...); returns the answer. */
    public static String post(String path, Object... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(String.valueOf(form[i + 1]), "UTF-8"));
        }
        HttpURLConnection call = (HttpURLConnection) new URL(RemoteLink.baseUrl() + path).openConnection();
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = call.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = call.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The account of that number sets its password as its "forgot password" does: an SMS code, then resetPassword.html. */
    public static void setPassword(String areaCode, String mobile, String password) throws Exception {
        String token = new org.json.JSONObject(post("/getToken.html", "areaCode", areaCode, "mobile", mobile)).getString("data");
        post("/sendSms.html", "token", token, "areaCode", areaCode, "mobile", mobile);
        String sms = new org.json.JSONObject(post("/validSms.html", "token", token, "areaCode", areaCode, "mobile", mobile,
                "yzm", Huijiao.lastSmsCode(areaCode, mobile))).getString("data");
        post("/resetPassword.html", "areaCode", areaCode, "username", mobile, "smsToken", sms,
                "password", ContextUtil.md5(ContextUtil.md5(password)));
    }

    /** The device's media: MediaStore's provider answers a query (uri, the columns asked) with rows' cursor. */
    public static void mediaStore(BiFunction<Uri, String[], Cursor> rows) {
        Media.rows = rows;
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** A cursor of one row under the columns, each valued valueOf(its name). */
    public static Cursor row(String[] columns, java.util.function.Function<String, Object> valueOf) {
        android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = valueOf.apply(columns[i]);
        }
        cursor.addRow(row);
        return cursor;
    }

    /** MediaStore's provider as mediaStore sets it up. */
    public static final class Media extends ContentProvider {
        static BiFunction<Uri, String[], Cursor> rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows.apply(uri, projection);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The first of the fragments of that type, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** The first view of that type in view's tree (view itself first), or null. */
    public static <T extends View> T viewIn(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = viewIn(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The web view of a web page screen, once it loaded an address starting with url. */
    public static BLWebView webViewOf(SingleWebPageActivity page, String url) throws InterruptedException {
        ViewGroup container = page.findViewById(R.id.webview_container);
        BLWebView web = await(() -> container.getChildCount() > 0
                && container.getChildAt(0) instanceof BLWebView ? (BLWebView) container.getChildAt(0) : null);
        org.junit.Assert.assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(url));
        return web;
    }

    /** The page calls the app (window.nativeApp.invoke) with its callback and params; returns the script that answers it. */
    public static String invoke(BLWebView web, String name, String callback, String params) throws InterruptedException {
        ((NativeAppInterface) shadowOf(web).getJavascriptInterface("nativeApp"))
                .invoke(name, "{\"callback\":\"" + callback + "\",\"params\":" + params + "}");
        return await(() -> {
            String last = shadowOf(web).getLastEvaluatedJavascript();
            return last != null && last.contains(callback + "(") ? last : null;
        });
    }

    /** The home tab's online list, once it lists at least that many users. */
    public static RecyclerView onlineList(MainActivity main, int users) throws InterruptedException {
        BLFragment home = find(main.getSupportFragmentManager().getFragments(), BLFragment.class);
        OnlineFragment online = await(() -> find(home.getChildFragmentManager().getFragments(), OnlineFragment.class));
        RecyclerView list = online.getScrollableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= users);
        return list;
    }

    /** The home tab's online list: my own row's signature line opens my edit page. */
    public static EditMyInfoActivity openMyEditPage(MainActivity main) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the main screen's first second: it loads my profile
        await(() -> UserManager.getInstance().getCurrentLoginUser());
        tap(main.findViewById(R.id.tab_index));
        tap(shownRow(onlineList(main, 1), 0).itemView.findViewById(R.id.tv_signature));
        return Robolectric.buildActivity(EditMyInfoActivity.class, awaitStarted(EditMyInfoActivity.class)).setup().get();
    }

    /** The dynamic tab: the name on my dynamic of that id opens my own page. */
    public static MyUserInfoActivity openMyPage(MainActivity main, long dynamicId) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the main screen loads my profile a second on
        await(() -> UserManager.getInstance().getCurrentLoginUser());
        tap(main.findViewById(R.id.tab_dynamic));
        androidx.recyclerview.widget.RecyclerView latest = main.findViewById(R.id.recycler_view_base);
        int at = await(() -> {
            java.util.List<?> rows = ((com.chad.library.adapter.base.MultipleItemRvAdapter<?, ?>) latest.getAdapter()).getData();
            for (int i = 0; i < rows.size(); i++) {
                com.zennorix.huijiao.bean.Dynamic d = ((DynamicEntity<?>) rows.get(i)).dynamic;
                if (d != null && d.getDynamicId() == dynamicId) {
                    return i;
                }
            }
            return null;
        });
        tap(shownRow(latest, at).itemView.findViewById(R.id.tv_name));
        return Robolectric.buildActivity(MyUserInfoActivity.class, awaitStarted(MyUserInfoActivity.class)).setup().get();
    }
}
