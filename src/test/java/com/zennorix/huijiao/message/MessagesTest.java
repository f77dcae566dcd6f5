package com.zennorix.huijiao.message;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoDynamic;
import com.irpcservice.server.HuijiaoHome;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.bean.DynamicNotice;
import com.zennorix.huijiao.chat.ChatFragment;
import com.zennorix.huijiao.chat.MessageFragment;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.message.greet.GreetActivity;
import com.zennorix.huijiao.message.greet.GreetRepository;
import com.zennorix.huijiao.message.greet.bean.Greet;
import com.zennorix.huijiao.ui.activity.CallRecordActivity;
import com.zennorix.huijiao.ui.activity.ChatSettingActivity;
import com.zennorix.huijiao.ui.activity.MyMessageActivity;
import com.zennorix.huijiao.ui.activity.RandomCallRecordActivity;
import com.zennorix.huijiao.ui.activity.RequestCallRecrodActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's messages and calls: the dynamic tab's notices page (comments on my dynamics), the
 * greetings page, and the call records of a chat's settings; the random call and call request
 * records, which nothing opens, started by class.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    /** Mei commented on my dynamic: the dynamic tab's notices button opens my messages, whose comments list her comment. */
    @Test
    public void theCommentsOnMyDynamicsAreListed() throws Exception {
        int lan = Huijiao.signUp("86", "13800004444", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800005555", "Mei", 0);
        HuijiaoDriver.post("/addDynamicComment.html", "fromUserId", mei, "toUserId", lan, "content", "Lovely", // from her phone
                "dynamicId", HuijiaoDynamic.publish(lan, "Spring rain", png()), "dynamicUserId", lan);
        MainActivity main = HuijiaoDriver.logIn("13800004444");
        HuijiaoDriver.tap(main.findViewById(R.id.tab_dynamic));
        HuijiaoDriver.tap(main.findViewById(R.id.view_notice));
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class,
                HuijiaoDriver.awaitStarted(MyMessageActivity.class)).setup().get();
        ListView comments = messages.findViewById(R.id.fragment_topics_listview);
        DynamicNotice first = HuijiaoDriver.await(() -> { // its last row, once shown, asks for the comments
            View row = comments.getChildAt(0);
            return comments.getCount() > 1 && row != null && row.isShown() && row.getHeight() > 0
                    ? (DynamicNotice) comments.getItemAtPosition(comments.getFirstVisiblePosition()) : null;
        });
        assertEquals("Mei", first.getFromNickname());
        assertEquals("Lovely", first.getContent());
        assertEquals(2, comments.getCount()); // the comment and the last row
    }

    /**
     * Mei commented 21 times, a server page (20) and one more: at the list's end the older one comes, though I
     * scroll back up and down again before it does, then no more; each comment shows once.
     */
    @Test
    public void moreThanAPageOfCommentsListsEachOnce() throws Exception {
        int lan = Huijiao.signUp("86", "13800004141", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800004242", "Mei", 0);
        long dynamic = HuijiaoDynamic.publish(lan, "Spring rain", png());
        List<String> sent = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            HuijiaoDriver.post("/addDynamicComment.html", "fromUserId", mei, "toUserId", lan, "content", "Lovely " + i,
                    "dynamicId", dynamic, "dynamicUserId", lan, "sequence", i);
            sent.add(0, "Lovely " + i); // listed newest first
            Thread.sleep(2); // each at its own time: the server pages by time
        }
        MainActivity main = HuijiaoDriver.logIn("13800004141");
        HuijiaoDriver.tap(main.findViewById(R.id.tab_dynamic));
        HuijiaoDriver.tap(main.findViewById(R.id.view_notice));
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class,
                HuijiaoDriver.awaitStarted(MyMessageActivity.class)).setup().get();
        ListView comments = messages.findViewById(R.id.fragment_topics_listview);
        HuijiaoDriver.await(() -> comments.getChildCount() > 1); // the newest page shows
        while (comments.canScrollList(1)) { // a drag to the end: the last row asks for the older page
            comments.scrollListBy(comments.getHeight());
        }
        while (comments.getLastVisiblePosition() == comments.getCount() - 1 && comments.canScrollList(-1)) { // back up before it comes
            comments.scrollListBy(-comments.getHeight());
        }
        while (comments.canScrollList(1)) { // and down again
            comments.scrollListBy(comments.getHeight());
        }
        HuijiaoDriver.await(() -> { // I stay at the end: the older page comes, then the last row says there is no more
            comments.setSelection(comments.getCount() - 1);
            TextView last = comments.getChildAt(comments.getChildCount() - 1).findViewById(R.id.pull_to_load_footer_hint_textview);
            return "没有更多数据了".contentEquals(last.getText());
        });
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < comments.getCount() - 1; i++) {
            shown.add(((DynamicNotice) comments.getItemAtPosition(i)).getContent());
        }
        assertEquals(sent, shown);
    }

    /** Mei writes to me from her phone: the server's push reaches mine, the chat tab lists her with one unread, and her chat shows it. */
    @Test
    public void aMessageToMeShowsOnTheChatTabAndItsPage() throws Exception {
        int lan = Huijiao.signUp("86", "13800004848", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800004949", "Mei", 0);
        MainActivity main = HuijiaoDriver.logIn("13800004848");
        HuijiaoDriver.initService(); // the channel the server's pushes come on
        HuijiaoDriver.tap(main.findViewById(R.id.tab_chat));
        HuijiaoDriver.post("/3980/sendMessageToUser.html", "userId", mei, "targetUserId", lan,
                "chatMsgType", 1, "type", 10, "content", "晚上好");
        MessageFragment tab = HuijiaoDriver.await(() -> HuijiaoDriver.find(HuijiaoDriver.find(main.getSupportFragmentManager()
                .getFragments(), ChatFragment.class).getChildFragmentManager().getFragments(), MessageFragment.class));
        RecyclerView rows = tab.getView().findViewById(R.id.message_recycler_view);
        View row = HuijiaoDriver.await(() -> { // her row, as the list shows it
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
                if (name != null && name.isShown() && "Mei".contentEquals(name.getText())) {
                    return rows.getChildAt(i);
                }
            }
            return null;
        });
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_tip_messageNum)).getText().toString());
        HuijiaoDriver.tap(row);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, HuijiaoDriver.awaitStarted(ChatActivity.class)).setup().get();
        ListView messages = chat.findViewById(R.id.chat_listView);
        HuijiaoDriver.await(() -> {
            for (int i = 0; i < messages.getCount(); i++) {
                if (messages.getItemAtPosition(i) instanceof ChatNote && "晚上好".equals(((ChatNote) messages.getItemAtPosition(i)).getContent())) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Nothing in huijiao opens the greetings page (the push only checks whether it shows): started by
     * class, it lists the greetings received, as the push handler keeps them.
     */
    @Test
    public void theGreetingsPageListsTheGreetingsReceived() throws InterruptedException {
        Huijiao.signUp("86", "13800004646", "Lan", 1);
        MainActivity main = HuijiaoDriver.logIn("13800004646");
        Greet greet = new Greet();
        greet.setTargetUserId(100999);
        greet.setNickname("Mei");
        greet.setContent("你好");
        greet.setTimestamp(System.currentTimeMillis());
        new GreetRepository().saveOrUpdateList(Collections.singletonList(greet));
        GreetActivity page = Robolectric.buildActivity(GreetActivity.class,
                new android.content.Intent(main, GreetActivity.class)).setup().get();
        ListView greetings = HuijiaoDriver.viewIn(page.getWindow().getDecorView(), ListView.class);
        assertEquals(1, greetings.getCount());
        assertEquals("Mei: 你好", greetings.getAdapter().getItem(0));
    }

    /** I like Mei and chat with her: my text reaches her, and the chat's settings open our call records, none while we made no call. */
    @Test
    public void aChatsSettingsOpenItsCallRecords() throws InterruptedException {
        Huijiao.signUp("86", "13800007777", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800008888", "Mei", 0);
        MainActivity main = HuijiaoDriver.logIn("13800007777");
        RecyclerView list = HuijiaoDriver.onlineList(main, 2);
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(list, 1).itemView.findViewById(R.id.btn_like)); // 喜欢
        HuijiaoDriver.await(() -> HuijiaoHome.likers(mei).size() == 1);
        // the list binds her row anew once the like is answered: its button then reads 聊天
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
            android.widget.TextView button = row == null ? null : row.itemView.findViewById(R.id.btn_like);
            return button != null && button.isShown() && "聊天".contentEquals(button.getText()) ? button : null;
        }));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, HuijiaoDriver.awaitStarted(ChatActivity.class)).setup().get();
        android.widget.EditText text = chat.findViewById(R.id.faces_et_content);
        HuijiaoDriver.tap(text);
        AppDriver.type(text, "你好");
        HuijiaoDriver.tap(chat.findViewById(R.id.iv_send));
        HuijiaoDriver.await(() -> HuijiaoHome.chats(mei).size() == 1 && HuijiaoHome.chats(mei).get(0).endsWith("你好"));
        assertTrue(chat.findViewById(R.id.chat_listView).getHeight() > 0);
        HuijiaoDriver.tap(chat.findViewById(R.id.bar_setting));
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class,
                HuijiaoDriver.awaitStarted(ChatSettingActivity.class)).setup().get();
        HuijiaoDriver.tap(settings.findViewById(R.id.check_call_log));
        android.content.Intent toRecords = HuijiaoDriver.awaitStarted(CallRecordActivity.class);
        assertEquals(mei, toRecords.getIntExtra("uid", 0));
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class, toRecords).setup().get();
        ListView calls = records.findViewById(com.zennelia.baseall.R.id.listView);
        HuijiaoDriver.await(() -> calls.getAdapter() != null);
        assertEquals(0, calls.getCount());
    }

    /**
     * The chat tab's random call and call request rows are folders of the message list that nothing
     * fills (no random call record is kept: CallHistoryManager.saveRandomCallRecord has no caller), so
     * both record pages are started by class: they open empty.
     */
    @Test
    public void theRandomCallAndCallRequestRecordsOpenEmpty() throws InterruptedException {
        Huijiao.signUp("86", "13800004747", "Lan", 1);
        MainActivity main = HuijiaoDriver.logIn("13800004747");
        RandomCallRecordActivity random = Robolectric.buildActivity(RandomCallRecordActivity.class,
                new android.content.Intent(main, RandomCallRecordActivity.class)).setup().get();
        assertEquals(0, ((ListView) random.findViewById(com.zennelia.baseall.R.id.listView)).getCount());
        RequestCallRecrodActivity requests = Robolectric.buildActivity(RequestCallRecrodActivity.class,
                new android.content.Intent(main, RequestCallRecrodActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView received = requests.findViewById(com.zennelia.baseall.R.id.listView);
        assertEquals(0, received.getAdapter() == null ? 0 : received.getCount());
    }

    /** A picture as a camera gives it. */
    private static byte[] png() throws java.io.IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }
}
