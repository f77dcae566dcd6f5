package com.zennorix.huijiao.profile;

import android.widget.ListAdapter;

import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoDynamic;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.bean.Praise;
import com.zennorix.huijiao.ui.activity.PraiseListActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.lorranex.renlera.R;
import com.zennorix.support.delayloaderview.DelayLoaderListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/**
 * A dynamic's praise list (PraiseListActivity). Only PraiseSingleLineLayout opens it, and no
 * layout holds one nor does any class look one up, so the page is started by class (its skip).
 */
@RunWith(RobolectricTestRunner.class)
public class PraiseListTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void theUsersWhoPraisedADynamicAreListed() throws Exception {
        int mei = Huijiao.signUp("86", "13800001515", "Mei", 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        long dynamic = HuijiaoDynamic.publish(mei, "Spring", png.toByteArray());
        Huijiao.signUp("86", "13800001616", "Yun", 1);
        MainActivity main = HuijiaoDriver.logIn("13800001616");
        HuijiaoDriver.post("/addDynamicPraise.html", "dynamicId", dynamic, "dynamicUserId", mei); // Yun's praise, as the dynamic page sends it

        PraiseListActivity.skip(main, mei, dynamic, 0);
        PraiseListActivity page = Robolectric.buildActivity(PraiseListActivity.class,
                HuijiaoDriver.awaitStarted(PraiseListActivity.class)).setup().get();
        ListAdapter rows = ((DelayLoaderListView) page.findViewById(R.id.listview)).getRefreshableView().getAdapter();
        Praise first = HuijiaoDriver.await(() -> rows.getCount() > 1 ? (Praise) rows.getItem(0) : null);
        assertEquals("Yun", first.getNickname());
        assertEquals(2, rows.getCount()); // Yun's row and the footer
    }
}
