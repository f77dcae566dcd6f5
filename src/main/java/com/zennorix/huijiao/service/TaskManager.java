/*
 * Static entry points that send startup and background requests to the server and store the
 * answers: the friend list, both blacklists, the user profile, the client config, the game list,
 * and device and location reports. Each request carries a NetworkCallback or HttpCallback. Its
 * onSuccess parses the JSON answer with fastjson and passes the result to FriendManager or
 * UserManager, or writes it into the preferences from ContextUtil. Several of the saves run on
 * TaskExecutor rather than on the callback's thread. miniStart also decides from the config answer
 * whether to force an upgrade or show a daily upgrade hint. The only state kept between calls is
 * the lazily created festival fetcher.
 */
package com.zennorix.huijiao.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.action.QueryFriendListAction;
import com.zennorix.huijiao.action.QueryMineBlackerAction;
import com.zennorix.huijiao.action.QueryMineInOthersBlackerAction;
import com.zennorix.huijiao.action.QueryUserInfoAction;
import com.zennorix.huijiao.bean.Blacker;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.Friend;
import com.zennorix.huijiao.bean.MiniStart;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.bean.UserSetting;
import com.zennorix.huijiao.hotline.festival.FestivalConfigFetcher;
import com.zennorix.huijiao.hotline.festival.springfestival.SpringFestivalConfig;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.support.crashprotect.CrashProtector;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.GetLocationUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.VersionUtil;
import com.zennorix.huijiao.utils.config.AppConfig;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Not instantiable, because the constructor is private; every member is static.
 */
public class TaskManager {
    private static final String TAG = "TaskManager";

    /**
     * Created on the first miniStart call and reused by later calls, so it always wraps a
     * SpringFestivalConfig.
     */
    private static FestivalConfigFetcher sFestivalConfigFetcher;//节日活动配置获取

