/*
 * Compresses picked images, saves a local pending dynamic, uploads the compressed files, then
 * posts the text with the image URLs and sizes to the server and updates the saved record from the
 * reply. saveAndPublishDynamicWithImages runs compression and the first save on an IO thread. It
 * then hands the image list to uploadDynamicWithImages, whose all-done callback calls sendDynamic
 * only when no image failed. Each step writes a state number to the record through DynamicManager
 * and notifies DynamicObserverHub. The send handlers read the shared oldDynamicId field, so
 * sendDynamic must set it before calling them, and overlapping sends share that one field.
 */
package com.zennorix.huijiao.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.DynamicPictureUrl;
import com.zennorix.huijiao.bean.DynamicVoice;
import com.zennorix.huijiao.bean.LocalImage;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.observer.DynamicObserverHub;
import com.zennorix.huijiao.service.event.OnDynamicResendSucEvent;
import com.zennorix.huijiao.upload.IUploadListener;
import com.zennorix.huijiao.upload.UploadManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.rx.callback.NetworkCallbacks.ErrorCallback;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * @Description: 发表动态 有图的情况
 */
public class DynamicWithImagesPublishManager {
    private static final String TAG = "DynamicWithImagesPublishManager";
    /**
     * Eagerly created single instance; the private constructor leaves getInstance as the only way
     * to reach it.
     */
    private static DynamicWithImagesPublishManager dynamicPublishManager =new DynamicWithImagesPublishManager();
    private DynamicManager dynamicManager;
    /**
     * The send success and failure handlers read this field; sendDynamic sets it to the id being
     * sent just before calling them.
     */
    private long oldDynamicId;

    private DynamicWithImagesPublishManager() {
       dynamicManager = DynamicManager.getInstance();
    }

    public static DynamicWithImagesPublishManager getInstance() {
        return dynamicPublishManager;
    }

    @SuppressLint("CheckResult")
    public void saveAndPublishDynamicWithImages(Context context, ArrayList<String> imagePaths, String content,
                                                LifecycleProvider<ActivityEvent> lifecycleProvider,
                                                SaveAndPublishCallback callback) {
        // This value is replaced by the id taken after compression, before any handler can read
        // it.
        oldDynamicId = System.currentTimeMillis();
        // One-element array so the lambdas below can write the id and the subscriber can read the
        // same value.
        long[] savedDynamicId = new long[1];
        // Observable.just emits the whole list once, and flatMap turns Luban's synchronous
        // compression result into one emission per compressed file.
        Observable.just(imagePaths)

                // 压缩动态图片信息
                .flatMap(strings -> Observable.fromIterable(Luban.with(context)
                        .load(imagePaths)
                        .get()))

                .map(file -> {
                    // BitmapFactory.decodeFile returns null for a file it cannot decode; the
                    // getWidth call then throws and the stream ends in the error handler below.
                    Bitmap smallImage= BitmapFactory.decodeFile(file.getAbsolutePath());
                    LocalImage localImage = new LocalImage();
                    localImage.setFileName(file.getName());
                    localImage.setSourceImagePath(file.getAbsolutePath());
                    localImage.setLocalImagePath(file.getAbsolutePath());
                    localImage.setWidth(smallImage.getWidth());
                    localImage.setHeight(smallImage.getHeight());
                    // Both source and local paths point at the compressed file, so the upload
                    // reads the compressed copy.
                    localImage.setUploadResult(0);
                    LogUtil.i(TAG, "动态图片压缩后大小="+file.length());
                    return localImage;
                })
                .toList()
                .map(localImages -> {
                    // 发表
                    savedDynamicId[0] = System.currentTimeMillis();
                    // The id is taken after compression finishes, so it differs from the one set
                    // at method start; the record is saved under this id with state 2, and the
                    // same id is passed to the upload.
                    oldDynamicId = savedDynamicId[0];
                    dynamicManager.saveSendDynamicMultiPic(savedDynamicId[0], content, localImages, 2);
                    return localImages;
                })
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(localImages -> {
                    // An empty list skips the upload and leaves the callback uncalled.
                    if (localImages != null && localImages.size() > 0) {
                        uploadDynamicWithImages(context, localImages, content, savedDynamicId[0], true, callback);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        // Any failure in compression, decoding or the save lands here and reports
                        // FAIL_TYPE_PATH_INVALID, whatever the actual cause.
                        callback.onSaveFail(SaveAndPublishCallback.FAIL_TYPE_PATH_INVALID);
                    }
                    LogUtil.i(TAG, "发动态#error = " + throwable.getMessage());
                });
    }

