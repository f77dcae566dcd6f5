package com.zennorix.huijiao.dynamic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoDynamic;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicReaction;
import com.zennorix.huijiao.dynamic.detail.DynamicDetailActivity;
import com.zennorix.huijiao.dynamic.topic.DynamicTopicActivity;
import com.zennorix.huijiao.dynamic.tag.DynamicTagListActivity;
import com.zennorix.huijiao.dynamic.my.DynamicMyActivity;
import com.zennorix.huijiao.dynamic.publish.PublishActivity;
import com.zennorix.huijiao.dynamic.select.PhotoSelectActivity;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicEntity;
import com.zennorix.huijiao.manager.UserManager;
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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** huijiao's dynamics: publishing from the dynamic tab's publish screen; browsing, praising and commenting. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    private static PublishActivity openPublish(MainActivity main) throws InterruptedException {
        HuijiaoDriver.tap(main.findViewById(R.id.tab_dynamic));
        shadowOf(Looper.getMainLooper()).idle();
        HuijiaoDriver.tap(main.findViewById(R.id.publich_dynamic));
        Intent toPublish = HuijiaoDriver.awaitStarted(PublishActivity.class);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, toPublish).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return publish;
    }

    private static TextView textStarting(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textStarting(((ViewGroup) view).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A picture picked from the album through the publish screen's add cell is uploaded to the
     * picture store and the dynamic published with it: the backend keeps it for the user and the
     * user's own dynamics list shows it.
     */
    @Test
    public void aDynamicWithAPictureIsPublished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int me = Huijiao.signUp("86", "13800006666", "Mei", 2);
        File camera = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        assertTrue(camera.mkdirs() || camera.isDirectory());
        File picture = new File(camera, "sea.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        HuijiaoDriver.mediaStore((uri, columns) -> { // the device's pictures: this one
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{1L, picture.getName(), picture.getPath(), picture.length()});
            return cursor;
        });
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = HuijiaoDriver.logIn("13800006666");
        PublishActivity publish = openPublish(main);
        RecyclerView cells = publish.findViewById(R.id.dynamic_publish_recycler);
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(cells, 0).itemView); // the add cell
        Intent toPick = HuijiaoDriver.awaitStarted(PhotoSelectActivity.class);
        PhotoSelectActivity pick = Robolectric.buildActivity(PhotoSelectActivity.class, toPick).setup().get();
        View page = pick.getWindow().getDecorView();
        TextView complete = textStarting(page, "完成");
        RecyclerView photos = (RecyclerView) ((ViewGroup) ((ViewGroup) complete.getParent()).getChildAt(0)).getChildAt(0);
        HuijiaoDriver.await(() -> photos.getAdapter().getItemCount() > 0); // the albums are read
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(photos, 0).itemView);
        HuijiaoDriver.tap(complete);
        assertTrue(pick.isFinishing());
        shadowOf(publish).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppDriver.type(publish.findViewById(R.id.edit_text), "By the sea");
        HuijiaoDriver.tap(publish.findViewById(R.id.btnPublic));
        HuijiaoDriver.await(publish::isFinishing);

        List<String> kept = HuijiaoDynamic.dynamicsOf(me);
        assertEquals(1, kept.size());
        assertTrue(kept.get(0), kept.get(0).startsWith("By the sea | http://"));
        String url = kept.get(0).substring("By the sea | ".length());
        try (java.io.InputStream stored = new java.net.URL(url).openStream()) { // the picture as a viewer loads it
            assertArrayEquals(Files.readAllBytes(picture.toPath()), stored.readAllBytes());
        }

        DynamicMyActivity.skipTo((Activity) main, me, 0); // the user's own dynamics
        DynamicMyActivity mine = Robolectric.buildActivity(DynamicMyActivity.class,
                HuijiaoDriver.awaitStarted(DynamicMyActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = mine.findViewById(R.id.recycler_view_base);
        Dynamic shown = HuijiaoDriver.await(() -> {
            for (Object row : ((MultipleItemRvAdapter) list.getAdapter()).getData()) {
                Dynamic d = ((DynamicEntity<?>) row).dynamic;
                if (d != null && Huijiao.calls().stream().anyMatch(c -> "/queryUserDynamicList.html".equals(c.get("path")))) {
                    return d;
                }
            }
            return null;
        });
        assertEquals("By the sea", shown.getContent());
        assertEquals(url, shown.imgList.get(0).getBigUrl());
    }

    /** A dynamic needs a picture or a voice clip: text alone is refused and the screen stays. */
    @Test
    public void aTextOnlyDynamicIsRefused() throws InterruptedException {
        Huijiao.signUp("86", "13800004444", "Lan", 1);
        PublishActivity publish = openPublish(HuijiaoDriver.logIn("13800004444"));
        AppDriver.type(publish.findViewById(R.id.edit_text), "Hello from Lan");
        HuijiaoDriver.tap(publish.findViewById(R.id.btnPublic));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请至少上传一张图或一段语音哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    /** A picture as a camera gives it. */
    private static byte[] png() throws java.io.IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /** The row of a list showing the dynamic of that id, scrolled to as a user does, as the list lays it out; or null. */
    private static View rowOf(androidx.recyclerview.widget.RecyclerView list, long dynamicId) {
        List<?> rows = ((MultipleItemRvAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            Dynamic d = ((DynamicEntity<?>) rows.get(i)).dynamic;
            if (d != null && d.getDynamicId() == dynamicId) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                return row == null || !row.itemView.isShown() ? null : row.itemView;
            }
        }
        return null;
    }

    /**
     * Another user's dynamic shows in the dynamic tab's latest list. Praised there and commented on
     * in its detail page, the backend keeps both, and the detail reloads to show the comment kept.
     */
    @Test
    public void anotherUsersDynamicIsPraisedAndCommented() throws Exception {
        int lan = Huijiao.signUp("86", "13800007777", "Lan", 1);
        int yu = Huijiao.signUp("86", "13800008888", "Yu", 0);
        long id = HuijiaoDynamic.publish(lan, "Spring rain", png());

        MainActivity main = HuijiaoDriver.logIn("13800008888");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the main screen loads my profile a second on
        HuijiaoDriver.await(() -> UserManager.getInstance().getCurrentLoginUser());
        HuijiaoDriver.tap(main.findViewById(R.id.tab_dynamic));
        androidx.recyclerview.widget.RecyclerView latest = main.findViewById(R.id.recycler_view_base);
        View row = HuijiaoDriver.await(() -> rowOf(latest, id));
        assertEquals("Spring rain", ((TextView) row.findViewById(R.id.contentTextView)).getText().toString());
        HuijiaoDriver.tap(row.findViewById(R.id.praise_container));
        HuijiaoDriver.await(() -> HuijiaoDynamic.praisesOf(id).contains(yu));

        HuijiaoDriver.tap(rowOf(latest, id).findViewById(R.id.tv_content));
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                HuijiaoDriver.awaitStarted(DynamicDetailActivity.class)).setup().get();
        AppDriver.type(detail.findViewById(R.id.faces_et_content), "Lovely");
        HuijiaoDriver.tap(detail.findViewById(R.id.faces_tv_send));
        HuijiaoDriver.await(() -> { // a comment goes out half a second after it is saved
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return HuijiaoDynamic.commentsOf(id).contains(yu + ": Lovely");
        });
        androidx.recyclerview.widget.RecyclerView rows = detail.findViewById(R.id.recycler_view_detail);
        DynamicReaction shown = HuijiaoDriver.await(() -> {
            for (Object r : ((MultipleItemRvAdapter<?, ?>) rows.getAdapter()).getData()) {
                DynamicReaction c = ((DynamicEntity<?>) r).reaction;
                if (c != null && c.getStatus() == 0 && "Lovely".equals(c.getContent())) {
                    return c; // the comment as the backend keeps it, after the page reloads
                }
            }
            return null;
        });
        assertEquals(yu, shown.getFromUserId());
    }

    /**
     * Yu commented twice on my dynamic: in its detail page I praise her first comment and delete the
     * other (a long press on it), then delete the dynamic from the page's menu; the backend keeps
     * the praise and drops the comment and the dynamic.
     */
    @Test
    public void onMyDynamicIPraiseACommentDeleteAnotherAndThenTheDynamic() throws Exception {
        int lan = Huijiao.signUp("86", "13800007676", "Lan", 1);
        int yu = Huijiao.signUp("86", "13800007677", "Yu", 0);
        long id = HuijiaoDynamic.publish(lan, "Spring rain", png());
        long lovely = comment(yu, lan, id, "Lovely");
        comment(yu, lan, id, "Cheap pills here");

        MainActivity main = HuijiaoDriver.logIn("13800007676");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the main screen loads my profile a second on
        HuijiaoDriver.await(() -> UserManager.getInstance().getCurrentLoginUser());
        HuijiaoDriver.tap(main.findViewById(R.id.tab_dynamic));
        androidx.recyclerview.widget.RecyclerView latest = main.findViewById(R.id.recycler_view_base);
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> rowOf(latest, id)).findViewById(R.id.tv_content));
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                HuijiaoDriver.awaitStarted(DynamicDetailActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = detail.findViewById(R.id.recycler_view_detail);

        HuijiaoDriver.tap(HuijiaoDriver.await(() -> commentRow(rows, "Lovely")).findViewById(R.id.comment_praise_container));
        HuijiaoDriver.await(() -> HuijiaoDynamic.commentPraises(lovely).contains(lan));
        com.dorvarex.velsanor.AppDriver.longPress(HuijiaoDriver.await(() -> commentRow(rows, "Cheap pills here")).findViewById(R.id.rl_multi_content));
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> menuItem("删除")));
        HuijiaoDriver.await(() -> HuijiaoDynamic.commentsOf(id).equals(java.util.Collections.singletonList(yu + ": Lovely")));

        HuijiaoDriver.tap(detail.findViewById(R.id.actionbar_rl_function));
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> menuItem("删除")));
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_toast_button_positive))); // 删除
        HuijiaoDriver.await(() -> HuijiaoDynamic.dynamicsOf(lan).isEmpty() && HuijiaoDynamic.commentsOf(id).isEmpty());
    }

    /** The item of the menu shown, or null. */
    private static TextView menuItem(String text) {
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        TextView item = menu == null || !menu.isShowing() ? null : textStarting(menu.getWindow().getDecorView(), text);
        return item != null && item.isShown() ? item : null;
    }

    /** Her comment on the dynamic, from her phone; returns its id. */
    private static long comment(int from, int owner, long dynamicId, String text) throws Exception {
        return new org.json.JSONObject(HuijiaoDriver.post("/addDynamicComment.html", "fromUserId", from, "toUserId", owner,
                "content", text, "dynamicId", dynamicId, "dynamicUserId", owner, "sequence", text)).getLong("dynamicCommentId");
    }

    /** The comment's row as the detail page shows it, scrolled to. */
    private static View commentRow(androidx.recyclerview.widget.RecyclerView list, String text) {
        List<?> rows = ((MultipleItemRvAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            DynamicReaction c = ((DynamicEntity<?>) rows.get(i)).reaction;
            if (c != null && text.equals(c.getContent())) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                return row == null || !row.itemView.isShown() ? null : row.itemView;
            }
        }
        return null;
    }

    /** A dynamic's topic (its text's leading "#...#"), tapped in the latest list, opens the topic's page: its dynamics, and only those. */
    @Test
    public void aTopicOpensItsDynamics() throws Exception {
        int lan = Huijiao.signUp("86", "13800007171", "Lan", 1);
        Huijiao.signUp("86", "13800007172", "Yu", 0);
        HuijiaoDynamic.publish(lan, "Sunny morning", png());
        // the newest: the list's first row; a later, long "#...#" in the text leaves the leading topic its link
        long night = HuijiaoDynamic.publish(lan, "#湖畔夜#Stars tonight #the longest night of the summer#", png());

        MainActivity main = HuijiaoDriver.logIn("13800007172");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HuijiaoDriver.await(() -> UserManager.getInstance().getCurrentLoginUser());
        HuijiaoDriver.tap(main.findViewById(R.id.tab_dynamic));
        androidx.recyclerview.widget.RecyclerView latest = main.findViewById(R.id.recycler_view_base);
        TextView text = HuijiaoDriver.await(() -> rowOf(latest, night)).findViewById(R.id.contentTextView);
        android.text.style.ClickableSpan[] topic = ((android.text.Spanned) text.getText())
                .getSpans(0, text.getText().length(), android.text.style.ClickableSpan.class);
        assertTrue(text.isShown() && topic.length == 1);
        topic[0].onClick(text); // the tap on "#湖畔夜#"

        DynamicTopicActivity page = Robolectric.buildActivity(DynamicTopicActivity.class,
                HuijiaoDriver.awaitStarted(DynamicTopicActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = HuijiaoDriver.await(() -> page.findViewById(R.id.recycler_view_base));
        HuijiaoDriver.await(() -> rowOf(rows, night));
        assertEquals(1, ((MultipleItemRvAdapter<?, ?>) rows.getAdapter()).getData().stream()
                .filter(r -> ((DynamicEntity<?>) r).dynamic != null).count());
    }

    /**
     * The topic list (DynamicTagListActivity: nothing in the build opens it, by class) lists the
     * topics in use, the most used first; the one tapped goes back to the publish page.
     */
    @Test
    public void theTopicListOffersTheTopicsInUse() throws Exception {
        int lan = Huijiao.signUp("86", "13800007173", "Lan", 1);
        HuijiaoDynamic.publish(lan, "#早安#Coffee", png());
        HuijiaoDynamic.publish(lan, "#晚安#Stars", png());
        HuijiaoDynamic.publish(lan, "#晚安#Moon", png());
        HuijiaoDriver.logIn("13800007173");
        DynamicTagListActivity tags = Robolectric.buildActivity(DynamicTagListActivity.class).setup().get();
        android.widget.ListView list = tags.findViewById(R.id.lv_dynamic_tag);
        HuijiaoDriver.await(() -> list.getAdapter().getCount() >= 2); // and those of other tests' dynamics
        View first = HuijiaoDriver.await(() -> list.getChildAt(0)); // as the list lays it out
        assertEquals("#晚安#", ((TextView) first.findViewById(R.id.tv_dynamic_tag_name)).getText().toString());
        assertEquals("2条动态", ((TextView) first.findViewById(R.id.tv_dynamic_tag_count)).getText().toString());
        HuijiaoDriver.tap(first.findViewById(R.id.ll_dynamic_tag));

        assertTrue(tags.isFinishing());
        assertEquals("#晚安#", shadowOf(tags).getResultIntent().getStringExtra("tag"));
    }

    /** A comment of blanks is not sent: the page asks for its text. */
    @Test
    public void aBlankCommentIsNotSent() throws Exception {
        int lan = Huijiao.signUp("86", "13800007777", "Lan", 1);
        long id = HuijiaoDynamic.publish(lan, "Autumn wind", png());
        Huijiao.signUp("86", "13800009999", "Bo", 1);
        MainActivity main = HuijiaoDriver.logIn("13800009999");
        DynamicDetailActivity.skipToSimple(main, lan, id, 0);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                HuijiaoDriver.awaitStarted(DynamicDetailActivity.class)).setup().get();
        AppDriver.type(detail.findViewById(R.id.faces_et_content), "   ");
        HuijiaoDriver.tap(detail.findViewById(R.id.faces_tv_send));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(HuijiaoDynamic.commentsOf(id).isEmpty());
    }

    /** A picture of a dynamic, tapped in its user's dynamics page, opens full size with the dynamic's text and its place among its pictures. */
    @Test
    public void aDynamicsPictureOpensFullSize() throws Exception {
        int lan = Huijiao.signUp("86", "13800007174", "Lan", 1);
        Huijiao.signUp("86", "13800007175", "Yu", 0);
        long id = HuijiaoDynamic.publish(lan, "Harbour lights", png());
        MainActivity main = HuijiaoDriver.logIn("13800007175");
        DynamicMyActivity.skipTo((Activity) main, lan, 1); // Lan's dynamics
        DynamicMyActivity page = Robolectric.buildActivity(DynamicMyActivity.class,
                HuijiaoDriver.awaitStarted(DynamicMyActivity.class)).setup().resume().get();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recycler_view_base);
        View nine = HuijiaoDriver.await(() -> rowOf(list, id)).findViewById(R.id.image_9_view);
        nine.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(nine.getWidth(), nine.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888))); // as a frame draws it: the cells take their places
        long now = android.os.SystemClock.uptimeMillis(); // a touch on the first cell (the view takes touches, not clicks)
        nine.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        nine.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 80, android.view.MotionEvent.ACTION_UP, 10, 10, 0));

        com.zennorix.huijiao.dynamic.picture.DynamicBigPictureActivity big = Robolectric.buildActivity(
                com.zennorix.huijiao.dynamic.picture.DynamicBigPictureActivity.class,
                HuijiaoDriver.awaitStarted(com.zennorix.huijiao.dynamic.picture.DynamicBigPictureActivity.class)).setup().get();
        assertEquals("Harbour lights", ((TextView) big.findViewById(R.id.dynamic_bigpic_tv_info)).getText().toString());
        assertEquals("1/1", ((TextView) big.findViewById(R.id.index)).getText().toString());
    }
}
