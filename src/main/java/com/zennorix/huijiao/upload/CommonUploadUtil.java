/*
 * Builds a square still image from a GIF file and saves it in the cache directory, and sends a new
 * avatar to the server through two modifyHeader overloads. Both overloads call the same endpoint,
 * with type "2" (static plus GIF keys) or type "1" (static only). On success each one updates the
 * cached user and current account and reports analytics events. The methods are static and share
 * no state.
 */
package com.zennorix.huijiao.upload;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.networkold.FFImageUtil;
import com.zennorix.huijiao.ui.UserHeadImageEvent;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.rx.callback.NetworkCallbacks;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class CommonUploadUtil {

    /**
     * Takes the shorter side as the square's length and centres the crop on the longer side. For
     * 720x1280 the side is 720, the x offset is 0 and the y offset is (1280-720)/2 = 280. An odd
     * difference rounds down, so 100x101 gives a y offset of 0.
     */
    private static Bitmap centerCropSquare(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        int newLength = width < height ? width : height;

        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - newLength) / 2,
                (bitmap.getHeight() - newLength) / 2, newLength, newLength);
    }

    /**
     * Returns the path of the saved square still image, or null on any failure. Both bitmaps are
     * recycled in the finally block even after a successful return, so the caller only gets the
     * file.
     */
    public static String generateBitmapFromGif(String toUploadGif) {
        Bitmap bitmap = null;
        Bitmap centerBitmap = null;
        try {
            bitmap = FFImageUtil.bitmapFromPath(toUploadGif, 720, 1280);
            // A null bitmap means decoding failed; the user sees a toast and no file is written.
            if (bitmap == null) {
                ToastUtil.showToast("gif图片已损坏！");
                return null;
            }
            centerBitmap = centerCropSquare(bitmap);
            String dstPath;
            // The file name is only the current millisecond timestamp with no extension, so two
            // calls in the same millisecond would get the same path.
            dstPath = ContextUtil.getCacheDir() + "/" + System.currentTimeMillis();
            if (ImageLoader2.saveFileForResult(centerBitmap, dstPath)) {
                return dstPath;
            }
            // Saving returned false; after the toast, control falls through to the final return
            // null.
            ToastUtil.showToast("内存卡剩余空间不足！");
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("CommonUploadUtil", "gif生成静态图片IOException", e);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            LogUtil.e("CommonUploadUtil", "gif生成静态图片 OOM");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("CommonUploadUtil", "gif生成静态图片 异常");
        } finally {
            // Cleanup has its own try, so an exception while recycling cannot escape and replace
            // the method's result.
            try {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (centerBitmap != null) {
                    centerBitmap.recycle();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * GIF variant. The callback, success event, toast and UserHeadImageEvent all run before the
     * finishing check, so listeners are told even when the screen is closing. The LiveData is set
     * whenever it is non-null, even to an empty URL.
     */
    @SuppressLint("CheckResult")
    public static void modifyHeader(BaseActivity activity,
                                    MutableLiveData<String> mutableLiveData,
                                    int userId,
                                    String smallUrl,
                                    String bucket,
                                    String fileName,
                                    String gifUrl,
                                    String gifBucket,
                                    String gifFileName,
                                    String newHeaderUrlForViewModel,
                                    IModifyHeaderCallback callback) {
        // Alternating key/value pairs as passed to HttpApi.rxExecute.
        String[] params = new String[]{"type", "2", "bucket", bucket, "fileName", fileName, "gifBucket", gifBucket, "gifFileName", gifFileName};
        LogUtil.i("bucket=" + bucket + " fileName=" + fileName + ", gifBucket = "+ gifBucket + ",gifFileName = " + gifFileName );
        HttpApi
                .rxExecute(ContextUtil.makeUrlBeforeLogin("modifyHeadUrl.do"), JSONObject.class, params)
                .compose(activity.bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(o -> {
                    if (callback != null) {
                        callback.success();
                    }
                    reportUploadResultEvent("1", "");
                    ToastUtil.showToast("修改头像成功");
                    EventBus.getDefault().post(new UserHeadImageEvent());
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    if (mutableLiveData != null) {
                        mutableLiveData.setValue(newHeaderUrlForViewModel);
                    }
                    // The bigUrl is also set to smallUrl, so both cached sizes point at the same
                    // image.
                    User user = UserManager.getInstance().getUser(userId);
                    if (user != null) {
                        user.setSmallUrl(smallUrl);
                        user.setBigUrl(smallUrl);
                        user.setGifUrl(gifUrl);
                        UserManager.getInstance().updateUser(user);
                    }
                    AccountManager accountManager = AccountManager.getInstance();
                    Account account = accountManager.getCurrentAccount();
                    // The current account's random-call head URL follows the new small image as
                    // well.
                    account.setRandomCallHeadUrl(smallUrl);
                    accountManager.updateAccount(account);
                    // hasGif is true only when both the GIF bucket and the GIF file name are
                    // non-empty.
                    reportGifUploadEvent(!TextUtils.isEmpty(gifBucket) && !TextUtils.isEmpty(gifFileName),true);
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int errcode, String errorInfo) {
                        // On failure no callback runs and no local data changes. The reason is
                        // reported as "code - info", for example "500 - timeout".
                        ToastUtil.showToast("修改头像失败" + " :" + errorInfo);
                        LogUtil.i("CommonUploadUtil修改头像失败=" + errorInfo);
                        reportUploadResultEvent("2", errcode + " - " + errorInfo);
                    }
                });
    }

    /**
     * result is "1" for success or "2" for failure; reason is empty on success.
     */
    public static void reportUploadResultEvent(String result, String reason) {
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120011Alias,new String[]{result,reason});
    }

    /**
     * 修改头像
     */
    @SuppressLint("CheckResult")
    public static void modifyHeader(BaseActivity activity,
                                    MutableLiveData<String> mutableLiveData,
                                    int userId,
                                    String smallUrl,
                                    String bucket,
                                    String fileName,
                                    String newHeaderUrlForViewModel,
                                    IModifyHeaderCallback callback) {
        // Type "1" sends only the static image's bucket and file name.
        String[] params = new String[]{"type", "1", "bucket", bucket, "fileName", fileName};
        LogUtil.i("bucket=" + bucket + " fileName=" + fileName);
        HttpApi
                .rxExecute(ContextUtil.makeUrlBeforeLogin("modifyHeadUrl.do"), JSONObject.class, params)
                .compose(activity.bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(o -> {
                    if (callback != null) {
                        callback.success();
                    }
                    ToastUtil.showToast("修改头像成功");
                    reportUploadResultEvent("1", "");
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // Unlike the GIF variant, an empty URL leaves the LiveData unchanged.
                    if (mutableLiveData != null && !TextUtils.isEmpty(newHeaderUrlForViewModel)) {
                        mutableLiveData.setValue(newHeaderUrlForViewModel);
                    }
                    User user = UserManager.getInstance().getUser(userId);
                    if (user != null) {
                        user.setSmallUrl(smallUrl);
                        user.setBigUrl(smallUrl);
                        UserManager.getInstance().updateUser(user);
                    }
                    AccountManager accountManager = AccountManager.getInstance();
                    Account account = accountManager.getCurrentAccount();
                    account.setRandomCallHeadUrl(smallUrl);
                    accountManager.updateAccount(account);
                    // Here UserHeadImageEvent is posted only after local data is updated, and not
                    // at all if the activity is finishing.
                    EventBus.getDefault().post(new UserHeadImageEvent());
                    // This variant never carries a GIF, so hasGif is always false.
                    reportGifUploadEvent(false,true);
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int errcode, String errorInfo) {
                        ToastUtil.showToast("修改头像失败" + " :" + errorInfo);
                        LogUtil.i("CommonUploadUtil修改头像失败=" + errorInfo);
                        reportUploadResultEvent("2", errcode + " - " + errorInfo);
                    }
                });
    }

    /**
     * Called once after the server accepts the change, before the finishing check; it is never
     * called on failure.
     */
    public interface IModifyHeaderCallback {
        void success();
    }

    public static void reportGifUploadEvent(boolean hasGif, boolean resultOk) {
        // Sends three fields: "1"/"2" for hasGif, the VIP grade plus one (grade 0 gives "1"), and
        // "1"/"2" for resultOk. Both callers in this file pass resultOk as true.
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120007, new String[]{hasGif ? "1" : "2", String.valueOf(UserUtil.getVipUserGrade() + 1), resultOk ? "1" : "2"});
    }
}