    /**
     * Shared by every queryFriendList call. The "friend" array is parsed and saved off the
     * callback thread, inside a TaskExecutor task.
     */
    static NetworkCallback queryFriendCallback = new NetworkCallback() {

        @Override
        public void onSuccess(final JSONObject response) {
            TaskExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    if (response != null) {
                        // A missing "friend" key, a null response or an unparsable list stores
                        // nothing, so the saved friends stay as they were.
                        JSONArray frindjson = response.getJSONArray("friend");
                        if (frindjson != null) {
                            String frindjsonString = frindjson.toJSONString();

                            List<Friend> friends = JsonUtil.toArray(frindjsonString, Friend.class);

                            if (friends != null) {
                                FriendManager.getInstance().saveFriends(friends, 1);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public boolean onFail(JSONObject response) {
            return true;
        }

    };

    /**
     * Handles the minimizeStart answer. It stores the "minInfo" config, then either forces an
     * upgrade or shows an upgrade hint at most once per date.
     */
    static NetworkCallback miniCallback = new NetworkCallback() {

        @Override
        public void onSuccess(JSONObject response) {
            JSONObject json = response.getJSONObject("minInfo");
            String resultValue = json.toString();

            MiniStart miniStart = JSON.parseObject(resultValue, MiniStart.class);

            // All config keys are written in one editor chain and a single commit, so readers
            // never see only part of this answer.
            ContextUtil.getSPEditor().putString("lastversion", miniStart.getNewestVersion()).putString("min_request_version", miniStart.getMinRequestVersion()).
                    putString("lastversion_url", miniStart.getNewestUrl()).putString("must_desc", miniStart.getMustUpgradePrompt()).putString("desc", miniStart.getUpgradePrompt()).putString("recommendDynamicSwitch", miniStart.getRecommendDynamicSwitch()).
                    putInt("MAX_HOLD_TAG_NUM", miniStart.getMaxSuperPowerTagHoldNO()).putInt("MAX_MAKE_FRIEND_TAG_NUM", miniStart.getMaxMakeFriendTagNum()).commit();

            String versioncode = ContextUtil.getAppVersion();
            String lastversion = miniStart.getMinRequestVersion();
            // 屏蔽动态的天数
            UserUtil.setUserDynamicBlockDay(miniStart.getBlockUserDynamicDay());
            // Posted after the block-day setting and the recommend switch have been stored, so
            // subscribers read the new values.
            EventBus.getDefault().post("config_recommendDynamicSwitch_update_event");
            // A negative result compares the installed version with the minimum required version
            // and takes the forced-update path; the daily hint is then skipped.
            if (VersionUtil.compare(versioncode, lastversion) < 0) {
                // 强制更新
                BLTopCast.notifyForceUpdateVersion(miniStart.getMustUpgradePrompt());
            } else {
                // This second check uses the must-remind version, not the minimum version, so an
                // app can pass the first check and still get the hint.
                String lastVersion = miniStart.getMustRemindVersion();
                if (VersionUtil.compare(versioncode, lastVersion) < 0) {
                    // 强制提示每天一次
                    String lastTime = ContextUtil.getStringConfig("version_must_hint_last_time");
                    // With no stored time (first hint ever), the current time is saved and the
                    // hint is shown at once.
                    if (lastTime == null || "".equals(lastTime)) {
                        String time = Constant.dateFormat.format(new Date(System.currentTimeMillis()));
                        ContextUtil.getSPEditor().putString("version_must_hint_last_time", time).commit();
                        BLTopCast.notifyForceHintVersion(miniStart.getUpgradePrompt());
                    } else {
                        try {
                            Date lastDate = Constant.dateFormat.parse(lastTime);
                            // Today is formatted and parsed back so that it has the same precision
                            // as the stored value, whatever pattern Constant.dateFormat keeps.
                            // Only then can compareTo find "same period" equal.
                            Date date = Constant.dateFormat.parse(Constant.dateFormat.format(new Date()));
                            // Any difference, even a clock moved backwards, shows the hint again
                            // and replaces the stored time with now.
                            if (date.compareTo(lastDate) != 0) {
                                BLTopCast.notifyForceHintVersion(miniStart.getUpgradePrompt());
                                String time = Constant.dateFormat.format(new Date(System.currentTimeMillis()));
                                ContextUtil.getSPEditor().putString("version_must_hint_last_time", time).commit();
                            }
                        } catch (ParseException e) {
                            // An unparsable stored time skips the hint and keeps the bad value, so
                            // later calls fail the same way until it is overwritten.
                            e.printStackTrace();
                        }
                    }

                }
            }
            // Reached only after the config has been stored and the version checks have finished
            // without an exception.
            CrashProtector.miniStart(response);
        }

        @Override
        public boolean onFail(JSONObject response) {
            return true;
        }
    };

    private TaskManager() {

    }

    /**
     * Fire and forget. The result is saved by queryFriendCallback and nothing is returned to the
     * caller.
     */
    public static void queryFriendList() {
        QueryFriendListAction action = new QueryFriendListAction();
        action.setCallBack(queryFriendCallback);
        action.execute();
    }

    /**
     * Starts three independent requests: festival config, game list and minimize-start config.
     * Their answers may arrive in any order.
     */
    public static void miniStart() {

        if (null == sFestivalConfigFetcher)
            sFestivalConfigFetcher = new FestivalConfigFetcher(new SpringFestivalConfig());
        sFestivalConfigFetcher.fetchFestivalActivityConfig();


        // 获取游戏栏数据
        getGameInfo();

        String url = ContextUtil.makeUrlAfterLogin("minimizeStart.html");
        // The varargs after the callback are alternating key and value pairs. The device UUID is
        // sent both as setupMark and as jpushId.
        BLHJApplication.post(url, null, false, false, miniCallback, "setupMark", ContextUtil.getDeviceUUID(),
                "isOpenPush", "1", "machineType", ContextUtil.getmachineType(), "jpushId", ContextUtil.getDeviceUUID(),
                "OS_version", ContextUtil.getOSVersion(), "mac", ContextUtil.getMacAddress(BLHJApplication.app), "packages", BLHJApplication.app.getPackageName()
                , "imei", ContextUtil.getDeviceId());
    }

    /**
     * 获取酷玩列表的游戏信息
     */
    private static void getGameInfo() {
        // Stores the game list under "GAME_INFO" in the preferences for other screens to read.
        String url = ContextUtil.makeUrlAfterLogin("queryCallGameList.html");
        BLHJApplication.post(url, null, false, false, new NetworkCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray array = response.getJSONArray("GameList");
                // An empty or missing "GameList" leaves the stored GAME_INFO unchanged rather than
                // clearing it.
                if (array != null && array.size() > 0) {
                    // With AppConfig.isDebug set, a fixed one-entry list replaces the server's
                    // list. Its detailUrl depends on AppConfig.isTestServer and the "backend.url"
                    // system property.
                    String jsonString = AppConfig.isDebug ? "[{\"gameId\":1,\"name\":\"猜词语\",\"detailUrl\":\"" + (!AppConfig.isTestServer ? System.getProperty("backend.url", "http://127.0.0.1:18765") : "http://203.0.113.5/huopin") + "\",\"desc\":\"游戏描述\",\"icon\":\"http://img.example/0/1411374466485969.jpg\",\"color\":\"16,213,168\"}]" : array.toJSONString();
                    ContextUtil.getSP().edit().putString("GAME_INFO", jsonString).commit();
                }
            }

            @Override
            public boolean onFail(JSONObject response) {
                return false;
            }
        });
    }

    /**
     * Sends a report only when ContextUtil.isRunOnVD is true; the answer is ignored.
     */
    public static void checkIsRunOnVD() {
        if (ContextUtil.isRunOnVD()) {
            String url = ContextUtil.makeUrlAfterLogin("reportSimuUser.html");
            BLHJApplication.post(url, null, false, false, new NetworkCallback() {

                @Override
                public void onSuccess(JSONObject response) {

                }

                @Override
                public boolean onFail(JSONObject response) {
                    return true;
                }
            });
        }
    }

    /**
     * The blacker list is parsed on the callback's thread, and only the save goes to TaskExecutor.
     */
    public static void queryMineBlackerList() {

        QueryMineBlackerAction action = new QueryMineBlackerAction();
        action.setCallBack(new NetworkCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                if (response == null) {
                    return;
                }

                JSONArray blackarray = response.getJSONArray("blacker");
                // If JsonUtil.toArray returns null, the method returns before anything is saved.
                final List<Blacker> blackerList = JsonUtil.toArray(blackarray.toJSONString(), Blacker.class);

                if (null == blackerList) {
                    return;
                }
                TaskExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        FriendManager.getInstance().saveMyBlackList(blackerList);
                    }
                });
            }

