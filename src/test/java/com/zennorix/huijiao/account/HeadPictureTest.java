package com.zennorix.huijiao.account;

import android.app.Activity;
import android.content.Intent;

import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoHead;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.newlogin.activity.CompleteHeaderActivity;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static com.zennorix.huijiao.HuijiaoDriver.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A user's head picture: picked, uploaded to the picture store and kept on the user. */
@RunWith(RobolectricTestRunner.class)
public class HeadPictureTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    private static File picture(String name) throws java.io.IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** CompleteHeaderActivity: nothing in huijiao opens it, so it is started by class (as its skipTo does). */
    @Test
    public void theHeadPageUploadsThePickedPictureAndGoesOn() throws Exception {
        int me = Huijiao.signUp("86", "13800008181", "Qing", 0);
        HuijiaoDriver.logIn("13800008181");
        File head = picture("head.png");
        CompleteHeaderActivity page = Robolectric.buildActivity(CompleteHeaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompleteHeaderActivity.class)).setup().get();
        tap(page.findViewById(R.id.btnPick));
        Intent toPick = HuijiaoDriver.awaitStarted(AllFolderImagesActivity.class);
        shadowOf(page).receiveResult(toPick, Activity.RESULT_OK, new Intent().putExtra("path", head.getPath())); // the album's answer

        HuijiaoDriver.awaitStarted(MainActivity.class);
        String kept = HuijiaoHead.headOf(me);
        assertNotNull(kept);
        try (InputStream stored = new URL(kept).openStream()) {
            assertArrayEquals(Files.readAllBytes(head.toPath()), stored.readAllBytes());
        }
    }
}
