package com.zennorix.huijiao.profile;

import android.widget.ListView;
import android.widget.TextView;

import com.irpcservice.RemoteLink;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoDynamic;
import com.irpcservice.server.HuijiaoHead;
import com.lorranex.renlera.R;
import com.yy.yycloud.bs2.Bs2Client;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.ui.activity.ImageDetailActivity;
import com.zennorix.huijiao.ui.activity.UserInfoAddFavoritesActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** huijiao's big picture page (ImageDetailActivity), from my head on my profile page; the favourites search page. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePicturesTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Rule
    public final TestRule slowFrames = HuijiaoDriver.slowFrames();

    /** My dynamic's name on the dynamic tab opens my page; my head's menu shows it big, and a tap on the picture closes it. */
    @SuppressWarnings("unchecked")
    @Test
    public void myHeadOpensBigAndATapClosesIt() throws Exception {
        int me = Huijiao.signUp("86", "13800002525", "Lan", 1);
        File head = Bs2Client.getInstance().objectFile("huijiao1", "lan.png");
        head.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", head);
        HuijiaoHead.completeProfile(me, "1995-3-8", RemoteLink.baseUrl() + "/bs2/huijiao1/lan.png");
        long id = HuijiaoDynamic.publish(me, "Spring rain", Files.readAllBytes(head.toPath()));
        MyUserInfoActivity mine = HuijiaoDriver.openMyPage(HuijiaoDriver.logIn("13800002525"), id);

        HuijiaoDriver.tap(mine.findViewById(R.id.iv_avatar));
        ListView menu = HuijiaoDriver.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : HuijiaoDriver.viewIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class));
        HuijiaoDriver.tapRow(menu, 1); // 查看大图
        android.content.Intent toBig = HuijiaoDriver.awaitStarted(ImageDetailActivity.class);
        assertEquals(HuijiaoHead.headOf(me), ((java.util.List<java.util.Map<?, ?>>) toBig.getSerializableExtra("urls")).get(0).get("bigUrl"));
        ImageDetailActivity big = Robolectric.buildActivity(ImageDetailActivity.class, toBig).setup().get();
        HuijiaoDriver.tap(big.findViewById(R.id.icon));
        assertTrue(big.isFinishing());
    }

    /** Nothing opens the favourites search (its search asks an outside service, not asked here): started by class for books, its cancel closes it. */
    @Test
    public void theFavouritesSearchAsksForBooksAndCancels() throws InterruptedException {
        UserInfoAddFavoritesActivity search = Robolectric.buildActivity(UserInfoAddFavoritesActivity.class, new android.content.Intent(
                RuntimeEnvironment.getApplication(), UserInfoAddFavoritesActivity.class).putExtra("which", 2)).setup().get();
        assertEquals("搜索你感兴趣的书籍", ((TextView) search.findViewById(R.id.add_favorite_key)).getHint().toString());
        HuijiaoDriver.tap(search.findViewById(R.id.add_favorite_search_cancel));
        assertTrue(search.isFinishing());
    }
}
