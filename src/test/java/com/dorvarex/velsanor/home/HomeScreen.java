package com.dorvarex.velsanor.home;

import android.content.Intent;
import java.io.FileOutputStream;
import java.io.File;
import org.robolectric.RuntimeEnvironment;
import com.yy.imagepicker.image.picker.PickerActivity;
import com.yy.imagepicker.image.builder.ImagePickerBuilder;
import com.yy.imagepicker.image.bean.ImageItem;
import android.graphics.Bitmap;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.protobuf.nano.MessageNano;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Home;
import com.velsanor.proto.nano.VelsanorUser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.Predicate;

import adapter.UserItem;

import static org.robolectric.Shadows.shadowOf;

/** The home, IM and room job tests' way in: the home screen after AppDriver's login, its lists, and the screens it opens. */
public final class HomeScreen {
    private HomeScreen() {
    }

    /** The home screen opened last: it goes to the background when a screen opens over it, as on a device. */
    private static ActivityController<MainActivity> home;
    /** The home screen while a screen over it is open. */
    private static ActivityController<MainActivity> underneath;

    /**
     * The UI config the app fetches gives the bottom tabs home, room, dynamic, chat and me (call it
     * before the program starts, from @BeforeClass: the tabs are read once a process).
     */
    public static void withRoomTab() {
        Home.setUiConfig("{\"tabConfig\":[" + tab("home", "recommend", "video") + "," + tab("room") + ","
                + tab("dynamic", "dynamic_square", "dynamic_me") + "," + tab("im", "im_chat", "im_intimate", "im_record")
                + "," + tab("me") + "]}");
    }

    /** A tab of the UI config with its child tabs. */
    private static String tab(String name, String... children) {
        StringBuilder childTabs = new StringBuilder();
        for (String child : children) {
            childTabs.append(childTabs.length() == 0 ? "" : ",").append(tab(child));
        }
        return "{\"tabName\":\"" + name + "\",\"tabNameCN\":\"" + name + "\",\"childTabs\":[" + childTabs + "]}";
    }