    /**
     * 上传动态图片数据
     *
     * @param fromPage 是否从在发表动态的页面发表的动态
     */
    @SuppressLint("CheckResult")
    public void uploadDynamicWithImages(Context context, List<LocalImage> localImages,
                                                      String content, long oldDynamicId, boolean fromPage,
                                                      SaveAndPublishCallback callback) {
        // 上传
        List<String> localImagePaths = new ArrayList<>();
        for (LocalImage localImage : localImages) {
            localImagePaths.add(localImage.getLocalImagePath());
        }

        // A single path goes through the single-file overload; two or more go through the list
        // overload.
        boolean isSingleFile = localImagePaths.size() == 1;
        (isSingleFile? UploadManager.getInstance().uploadImage(localImagePaths.get(0)):UploadManager.getInstance().uploadImage(localImagePaths))
                .setContext(context)
                .setType("3")
                .setOperation("1")
                .setCompression(false)
                .uploadListener(new IUploadListener.UploadListenerAdapter() {
                    @Override
                    public void onSuccess(int index, String url, String bigImageUrl, String imagePath) {
                        LogUtil.i("第 " + index + " 张图上传成功，url" + " = "+url);
                        try {
                            // index is the position in the upload list, which was built from
                            // localImages in the same order, so the URL lands on the matching
                            // image; an out-of-range index only prints a stack trace.
                            localImages.get(index).setUrl(url);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int index, int code, String errorMsg) {
                        super.onFailure(index, code, errorMsg);
                        LogUtil.i("第 " + index + " 张图上传失败，errorMsg = " + errorMsg);
                    }

                    @Override
                    public void onTotalSuccess(int successNum, int failNum, int totalNum) {
                        LogUtil.i("全部上传完成，成功数量 = " + successNum +" 失败数量 = " + failNum + " 总数 = " + totalNum);
                        // Only a fully successful upload is sent; with any failure the record gets
                        // state 4, observers are notified and the callback gets onSaveFail(-1),
                        // and no request is made.
                        if (failNum == 0) {
                            dynamicManager.updateSendDynamicMultiPicUploadImagesState(
                                    oldDynamicId, 2, localImages);
                            // 发送
                            sendDynamic(localImages, content, oldDynamicId, fromPage, callback);
                        } else {
                            LogUtil.i("全部上传完成，有失败的情况，失败数量 = "+failNum);
                            dynamicManager.updateSendDynamicMultiPicUploadImagesState(
                                    oldDynamicId, 4, localImages);
                            DynamicObserverHub.onDynamicSendChanged();
                            if (callback != null) {
                                callback.onSaveFail(-1);
                            }
                        }
                    }
                }).go();

    }

    @SuppressLint("CheckResult")
    public void sendDynamic(List<LocalImage> localImages, String content,
                            long oldDynamicId, boolean fromPage,
                            SaveAndPublishCallback callback){
        StringBuilder urlStringBuilder = new StringBuilder();
        StringBuilder sizeStringBuilder = new StringBuilder();
        for (LocalImage localImage : localImages) {
            // Each value is prefixed with a space and the leading one is trimmed, so two images of
            // 640x480 and 800x600 give sizes "640*480 800*600", with URLs in the same order.
            urlStringBuilder.append(" ").append(localImage.getUrl());
            sizeStringBuilder.append(" ").append(localImage.getWidth()).append("*")
                    .append(localImage.getHeight());
        }
        String urls = urlStringBuilder.toString().trim();
        String sizes = sizeStringBuilder.toString().trim();
        LogUtil.i("发布动态参数 地址："+urls + " 尺寸：" + sizes);
        // The request carries only content, urls and sizes, so pairing each image with its size
        // relies on both strings keeping the list order.
        HttpApi.rxExecute(ContextUtil.makeUrlAfterLogin("addDynamic.html"),JSONObject.class,
                "content",content,
                "urls",urls,
                "sizes",sizes)
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(jsonObject -> {
                    LogUtil.i("发送动态#requestResult.isSuccess()=" + String.valueOf(jsonObject));
                    // The handlers read the field, not this parameter, so the id is copied back
                    // here in case another send changed the field in the meantime.
                    this.oldDynamicId = oldDynamicId;
                    onSendDynamicSuccess(jsonObject, fromPage, callback);
                },new ErrorCallback() {
                    @Override
                    public void onFail(int code, String message) {
                        DynamicWithImagesPublishManager.this.oldDynamicId = oldDynamicId;
                        // For code -1 a toast is shown and the dynamic is handled as a failure
                        // with no result.
                        if (code == -1) {
                            ToastUtil.showToast("动态发送失败，请稍后再试");
                            onSendDynamicFail(null, fromPage, callback);
                        } else {
                            // Any other code is wrapped as a result object with the numeric code
                            // under "result" and the message under "errorMsg", so the fail handler
                            // takes its non-null branch.
                            JSONObject result = new JSONObject();
                            result.put("result", code);
                            result.put("errorMsg", message);
                            onSendDynamicFail(result, fromPage, callback);
                        }
                    }
                });


    }

    private void onSendDynamicSuccess(JSONObject result, boolean fromPage, SaveAndPublishCallback callback) {
        LogUtil.i("发布动态成功" + result.toJSONString());

        // The reply's "result" string picks the branch: "success", "Err-817", or anything else.
        String resultStr = result.getString("result");

        if ("success".equals(resultStr)) {
            ToastUtil.showToast("发布动态成功");
            EventBusHelper.post(new OnDynamicResendSucEvent(oldDynamicId));
            // The server id and creation time are stored against the local id, so the record saved
            // at the start is updated rather than duplicated.
            long dynamicCreateOn = result.getLong("dynamicCreateOn");
            long serverDynamicId = result.getLong("dynamicId");
            JSONArray jsonArray = result.getJSONArray("imgList");
            List<DynamicPictureUrl> dynamicPictureUrl = JSON.parseArray(
                    jsonArray.toString(), DynamicPictureUrl.class);

            //语音动态返回格式
            JSONObject audio = result.getJSONObject("audio");
            DynamicVoice dynamicVoice = null;
            if (audio != null) {
                // After the null check, the audio object is parsed into a DynamicVoice that is
                // stored along with the image URLs.
                dynamicVoice = JSON.parseObject(result.getJSONObject("audio").toJSONString(), DynamicVoice.class);
            }

            // 更新用户动态数
            User user = UserManager.getInstance().getCurrentLoginUser();
            if (user != null) {
                // Only the in-memory count of the logged-in user is raised; nothing changes when
                // no user is logged in.
                user.setDynamicNum(user.getDynamicNum() + 1);
            }
            // 更新数据库
            dynamicManager.updateSendDynamicSuccess(oldDynamicId, serverDynamicId,
                    dynamicCreateOn, dynamicPictureUrl,dynamicVoice);

        } else if ("Err-817".equals(resultStr)) {
            // Both non-success replies set state 3; they differ only in the optional toast, shown
            // for "Err-817" when the send came from the publish page and the server gave a
            // message.
            dynamicManager.updatePublishDynamicMultiPic(oldDynamicId, 3);
            String errorMsg = result.getString("errorMsg");

            if (!StringUtil.isEmpty(errorMsg) && fromPage) {
                // 是在发表动态的页面发表的动态才给弹窗 保存重发的不弹窗
                ToastUtil.showToast(errorMsg);
            }
        } else {
            // 其他result，异常情况
            dynamicManager.updatePublishDynamicMultiPic(oldDynamicId, 3);
        }
        // Observers are notified and the callback gets onSaveSuccess on every branch, including
        // server rejections.
        DynamicObserverHub.onDynamicSendChanged();
        if (callback != null) {
            LogUtil.i("发送动态#callback.onSaveSuccess()");
            callback.onSaveSuccess();
        }
    }

    /**
     * 如果发布失败，将其存储到数据库
     */
    private void onSendDynamicFail(JSONObject result, boolean fromPage, SaveAndPublishCallback callback) {
        LogUtil.i(TAG, "发布动态失败" + (result != null ? result.toString() : ""));
        // A null result comes from code -1 and sets state 1; a built result sets state 3 and can
        // show the "Err-817" message when fromPage is true.
        if (result != null) {
            String resultStr = result.getString("result");
            dynamicManager.updatePublishDynamicMultiPic(oldDynamicId, 3);
            if ("Err-817".equals(resultStr) && fromPage) {
                String errorMsg = result.getString("errorMsg");
                if (!StringUtil.isEmpty(errorMsg)) {
                    ToastUtil.showToast(errorMsg);
                }
            }
        } else {
            dynamicManager.updatePublishDynamicMultiPic(oldDynamicId, 1);
        }
        DynamicObserverHub.onDynamicSendChanged();
        if (callback != null) {
            LogUtil.i("发送动态#callback.onSaveSuccess()");
            // The callback gets onSaveSuccess on this failure path too, after the record state is
            // written.
            callback.onSaveSuccess();
        }
    }

    public interface SaveAndPublishCallback {

        /**
         * Reported by the compression-and-save error handler; the upload path reports -1 instead.
         */
        int FAIL_TYPE_PATH_INVALID = 0x01;

        void onSaveSuccess();

        void onSaveFail(int type);
    }
}
