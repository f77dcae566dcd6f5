/*
 * Static request helpers for the home tab. Most build an endpoint URL through ContextUtil, with
 * the before-login or after-login variant, then run an EasyApi POST on TaskExecutor, sending the
 * numeric arguments as strings and handing the caller's HttpCallback to enqueue. No state is kept
 * between calls. getInviteShareInfo instead reads the "invite_share" config through GetConfigApi,
 * parses the nested JSON itself and reports through IGetInviteShareInfoCallBack.
 */
package com.zennorix.huijiao.ui.maintabs.bilin;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.GetConfigApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.ui.maintabs.bilin.look4friend.Look4FriendsParentInfo;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineUserInfo;
import com.zennorix.huijiao.ui.maintabs.bilin.randomcall.bean.RandomCallAvatar;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.webview.bean.ShareInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeApi {

    /**
     * The URL is built on the caller's thread before the task is queued, and the timestamp string
     * is sent unchanged. city carries the hangzhouCityCode argument.
     */
    public static void getRecentLoginData(final HttpCallback<OnlineUserInfo> callback, final int cur_sex, final int hangzhouCityCode, final String timeStamp, final int limit) {
        String url = ContextUtil.makeUrlBeforeLogin("v2/home/onLineUsers.do");
        TaskExecutor.execute(() -> EasyApi.Companion.post()
                .setUrl(url)
                .addHttpParam("sex", String.valueOf(cur_sex))
                .addHttpParam("city", String.valueOf(hangzhouCityCode))
                .addHttpParam("timestamp", timeStamp)
                .addHttpParam("limit", String.valueOf(limit))
                .enqueue(callback));

    }

    /**
     * First page of broadcasts for the user. Later pages go through getLook4FriendsBroadcastPage,
     * keyed by a publish time.
     */
    public static void getLook4FriendsBroadcastData(final HttpCallback<Look4FriendsParentInfo> callback, final int userId, final int pageSize) {
        TaskExecutor.execute(() -> {
            String url = ContextUtil.makeUrlAfterLogin("getFindFriendsBroadcastList.do");
            EasyApi.Companion.post()
                    .setUrl(url)
                    .addHttpParam("userId", String.valueOf(userId))
                    .addHttpParam("pageSize", String.valueOf(pageSize))
                    .enqueue(callback);
        });
    }

    /**
     * Same parameters as the plain list but a different endpoint. The response stays a raw String
     * for the caller to parse.
     */
    public static void getLook4FriendsBroadcastDataRedPackage(final HttpCallback<String> callback, final int userId, final int pageSize) {
        TaskExecutor.execute(() -> {
            String url = ContextUtil.makeUrlAfterLogin("getFindFriendsBroadcastPayedTopList.do");
            EasyApi.Companion.post()
                    .setUrl(url)
                    .addHttpParam("userId", String.valueOf(userId))
                    .addHttpParam("pageSize", String.valueOf(pageSize))
                    .enqueue(callback);
        });
    }

    /**
     * publishTime is the paging cursor; IndexFragment passes the publish time of its last shown
     * item, or the current time when it has none.
     */
    public static void getLook4FriendsBroadcastPage(final HttpCallback<Look4FriendsParentInfo> callback, final int userId, final long previousPublishTime, final int pageSize) {
        TaskExecutor.execute(() -> {
            String url = ContextUtil.makeUrlAfterLogin("getFindFriendsBroadcastListPage.do");
            EasyApi.Companion.post()
                    .setUrl(url)
                    .addHttpParam("userId", String.valueOf(userId))
                    .addHttpParam("publishTime", String.valueOf(previousPublishTime))
                    .addHttpParam("pageSize", String.valueOf(pageSize))
                    .enqueue(callback);
        });
    }

    /**
     * Click report: id is the broadcast's id, and hid is sent as liveUserId; IndexFragment passes
     * the broadcaster's user id there.
     */
    public static void reportBroadcastItemClick(final HttpCallback<String> callback, final int userId, final long id, final long hid) {
        TaskExecutor.execute(() -> {
            String url = ContextUtil.makeUrlAfterLogin("reportFindFriendsBroadcast.do");
            EasyApi.Companion.post()
                    .setUrl(url)
                    .addHttpParam("userId", String.valueOf(userId))
                    .addHttpParam("id", String.valueOf(id))
                    .addHttpParam("liveUserId", String.valueOf(hid))
                    .enqueue(callback);
        });
    }

    /**
     * URL built on the calling thread, like getRecentLoginData.
     */
    public static void getRandomCallAvatar(final HttpCallback<RandomCallAvatar> callback, final int userId, final int cur_sex) {
        String url = ContextUtil.makeUrlAfterLogin("v1/home/rcHeaderImg");
        TaskExecutor.execute(() -> EasyApi.Companion.post()
                .setUrl(url)
                .addHttpParam("userId", String.valueOf(userId))
                .addHttpParam("sex", String.valueOf(cur_sex))
                .enqueue(callback));
    }

    /**
     * The callback may be null; then a result is fetched and dropped.
     */
    public static void getInviteShareInfo(final IGetInviteShareInfoCallBack callback) {
        TaskExecutor.execute(() -> GetConfigApi.Companion.getConfigByKeyImp("invite_share")
                .enqueue(new HttpCallback2() {
                    @Override
                    protected void onSuccess(@NotNull Object data) {
                        // The config response is cast to String before parsing, so it must arrive
                        // as text.
                        parseInviteShare((String) data);
                    }

                    protected void parseInviteShare(@NotNull String info) {
                        LogUtil.d("HomeApi", "getInviteShareInfo:" + info);
                        // The response is a JSON object whose "invite_share" field holds a second
                        // JSON document as a string.
                        String inviteShareJson = JSON.parseObject(info).getString("invite_share");
                        ShareInfo shareInfo = null;
                        // When that field is empty or absent, onSuccess is still called, with a
                        // null ShareInfo.
                        if (!StringUtil.isEmpty(inviteShareJson)) {
                            shareInfo = JsonUtil.toObject(inviteShareJson, ShareInfo.class);
                        }
                        if (callback != null)
                            callback.onSuccess(shareInfo);
                    }

                    @Override
                    protected void onFail(int errorCode, @Nullable String errorMsg) {
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                }));
    }

    /**
     * Result callback for getInviteShareInfo; onSuccess can receive null.
     */
    public interface IGetInviteShareInfoCallBack {
        void onSuccess(ShareInfo shareInfo);

        void onFail();
    }
}