            @Override
            public boolean onFail(JSONObject response) {
                return true;
            }

        });
        action.execute();
    }

    /**
     * Unlike queryMineBlackerList, both parsing and saving run inside the TaskExecutor task.
     */
    public static void queryMineInOthersBlackerList() {

        QueryMineInOthersBlackerAction action = new QueryMineInOthersBlackerAction();
        action.setCallBack(new NetworkCallback() {

            @Override
            public void onSuccess(final JSONObject response) {
                TaskExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        if (response == null) {
                            return;
                        }

                        JSONArray blackarray = response.getJSONArray("blacker");

                        final List<Blacker> blackerList = JsonUtil.toArray(blackarray.toJSONString(), Blacker.class);

                        if (null == blackerList) {
                            return;
                        }
                        FriendManager.getInstance().saveMineInOtherBlackList(blackerList);
                    }
                });
            }

            @Override
            public boolean onFail(JSONObject response) {
                return true;
            }

        });
        action.execute();
    }

    /**
     * Requests the user profile and stores it through saveUserInfoAnswer on a TaskExecutor thread.
     */
    public static void requestNetForUserInfo() {
        QueryUserInfoAction action = new QueryUserInfoAction();
        action.setCallBack(new NetworkCallback() {

            @Override
            public boolean onFail(JSONObject response) {
                return true;
            }

            @Override
            public void onSuccess(final JSONObject response) {

                // Any "result" other than exactly "success", including a missing key, drops the
                // answer without saving.
                if (!"success".equals(response.getString("result"))) {
                    return;
                }
                TaskExecutor.execute(() -> saveUserInfoAnswer(response));
            }

        });
        action.execute();
    }

    /**
     * Stores a queryUserInfo answer (profile, settings, dynamics, tags) on the calling thread:
     * my own through saveUserLogin, anyone else's through saveUserDetail.
     */
    public static void saveUserInfoAnswer(JSONObject response) {
        // Each field is optional. A missing key gives null, the matching value stays null or 0,
        // and it is passed on as such.
        String userStr = response.getString("User");// 用户信息
        String userSettingStr = response.getString("UserSetting");// 用户设置
        String dynamicsStr = response.getString("DynamicList");// 用户动态信息
        String totalDNumstr = response.getString("totalDynamicNum");// 动态总数
        String superPowerTags = response.getString("superPowerTags");//超能力标签
        String makeFriendsTags = response.getString("makeFriendTagList");//我的交友标签

        User user = null;
        if (userStr != null) {
            user = JSON.parseObject(userStr, User.class);
        }

        UserSetting set = null;
        if (userSettingStr != null) {
            set = JSON.parseObject(userSettingStr, UserSetting.class);
        }

        List<Dynamic> dynamicList = null;
        if (dynamicsStr != null) {
            dynamicList = JsonUtil.toArray(dynamicsStr, Dynamic.class);
        }

        // A missing totalDynamicNum counts as 0. A value that is present but not an integer makes
        // parseInt throw NumberFormatException, and nothing is saved.
        int totalDNum = 0;
        if (totalDNumstr != null) {
            totalDNum = Integer.parseInt(totalDNumstr);
        }

        List<SuperPowerTag> superPowerTagList = null;
        if (superPowerTags != null) {
            superPowerTagList = JsonUtil.toArray(superPowerTags, SuperPowerTag.class);
        }

        List<SuperPowerTag> makeFriendsTagList = null;
        // The friend tags are parsed with JSON.parseArray, while the other lists go through
        // JsonUtil.toArray.
        if (makeFriendsTags != null) {
            makeFriendsTagList = JSON.parseArray(makeFriendsTags, SuperPowerTag.class);
        }
        // Without a "User" object nothing is stored, even if settings or dynamics were present.
        if (user != null) {
            new SaveUserInfo(user, set, dynamicList, totalDNum, superPowerTagList, makeFriendsTagList).run();
        }
    }

    /**
     * Holds one parsed profile answer and stores it through UserManager when run. It is run
     * directly by saveUserInfoAnswer, so it stores on the caller's thread.
     */
    public static class SaveUserInfo implements Runnable {

        User user = null;
        List<Dynamic> dynamicList = null;
        UserSetting set = null;
        int totalDNum = 0;
        List<SuperPowerTag> superPowerTags;
        List<SuperPowerTag> makeFriendsTags;

        public SaveUserInfo(User user, UserSetting set, List<Dynamic> dynamicList, int totalDNum, List<SuperPowerTag> superPowerTags, List<SuperPowerTag> makeFriendsTags) {
            super();
            this.user = user;
            this.set = set;
            this.dynamicList = dynamicList;
            this.totalDNum = totalDNum;
            this.superPowerTags = superPowerTags;
            this.makeFriendsTags = makeFriendsTags;
        }

        @Override
        public void run() {
            UserManager um = UserManager.getInstance();
            // Matching against the logged-in user's id picks the login save, which also receives
            // both tag lists.
            if (user.getUserId() == UserUtil.getMyUserIdInt()) {
                um.saveUserLogin(user, set, dynamicList, totalDNum, superPowerTags, makeFriendsTags);
            } else {
                // For other users the tag lists are not stored: null goes in the fourth slot and
                // the tag lists are not passed at all.
                um.saveUserDetail(user, set, dynamicList, null, totalDNum);
            }
        }
    }

    /**
     * Sends location and device ids at most once per day, and only when a user id above 0 is
     * stored and the network is up.
     */
    public static void updateClientInfo() {
        if (UserUtil.getMyUserIdInt() > 0 && ContextUtil.checkNetworkConnection(false)) {
            long last = ContextUtil.getLongConfig("LAST_UPDATE_CLIENT_INFO", 0L);
            final long curTime = System.currentTimeMillis();
            // last defaults to 0 when nothing is stored yet, which counts as a different day and
            // triggers the update.
            boolean needUpdate = !ContextUtil.isSameDay(last, curTime);

            if (needUpdate) {
                GetLocationUtil util = new GetLocationUtil();
                util.requestLocation(new GetLocationUtil.OnReceiveLocation() {

                    @Override
                    public void onReceiveLocation(double latitude, double longitude) {
                        // The day is checked again when the location arrives. The location comes
                        // back asynchronously, and another call may have stored a success for
                        // today in the meantime.
                        long last = ContextUtil.getLongConfig("LAST_UPDATE_CLIENT_INFO", 0L);
                        boolean needUpdate = !ContextUtil.isSameDay(last, curTime);

                        if (needUpdate) {
                            String url = ContextUtil.makeUrlAfterLogin("3980/updateClientInfo.html");

                            String IMEI = ContextUtil.getDeviceId();
                            String mac = ContextUtil.getMacAddress(BLHJApplication.app);
                            String setupMark = ContextUtil.getDeviceUUID();
                            // The key and value pairs are sent as request parameters to the
                            // updateClientInfo path built by makeUrlAfterLogin.
                            EasyApi.Companion.post("latitude", String.valueOf(latitude), "longitude", String.valueOf(longitude)
                                    , "IMEI", IMEI, "MAC", mac, "setupMark", setupMark)
                                    .setUrl(url)
                                    .enqueue(new HttpCallback<String>(String.class) {
                                        @Override
                                        protected void onSuccess(@NotNull String result) {
                                            // The timestamp saved is curTime, taken before the
                                            // location request. It is written only on success, so
                                            // a failure is retried on the next call that day.
                                            ContextUtil.setLongConfig("LAST_UPDATE_CLIENT_INFO", curTime);
                                        }

                                        @Override
                                        protected void onFail(int errno, @Nullable String errmsg) {
                                        }
                                    });
                        }
                    }

                });
            }
        }

    }
}
