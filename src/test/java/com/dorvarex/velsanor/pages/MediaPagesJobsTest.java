package com.dorvarex.velsanor.pages;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.dynamic.DynamicFragment;
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishActivity;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.GroupChatJobsTest;
import com.dorvarex.velsanor.im.impl.groupchat.ui.GroupChatAlbumActivity;
import com.duowan.voice.shortvideo.ShortVideoActivity;
import com.duowan.voice.shortvideo.play.adapter.ShortVideoAdapter;
import com.duowan.voice.shortvideo.upload.view.TinyVideoStatusView;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.ShortVideo;
import com.norvino.voicegroup.chat.GroupChatActivity;
import com.norvino.voicegroup.chat.preview.PicPreviewActivity;
import com.yy.imagepicker.image.bean.ImageItem;
import com.yy.imagepicker.image.custom.ImagePickerUtil;
import com.yy.imagepicker.image.picker.PickerActivity;
import com.yy.imagepicker.image.preview.PreViewActivity;
import com.yy.imagepicker.image.ui.ImageGridActivity;
import com.yy.imagepicker.image.ui.ImagePreviewDelActivity;
import org.robolectric.shadows.util.DataSource;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The media pages no job opened: a short video played, a group chat's picture full screen, the image picker's previews. */
@RunWith(RobolectricTestRunner.class)
public class MediaPagesJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab(); // the home page's video tab, beside which a man's video status shows
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void aMansPassedVideoOpensFromHisStatusAndPlaysWithHisName() throws Exception {
        String url = "https://video.invalid/otto.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(15000, 0));
        long otto = BackendServerTest.login("008613800031001");
        assertTrue(ShortVideo.review(ShortVideo.upload(otto, url, "", 15), true));
        MainActivity home = HomeScreen.logIn("13800031001", "Otto", 1);
        HomeScreen.homeUsers(home);
        androidx.viewpager.widget.ViewPager tabs = home.findViewById(com.dorvarex.velsanor.home.R.id.home_viewpager);
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1); // the user swipes to the video tab

        TinyVideoStatusView status = AppDriver.await(() -> find(home.getWindow().getDecorView(), TinyVideoStatusView.class, true));
        AppDriver.await(() -> status.getText().length() > 0); // his video's status, once it came
        AppDriver.tap(status);
        ShortVideoActivity player = HomeScreen.follow(ShortVideoActivity.class);
        RecyclerView pages = AppDriver.await(() -> find(player.getWindow().getDecorView(), RecyclerView.class, true));

        ShortVideoAdapter.VideoItemHolder page = AppDriver.await(() -> {
            RecyclerView.ViewHolder h = pages.findViewHolderForAdapterPosition(0);
            return h instanceof ShortVideoAdapter.VideoItemHolder && ((ShortVideoAdapter.VideoItemHolder) h).isPlaying()
                    ? (ShortVideoAdapter.VideoItemHolder) h : null;
        });
        assertTrue(HomeScreen.shows(page.itemView, "Otto"));
    }

    @Test
    public void aPictureSentInTheGroupChatOpensFullScreenAndClosesOnATap() throws Exception {
        long a = BackendServerTest.login("008613800031002");
        BackendServerTest.signUp(a, "Nora", "");
        GroupChatJobsTest.createGroup(a, "Painters");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        GroupChatActivity chat = GroupChatJobsTest.openMyGroupChat("13800031002", "Nora");
        RecyclerView messages = chat.findViewById(com.norvino.voicegroup.R.id.rvChatContent);
        AppDriver.await(() -> messages.getAdapter().getItemCount() > 0); // the chat shows its group

        AppDriver.tap(chat.findViewById(com.norvino.voicegroup.R.id.ivOpenAlbum));
        Intent albumStart = AppDriver.awaitStarted(GroupChatAlbumActivity.class);
        GroupChatAlbumActivity album = Robolectric.buildActivity(GroupChatAlbumActivity.class, albumStart).setup().get();
        HomeScreen.pickPhoto(album, "easel.png");
        AppDriver.await(album::isFinishing);
        shadowOf(chat).receiveResult(albumStart, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        AppDriver.tap(AppDriver.await(() -> shownIn(messages, com.norvino.voicegroup.R.id.cvPic)));

        PicPreviewActivity preview = HomeScreen.follow(PicPreviewActivity.class);
        ImageView shown = preview.findViewById(com.norvino.voicegroup.R.id.zivPic);
        AppDriver.await(() -> shown.getDrawable() != null);
        AppDriver.tap(shown);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aPictureOfTheGalleryPreviewedInThePickerAndTickedIsTheDynamicsPhoto() throws Exception {
        File photo = galleryPhoto("dock.png");
        MainActivity home = HomeScreen.logIn("13800031003", "Pia");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.tap(HomeScreen.tab(home, DynamicFragment.class).requireView().findViewById(com.dorvarex.velsanor.dynamic.R.id.iv_entrance));
        DynamicPublishActivity publish = HomeScreen.follow(DynamicPublishActivity.class);

        Intent pickerStart = AppDriver.awaitStarted(PickerActivity.class); // the publish page opens the picker by itself
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pickerStart).setup().get();
        RecyclerView grid = picker.findViewById(com.yy.imagepciker.image.R.id.rv_image);
        AppDriver.await(() -> shownIn(grid, com.yy.imagepciker.image.R.id.iv_thumb)); // the gallery's picture
        AppDriver.tap(grid.getChildAt(0)); // its cell opens the preview
        Intent previewStart = AppDriver.awaitStarted(PreViewActivity.class);
        PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class, previewStart).setup().get();
        ImageView shown = preview.findViewById(com.yy.imagepciker.image.R.id.pv_photoview);
        AppDriver.await(() -> shown.getDrawable() != null); // the picture, full size
        AppDriver.tap(preview.findViewById(com.yy.imagepciker.image.R.id.cb_check));
        AppDriver.tap(preview.findViewById(com.yy.imagepciker.image.R.id.btn_ok));
        shadowOf(picker).receiveResult(previewStart, shadowOf(preview).getResultCode(), null);
        AppDriver.await(picker::isFinishing);
        shadowOf(publish).receiveResult(pickerStart, shadowOf(picker).getResultCode(), null);

        View send = publish.findViewById(com.dorvarex.velsanor.dynamic.R.id.iv_publish);
        assertTrue(AppDriver.await(send::isEnabled)); // a dynamic with a photo may be published
    }

    /** Nothing in the build calls ImagePickerUtil.previewPhoto: called as its pages would, the picture unticked leaves the selection. */
    @Test
    public void aPictureUntickedInTheDeletePreviewLeavesTheSelection() throws Exception {
        ImageItem kept = item(galleryPhoto("kept.png"));
        ImageItem dropped = item(galleryPhoto("dropped.png"));
        Activity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        ImagePickerUtil.INSTANCE.previewPhoto(host, new ArrayList<>(List.of(kept, dropped)), 1);
        Intent delStart = AppDriver.awaitStarted(ImagePreviewDelActivity.class);
        ImagePreviewDelActivity del = Robolectric.buildActivity(ImagePreviewDelActivity.class, delStart).setup().get();
        Intent previewStart = AppDriver.awaitStarted(PreViewActivity.class);
        PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class, previewStart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.tap(preview.findViewById(com.yy.imagepciker.image.R.id.cb_check)); // the picture shown: dropped.png
        AppDriver.tap(preview.findViewById(com.yy.imagepciker.image.R.id.btn_back));
        shadowOf(del).receiveResult(previewStart, shadowOf(preview).getResultCode(), null);
        AppDriver.await(del::isFinishing);

        List<ImageItem> left = ImagePickerUtil.INSTANCE.onActivityResult(ImagePickerUtil.REQUEST_CODE_PREVIEW,
                shadowOf(del).getResultCode(), shadowOf(del).getResultIntent());
        assertEquals(List.of(kept.getPath()), left.stream().map(ImageItem::getPath).collect(java.util.stream.Collectors.toList()));
    }

    /** Nothing in the build calls ImagePickerUtil.takePhoto with no callback: its grid page takes the camera's photo as its result. */
    @Test
    public void aPhotoTakenThroughTheGridPageIsItsResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the user let the app use the camera
        Activity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        ImagePickerUtil.INSTANCE.initDefaultPicker(false, 1, false);
        ImagePickerUtil.INSTANCE.takePhoto(host, new ArrayList<>());
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, AppDriver.awaitStarted(ImageGridActivity.class)).setup().get();
        Intent camera = AppDriver.await(() -> shadowOf(grid).getNextStartedActivityForResult()).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(grid.getCacheDir(), ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(shot)) { // the camera app writes its photo where it was asked to
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(grid).receiveResult(camera, Activity.RESULT_OK, null);
        AppDriver.await(grid::isFinishing);

        List<ImageItem> taken = ImagePickerUtil.INSTANCE.onActivityResult(1001, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertEquals(List.of(shot.getPath()), taken.stream().map(ImageItem::getPath).collect(java.util.stream.Collectors.toList()));
    }

    /** A picture of the phone's gallery (MediaStore's files, which the picker queries). */
    private static File galleryPhoto(String name) throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GALLERY.add(photo);
        ShadowContentResolver.registerProviderInternal("media", new Gallery());
        return photo;
    }

    private static final List<File> GALLERY = new ArrayList<>();

    /** MediaStore's provider on the phone: the gallery's pictures, newest first. */
    private static final class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(columns);
            for (int i = GALLERY.size() - 1; i >= 0; i--) {
                File f = GALLERY.get(i);
                rows.addRow(new Object[]{f.getName(), f.getPath(), f.length(), 40, 30, "image/png", f.lastModified() / 1000, 0});
            }
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static ImageItem item(File photo) {
        ImageItem item = new ImageItem();
        item.setPath(photo.getPath());
        item.setName(photo.getName());
        item.setMimeType("image/png");
        item.setWidth(40);
        item.setHeight(30);
        return item;
    }

    /** The view of the given id in a row of the list, if one shows it. */
    private static View shownIn(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** The first view of the given class under root (shown only, if asked). */
    private static <V extends View> V find(View root, Class<V> type, boolean shown) {
        if (type.isInstance(root) && (!shown || root.isShown())) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) root).getChildAt(i), type, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
