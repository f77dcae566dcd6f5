package com.zennorix.huijiao.relation;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoHome;
import com.irpcservice.server.HuijiaoProfile;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.ui.activity.BlackListManagerActivity;
import com.zennorix.huijiao.ui.activity.SettingsActivity;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.ui.activity.ChatSettingActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * huijiao's relations: on the home tab's online list a user likes another and chats with her; in
 * the chat's settings he blocks her; the settings' blacklist page lists her, and he takes her off
 * it there.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationsTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void iBlockAUserFromOurChatAndUnblockHerInTheBlacklist() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800005555", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800006666", "Mei", 0);
        MainActivity main = HuijiaoDriver.logIn("13800005555");

        RecyclerView list = HuijiaoDriver.onlineList(main, 2);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        TextView like = row.itemView.findViewById(R.id.btn_like);
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(list, 1).itemView.findViewById(R.id.btn_like)); // 喜欢
        HuijiaoDriver.await(() -> HuijiaoHome.likers(mei).contains((long) me));
        // the row turns to chat once the app has had the like's answer (it reaches the backend first)
        assertTrue(HuijiaoDriver.await(() -> {
            list.getAdapter().bindViewHolder(row, 1);
            return "聊天".equals(like.getText().toString());
        }));
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(list, 1).itemView.findViewById(R.id.btn_like));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, HuijiaoDriver.awaitStarted(ChatActivity.class)).setup().get();
        HuijiaoDriver.tap(chat.findViewById(R.id.bar_setting));
        ChatSettingActivity chatSettings = Robolectric.buildActivity(ChatSettingActivity.class,
                HuijiaoDriver.awaitStarted(ChatSettingActivity.class)).setup().get();
        HuijiaoDriver.tap(chatSettings.findViewById(R.id.join_the_blacklist));
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> textIn(ShadowDialog.getLatestDialog(), "确定")));
        HuijiaoDriver.await(() -> HuijiaoProfile.blocked(me).contains(mei));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        HuijiaoDriver.tap(settings.findViewById(R.id.blacklist_management_textView4));
        BlackListManagerActivity blacklist = Robolectric.buildActivity(BlackListManagerActivity.class,
                HuijiaoDriver.awaitStarted(BlackListManagerActivity.class)).setup().get();
        ListView blocked = blacklist.findViewById(R.id.listview);
        HuijiaoDriver.await(() -> blocked.getCount() == 1);
        HuijiaoDriver.tapRow(blocked, 0);
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> textIn(ShadowDialog.getLatestDialog(), "确定")));
        HuijiaoDriver.await(() -> blocked.getCount() == 0);
        assertEquals(Collections.emptyList(), HuijiaoProfile.blocked(me));
    }

    /** The view of the dialog (shown) showing that text, or null. */
    static View textIn(Dialog dialog, String text) {
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
