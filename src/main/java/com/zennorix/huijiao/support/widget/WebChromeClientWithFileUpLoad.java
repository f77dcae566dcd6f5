/*
 * Connects WebView file-input requests to the app's own image and video picker activities and
 * returns the picked file to the page. A request arrives through an openFileChooser overload or
 * onShowFileChooser, and its callback is stored in uriCallback or uriArrayCallback. The accept
 * type then decides which picker is started for a result. The host activity must forward its
 * onActivityResult here; that turns the returned path into a file Uri, answers the pending
 * callback and clears it.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.support.selectpicture.VideoThumbsActivity;
import com.zennorix.huijiao.utils.ToastUtil;

import java.io.File;

public class WebChromeClientWithFileUpLoad extends WebChromeClient {

    /**
     * Ordinals serve as request codes, so UPLOAD_IMAGE is 0 and UPLOAD_VIDEO is 1;
     * parseActivityResult maps a code back by indexing values().
     */
    private enum REQUEST_CODE {
        UPLOAD_IMAGE, UPLOAD_VIDEO
    }

    private BaseActivity activity;
    private ValueCallback<Uri> uriCallback;
    private ValueCallback<Uri[]> uriArrayCallback;

    public WebChromeClientWithFileUpLoad(BaseActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unused")
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // Only shows a toast; uploadMsg is not stored, so onActivityResult has nothing to answer
        // for this request.
        ToastUtil.showToast("android版本过低");
    }

    @SuppressWarnings("unused")
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        uriCallback = uploadMsg;

        if (acceptType.contains("image")) {
            launchImageChooser();
        } else if (acceptType.contains("video")) {
            launchVideoChooser();
        } else {
            ToastUtil.showToast("不支持上传该类型的文件");
            // When this is reached from onShowFileChooser, uriCallback is null, so the array
            // callback is answered with null straight away.
            if (uriCallback == null && uriArrayCallback != null) {
                deliverFileChooserResult(null);
            }
        }
    }

    @SuppressWarnings("unused")
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg, acceptType);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @SuppressWarnings("unused")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        uriArrayCallback = filePathCallback;
        // Only the first accept type is used, and passing null clears uriCallback so that
        // onActivityResult later answers the array callback.
        openFileChooser(null, fileChooserParams.getAcceptTypes()[0]);
        // Returning true tells the WebView that this client will invoke filePathCallback.
        return true;
    }

    private void launchVideoChooser() {
        Intent intent = new Intent(activity,VideoThumbsActivity.class);
        activity.startActivityForResult(intent,REQUEST_CODE.UPLOAD_VIDEO.ordinal());
    }

    private Uri parseVideoResult(Intent data) {
        // The page receives the Uri of the thumbnail file stored under this key.
        String videoThumbPath = data.getStringExtra("THUMB_PATH");
        return pathToUri(videoThumbPath);
    }

    private void launchImageChooser() {
        AllFolderImagesActivity.skipToForResult(activity, false, true, REQUEST_CODE.UPLOAD_IMAGE
                .ordinal());
    }

    private Uri parseImageResult(Intent data) {
        String path = data.getStringExtra("path");
        return pathToUri(path);
    }

    private Uri pathToUri(String path) {
        return Uri.fromFile(new File(path));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (uriCallback == null && uriArrayCallback == null) {
            return;
        }
        Uri result = parseActivityResult(requestCode, resultCode, data);
        // uriCallback wins if both are set, and each branch clears its callback so that a request
        // is answered once.
        if (uriCallback != null) {
            uriCallback.onReceiveValue(result);
            uriCallback = null;
        } else if (uriArrayCallback != null) {
            deliverFileChooserResult(result);
        }
    }

    private Uri parseActivityResult(int requestCode, int resultCode, Intent data) {
        Uri result = null;
        // Any other result code leaves the result null.
        if (resultCode == Activity.RESULT_OK) {
            REQUEST_CODE code = REQUEST_CODE.values()[requestCode];
            switch (code) {
                case UPLOAD_IMAGE:
                    result = parseImageResult(data);
                    break;
                case UPLOAD_VIDEO:
                    result = parseVideoResult(data);
                    break;
            }
        }
        return result;
    }

    private void deliverFileChooserResult(Uri result) {
        Uri[] results = null;
        // A null result, for example after a cancel, is delivered as a null array rather than as
        // an array holding null.
        if (result != null) {
            results = new Uri[]{result};
        }

        uriArrayCallback.onReceiveValue(results);
        uriArrayCallback = null;
    }

}
