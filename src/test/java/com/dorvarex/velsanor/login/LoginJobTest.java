package com.dorvarex.velsanor.login;

import android.content.Intent;
import android.os.Looper;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.profile.api.IUserService;
import com.irpcservice.server.BackendServer;
import com.irpcservice.server.BackendServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adapter.UserItem;
import app.account.AccountManager;
import tv.athena.core.axis.Axis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login job: phone number and SMS code on the login screen, through the program's own code, to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /** The nicknames in the home tab's list of recommended users (its adapter: under Robolectric the list gets no height). */
    private static List<String> recommended(MainActivity home) {
        List<String> names = new ArrayList<>();
        RecyclerView list = home.findViewById(R.id.home_recommend_users);
        for (RecyclerView.Adapter<?> part : ((ConcatAdapter) list.getAdapter()).getAdapters()) {
            if (part instanceof PagingDataAdapter) {
                for (Object item : ((PagingDataAdapter<?, ?>) part).snapshot().getItems()) {
                    if (item instanceof UserItem) {
                        names.add(((UserItem) item).getUser().nickName);
                    }
                }
            }
        }
        return names;
    }

    @Test
    public void smsLoginOpensTheMainScreenWithTheUsersProfile() throws Exception {
        BackendServer.start();
        String phone = "13800001234";
        long uid = BackendServerTest.login("0086" + phone);
        BackendServerTest.signUp(uid, "Mira", "");
        BackendServerTest.signUp(BackendServerTest.login("008613800005678"), "Lena", ""); // another user, for the home list
        AppDriver.smsLogin(AppDriver.openLogin(), phone);
        Intent main = AppDriver.awaitStarted(MainActivity.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getWindow().getDecorView().isShown());
        assertEquals(uid, AccountManager.getCurrentUserId());
        assertEquals("Mira", AccountManager.INSTANCE.getCurrentAccount().getName());
        IUserService users = Axis.getService(IUserService.class);
        assertNotNull(users);
        assertEquals("Mira", AppDriver.await(users::getCurrentUserInfo).nickName);
        assertEquals(List.of("Lena"), AppDriver.await(() -> recommended(home).isEmpty() ? null : recommended(home))); // the others, not the user
    }
}
