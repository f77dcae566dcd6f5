package com.dorvarex.velsanor.home;

import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Revenue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model2.ConsumeAndUseRequest;

import static org.junit.Assert.assertTrue;

/** A confession gift sent is kept and shown on its receiver's home notice bar. */
@RunWith(RobolectricTestRunner.class)
public class ConfessionGiftJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void aConfessionGiftSentToAWomanRollsOnHerHomesNoticeBar() throws Exception {
        Revenue.addGift(4526, "Rose vow", 10, "", 0);
        Revenue.setGiftType(4526, 26); // a confession gift
        long bert = BackendServerTest.login("008613800009431");
        HomeScreen.signUp(bert, "Bert", 1);
        Revenue.credit(bert, Revenue.DIAMOND, 10);
        long anna = BackendServerTest.login("008613800009432");
        HomeScreen.signUp(anna, "Anna", 0);
        ConsumeAndUseRequest send = new ConsumeAndUseRequest(); // Bert sends it to her in a call, on his phone
        send.propsId = 4526;
        send.senderUid = bert;
        send.recverUid = anna;
        send.realRecverUid = anna;
        send.count = 1;
        HomeScreen.call(bert, "TurnoverSvcYrpcService", "ConsumeAndUse", send);

        MainActivity home = HomeScreen.logIn("13800009432", "Anna", 0);
        TextView rolling = AppDriver.await(() -> home.findViewById(R.id.rolling_text) != null && home.findViewById(R.id.rolling_text).isShown()
                ? home.findViewById(R.id.rolling_text) : null);
        assertTrue(AppDriver.await(() -> rolling.getText().toString().equals("Bert sent Anna the Rose vow")));
    }
}
