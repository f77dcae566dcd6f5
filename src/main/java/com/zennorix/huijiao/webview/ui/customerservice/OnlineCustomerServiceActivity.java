/*
 * Hosts a customer-service web page and connects native controls and photo picking to the page's
 * JavaScript. The page first calls setNavigationBar to store the bar and a method name. After
 * that, the title-bar back button and the hardware back key each call
 * window.YYApiCore.invokeWebMethod with the matching item id. openCameraOrAlbum sets
 * awaitingResult and starts either the camera (request code 1) or the gallery picker (request code
 * 2). onActivityResult then builds a compressed Base64 thumbnail in one runnable and passes it,
 * with the file path, to window.unifiedResultToWeb in the next. A global layout listener keeps
 * keyboardHeight up to date.
 */
package com.zennorix.huijiao.webview.ui.customerservice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.bean.NavigationBar;
import com.zennorix.huijiao.ui.activity.SuggestActivity;
import com.zennorix.huijiao.utils.ImageUtils;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.lorranex.renlera.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class OnlineCustomerServiceActivity extends SingleWebPageActivity {

    /**
     * Used as the first argument of window.unifiedResultToWeb and written into the script without
     * quotes, so it must read as a JavaScript expression, like the default "0".
     */
    private String callbackId = "0";

    /**
     * Page method that back presses are routed to; it stays null until setNavigationBar runs.
     */
    private String webMethodName;
    /**
     * Absolute path the camera is asked to write to; takePhoto sets it and request code 1 decodes
     * it.
     */
    public String photoPath;

    private NavigationBar navigationBar;

    protected FrameLayout rootLayout;

    public int keyboardHeight;

    /**
     * Fields rather than locals because the first runnable of each TaskExecutor.execute pair
     * writes them and the second one reads them when it builds the script.
     */
    private String localFileName = "";
    private String thumbnail = "";
    /**
     * Set just before a picker is launched and cleared after every result for request codes 1 and
     * 2, whatever the result code. A result is only forwarded when the page asked for one.
     */
    private boolean awaitingResult;
    /**
     * The id is inserted without quotes, so an id of 5 gives {"id": 5}.
     */
    private String idJsonTemplate = "{\"id\": %s}";

    /**
     * Passes the page address under the "url" extra.
     */
    public static void skipWithUrl(Activity activity, String url){
        Intent intent = new Intent();
        intent.setClass(activity, OnlineCustomerServiceActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title-bar action opens the suggestion screen.
        setTitleFunction(getResources().getString(R.string.title_activity_suggest), new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SuggestActivity.skipTo(OnlineCustomerServiceActivity.this);
            }
        });
        // Does nothing until setNavigationBar has supplied a bar with a left item. After that, a
        // tap runs the page method with that item's id, and any script error is only logged to the
        // console.
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (null != navigationBar && navigationBar.getLeftItem() != null) {
                    String leftClickFunc = String.format("javascript:try{window.YYApiCore.invokeWebMethod('%s', %s)}catch(e){if(console)console.log(e)}",
                            webMethodName, String.format(idJsonTemplate, navigationBar.getLeftItem().getId()));
                    webView.loadJavaScript(leftClickFunc);
                }
            }
        });

        rootLayout = (FrameLayout) findViewById(R.id.activity_base_root_layout);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootLayout.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - (r.bottom - r.top);
                // For example, a root height of 1920 and a visible frame from top 60 to bottom
                // 1100 give 1920 - 1040 = 880. With no keyboard the value is still the space
                // outside the visible frame, not zero.
                keyboardHeight = keypadHeight;
                LogUtil.i("Keyboard Size", "Size: " + keyboardHeight);
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is always reported as handled, so the superclass never sees it on key up.
        // When no Android back item is set, pressing back does nothing.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (null != navigationBar && navigationBar.getAndroidBackBtn() != null) {
                    String onBackClick = String.format("javascript:try{window.YYApiCore.invokeWebMethod('%s', %s)}catch(e){if(console)console.log(e)}",
                            webMethodName, String.format(idJsonTemplate, navigationBar.getAndroidBackBtn().getId()));
                    webView.loadJavaScript(onBackClick);
                }
                break;
            default:
                handled = super.onKeyUp(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the chrome client first, so its own request codes are served whatever
        // happens below.
        webChromeClient.onActivityResult(requestCode,resultCode,data);

        switch (requestCode){
            // Camera result: the image is read from photoPath, because the camera writes to that
            // file.
            case 1:
                if (RESULT_OK == resultCode) {
                    if(awaitingResult){
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bm = BitmapFactory.decodeFile(photoPath);
                                thumbnail = ImageUtils.bitmapToBase64WithCompress(bm);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                String invokeStr = String.format(
                                        "javascript:" + "window.unifiedResultToWeb(%s,[{\"thumbnail\":\"%s\",\"localFileName\": \"%s\"}])",
                                        callbackId,
                                        thumbnail,
                                        photoPath);
                                LogUtil.d("OnlineCustomerServiceActivity", "invokeStr:" + invokeStr);
                                webView.loadJavaScript(invokeStr);
                            }
                        });
                    }
                }
                // Cleared on cancel too, so a later unrelated result with the same code is not
                // sent to the page.
                awaitingResult = false;
                break;
            // Gallery result: the image comes through the content URI returned in data. The URI's
            // path is reported as localFileName.
            case 2:
                if (RESULT_OK == resultCode) {
                    if(awaitingResult){
                        if(data != null && data.getData() != null){
                            TaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    localFileName = data.getData().getPath();
                                    Uri uri = data.getData();
                                    Bitmap bm = null;
                                    InputStream in = null;
                                    try {
                                        in = getContentResolver().openInputStream(uri);
                                        // If the stream can't be opened, bm stays null and the
                                        // encoding below still runs on it.
                                        bm = BitmapFactory.decodeStream(in);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (in != null) {
                                            try {
                                                in.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    thumbnail = ImageUtils.bitmapToBase64WithCompress(bm);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    // Backslashes and quotes in the path are escaped here because
                                    // the path sits inside a double-quoted string in the generated
                                    // script.
                                    String invokeStr = String.format(
                                            "javascript:" + "window.unifiedResultToWeb(%s,[{\"thumbnail\":\"%s\",\"localFileName\": \"%s\"}])",
                                            callbackId,
                                            thumbnail,
                                            escapeJsString(localFileName));
                                    LogUtil.d("OnlineCustomerServiceActivity", "invokeStr:" + invokeStr);
                                    webView.loadJavaScript(invokeStr);
                                }
                            });
                        }
                    }
                }
                awaitingResult = false;
                break;
        }
    }

    // Escapes a value placed inside a double-quoted JavaScript string literal.
    private static String escapeJsString(String value) {
        // For example, a\b"c becomes a\\b\"c. Backslashes are replaced first so the backslashes
        // added for quotes are not doubled.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Runs on the main thread through TaskExecutor.postToMainThread. "3" opens the gallery, "2"
     * opens the camera, and any other value launches nothing but still sets awaitingResult.
     */
    public void openCameraOrAlbum(final String type) {
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                awaitingResult = true;
                if ("3".equals(type)) {//photo
                    pickPhoto();
                } else if ("2".equals(type)) {//camera
                    // The current time in milliseconds keeps names distinct between shots, for
                    // example img12345.jpg.
                    String picFileName = "img" + System.currentTimeMillis()+".jpg";
                    takePhoto(picFileName);
                }
            }
        });
    }

    /**
     * Only the title update is posted to the main thread; the two fields are assigned right away
     * on the caller's thread. getTitle() must return a non-null value.
     */
    public void setNavigationBar(final NavigationBar navigationBar, String webMethodName){
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                setTitle(navigationBar.getTitle().getTitle());
            }
        });

        this.navigationBar = navigationBar;
        this.webMethodName = webMethodName;
    }

    public void pickPhoto(){
        final Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Launches only when some activity can handle ACTION_PICK for images; otherwise the
        // attempt is just logged and awaitingResult stays set.
        if(intent.resolveActivity(getPackageManager())!=null) {
            PermissionHelper.showPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionListener() {
                @Override
                public void permissionGranted() {
                    // Request code 2 selects the gallery branch of onActivityResult.
                    startActivityForResult(intent, 2);
                }

                @Override
                public void permissionDenied() {

                }

                @Override
                public void permissionNeverAsked() {
                    PermissionUtils.showMissingPermissionDialog(OnlineCustomerServiceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            });
        }else{
            LogUtil.d("OnlineCustomerServiceActivity", "pickPhoto cann't resolveActivity " + Intent.ACTION_PICK);
        }
    }

    public void takePhoto(String photoName){
        String fileFullPath;
        System.out.println("----start to take photo2 ----");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("android.intent.extra.title", "TakePhoto");
        //sdcard是否存在
        boolean sdExist = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

        // Uses external storage when it is mounted, otherwise the system root directory. The
        // folder is created if it is missing.
        String path = (sdExist ? android.os.Environment.getExternalStorageDirectory().getAbsolutePath() : Environment.getRootDirectory().getAbsolutePath()) + "/bilin_camera";
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        fileFullPath = path + "/" + photoName;
        photoPath = fileFullPath;
        //调用系统相机
        System.out.println("----taking photo fileFullPath: " + fileFullPath);
        // Request code 1 selects the camera branch of onActivityResult, which decodes photoPath.
        PermissionUtils.openCamera(this, photoPath, 1);
    }

}
