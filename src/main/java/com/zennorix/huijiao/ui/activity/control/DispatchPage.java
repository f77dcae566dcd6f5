/*
 * Routes in-app links and web links to screens, and keeps the small bits of state that the splash
 * and jump flows use. getConfig fetches the welcome-page promotion, stores its fields in shared
 * preferences and starts a background download of its image; getConfigInfo later reads those
 * fields back into a DispatchInfo, and the getImageCacheOnDisk methods load the cached image.
 * turnPage and its variants all feed turnPageByType, which normalises the URL to one in-app scheme
 * and then branches on a numeric type: web types open a web activity with an access token
 * appended, type 2 matches URL prefixes to native screens, and type 19 enters a recommended live
 * room. toMain hands tab-style links to the main screen, or to the loading screen when the main
 * screen is not running. The remaining methods are shared-preference and in-memory flags, plus a
 * handler that shows web content in a dialog or a web page.
 */
package com.zennorix.huijiao.ui.activity.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.DateUtil;
import com.zennelia.baseall.utils.DensityUtil;
import tv.athena.util.FP;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.bean.DispatchInfo;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.dynamic.detail.DynamicDetailActivity;
import com.zennorix.huijiao.dynamic.topic.DynamicTopicActivity;
import com.zennorix.huijiao.hotline.download.FileDownloader;
import com.zennorix.huijiao.hotline.forbid.UserForbidActivity;
import com.zennorix.huijiao.hotline.roomenter.LiveEntranceWithProgress;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.mentoringsystem.MentoringWebDialog;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.networkold.FFImageUtil;
import com.zennorix.huijiao.profit.view.WithdrawAccountActivity;
import com.zennorix.huijiao.purse.view.MyPurseActivity;
import com.zennorix.huijiao.purse.view.PurseTipDialog;
import com.zennorix.huijiao.service.down.DownLoadService;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.activity.NewLoadingActivity;
import com.zennorix.huijiao.ui.activity.PhoneNumBindActivity;
import com.zennorix.huijiao.ui.activity.RecommendTopicsActivity;
import com.zennorix.huijiao.ui.activity.edit.EditMyInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.AccessTokenUtil;
import com.zennorix.huijiao.utils.ActivityUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UrlUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.utils.FileUtil;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.zennorix.huijiao.webview.ui.customerservice.OnlineCustomerServiceActivity;
import com.zennorix.huijiao.webview.ui.voicestory.RecordBarWebActivity;
import com.zennorix.network.loopj.RequestParamsBuilder;


import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @Description: 页面跳转路由
 */
public class DispatchPage {
    /**
     * Created lazily by whichever of getImageCacheOnDiskNew1 or downloadImage runs first, and then
     * reused, so both look up the same downloader's files.
     */
    private static FileDownloader fileDownloader;
    /**
     * Held only in memory, so it is lost when the process ends; it is set and read through
     * setJumpPageFromH5 and getJumpPageFromH5.
     */
    private static String jumpPageFromH5;