    /** Selects the bottom tab whose page is of the given class; returns that page. */
    public static <F extends Fragment> F tab(MainActivity home, Class<F> page) throws InterruptedException {
        ViewPager pager = home.findViewById(R.id.vp_content);
        int index = AppDriver.await(() -> {
            FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
            for (int i = 0; pages != null && i < pages.getCount(); i++) {
                if (page.isInstance(pages.getItem(i))) {
                    return i;
                }
            }
            return null;
        });
        ((TabLayout) home.findViewById(R.id.tabContainer)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return page.cast(((FragmentPagerAdapter) pager.getAdapter()).getItem(index));
    }

    /** The home tab's list of recommended users (the home tab selected). */
    public static RecyclerView homeUsers(MainActivity home) throws InterruptedException {
        tab(home, com.dorvarex.velsanor.home.page.home.HomeFragment.class);
        return AppDriver.await(() -> home.findViewById(R.id.home_recommend_users));
    }

    /**
     * The first row of the list, among those its screen shows, that matches; or null, and the user scrolls on
     * (past the last row shown, from the end back to the top).
     */
    private static View shownRow(RecyclerView list, Predicate<View> match) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (match.test(list.getChildAt(i))) {
                return list.getChildAt(i);
            }
        }
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        if (list.getChildCount() > 0 && count > 0) {
            int last = list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1));
            list.scrollToPosition(last + 1 < count ? last + 1 : 0);
        }
        return null;
    }

    /** The row of a list that shows the given text, once the list shows it. */
    public static View rowShowing(RecyclerView list, String text) throws InterruptedException {
        return AppDriver.await(() -> shownRow(list, row -> shows(row, text)));
    }

    /** Taps the row of a list that shows the given text; a row the list has put anew meanwhile (a later load's) is looked up again. */
    public static void tapRow(RecyclerView list, String text) throws InterruptedException {
        tapInRow(list, text, View.NO_ID);
    }

    /** As tapRow, for the part of the row with the given id (View.NO_ID: the whole row). */
    public static void tapInRow(RecyclerView list, String text, int part) throws InterruptedException {
        pressInRow(list, text, part, AppDriver::tap);
    }

    /** As tapInRow, with the given press (AppDriver's tap or long press). */
    public static void pressInRow(RecyclerView list, String text, int part, java.util.function.Consumer<View> press) throws InterruptedException {
        pressFound(() -> {
            View row = shownRow(list, shown -> shows(shown, text));
            return row == null || part == View.NO_ID ? row : row.findViewById(part);
        }, press);
    }

    /** Taps the view find gives, once it gives one; one a list has put anew meanwhile (a later load's) is found again. */
    public static void tapFound(java.util.function.Supplier<View> find) throws InterruptedException {
        pressFound(find, AppDriver::tap);
    }

    private static void pressFound(java.util.function.Supplier<View> find, java.util.function.Consumer<View> press) throws InterruptedException {
        for (int i = 0; ; i++) {
            View target = AppDriver.await(find);
            try {
                press.accept(target);
                return;
            } catch (AssertionError e) {
                if (target.isAttachedToWindow() || i == 10) {
                    throw e;
                }
            }
        }
    }

    /** Logged out as from the settings (call it @After), so that the next test's start is not an auto-login. */
    public static void logOut() {
        if (home != null && !home.get().isFinishing()) {
            home.pause().stop(); // as from the settings page, which is over the home screen
        }
        home = null;
        com.dorvarex.velsanor.profile.MeTab.logOut();
    }

    /** A user with a profile logs in from the start; returns the home screen. */
    public static MainActivity logIn(String phone, String nickName) throws Exception {
        BackendServerTest.signUp(BackendServerTest.login("0086" + phone), nickName, "");
        return openHome(phone);
    }

    /** As logIn, for a user who gave a gender at sign-up (logIn's users gave none: 0, a woman; 1, a man). */
    public static MainActivity logIn(String phone, String nickName, int gender) throws Exception {
        signUp(BackendServerTest.login("0086" + phone), nickName, gender);
        return openHome(phone);
    }

    /** The sign-up of the app's profile page, with a gender (0 woman, 1 man). */
    public static void signUp(long uid, String nickName, int gender) throws Exception {
        VelsanorUser.LoginSuccessReq signUp = new VelsanorUser.LoginSuccessReq();
        signUp.userInfo = new VelsanorUser.UserInfo();
        signUp.userInfo.nickName = nickName;
        signUp.userInfo.gender = gender;
        call(uid, "velsanorUser", "loginSuccess", signUp);
    }

    /** A call of uid's client to the backend (what the user did on the phone before the test). */
    public static void call(long uid, String service, String function, MessageNano request) throws Exception {
        RemoteLink.call(uid, new ServiceId(service, function),
                new Message.Builder().setProtoData(MessageNano.toByteArray(request)).build(), 5000L);
    }

    private static MainActivity openHome(String phone) throws Exception {
        AppDriver.smsLogin(AppDriver.openLogin(), phone);
        home = Robolectric.buildActivity(MainActivity.class, AppDriver.awaitStarted(MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // throttled clicks
        return home.get();
    }

    /**
     * A user's tap on the row of the given user in a list of users, once the list shows it on the window: found and
     * tapped at one look, as the list may put new rows in place of the shown ones while it loads.
     */
    public static View tapUserRow(RecyclerView list, long uid) throws InterruptedException {
        return AppDriver.await(() -> tapShown(rowOf(list, uid)));
    }

    /** As tapUserRow, for the newest user of a list in uid order (the home list): the list is scrolled to its end first. */
    public static View tapNewestUserRow(RecyclerView list, long uid) throws InterruptedException {
        return AppDriver.await(() -> {
            list.scrollToPosition(Math.max(list.getAdapter().getItemCount() - 1, 0));
            return tapShown(rowOf(list, uid));
        });
    }

    /** Taps the row (and returns it) if it lies on the window now; else scrolls to it and the next look tries again. */
    private static View tapShown(View row) {
        if (row != null && !AppDriver.seen(row)) {
            row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
        }
        if (row == null || !AppDriver.seen(row)) {
            return null;
        }
        row.performClick();
        return row;
    }

    /** The row of the given user among the rows the list shows now, or null. */
    private static View rowOf(RecyclerView list, long uid) {
        return shownRow(list, row -> {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
            Object item = holder.getBindingAdapter() instanceof PagingAdapter
                    ? ((PagingAdapter<?>) holder.getBindingAdapter()).getData(holder.getBindingAdapterPosition()) : null;
            return item instanceof UserItem && ((UserItem) item).getUser().uid == uid;
        });
    }

    /** Waits for the given activity to be started and shows it (the screen under it is paused and stopped). */
    public static <T extends FragmentActivity> T follow(Class<T> activity) throws InterruptedException {
        Intent started = AppDriver.awaitStarted(activity);
        if (home != null && !home.get().isFinishing()) {
            home.pause().stop();
            underneath = home;
            home = null;
        }
        T a = Robolectric.buildActivity(activity, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return a;
    }

    /** The screen over the home screen has closed: the home screen comes back to the front. */
    public static void backHome() {
        home = underneath;
        underneath = null;
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Whether some list under root shows the text in a row, once one does. */
    public static boolean listShows(View root, String text) throws InterruptedException {
        return AppDriver.await(() -> listsShow(root, text));
    }

    private static boolean listsShow(View view, String text) {
        if (view instanceof RecyclerView) {
            return shownRow((RecyclerView) view, row -> shows(row, text)) != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listsShow(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether some shown text of the view tree contains text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** In the image picker that screen opened, the user picks a photo of the phone's gallery (named name); returns its file. */
    public static File pickPhoto(Activity screen, String name) throws Exception {
        Intent picker = AppDriver.awaitStarted(PickerActivity.class);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem picked = new ImageItem();
        picked.setPath(photo.getPath());
        picked.setMimeType("image/png");
        picked.setWidth(40);
        picked.setHeight(30);
        picked.setSize(photo.length());
        ImagePickerBuilder.Companion.getPickerParamPools$renlera().get(picker.getLongExtra("keyParamKey", 0L))
                .getPickerParam().getSelectedImage().add(picked);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent());
        return photo;
    }
}
