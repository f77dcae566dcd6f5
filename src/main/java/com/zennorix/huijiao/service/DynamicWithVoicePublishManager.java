/*
 * Publishes a voice dynamic: uploads the recorded audio through Bs2Manager, then on completion
 * saves a local record keyed by a timestamp id and posts the text and audio metadata to the
 * server. The upload listener collects the stored file name from onGetFileName, and onComplete
 * hands saving and sending to TaskExecutor. sendDynamic's handlers update the saved record's state
 * through DynamicManager and notify DynamicObserverHub. Unlike the image flow, they keep the local
 * id in a final parameter rather than a shared field.
 */
package com.zennorix.huijiao.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.DynamicPictureUrl;
import com.zennorix.huijiao.bean.DynamicVoice;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.observer.DynamicObserverHub;
import com.zennorix.huijiao.service.event.OnDynamicResendSucEvent;
import com.zennorix.huijiao.upload.Bs2Manager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.yy.yycloud.bs2.uploader.IUploader;

import java.util.List;

/**
 * @Description:发表带有声音的动态
 */
public class DynamicWithVoicePublishManager {
    private static final String TAG = "DynamicWithVoicePublishManager";
    private static DynamicWithVoicePublishManager dynamicPublishManager = new DynamicWithVoicePublishManager();
    private DynamicManager dynamicManager;
    /**
     * Sent both as the voice's type on the saved record and as the bs2FileType request parameter.
     */
    private int bs2FileType = 9;

    private DynamicWithVoicePublishManager() {
        dynamicManager = DynamicManager.getInstance();
    }

    public static DynamicWithVoicePublishManager getInstance() {
        return dynamicPublishManager;
    }

    public void saveAndPublishDynamicWithVoice(final String content, final String voiceFileName,
                                          final int duration, final SaveAndPublishCallback callback) {

        // Local id for the pending record; the server reply later maps it to the server id.
        final long oldDynamicId = System.currentTimeMillis();

        //bs2语音上传
        Bs2Manager.getInstance().uploadAudio(TAG, voiceFileName, new IUploaderEventListener() {

            // Written by onGetFileName and read in onComplete, so onComplete stores null unless
            // onGetFileName ran first.
            private String fileName;

            @Override
            public void onStart(IUploader iUploader) {

            }

            @Override
            public void onProcess(IUploader uploader, float percent, long uploaded, long total) {


            }

            //获取上传之后的bs2文件名
            @Override
            public void onGetFileName(String s) {
                fileName = s;
            }

            //上传完成之后将动态落库
            @Override
            public void onComplete(IUploader iUploader, String s) {

                // The callback reports success as soon as the audio upload completes, before the
                // record is saved or the request is sent; send results never reach it.
                if (callback != null) {
                    callback.onSaveSuccess();
                }
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DynamicVoice dynamicVoice = new DynamicVoice();
                        // The given duration is multiplied by 1000 here, so 12 is stored as 12000,
                        // and that stored value is what the request later sends as "duration".
                        dynamicVoice.setDuration(duration * 1000);
                        User currentLoginUser = UserManager.getInstance().getCurrentLoginUser();
                        if (currentLoginUser != null) {
                            dynamicVoice.setUserId(currentLoginUser.getUserId());
                        }
                        dynamicVoice.setDynamicId(oldDynamicId);
                        dynamicVoice.setFileName(fileName);
                        dynamicVoice.setType(bs2FileType);
                        // 先将动态数据存储到数据库
                        dynamicManager.saveSendDynamicVoice(oldDynamicId, content, dynamicVoice);
                        //发送
                        sendDynamic(content, oldDynamicId, dynamicVoice, false);
                    }
                });
            }

            //文件上传失败之后，会回调fail
            @Override
            public void onError(IUploader iUploader, int i) {

                if (callback != null) {
                    // The uploader's integer error code is passed through unchanged as failType.
                    callback.onSaveFail(i);
                }
            }
        });

    }

    public void sendDynamic(final String content, final long oldDynamicId, final DynamicVoice oldVoice, final boolean fromPage) {

        // This local copy shadows the field; both come from DynamicManager.getInstance().
        final DynamicManager dynamicManager = DynamicManager.getInstance();
        // Request parameters follow the callback as key/value pairs: mediaType "2" plus the stored
        // file name, duration and file type describe the audio.
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("addDynamic.html"), null, true, false,
                new NetworkCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        LogUtil.i(TAG, "发布动态成功" + result.toJSONString());

                        String resultStr = result.getString("result");

                        if ("success".equals(resultStr)) {
                            LogUtil.toast(BLHJApplication.app, "发布动态成功");
                            EventBusHelper.post(new OnDynamicResendSucEvent(oldDynamicId));

                            long dynamicCreateOn = result.getLong("dynamicCreateOn");
                            long serverDynamicId = result.getLong("dynamicId");
                            JSONArray jsonArray = result.getJSONArray("imgList");
                            List<DynamicPictureUrl> dynamicPictureUrl = JSON.parseArray(
                                    jsonArray.toString(), DynamicPictureUrl.class);
                            // 更新用户动态数
                            User user = UserManager.getInstance().getCurrentLoginUser();
                            if (user != null) {
                                user.setDynamicNum(user.getDynamicNum() + 1);
                            }
                            //如果没有图片表示是语音动态
                            DynamicVoice dynamicVoice = null;
                            // A reply with no images is treated as a voice dynamic: a fresh
                            // DynamicVoice copies duration and file name from the sent one but
                            // takes the server's id. A reply with images passes a null voice.
                            if (dynamicPictureUrl == null || dynamicPictureUrl.size() == 0) {
                                dynamicVoice = new DynamicVoice();
                                dynamicVoice.setDuration(oldVoice.getDuration());
                                if (user != null) {
                                    dynamicVoice.setUserId(user.getUserId());
                                }
                                dynamicVoice.setDynamicId(serverDynamicId);
                                dynamicVoice.setFileName(oldVoice.getFileName());
                                dynamicVoice.setType(bs2FileType);

                            }
                            // 更新数据库
                            dynamicManager.updateSendDynamicSuccess(oldDynamicId, serverDynamicId,
                                    dynamicCreateOn, dynamicPictureUrl,dynamicVoice);
                        } else if ("Err-817".equals(resultStr)) {
                            // Non-success replies set state 3, and only "Err-817" with fromPage
                            // true and a non-empty message shows a toast.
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

                        DynamicObserverHub.onDynamicSendChanged();
                    }

                    @Override
                    public boolean onFail(JSONObject result) {

                        LogUtil.i(TAG, "发布动态失败" + (result != null ? result.toString() : ""));
                        // A null result sets state 1 and any non-null result sets state 3; the
                        // method returns true in both cases.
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
                        return true;
                    }
                },
                "content", content,
                "mediaType", "2",
                "fileName", oldVoice.getFileName(),
                "duration", "" + oldVoice.getDuration(),
                "bs2FileType", "" + bs2FileType
        );

    }

    /**
     * Adds onGetFileName to the uploader SDK's listener so the upload can deliver the stored name
     * that onComplete saves.
     */
    public interface IUploaderEventListener extends IUploader.IUploaderEventListener {
        void onGetFileName(String fileName);

    }

    public interface SaveAndPublishCallback {

        void onSaveSuccess();

        /**
         * Receives the uploader's error code from onError.
         */
        void onSaveFail(int failType);
    }
}