    /**
     * Fetches the welcome-page promotion config and either stores it or clears it; readers must
     * use getConfigInfo afterwards, since this call only returns once the request has been queued.
     */
    public static void getConfig() {
        String url = ContextUtil.makeUrlAfterLogin("getStartPageActivity.do");

        EasyApi.Companion.post("noAccessToken", "1")
                .setUrl(url)
                .enqueue(new HttpCallback2() {
                    @Override
                    protected void onSuccess(@NotNull Object data) {
                        // The payload is treated as the raw JSON text of the response.
                        saveDispatchConfig(((String) data));
                    }

                    @Override
                    protected void onFail(int code, @Nullable String msg) {
                        // A failed request is only logged, so whatever config was saved earlier
                        // stays in place.
                        LogUtil.d("test_splash", "返回fail：" + msg);
                    }

                    // Stores every promotion field when the response carries a positive id;
                    // otherwise it removes all the same keys, so getConfigInfo then returns null.
                    protected void saveDispatchConfig(@NotNull String response) {
                        LogUtil.i("DispatchPage", "返回结果:" + response);
                        LogUtil.d("test_splash", "返回结果：" + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject != null) {
                            // getIntValue yields 0 for a missing id, so a response without one
                            // takes the clearing path below.
                            int bannerId = jsonObject.getIntValue("id");
                            if (bannerId > 0) {
                                String content = jsonObject.getString("content");
                                String remark = jsonObject.getString("remark");
                                String buttonName = jsonObject.getString("buttonName");
                                String backgroudUrl = jsonObject.getString("backgroudUrl");
                                String target = jsonObject.getString("targetUrl");
                                int targetType = jsonObject.getIntValue("targetType");
                                int showTime = jsonObject.getIntValue("showTime");
                                int showMode = jsonObject.getIntValue("showMode");

                                //load image
                                TaskExecutor.execute(() -> {
                                    LogUtil.d("test_splash", "to download pic");
                                    downloadImage(backgroudUrl, isOk -> {
                                        if (!isOk) {
                                            LogUtil.e("DispatchPage", "loadImageNew1 error.");
                                        }
                                    });
                                });

                                SharedPreferences.Editor edit = ContextUtil.getSPEditor();
                                edit.putInt("SWITCH_PAGE_ON_WELCOME_ID", bannerId);
                                edit.putString("SWITCH_PAGE_ON_WELCOME_CONTENT", content);
                                edit.putString("SWITCH_PAGE_ON_WELCOME_REMARK", remark);
                                edit.putString("SWITCH_PAGE_ON_WELCOME_BUTTON_NAME", buttonName);
                                edit.putString("SWITCH_PAGE_ON_WELCOME_URL", backgroudUrl);
                                edit.putString("SWITCH_PAGE_ON_WELCOME_TARGET", target);
                                edit.putInt("SWITCH_PAGE_ON_WELCOME_TYPE", targetType);
                                edit.putInt("SWITCH_PAGE_ON_WELCOME_SHOW_TIME", showTime);
                                edit.putInt("SWITCH_PAGE_ON_WELCOME_SHOW_MODE", showMode);
                                LogUtil.i("DispatchPage", "保存 " + buttonName + " " + targetType);
                                // commit writes synchronously, and the return skips the clearing
                                // block below.
                                edit.commit();
                                return;
                            }
                        }

                        // Reached when the response does not parse to an object or its id is zero
                        // or less; this removes every key that the branch above writes.
                        SharedPreferences.Editor edit = ContextUtil.getSPEditor();
                        edit.remove("SWITCH_PAGE_ON_WELCOME_ID");
                        edit.remove("SWITCH_PAGE_ON_WELCOME_CONTENT");
                        edit.remove("SWITCH_PAGE_ON_WELCOME_REMARK");
                        edit.remove("SWITCH_PAGE_ON_WELCOME_BUTTON_NAME");
                        edit.remove("SWITCH_PAGE_ON_WELCOME_URL");
                        edit.remove("SWITCH_PAGE_ON_WELCOME_TARGET");
                        edit.remove("SWITCH_PAGE_ON_WELCOME_TYPE");
                        edit.remove("SWITCH_PAGE_ON_WELCOME_SHOW_TIME");
                        edit.remove("SWITCH_PAGE_ON_WELCOME_SHOW_MODE");
                        edit.commit();
                    }
                });
    }

    /**
     * Reads the cached image from a file named "img" plus the MD5 of the URL inside the app's
     * files directory. It returns null for an empty URL, when no bytes come back, or when
     * BitmapFactory cannot decode the bytes.
     */
    public static Bitmap getImageCacheOnDisk(Context context, String backgroudUrl) {
        byte[] bitmapData = null;
        Bitmap bitmap = null;
        if (!StringUtil.isEmpty(backgroudUrl)) {
            bitmapData = FileUtil.getDataFromPath(context.getFilesDir() + "/img" + ContextUtil.md5(backgroudUrl));
            if (bitmapData != null && bitmapData.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            }
        }
        return bitmap;
    }

    /**
     * Uses the downloader's local file for the URL rather than the "img" plus MD5 path, and
     * decodes it with the screen width and height as bounds; it returns null when the file is
     * absent.
     */
    public static Bitmap getImageCacheOnDiskNew1(Context context, String backgroudUrl){
        if (fileDownloader == null) {
            fileDownloader = new FileDownloader();
        }
        File file = fileDownloader.getNativeFile(backgroudUrl);
        if (file != null && file.exists()) {
            return FFImageUtil.bitmapFromPath(file.getPath(), DensityUtil.getPhoneWidth(context), DensityUtil.getPhoneHeight(context));
        } else {
            return null;
        }
    }

