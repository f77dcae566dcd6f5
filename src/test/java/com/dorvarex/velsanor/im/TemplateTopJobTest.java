package com.dorvarex.velsanor.im;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.TopicActivity;
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.SetTemplateNameDialog;
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.AddTemplateActivity;
import com.dorvarex.velsanor.personal.PersonalFragment;
import com.dorvarex.velsanor.profile.MeTab;
import com.google.protobuf.nano.MessageNano;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.velsanor.proto.nano.RenleRaYrpcNotice;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The greeting templates' order and edits on the topic page (renleRaYrpcNotice topImTopicV2, editImTopicV2). */
@RunWith(RobolectricTestRunner.class)
public class TemplateTopJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    /** The text of the user's first greeting template on the backend. */
    private static String firstTemplate(long uid) {
        try {
            Message kept = RemoteLink.call(uid, new ServiceId("renleRaYrpcNotice", "queryImTopicListV2"), new Message.Builder()
                    .setProtoData(MessageNano.toByteArray(new RenleRaYrpcNotice.QueryImTopicListV2Req())).build(), 5000L);
            return RenleRaYrpcNotice.QueryImTopicListV2Resp.parseFrom(kept.getBody().getData()).topicWrapper.get(1).topics[0].textTopic.textTopic;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A text template made on the user's phone before, sent as the add page sends it (no voice, picture or video). */
    private static void addTemplate(long uid, String text) throws Exception {
        RenleRaYrpcNotice.AddNewImTopicV2Req add = new RenleRaYrpcNotice.AddNewImTopicV2Req();
        add.wrapperModel = new RenleRaYrpcNotice.ImTopicWrapperModel();
        add.wrapperModel.topicName = text;
        add.wrapperModel.textTopic = new RenleRaYrpcNotice.TextTopic();
        add.wrapperModel.textTopic.textTopic = text;
        add.wrapperModel.midaVex = new RenleRaYrpcNotice.MidaVex();
        add.wrapperModel.picTopic = new RenleRaYrpcNotice.PicTopic();
        add.wrapperModel.videoTopic = new RenleRaYrpcNotice.VideoTopic();
        HomeScreen.call(uid, "renleRaYrpcNotice", "addNewImTopicV2", add);
    }

    /** The list's row at the position as its screen shows it, scrolled to; or null. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aTemplatePutOnTopIsKeptAndListedFirst() throws Exception {
        long ivy = BackendServerTest.login("008613800007071");
        addTemplate(ivy, "Hello there");
        addTemplate(ivy, "Good evening");
        MainActivity home = HomeScreen.logIn("13800007071", "Ivy");
        AppDriver.tap(HomeScreen.tab(home, PersonalFragment.class).requireView().findViewById(com.dorvarex.velsanor.personal.R.id.ll_topic));
        RecyclerView list = HomeScreen.follow(TopicActivity.class).findViewById(R.id.rv_topic_list);

        View second = AppDriver.await(() -> row(list, 1));
        assertTrue(HomeScreen.shows(second, "Good evening"));
        AppDriver.tap(second.findViewById(R.id.iv_top));

        assertTrue(AppDriver.await(() -> "Good evening".equals(firstTemplate(ivy))));
        assertTrue(AppDriver.await(() -> HomeScreen.shows(row(list, 0), "Good evening")));
    }

    @Test
    public void aPassedTemplateEditedFromThePageIsKeptAndListed() throws Exception {
        long jill = BackendServerTest.login("008613800007072");
        addTemplate(jill, "Hello there");
        MainActivity home = HomeScreen.logIn("13800007072", "Jill");
        AppDriver.tap(HomeScreen.tab(home, PersonalFragment.class).requireView().findViewById(com.dorvarex.velsanor.personal.R.id.ll_topic));
        RecyclerView list = HomeScreen.follow(TopicActivity.class).findViewById(R.id.rv_topic_list);

        View first = AppDriver.await(() -> HomeScreen.shows(row(list, 0), "Hello there") ? row(list, 0) : null);
        AppDriver.tap(first.findViewById(R.id.iv_edit)); // passed: it may be edited
        AddTemplateActivity edit = HomeScreen.follow(AddTemplateActivity.class);
        AppDriver.type(edit.findViewById(R.id.et_text_content), "Hello again");
        AppDriver.tap(edit.findViewById(R.id.tv_submit));
        AppDriver.tap(MeTab.dialog(edit, SetTemplateNameDialog.class).findViewById(R.id.tv_jump));

        assertTrue(AppDriver.await(edit::isFinishing));
        assertTrue(AppDriver.await(() -> "Hello again".equals(firstTemplate(jill))));
        assertTrue(AppDriver.await(() -> HomeScreen.shows(row(list, 0), "Hello again")));
    }
}
