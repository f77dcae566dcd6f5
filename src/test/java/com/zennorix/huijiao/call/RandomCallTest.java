package com.zennorix.huijiao.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.irpcservice.server.HuijiaoRoom;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.call.random.RandomCallActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's random call: a logged-in user starts one, the match page asks the random-call server
 * for a partner and shows its greeting, and quitting closes the call page.
 */
@RunWith(RobolectricTestRunner.class)
public class RandomCallTest {
    private static final int ME = 70002;

    @Rule
    public final TestRule signedIn = HuijiaoDriver.signedIn(ME);

    @Test
    public void randomCallStartsAndIsCancelled() throws InterruptedException {
        HuijiaoDriver.initService();
        HuijiaoRoom.putGreet(1, "hello from the match"); // sex 0 of a user with no profile asks as FEMALE (1)

        // On Wi-Fi (the page refuses calls on 2G).
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setActiveNetworkInfo(wifi);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CallActivity.skipRandomCall(from, "test-entry");
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(from).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(RandomCallActivity.class.getName(), open.getComponent().getClassName());

        RandomCallActivity call = Robolectric.buildActivity(RandomCallActivity.class, open).setup().get();
        assertTrue(HuijiaoRoom.awaitCall("StartRandomCall", 0, ME, 15_000));
        TextView greet = call.findViewById(R.id.match_greet);
        for (long end = System.currentTimeMillis() + 15_000;
             System.currentTimeMillis() < end && greet.getText().length() == 0; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("hello from the match", greet.getText().toString());
        assertTrue(call.findViewById(R.id.match_state).isShown());

        HuijiaoDriver.tap(call.findViewById(R.id.match_quit));
        assertTrue(call.isFinishing());
        assertEquals(CallCategory.NONE, BLHJApplication.app.getCallCategory());
    }
}