    /**
     * Checks the same "img" plus MD5 path as getImageCacheOnDisk and treats a zero-length file as
     * absent, so an empty write does not count as cached.
     */
    public static boolean isImageExistForUrl(Context context, String backgroudUrl) {
        boolean result = false;
        if (!StringUtil.isEmpty(backgroudUrl)) {
            String md5 = ContextUtil.md5(backgroudUrl);
            String path = context.getFilesDir() + "/img" + md5;
            LogUtil.d("test_splash", "isImageExistForUrl md5:" + md5);
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Rebuilds the saved promotion. It returns null when no id is stored or the id is 0, and that
     * is the state the clearing branch of getConfig leaves behind.
     */
    public static DispatchInfo getConfigInfo() {
        DispatchInfo info = null;
        SharedPreferences sp = ContextUtil.getSP();
        int id = sp.getInt("SWITCH_PAGE_ON_WELCOME_ID", 0);
        if (id != 0) {
            info = new DispatchInfo();
            info.id = id;
            info.targetType = sp.getInt("SWITCH_PAGE_ON_WELCOME_TYPE", 0);
            info.content = sp.getString("SWITCH_PAGE_ON_WELCOME_CONTENT", "");
            info.remark = sp.getString("SWITCH_PAGE_ON_WELCOME_REMARK", "");
            info.backgroudUrl = sp.getString("SWITCH_PAGE_ON_WELCOME_URL", "");
            info.buttonName = sp.getString("SWITCH_PAGE_ON_WELCOME_BUTTON_NAME", "");
            info.targetUrl = sp.getString("SWITCH_PAGE_ON_WELCOME_TARGET", "");
            // The defaults apply only when a key is missing: a 3000 show time and a show mode of
            // -1.
            info.showTime = sp.getInt("SWITCH_PAGE_ON_WELCOME_SHOW_TIME", 3000);
            info.showMode = sp.getInt("SWITCH_PAGE_ON_WELCOME_SHOW_MODE", -1);
        }

        return info;
    }

    /**
     * Hands the URL and callback to the shared downloader; getConfig calls it from the task
     * executor.
     */
    private static void downloadImage(String backgroudUrl, DownLoadService.ResultCallback callback) {
        if (fileDownloader == null) {
            fileDownloader = new FileDownloader();
        }
        fileDownloader.downloadFile(backgroudUrl, callback);
    }

    /**
     * Prefix test on the raw string, so any text that begins with either in-app scheme name
     * matches, with or without "://".
     */
    public static boolean isInnerProcol(String url) {
        return StringUtil.isNotEmpty(url)
                && (url.startsWith("renlera")
                || url.startsWith("mevoice"));
    }

    /**
     * Unlike isInnerProcol, this needs an exact match with a scheme already parsed out, for
     * example by Uri.getScheme; it is case-sensitive.
     */
    public static boolean isInnerScheme(String scheme) {
        return StringUtil.isNotEmpty(scheme)
                && (scheme.equals("renlera")
                || scheme.equals("mevoice"));
    }

    /**
     * True for dynamic-feed links under either in-app scheme.
     */
    public static boolean isInnerDynamic(String url) {
        return StringUtil.isNotEmpty(url)
                && (url.startsWith("mevoice://dynamic")
                || url.startsWith("renlera://dynamic"));
    }

    /**
     * Rewrites a URL that starts with the first in-app scheme name to the second, so later prefix
     * matching only has to test one scheme. String.replace changes every occurrence in the string,
     * not only the leading one.
     */
    public static String replaceRenleRa2MeVoice(String url) {
        if (StringUtil.isNotEmpty(url) && url.startsWith("renlera")) {
            url = url.replace("renlera", "mevoice");
        }

        return url;
    }

    /**
     * Type 5 needs the content text as the clicked title, so it goes to turnPageWithCommonParams;
     * all other types go through turnPageByType.
     */
    public static boolean turnPage(Activity activity, DispatchInfo info) {
        int type = info.targetType;
        String target = info.targetUrl;
        if (type == 5) {
            return turnPageWithCommonParams(activity, info.content, target);
        }
        return turnPage(activity, type, target);
    }

    /**
     * type=1、3、6 H5页面，带accessToken
     * type=2 原生activity
     * type=4 在线客服
     * type=5 带common参数，请使用turnPageWithCommonParams方法
     * type=19 推荐进入直播间
     */
    public static boolean turnPage(Activity activity, String url) {
        // Links in an in-app scheme are routed as native pages (type 2); everything else opens as
        // a web page (type 1).
        if (isInnerProcol(url)) {
            return turnPage(activity, 2, url);
        } else {
            return turnPage(activity, 1, url);
        }
    }

    public static boolean turnPage(Activity activity, int type, String url) {
        return turnPageByType(activity, type, url);
    }

    public static boolean turnActivityPage(Activity activity, String url) {
        return turnPageByType(activity, 2, url);
    }

    public static boolean turnWebPage(Activity activity, String url) {
        return turnPageByType(activity, 1, url);
    }

    /**
     * Returns false for an empty URL or a null activity, and for any type not handled below, type
     * 5 included. Both the web branch and the native branch return true once they are entered,
     * even when no native prefix matches.
     */
    private static boolean turnPageByType(Activity activity, int type, String url) {
        boolean result = false;
        if (StringUtil.isEmpty(url)) {
            return result;
        }

        if (activity == null) {
            return result;
        }

        // Normalising first lets every prefix check below test only the second in-app scheme.
        url = replaceRenleRa2MeVoice(url);
        LogUtil.i("DispatchPage", "turn type:" + type + " target:" + url);

        // Types 1, 3, 4 and 6 all open web content; only type 4 skips the token and uses the
        // customer-service screen.
        if (type == 1 || type == 3 || type == 4 || type == 6) { //H5页面
            // These parameters come from the URL before any unwrapping below, so the recordbar
            // check reads the outer link's query.
            Map<String, String> paramsMap = UrlUtil.getUrlParams(url);
            // A web wrapper link carries the real page in its url parameter. The wrapper fails
            // with false when it has no parameters, and is replaced by the inner URL when it has
            // them.
            if (url.startsWith("mevoice://web?url=")) {
                if (FP.empty(paramsMap)) {
                    return false;
                } else {
                    url = paramsMap.get("url");
                }
            }

            if (type != 4) {
                // Chooses the joiner by whether a query already exists. For example, a page ending
                // in "?a=1" gets "&" then the accessToken pair, and one with no query gets "?"
                // first.
                if (url.contains("?")) url += "&";
                else url += "?";

                // The token is looked up for the final URL, after any unwrapping.
                url += new RequestParamsBuilder().append("accessToken", AccessTokenUtil.getToken(url), true).toString();
            }
            //带recordbar参数的链接，用录音底部条对应的界面打开
            if (paramsMap.containsKey("recordbar")) {
                RecordBarWebActivity.skipWithUrl(activity, url, "");
            } else {
                if (type == 4) { //在线客服
                    OnlineCustomerServiceActivity.skipWithUrl(activity, url);
                } else {
                    SingleWebPageActivity.skipWithUrl(activity, url, "");
                }
            }

            result = true;

        } else if (type == 2) { //原生页面
            Map<String, String> paramsMap = UrlUtil.getUrlParams(url);

            // Must be checked before the plainer user_profile prefix; only the exact avatar-upload
            // form opens the info page with the picture picker, and any other completion link
            // opens the edit page.
            if (url.startsWith("mevoice://user_profile/complete")) {
                if (url.equals("mevoice://user_profile/complete?isUploadAvatar=1")) {
                    Intent intent = new Intent();
                    intent.putExtra("isShowSelectPicDialog", true);
                    MyUserInfoActivity.skipToWithIntent(activity, intent);
                } else {
                    EditMyInfoActivity.skipTo(activity, new Intent());
                }
            } else if (url.startsWith("mevoice://user_profile?userId=")) { //用户详细资料
                // The user id comes from the query map; StringUtil.safeParseInt handles the
                // parsing.
                int userId = StringUtil.safeParseInt(paramsMap.get("userId"));
                FriendUserInfoActivity.skipTo(activity, userId, null);
            } else if (url.startsWith("mevoice://random_call/single")) {
                // The stored call type (1 for single, 2 for multi) is committed before the call
                // screen starts, so that screen can read it when it opens.
                ContextUtil.getSPEditor().putInt("RANDOM_CALL_TYPE", 1).commit();
                Intent intent = new Intent();
                intent.putExtra(NewWellatoSDKUtil.bilinTabRcallMatchEntryCode, "4");//匹配入口
                CallActivity.skipRandomCall(activity, intent);
            } else if (url.startsWith("mevoice://random_call/multi")) {
                ContextUtil.getSPEditor().putInt("RANDOM_CALL_TYPE", 2).commit();
                CallActivity.skipRandomCall(activity);
            } else if (url.startsWith("mevoice://dynamic/topics")) { // 进入推荐话题列表
                Intent intent = new Intent();
                intent.putExtra("title", "精选话题");
                RecommendTopicsActivity.skipTo(activity, RecommendTopicsActivity.class, intent);
            } else if (url.startsWith("mevoice://dynamic/topic")) {
                // Parses the query by hand and URL-decodes as UTF-8. For example,
                // "?topicId=12&dynamicTopicContent=a%20b" gives topicId "12" and topic "a b".
                // Pairs that do not split into exactly two parts are skipped, and missing keys
                // stay empty strings.
                String topic = "";
                String topicId = "";
                int index = url.indexOf("?");
                if (index > 0) {
                    String args[] = url.substring(index + 1).split("&");
                    if (args.length > 0) {
                        try {
                            for (String arg : args) {
                                String[] keyValue = arg.split("=");
                                if (keyValue.length == 2) {
                                    String key = keyValue[0];
                                    if ("topicId".equals(key)) {
                                        topicId = java.net.URLDecoder.decode(keyValue[1], "utf-8");
                                    } else if ("dynamicTopicContent".equals(key)) {
                                        topic = java.net.URLDecoder.decode(keyValue[1], "utf-8");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A decoding error stops the loop, but the topic screen still opens
                            // with whatever was parsed before it.
                            e.printStackTrace();
                        }
                    }
                }
                DynamicTopicActivity.skipTo(activity, topic, topicId, "1");
            } else if ("mevoice://live/hotline/publish".equals(url)) {
                UiNavigator.toStartAudioLive(activity,null);
            } else if (url.startsWith("mevoice://live/video")) {
                // A non-numeric id makes Integer.parseInt throw; the catch below absorbs it and no
                // room is entered.
                try {
                    Map<String, String> urlParamsMap = StringUtil.urlSplit(url);
                    if (urlParamsMap != null && urlParamsMap.get("id") != null) {
                        String videoId = urlParamsMap.get("id");
                        if (videoId != null) {
                            UiNavigator.enterVideoRoom(activity, false, Integer.parseInt(videoId));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (url.startsWith("mevoice://user/certification")) {
                WithdrawAccountActivity.skipToForResult(activity, null);
            } else if (url.startsWith("mevoice://dynamic/publish")) {
                UiNavigator.toPublishActivity(activity);
            } else if (url.startsWith("mevoice://dynamic/detail")) {
                Map<String, String> urlParamsMap = StringUtil.urlSplit(url);
                // All three keys must be present, otherwise the link is ignored without error; the
                // values are then parsed with safeParseLong or safeParseInt.
                if (urlParamsMap.get("dynamicId") != null
                        && urlParamsMap.get("dynamicUserId") != null
                        && urlParamsMap.get("dynamicCreateOn") != null) {
                    long dynamicId = StringUtil.safeParseLong(urlParamsMap.get("dynamicId"));
                    long dynamicUserId = StringUtil.safeParseInt(urlParamsMap.get("dynamicUserId"));
                    long dynamicCreateOn = StringUtil.safeParseLong(urlParamsMap.get("dynamicCreateOn"));
                    DynamicDetailActivity.skipToSimple(activity, (int) dynamicUserId, dynamicId, dynamicCreateOn);
                }
            } else if (url.startsWith("mevoice://user/wallet")) {
                MyPurseActivity.skipTo(activity);
            } else if (url.startsWith("mevoice://live/recharge") || url.startsWith("mevoice://live/recrge")) { // 跳转充值
                showDispatchDialog(activity);
            } else if (url.startsWith("mevoice://app/unlockForbidden")) { //解封协议
                UserForbidActivity.skipToUserForbidActivity(activity);
            } else if (url.startsWith("mevoice://chat/jumpToIM")) {
                // Reads the chat fields from the query. A uid that Integer.parseInt rejects,
                // including a missing one, throws NumberFormatException and skips the chat. The
                // self-chat flag compares the raw uid with the current user's id.
                Map<String, String> urlParamsMap = UrlUtil.getUrlParams(url);

                String type2 = urlParamsMap.get("type");
                String avatar = urlParamsMap.get("avatar");
                String message = urlParamsMap.get("message");
                String nickname = urlParamsMap.get("nickname");
                String uid = urlParamsMap.get("uid");
                String extension = urlParamsMap.get("extension");
                int userId = 0;
                try {
                    userId = Integer.parseInt(uid);
                    ChatActivity.skipTo(activity, userId, avatar, nickname, UserUtil.getMyUserId().equals(uid), true, message, extension, type2, false);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            } else if (url.startsWith("mevoice://account/bindPhone")) { //绑定手机号
                Account account = AccountManager.getInstance().getCurrentAccount();
                Intent intent = new Intent(activity, PhoneNumBindActivity.class);
                // Users who already have a bound mobile get the change-number extra; users without
                // an account or a bound number get the bind extra.
                if (account != null && account.isBindMobile()) {
                    intent.putExtra("isChangeMobile", true);//换绑
                } else {
                    intent.putExtra("isBindMobile", true);//绑定
                }
                activity.startActivity(intent);
            } else if (url.startsWith("mevoice://home/page")) {
                // The tab-style links below are not opened here; toMain passes each URL on to the
                // main screen.
                toMain(activity, url);
            } else if (url.startsWith("mevoice://live/hotlineList")) {
                toMain(activity, url);
            } else if (url.startsWith("mevoice://dynamic/square")) {
                toMain(activity, url);
            } else if (url.startsWith("mevoice://chat/message")) {
                toMain(activity, url);
            } else if (url.startsWith("mevoice://chat/friends")) {
                toMain(activity, url);
            } else if (url.startsWith("mevoice://video/page")) {
                toMain(activity, url);
            } else if (url.startsWith("mevoice://app/checkin")) {
                UiNavigator.toSignIn(activity);
            } else if (url.startsWith("mevoice://app/recentContact")) {
                UiNavigator.toRecentlyContactActivity(activity);
            } else {
                // Fallback for in-app links that match no prefix above, parsed by host and path:
                // host "live" with path "/hotline" enters an audio room, and "/hotlineList" goes
                // to the main screen.
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String pathPrefix = uri.getHost();
                String pathSuffix = uri.getPath();

                if (isInnerScheme(scheme) && pathPrefix.equals("live")) {
                    if (pathSuffix.equals("/hotline")) {
                        String hotlineIdStr = uri.getQueryParameter("hotlineId");
                        String pageIdStr = uri.getQueryParameter("pageId");
                        // Missing ids go through safeParseInt; the room is entered with entry id 1
                        // and the H5 source and page id recorded on RoomData.
                        int hotlineId = StringUtil.safeParseInt(hotlineIdStr);
                        int pageId = StringUtil.safeParseInt(pageIdStr);
                        new LiveEntranceWithProgress()
                                .enterAudioRoom(activity, new RoomIds.Builder().setSid(hotlineId).setEntId(1).build());
                        RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.H5);
                        RoomData.getInstance().setH5PageId(pageId);
                    } else if (pathSuffix.equals("/hotlineList")) {
                        toMain(activity, url);
                    }
                }
            }

            result = true;
        } else if (type == 19) {
            // Same hotline parsing as the native fallback, but the entry source is recorded as
            // RECOMMEND and no page id is kept; URLs that do not match are ignored, yet true is
            // still returned.
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String pathPrefix = uri.getHost();
            String pathSuffix = uri.getPath();

            if (isInnerScheme(scheme) && pathPrefix.equals("live") && pathSuffix.equals("/hotline")) {
                String hotlineIdStr = uri.getQueryParameter("hotlineId");
                int hotlineId = StringUtil.safeParseInt(hotlineIdStr);
                new LiveEntranceWithProgress()
                        .enterAudioRoom(activity, new RoomIds.Builder().setSid(hotlineId).setEntId(1).build());
                RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.RECOMMEND);
            }

            result = true;
        }

        return result;
    }

    /**
     * Quits when the context or URL is missing, or when the app's process is not reported alive.
     * An existing main screen receives the URL directly; otherwise the loading screen starts with
     * push-launch and splash extras.
     */
    public static void toMain(Context context, String url) {
        if (context == null || StringUtil.isEmpty(url)) {
            return;
        }
        if (!ActivityUtil.isAppAlive(context, "com.lorranex.renlera")) {
            return;
        }
        Intent intent;
        if (ActivityUtil.isExistActivity(context, MainActivity.class)) {
            intent = new Intent(context, MainActivity.class);
        } else {
            LogUtil.init(context);
            LogUtil.i("DispatchPage", "[YYPush Track] init LogUtil");
            intent = new Intent(context, NewLoadingActivity.class);
            intent.putExtra("launchMode", "YYPush");
            intent.putExtra("isNeedSplash", true);
        }
        // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "push_action_default" marker is not forwarded, so the target screen gets no dispatch
        // URL for it.
        if (!TextUtils.isEmpty(url) && !"push_action_default".equals(url)) {
            intent.putExtra("KEY_DISPATCH_PAGE", url);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转带公共参数的链接
     *
     * @param activity     活动的activity
     * @param clickedTitle 点击跳转的名称
     */
    private static boolean turnPageWithCommonParams(Activity activity, String clickedTitle, String url) {
        if (!TextUtils.isEmpty(url)) {
            // The common parameters: who is asking (user id and token) and which app.
            String params = new RequestParamsBuilder()
                    .append("userId", UserUtil.getMyUserId(), true)
                    .append("accessToken", AccessTokenUtil.getToken(url), true)
                    .append("appType1", "RENLERA", true)
                    .toString();
            // Adds the common parameters after "&" or "?" depending on whether the URL already has
            // a query, and hands the result to ClickUtil with the clicked title. An empty URL does
            // nothing, but the method still returns true.
            ClickUtil.updateVersion(clickedTitle, activity, url + (url.contains("?") ? "&" : "?") + params);
        }
        return true;
    }

    /**
     * Saves one int under a single fixed key, replacing the previous value; commit reports whether
     * the write succeeded.
     */
    public static boolean saveOnceRecord(int date) {
        SharedPreferences.Editor sp = ContextUtil.getSPEditor();
        sp.putInt("ONCE_REOCRD", date);
        return sp.commit();
    }

    /**
     * Returns 0 when nothing has been saved.
     */
    public static int getOnceRecord() {
        SharedPreferences sp = ContextUtil.getSP();
        int date = sp.getInt("ONCE_REOCRD", 0);
        return date;
    }

    /**
     * Marks a type as done for a calendar day under the key "<type>_<yyyyMMdd>". For example, type
     * 3 gives "3_" followed by the eight-digit day.
     */
    public static boolean saveDateRecord(int type, Date date) {
        String dateStr = DateUtil.getDateStrByPattern(date, "yyyyMMdd");
        SharedPreferences.Editor sp = ContextUtil.getSPEditor();
        sp.putBoolean(String.valueOf(type).concat("_").concat(dateStr), true);
        return sp.commit();
    }

    /**
     * Deletes the key for the day before now on the device calendar, formatted with the same
     * pattern as the other date-record methods so the keys line up.
     */
    public static boolean removeLastDateRecord(int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateStr = simpleDateFormat.format(calendar.getTime());
        SharedPreferences.Editor sp = ContextUtil.getSPEditor();
        sp.remove(String.valueOf(type).concat("_").concat(dateStr));
        return sp.commit();
    }

    /**
     * Removes the record for the given type and day, using the same key format as saveDateRecord.
     */
    public static boolean removeDateRecord(int type, Date date) {
        String dateStr = DateUtil.getDateStrByPattern(date, "yyyyMMdd");
        SharedPreferences.Editor sp = ContextUtil.getSPEditor();
        sp.remove(String.valueOf(type).concat("_").concat(dateStr));
        return sp.commit();
    }

    /**
     * False when no record exists for that type and day.
     */
    public static boolean getDateRecord(int type, Date date) {
        String dateStr = DateUtil.getDateStrByPattern(date, "yyyyMMdd");
        SharedPreferences sp = ContextUtil.getSP();
        boolean hasRecord = sp.getBoolean(String.valueOf(type).concat("_").concat(dateStr), false);
        return hasRecord;
    }

    /**
     * Preference key for the splash-jump click flag, shared by the next three methods.
     */
    private static String jumpClickInSplashTag = "TAG_JUMP_CLICK_IN_SPLASH_PAGE";

    /**
     * 保存是否在 开机动点击跳转的标志
     */
    public static boolean saveJumpClick() {
        SharedPreferences.Editor sp = ContextUtil.getSPEditor();
        sp.putBoolean(jumpClickInSplashTag, true);
        return sp.commit();
    }

    /**
     * Removing the key makes getJumpClick fall back to false.
     */
    public static boolean removeJumpClick() {
        SharedPreferences.Editor sp = ContextUtil.getSPEditor();
        sp.remove(jumpClickInSplashTag);
        return sp.commit();
    }

    public static boolean getJumpClick() {
        SharedPreferences sp = ContextUtil.getSP();
        boolean hasClick = sp.getBoolean(jumpClickInSplashTag, false);
        return hasClick;
    }

    /**
     * Preference key for the complete-profile click flag, shared by the next three methods.
     */
    private static String jumpClickToCompleteProfileTag = "TAG_JUMP_CLICK_TO_COMPLETE_PROFILE";

    /**
     * 保存是否点击跳转完善资料页面的标志
     */
    public static boolean saveJumpClickToCompleteProfile() {
        SharedPreferences.Editor sp = ContextUtil.getSPEditor();
        sp.putBoolean(jumpClickToCompleteProfileTag, true);
        return sp.commit();
    }

    /**
     * After removal, getJumpClickToCompleteProfile returns its default of false.
     */
    public static boolean removeJumpClickToCompleteProfile() {
        SharedPreferences.Editor sp = ContextUtil.getSPEditor();
        sp.remove(jumpClickToCompleteProfileTag);
        return sp.commit();
    }

    public static boolean getJumpClickToCompleteProfile() {
        SharedPreferences sp = ContextUtil.getSP();
        boolean hasClick = sp.getBoolean(jumpClickToCompleteProfileTag, false);
        return hasClick;
    }

    /**
     * *  from  H5跳转页面有时候需要传递页面信息，来标注从那个H5跳转到当前页面。
     */
    public static void setJumpPageFromH5(String page) {
        jumpPageFromH5 = page;
    }

    public static String getJumpPageFromH5() {
        return jumpPageFromH5;
    }

    /**
     * An in-memory flag, false until set; it is not persisted and resets when the process
     * restarts.
     */
    private static boolean jumpOnlineCustomerService = false;

    public static void setIsjumpOnlineCustomerService(boolean jump) {
        jumpOnlineCustomerService = jump;
    }

    public static boolean getIsjumpOnlineCustomerService() {
        return jumpOnlineCustomerService;
    }

    /**
     * 师徒系统弹窗webView
     */
    public static void handlerMentoringWebDialog(Context mContext, String url) {
        // Strips both feature prefixes from the raw URL to get the payload. Empty schemes or hosts
        // are ignored, in-app links choose a dialog or a web page by their prefix, and any other
        // link opens the stripped string as a web page.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String pathPrefix = uri.getHost();
        String pathSuffix = url.replace("mevoice://Web/Features/200/Url/", "").replace("mevoice://Web/Features/100/Url/", "");

        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(pathPrefix)) {
            return;
        }
        if (isInnerScheme(scheme)) {
            try {
                if (url.startsWith("mevoice://Web/Features/200/Url/")) {
                    // Only the dialog path URL-decodes its payload; the feature-100 path below
                    // passes it on undecoded.
                    String jumpUrl = URLDecoder.decode(pathSuffix, "UTF-8");
                    MentoringWebDialog dialog = null;
                    // When the target mentions heightScale, its own query is split by hand and a
                    // "height" value in dp is converted to pixels; otherwise the dialog takes
                    // two-thirds of the screen height, for example 1280 px on a 1920 px screen.
                    if (jumpUrl.contains("heightScale")) {
                        // 动态设置高度逻辑
                        Map<String, String> params = new HashMap<>();
                        String[] paramsArr = jumpUrl.split("\\?");
                        String[] data = paramsArr.length > 1 ? paramsArr[1].split("&") : new String[0];
                        for (String param : data) {
                            String[] keyValue = param.split("=");
                            if (keyValue.length > 1) {
                                params.put(keyValue[0], keyValue[1]);
                            }
                        }
                        int height = 0;
                        if (params.containsKey("height")) {
                            // A non-numeric height makes Integer.valueOf throw, and the outer
                            // catch then drops the dialog entirely.
                            height = DensityUtil.dp2px(mContext, Integer.valueOf(Objects.requireNonNull(params.get("height"))));
                        } else {
                            height = DensityUtil.getPhoneHeight(mContext) * 2 / 3;
                        }
                        dialog = new MentoringWebDialog(mContext, 0, height, true, false);
                    } else {
                        int height = DensityUtil.getPhoneHeight(mContext) * 2 / 3;
                        dialog = new MentoringWebDialog(mContext, 0, height, true, false);
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The dialog is shown before the URL is loaded into it.
                    dialog.show();
                    dialog.loadWebUrl(jumpUrl);
                } else if (url.startsWith("mevoice://Web/Features/100/Url/")) {
                    SingleWebPageActivity.skipWithUrl(mContext, pathSuffix, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            SingleWebPageActivity.skipWithUrl(mContext, pathSuffix, "");
        }
    }

    /**
     * *弹窗
     */
    private static void showDispatchDialog(Activity activity) {
        new PurseTipDialog(activity, 0).show();
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10420001);
    }

    /**
     * Callback that receives a source string; no implementer of it appears in this code.
     */
    public interface DispatchPageInterface {
        void onDispatchPage(String source);
    }

}
