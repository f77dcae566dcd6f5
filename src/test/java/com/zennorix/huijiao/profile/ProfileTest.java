package com.zennorix.huijiao.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoProfile;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.ui.activity.EditTagsActivity;
import com.zennorix.huijiao.ui.activity.IndustryListActivity;
import com.zennorix.huijiao.ui.activity.SelectCityActivity;
import com.zennorix.huijiao.ui.activity.TagSuqareActivity;
import com.zennorix.huijiao.bean.CurOnlineUser;
import com.zennorix.support.delayloaderview.DelayLoaderListView;
import com.zennorix.huijiao.utils.CityUtil;
import com.zennorix.huijiao.ui.activity.edit.EditMyInfoActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's profile, from the home tab's online list: my own row opens the edit page, where I
 * change my nickname, industry and tags and save; the backend keeps them and the page opened again
 * shows them. The city page and the tag square, which nothing in huijiao opens, started by class.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void iEditMyNicknameIndustryAndTagsAndSeeThemKept() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800004444", "Lan", 1);
        HuijiaoProfile.addTag(1, "爱唱歌");
        HuijiaoProfile.addTag(2, "爱旅行");
        HuijiaoProfile.addIndustry(5, "IT互联网");
        MainActivity main = HuijiaoDriver.logIn("13800004444");

        EditMyInfoActivity edit = HuijiaoDriver.openMyEditPage(main);
        AppDriver.type(edit.findViewById(R.id.et_edit_nickname), "Lan2");

        AppDriver.tap(edit.findViewById(R.id.tv_edit_industry));
        Intent toIndustry = HuijiaoDriver.awaitStarted(IndustryListActivity.class);
        IndustryListActivity industry = Robolectric.buildActivity(IndustryListActivity.class, toIndustry).setup().get();
        ListView industries = industry.findViewById(R.id.lv_industry);
        HuijiaoDriver.await(() -> industries.getCount() == 2); // the career header and the one industry
        HuijiaoDriver.tapRow(industries, 1);
        AppDriver.type(industry.findViewById(R.id.et_input_job), "工程师");
        industry.finish();
        shadowOf(edit).receiveResult(toIndustry, shadowOf(industry).getResultCode(), shadowOf(industry).getResultIntent());

        AppDriver.tap(edit.findViewById(R.id.tv_edit_super_tags));
        Intent toTags = HuijiaoDriver.awaitStarted(EditTagsActivity.class);
        EditTagsActivity tags = Robolectric.buildActivity(EditTagsActivity.class, toTags).setup().get();
        RecyclerView tagList = tags.findViewById(R.id.rv_super_power_tags);
        HuijiaoDriver.await(() -> tagList.getAdapter().getItemCount() >= 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HuijiaoDriver.tap(tagList.findViewHolderForAdapterPosition(1).itemView);
        HuijiaoDriver.tap(tags.findViewById(R.id.btn_complete));
        shadowOf(edit).receiveResult(toTags, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertEquals("1个标签", ((TextView) edit.findViewById(R.id.tv_edit_super_tags)).getText().toString());

        HuijiaoDriver.tap(edit.findViewById(R.id.btn_save));
        HuijiaoDriver.await(edit::isFinishing);
        assertEquals("Lan2", Huijiao.calls().stream().filter(c -> "/modifyUserInfo.html".equals(c.get("path"))).findFirst().get().get("nickName"));
        assertEquals("2", HuijiaoProfile.field(me, "tagIds"));
        assertEquals("工程师", HuijiaoProfile.field(me, "career"));

        EditMyInfoActivity again = HuijiaoDriver.openMyEditPage(main);
        assertEquals("Lan2", ((EditText) again.findViewById(R.id.et_edit_nickname)).getText().toString());
        assertEquals("IT互联网 工程师", ((TextView) again.findViewById(R.id.tv_edit_industry)).getText().toString());
    }

    /** Saving with the nickname emptied is refused with a toast; the progress dialog goes, so the page stays usable. */
    @Test
    public void anEmptyNicknameIsRefusedAndThePageStaysUsable() throws InterruptedException {
        Huijiao.signUp("86", "13800004646", "Lan", 1);
        EditMyInfoActivity edit = HuijiaoDriver.openMyEditPage(HuijiaoDriver.logIn("13800004646"));
        AppDriver.type(edit.findViewById(R.id.et_edit_nickname), "");
        HuijiaoDriver.tap(edit.findViewById(R.id.btn_save));
        HuijiaoDriver.await(() -> "用户名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertFalse(edit.isFinishing());
    }

    /** Nothing in huijiao opens the city page (the edit page picks a city in a dialog): started by class, it hands back the city tapped. */
    @Test
    public void theCityPageHandsBackTheCityTapped() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SelectCityActivity.skipForResult(from, 1, true);
        SelectCityActivity page = Robolectric.buildActivity(SelectCityActivity.class,
                HuijiaoDriver.awaitStarted(SelectCityActivity.class)).setup().get();
        ExpandableListView cities = page.findViewById(R.id.expandableListView1);
        cities.expandGroup(1);
        HuijiaoDriver.tapRow(cities, cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)));
        assertTrue(page.isFinishing());
        assertEquals(CityUtil.cityNames[1][0], shadowOf(page).getResultIntent().getStringExtra("city"));
        assertEquals(CityUtil.cityIds[1][0], shadowOf(page).getResultIntent().getIntExtra("city_id", 0));
    }

    /** Nothing in huijiao opens the tag square: started by class for a tag, it lists the users holding it. */
    @Test
    public void theTagSquareListsTheUsersHoldingTheTag() throws InterruptedException {
        int mei = Huijiao.signUp("86", "13800001212", "Mei", 0);
        Huijiao.signUp("86", "13800001313", "Yun", 0);
        HuijiaoProfile.addTag(1, "爱唱歌");
        HuijiaoProfile.holdTags(mei, "1");
        TagSuqareActivity square = Robolectric.buildActivity(TagSuqareActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TagSuqareActivity.class).putExtra("tagId", 1).putExtra("tagName", "爱唱歌")).setup().get();
        ListView users = ((DelayLoaderListView) square.findViewById(R.id.listview)).getRefreshableView();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the page pulls its list down after 100 ms
        CurOnlineUser holder = HuijiaoDriver.await(() -> {
            for (int at = 0; at < users.getAdapter().getCount(); at++) {
                if (users.getAdapter().getItem(at) instanceof CurOnlineUser) {
                    return (CurOnlineUser) users.getAdapter().getItem(at);
                }
            }
            return null;
        });
        assertEquals("Mei", holder.getNickname());
        int listed = 0;
        for (int at = 0; at < users.getAdapter().getCount(); at++) {
            listed += users.getAdapter().getItem(at) instanceof CurOnlineUser ? 1 : 0;
        }
        assertEquals(1, listed); // Yun holds no tag
    }
}
