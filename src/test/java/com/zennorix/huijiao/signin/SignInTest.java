package com.zennorix.huijiao.signin;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.irpcservice.server.HuijiaoRoom;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.signin.mine.MySignInActivity;
import com.zennorix.huijiao.ui.UiNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * huijiao's daily sign-in: a user who has not signed in today sees the sign-in button; signing in
 * is kept by the server and the page turns to its signed-in state; a later visit the same day opens
 * signed in, and his sign-in history lists the day.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final int ME = 70004;

    @Rule
    public final TestRule signedIn = HuijiaoDriver.signedIn(ME);

    @Test
    public void signInOnceADay() throws InterruptedException {
        HuijiaoRoom.putSignWords("今天还没签到", "已签到", "", "签到");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        UiNavigator.toSignIn(from);
        NewSignInActivity page = Robolectric.buildActivity(NewSignInActivity.class,
                HuijiaoDriver.awaitStarted(NewSignInActivity.class)).setup().get();
        View unsigned = page.findViewById(R.id.layout_status_unsigned);
        View signed = page.findViewById(R.id.layout_status_signed);
        TextView button = page.findViewById(R.id.btn_commit_sign_in);
        HuijiaoDriver.await(() -> "签到".contentEquals(button.getText())); // the status loaded: not signed yet
        assertEquals(View.VISIBLE, unsigned.getVisibility());
        assertEquals(View.GONE, signed.getVisibility());

        HuijiaoDriver.tap(button);
        HuijiaoDriver.await(() -> signed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unsigned.getVisibility());
        assertTrue(HuijiaoRoom.signedToday(ME));

        UiNavigator.toSignIn(from);
        NewSignInActivity again = Robolectric.buildActivity(NewSignInActivity.class,
                HuijiaoDriver.awaitStarted(NewSignInActivity.class)).setup().get();
        View signedAgain = again.findViewById(R.id.layout_status_signed);
        HuijiaoDriver.await(() -> signedAgain.getVisibility() == View.VISIBLE);
        assertFalse(again.findViewById(R.id.layout_status_unsigned).isShown());

        // My sign-ins (opened by class: no page of huijiao opens it) lists today's.
        MySignInActivity mine = Robolectric.buildActivity(MySignInActivity.class).setup().get();
        android.widget.ListView list = mine.findViewById(R.id.listView1);
        HuijiaoDriver.await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(java.time.LocalDate.now() + " 连续签到1天 +0", ((TextView) row.findViewById(android.R.id.text1)).getText()
                + " " + ((TextView) row.findViewById(android.R.id.text2)).getText());
    }
}
