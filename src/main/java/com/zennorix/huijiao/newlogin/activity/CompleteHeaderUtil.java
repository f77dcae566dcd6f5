/*
 * Uploads a new head image, records it as the current user's avatar, and reports the outcome to
 * the caller's listener and to an analytics event. uploadHeadImage sends the file through
 * UploadManager. On success, when Constant.isOnline is true, it calls modifyHeader, which asks the
 * server to set the uploaded bucket and file name as the head image; otherwise it updates the
 * stored user at once. Both success paths save the uploaded URL as the user's small URL through
 * UserManager.
 */
package com.zennorix.huijiao.newlogin.activity;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.upload.IUploadListener;
import com.zennorix.huijiao.upload.UploadManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.network.rx.callback.NetworkCallbacks;

public class CompleteHeaderUtil {

    /**
     * The event code depends on the caller: CompleteHeaderActivity reports one code and any other
     * activity reports the alias. Callers pass "1" for success and "2" for failure.
     */
    public static void reportUploadResultEvent(BaseActivity baseActivity, String resultCode, String msg) {
        if (baseActivity instanceof CompleteHeaderActivity) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020037, resultCode, msg);
        } else {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120011Alias, resultCode, msg);
        }
    }

    public static void uploadHeadImage(final BaseActivity activity, String path,
                                       final UploadImageListener listener) {
        // The upload is sent as type "10" with operation "1" and no progress UI, and its result
        // arrives only through the listener below.
        UploadManager.getInstance().uploadImage(path)
                .setContext(activity)
                .setType("10")
                .setOperation("1")
                .setShowProgress(false)
                .uploadListener(new IUploadListener.UploadListenerAdapter() {
                    @Override
                    public void onFailure(int request_image_code, int errorCode, String err) {
                        super.onFailure(request_image_code, errorCode, err);
                        // Error -1002 skips the toast and the failure event, but the caller still
                        // gets fail().
                        if (errorCode != -1002) {
                            ToastUtil.showToast("头像上传失败！");
                            reportUploadResultEvent(activity, "2", errorCode + "-" + err);
                        }
                        listener.fail();
                    }

                    @Override
                    public void onSuccess(int request_image_code, String bigUrl, String bucket, String fileName) {
                        super.onSuccess(request_image_code, bigUrl, fileName, bucket);
                        // Only online mode needs the server call; otherwise a successful upload
                        // alone counts as success.
                        if (Constant.isOnline) {
                            modifyHeader(activity, bigUrl, bucket, fileName, listener);
                        } else {
                            UserManager userManager = UserManager.getInstance();
                            User loginUser = UserManager.getInstance().getCurrentLoginUser();
                            if (loginUser != null) {
                                loginUser.setSmallUrl(bigUrl);
                                userManager.updateUser(loginUser);
                            }
                            LogUtil.i("CompleteHeaderUtil", "图片上传成功!");
                            listener.success();
                            reportUploadResultEvent(activity, "1", "");
                        }
                    }
                }).go();
    }

    @SuppressLint("CheckResult")
    public static void modifyHeader(final BaseActivity activity, String bigUrl, String bucket, String fileName,
                             final UploadImageListener listener) {
        // Flat key/value pairs: type 1, plus the bucket and file name returned by the upload.
        String[] requestParams = {
                "type", "1",
                "bucket", bucket,
                "fileName", fileName};
        LogUtil.i("bucket=" + bucket + " fileName=" + fileName);
        HttpApi.rxExecute(ContextUtil.makeUrlBeforeLogin("modifyHeadUrl.do"), JSONObject.class,
                requestParams)
                .compose(activity.bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(object -> {
                    UserManager userManager = UserManager.getInstance();
                    User loginUser = UserManager.getInstance().getCurrentLoginUser();
                    if (loginUser != null) {
                        loginUser.setSmallUrl(bigUrl);
                        userManager.updateUser(loginUser);
                    }
                    LogUtil.i("CompleteHeaderUtil", "图片上传成功!");
                    listener.success();
                    reportUploadResultEvent(activity, "1", "");
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the server message is shown, the listener gets fail(), and a
                        // "2" event records the code and message.
                        ToastUtil.showToast("修改头像失败 " + msg);
                        LogUtil.i("CompleteHeaderUtil", "修改头像失败=" + code + msg);
                        listener.fail();
                        reportUploadResultEvent(activity, "2", code + "-" + msg);
                    }
                });
    }

    /**
     * The caller's outcome hooks, and uploadHeadImage calls fail() on every upload failure.
     */
    public interface UploadImageListener {
        void success();

        void fail();
    }
}
