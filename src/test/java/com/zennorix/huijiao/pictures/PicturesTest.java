package com.zennorix.huijiao.pictures;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ListView;

import com.irpcservice.server.Huijiao;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.camera.CameraBaseFragment;
import com.zennorix.huijiao.camera.CameraWithBeautyActivity;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.support.selectpicture.ImageGalleryActivity;
import com.zennorix.huijiao.support.selectpicture.SingleFolderImagesActivity;
import com.zennorix.huijiao.support.selectpicture.VideoThumbsActivity;
import com.zennorix.huijiao.webview.ui.BLWebView;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import static com.zennorix.huijiao.HuijiaoDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's picture pages: a web page's file input picks a picture through the album and its
 * gallery; the camera page (opened by nothing in the build: by class) on the camera and beauty
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    private static long clock;

    /**
     * huijiao's repeat-tap guard (AppPrefs, before the gallery opens) keeps the last tap's time while the
     * test clock starts again with each test: the clock is set on past it, as a device's goes on.
     */
    @Before
    public void clockGoesOn() {
        clock += 3_600_000L;
        SystemClock.setCurrentTimeMillis(clock);
    }

    /** A web page asks for a picture (its input's file chooser): the album, the folder, the gallery's 选择; the page gets the file. */
    @Test
    public void aWebPageGetsAPicturePickedInTheGallery() throws Exception {
        Huijiao.signUp("86", "13800005591", "Lan", 1);
        HuijiaoDriver.logIn("13800005591");
        File picture = picture("hill.png");
        HuijiaoDriver.mediaStore((uri, columns) -> HuijiaoDriver.row(columns, c -> c.equals("_data") ? picture.getPath() : "Camera"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SingleWebPageActivity.skipWithUrl(from, System.getProperty("backend.url") + "/event/upload.html", "上传");
        SingleWebPageActivity page = Robolectric.buildActivity(SingleWebPageActivity.class,
                HuijiaoDriver.awaitStarted(SingleWebPageActivity.class)).setup().get();
        BLWebView web = HuijiaoDriver.await(() -> HuijiaoDriver.viewIn(page.findViewById(R.id.webview_container), BLWebView.class));
        Uri[][] given = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, (ValueCallback<Uri[]>) uris -> given[0] = uris, chooser("image/*"));

        Intent toAlbum = HuijiaoDriver.awaitStarted(AllFolderImagesActivity.class);
        AllFolderImagesActivity album = Robolectric.buildActivity(AllFolderImagesActivity.class, toAlbum).setup().get();
        ListView folders = album.findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idle();
        HuijiaoDriver.tapRow(folders, 0);
        Intent toFolder = HuijiaoDriver.awaitStarted(SingleFolderImagesActivity.class);
        SingleFolderImagesActivity folder = Robolectric.buildActivity(SingleFolderImagesActivity.class, toFolder).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(((ListView) folder.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.ll1));
        Intent toGallery = HuijiaoDriver.awaitStarted(ImageGalleryActivity.class);
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, toGallery).setup().get();
        tap(gallery.findViewById(R.id.actionbar_rl_function)); // 选择
        assertTrue(gallery.isFinishing());
        shadowOf(folder).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        shadowOf(album).receiveResult(toFolder, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        shadowOf(page).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        assertEquals(Uri.fromFile(picture), given[0][0]);
    }

    /** A web page asks for a video: the videos' thumbnails (VideoThumbsActivity), one tapped, 选择; the page gets the file. */
    @Test
    public void aWebPageGetsAVideoPickedAmongTheThumbnails() throws Exception {
        Huijiao.signUp("86", "13800005592", "Lan", 1);
        HuijiaoDriver.logIn("13800005592");
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "trip.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[3]);
        HuijiaoDriver.mediaStore((uri, columns) -> uri.getPath().contains("thumbnails") ? new android.database.MatrixCursor(columns) // none stored
                : HuijiaoDriver.row(columns, c -> c.equals("_data") ? video.getPath() : c.equals("_display_name") ? video.getName() : 3));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SingleWebPageActivity.skipWithUrl(from, System.getProperty("backend.url") + "/event/video.html", "上传");
        SingleWebPageActivity page = Robolectric.buildActivity(SingleWebPageActivity.class,
                HuijiaoDriver.awaitStarted(SingleWebPageActivity.class)).setup().get();
        BLWebView web = HuijiaoDriver.await(() -> HuijiaoDriver.viewIn(page.findViewById(R.id.webview_container), BLWebView.class));
        Uri[][] given = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, (ValueCallback<Uri[]>) uris -> given[0] = uris, chooser("video/*"));

        Intent toVideos = HuijiaoDriver.awaitStarted(VideoThumbsActivity.class);
        VideoThumbsActivity videos = Robolectric.buildActivity(VideoThumbsActivity.class, toVideos).setup().get();
        android.support.v7.widget.RecyclerView thumbs = videos.findViewById(R.id.thumbs);
        shadowOf(Looper.getMainLooper()).idle();
        tap(HuijiaoDriver.await(() -> thumbs.getChildAt(0)));
        tap(videos.findViewById(R.id.actionbar_rl_function)); // 选择
        assertTrue(videos.isFinishing());
        shadowOf(page).receiveResult(toVideos, shadowOf(videos).getResultCode(), shadowOf(videos).getResultIntent());

        assertEquals(Uri.fromFile(video), given[0][0]);
    }

    /** The screen turned while the gallery is open (the page made anew): its 选择 still gives the picture shown. */
    @Test
    public void theTurnedGalleryStillGivesThePicture() throws Exception {
        File hill = picture("hill.png");
        ActivityController<ImageGalleryActivity> gallery = galleryOf("13800005593", hill);
        gallery.recreate(); // as a turn of the screen makes it anew
        tap(gallery.get().findViewById(R.id.actionbar_rl_function)); // 选择
        assertTrue(gallery.get().isFinishing());
        assertEquals(hill.getPath(), shadowOf(gallery.get()).getResultIntent().getStringExtra("path"));
    }

    /** A slow fling to the right on the first picture (200 px/s, below the gallery's 400) turns no page: 选择 gives that picture. */
    @Test
    public void aSlowRightwardFlingStaysOnThePicture() throws Exception {
        File hill = picture("hill.png");
        File lake = picture("lake.png");
        ActivityController<ImageGalleryActivity> gallery = galleryOf("13800005594", hill, lake);
        View pictures = gallery.get().findViewById(R.id.gallery);
        long now = SystemClock.uptimeMillis();
        pictures.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 32, 0));
        for (int i = 1; i <= 6; i++) {
            pictures.dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * i, MotionEvent.ACTION_MOVE, 2 + 10 * i, 32, 0));
        }
        pictures.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 62, 32, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past any page turn's scroll
        tap(gallery.get().findViewById(R.id.actionbar_rl_function)); // 选择
        assertEquals(hill.getPath(), shadowOf(gallery.get()).getResultIntent().getStringExtra("path"));
    }

    /** A picture of the camera's folder, as the device keeps it. */
    private static File picture(String name) throws IOException {
        File camera = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        camera.mkdirs();
        File picture = new File(camera, name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        return picture;
    }

    /** A web page asks for a picture: the album, the camera's folder of these pictures (newest first), the first tapped: its gallery. */
    private static ActivityController<ImageGalleryActivity> galleryOf(String mobile, File... pictures) throws Exception {
        Huijiao.signUp("86", mobile, "Lan", 1);
        HuijiaoDriver.logIn(mobile);
        HuijiaoDriver.mediaStore((uri, columns) -> {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (File picture : pictures) {
                cursor.newRow().add("_data", picture.getPath()).add("bucket_display_name", "Camera");
            }
            return cursor;
        });
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SingleWebPageActivity.skipWithUrl(from, System.getProperty("backend.url") + "/event/upload.html", "上传");
        SingleWebPageActivity page = Robolectric.buildActivity(SingleWebPageActivity.class,
                HuijiaoDriver.awaitStarted(SingleWebPageActivity.class)).setup().get();
        BLWebView web = HuijiaoDriver.await(() -> HuijiaoDriver.viewIn(page.findViewById(R.id.webview_container), BLWebView.class));
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, (ValueCallback<Uri[]>) uris -> { }, chooser("image/*"));
        AllFolderImagesActivity album = Robolectric.buildActivity(AllFolderImagesActivity.class,
                HuijiaoDriver.awaitStarted(AllFolderImagesActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HuijiaoDriver.tapRow(album.findViewById(R.id.listView), 0);
        SingleFolderImagesActivity folder = Robolectric.buildActivity(SingleFolderImagesActivity.class,
                HuijiaoDriver.awaitStarted(SingleFolderImagesActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(((ListView) folder.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.ll1));
        ActivityController<ImageGalleryActivity> gallery = Robolectric.buildActivity(ImageGalleryActivity.class,
                HuijiaoDriver.awaitStarted(ImageGalleryActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static WebChromeClient.FileChooserParams chooser(String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    /**
     * The camera page starts its preview on the video SDK stand-in and its close button closes it.
     * Its shutter takes nothing here: the picture is read from the beauty SDK's GL frames
     * (VideoScreenShotUtil.takeVideoScreenShot), which the stand-in doesn't render.
     */
    @Test
    public void theCameraPageOpensItsPreviewAndCloses() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CameraWithBeautyActivity.launchForResult(Robolectric.buildActivity(Activity.class).setup().get(), 5);
        CameraWithBeautyActivity cameraPage = Robolectric.buildActivity(CameraWithBeautyActivity.class,
                HuijiaoDriver.awaitStarted(CameraWithBeautyActivity.class)).setup().get();
        CameraBaseFragment preview = HuijiaoDriver.await(() -> (CameraBaseFragment) cameraPage.getSupportFragmentManager()
                .findFragmentById(com.zennelia.baseall.R.id.container));
        assertTrue(preview.isResumed());
        tap(cameraPage.findViewById(R.id.switchCamera));
        tap(cameraPage.findViewById(R.id.btnCancel));
        assertTrue(cameraPage.isFinishing());
    }

}
