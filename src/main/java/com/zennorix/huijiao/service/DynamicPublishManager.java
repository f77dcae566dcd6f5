/*
 * Deletes and resends the current user's dynamics, using a stored status to decide what is
 * pending. delDynamicAction marks a dynamic with status 5, notifies observers, posts
 * deleteDynamic.html and lowers the user's dynamic count. publishDynamic dispatches on the stored
 * status: 1 and 3 resend through the voice or image publish managers (3 only when not a retry), 4
 * re-uploads images, and 5 resubmits the delete. rePublishDynamic walks DynamicManager's failed
 * list on TaskExecutor and calls publishDynamic with retry set.
 */
package com.zennorix.huijiao.service;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.LocalImage;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.observer.DynamicDeleteObservers;
import com.zennorix.huijiao.observer.DynamicObserverHub;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.List;

public class DynamicPublishManager {
    private final static String TAG = "DynamicPublishManager";
    private DynamicManager dynamicManager = DynamicManager.getInstance();
    /**
     * Eagerly created single instance, returned by getInstance.
     */
    private static DynamicPublishManager dynamicPublishManager = new DynamicPublishManager();

    private DynamicPublishManager() {

    }

    public static DynamicPublishManager getInstance() {
        return dynamicPublishManager;
    }

    public void delDynamicAction(final Dynamic dynamic) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A null dynamic is ignored entirely.
                if (dynamic != null) {
                    LogUtil.i(TAG, "submitDelAction req ..dynamic:" + dynamic.toString());
                    // Status 5 is stored before the request, so a dynamic whose delete does not
                    // complete stays marked, and publishDynamic later treats it as a pending
                    // delete.
                    dynamicManager.updateSendDynamicState(dynamic.getDynamicId(),
                            5, null);
                    DynamicObserverHub.onDynamicSendChanged();
                    submitDelAction(dynamic);
                    User loginUser = UserManager.getInstance().getCurrentLoginUser();
                    if (loginUser != null) {
                        // The count drops as soon as the request is queued, not after the server
                        // confirms. The count change and the delete observers both happen only
                        // when a user is logged in.
                        loginUser.setDynamicNum(loginUser.getDynamicNum() - 1);
                        DynamicDeleteObservers.onDynamicSendChanged(dynamic.getDynamicUserId(),
                                dynamic.getDynamicId(), dynamic.getDynamicCreateOn());
                    }

                }
            }
        });
    }

    private void submitDelAction(final Dynamic dynamic) {
        if (dynamic != null) {
            LogUtil.i(TAG, "submitDelAction req ..dynamic:" + dynamic.toString());
            String url = ContextUtil
                    .makeUrlAfterLogin("deleteDynamic.html");
            BLHJApplication.post(url, null, true, false, new NetworkCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    LogUtil.i(TAG, "submitDelAction success..dynamic:" + dynamic.toString());
                    // The local record is removed only after the server responds.
                    DynamicManager.getInstance().deleteDynamic(dynamic);
                }

                @Override
                public boolean onFail(JSONObject response) {
                    LogUtil.i(TAG, "submitDelAction faild..dynamic:" + dynamic.toString());
                    // A null response (logged as a timeout) keeps the local record at status 5. A
                    // server error response removes it locally, the same as success.
                    if (response == null) {
                        LogUtil.i(TAG, "submitDelAction faild..time out:");

                    } else {
                        LogUtil.i(TAG, "submitDelAction faild..time ser err:" + response.toJSONString());
                        DynamicManager.getInstance().deleteDynamic(dynamic);
                    }
                    return true;

                }
            }, "dynamicId", dynamic.getDynamicId() + "", "dynamicUserId",
                            dynamic.getDynamicUserId() + "",
                            "dynamicCreateOn", dynamic.getDynamicCreateOn() + "");
        }
    }

    /**
     * 异常检索，网络状态改变后，查询所有动态发送失败的动态。
     */
    public void rePublishDynamic(final Context activity) {
        // The context is only passed on to publishDynamic, which uses it just for status 4 image
        // uploads.
        LogUtil.i(TAG, "网络状态改变，检索所有发送失败的动态。");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<Dynamic> dynamics = dynamicManager.getSendFailDynamic();
                if (dynamics != null && dynamics.size() > 0) {
                    for (Dynamic dynamic : dynamics) {
                        LogUtil.i(TAG, "重发动态 " + dynamic.getDynamicId() + "/"
                                + dynamic.getContent() + "/" + dynamic.getDynamicStatus());
                        // Each failed dynamic is dispatched in turn with isRetry true, which skips
                        // status 3 entries.
                        publishDynamic(activity, dynamic, true);
                    }
                }
            }
        });
    }

    /**
     * 按照动态发送状态不同分别执行相应任务
     */
    public void publishDynamic(Context activity, Dynamic dynamic, boolean isRetry) {
        // 普通动态发送状态
        if (dynamic.getDynamicStatus() == 1) {
            List<LocalImage> images = dynamic.getLocalImagesFromJson();
            String content = dynamic.getContent();
            // The dynamic id is what gets passed as the createTime argument to the status update
            // and to the send managers.
            long createTime = dynamic.getDynamicId();
            // Status 2 is stored and observers are notified before the resend starts, so listeners
            // see the dynamic as in progress.
            dynamicManager.updatePublishDynamicMultiPic(createTime, 2);
            DynamicObserverHub.onDynamicSendChanged();
            // The voice manager is used only when there are no images and audio is present; every
            // other case, text only included, goes to the image manager.
            if (images == null && dynamic.audio != null) {
                DynamicWithVoicePublishManager.getInstance().sendDynamic(content, createTime,
                        dynamic.audio, false);
            } else {
                DynamicWithImagesPublishManager.getInstance().sendDynamic(
                        images, content, createTime, false, null);

            }
            // 多图动态发送状态
        } else if (dynamic.getDynamicStatus() == 4) {
            List<LocalImage> images = dynamic.getLocalImagesFromJson();
            String content = dynamic.getContent();
            long createTime = dynamic.getDynamicId();
            dynamicManager.updatePublishDynamicMultiPic(createTime, 2);
            DynamicObserverHub.onDynamicSendChanged();
            DynamicWithImagesPublishManager.getInstance().uploadDynamicWithImages(activity, images,
                    content, createTime, false, null);

        } else if (dynamic.getDynamicStatus() == 3 && !isRetry) {
            List<LocalImage> images = dynamic.getLocalImagesFromJson();
            String content = dynamic.getContent();
            long createTime = dynamic.getDynamicId();
            dynamicManager.updatePublishDynamicMultiPic(createTime, 2);
            DynamicObserverHub.onDynamicSendChanged();
            if (images == null && dynamic.audio != null) {
                DynamicWithVoicePublishManager.getInstance().sendDynamic(content, createTime,
                        dynamic.audio, false);
            } else {
                DynamicWithImagesPublishManager.getInstance().sendDynamic(
                        images, content, createTime, false, null);
            }
        } else if (dynamic.getDynamicStatus() == 5) {
            // A status 5 dynamic repeats the delete request without touching the user's count or
            // observers again.
            submitDelAction(dynamic);
        }
    }
}
