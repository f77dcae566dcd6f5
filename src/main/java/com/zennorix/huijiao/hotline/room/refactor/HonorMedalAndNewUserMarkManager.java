/*
 * Holds app-wide switches and links for profile privileges, plus the current user's honor medal,
 * in static fields that callers read directly. getHonorMedalAndNewUserMarkConfig fills the switch
 * and link fields from one server config response. getMineHonorMedal, getMineHonorMedalObservable
 * and onHonorMedalUpgrade each refresh the medal fields, and all three go through
 * updateUserMedalInfos. Until a request succeeds, the fields keep their defaults: false switches,
 * empty strings and a null medal list. Nothing synchronizes the fields, so the last writer wins.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.hotline.room.bean.UserMedalInfo;
import com.zennorix.huijiao.ui.activity.userinfo.UserInfoRepository;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.network.rx.callback.NetworkCallbacks;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HonorMedalAndNewUserMarkManager {
    private static final String TAG = "HonorMedalAndNewUserMarkManager";
    /**
     * Defaults apply until getHonorMedalAndNewUserMarkConfig succeeds; a later response overwrites
     * only the entries it includes.
     */
    public static boolean honorMedalEnable = false;
    public static String honorMedalJumpUrl = "";
    public static boolean newUserMarkEnable = false;
    public static String newUserMarkJumpUrl = "";
    public static String newUserMarkUrl = "";
    public static String newUserMarkTxt = "";
    public static boolean isNewUser = false;
    public static String mineHonorMedalLevel = "";
    public static String mineHonorMedalUrl = "";
    /**
     * Created lazily by updateUserMedalInfos and then kept as the same instance, so it is null
     * before the first medal update.
     */
    public static List<UserMedalInfo> sUserMedalInfos;
    public static String sUserMedalJson = "";

    public static boolean goodNumEnable = false;
    public static String goodNumJumpUrlSelf = "";
    public static String goodNumJumpUrlOther = "";
    public static boolean starLvEnable = false;
    public static String starLvJumpUrl = "";
    public static String voiceLove2Url = "";
    public static String voiceLove2MyUrl = "";
    public static String voiceLove2EditUrl = "";
    public static String voiceLove3Url = "";
    public static String svgaUrla = "";
    public static String svgaUrlb = "";
    public static String h5Url = "";
    public static String description = "";
    public static String icon = "";
    public static String thirdPartUrl = "";
    public static String cancelAccountUrl = "";

    @SuppressLint({"CheckResult"})
    public static Disposable getHonorMedalAndNewUserMarkConfig(UserInfoRepository userInfoRepository) {
        // The response is delivered through RxSchedulers.rxSchedulerObservable(), and the returned
        // Disposable lets the caller cancel the request.
        return userInfoRepository.getHonorMedalAndNewUserMarkConfig().compose(RxSchedulers.rxSchedulerObservable()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject json) throws Exception {
                LogUtil.d("HonorMedalAndNewUserMarkManager", "getHonorMedalAndNewUserMarkConfig onSuccess:" + json.toJSONString());
                // The switch list arrives as a JSON string under privilege_show_switch, so it is
                // parsed a second time into an array; each element names its feature in type.
                JSONArray jarray =  JSONArray.parseArray(json.getString("privilege_show_switch"));
                for (int i = 0 ; i < jarray.size(); i++) {
                    JSONObject data = jarray.getJSONObject(i);
                    // Types not listed here are ignored, and each case overwrites only its own
                    // fields, so a feature absent from the response keeps its previous values; if
                    // two elements share a type, the later one wins.
                    switch (data.getString("type")) {
                        case "xz":
                            honorMedalEnable = data.getBoolean("enable");
                            honorMedalJumpUrl = data.getString("jumpUrl");
                            break;
                        case "new_user_tag":
                            newUserMarkEnable = data.getBoolean("enable");
                            newUserMarkJumpUrl = data.getString("jumpUrl");
                            newUserMarkUrl =data.getString("url");
                            newUserMarkTxt =data.getString("txt");
                            break;
                        case "goodNum":
                            goodNumEnable = data.getBoolean("enable");
                            goodNumJumpUrlSelf = data.getString("jumpUrlSelf");
                            goodNumJumpUrlOther = data.getString("jumpUrlOther");
                            break;
                        case "starLv":
                            starLvEnable = data.getBoolean("enable");
                            starLvJumpUrl = data.getString("jumpUrl");
                            break;
                        case "voiceLove2":
                            voiceLove2Url = data.getString("jumpUrl");
                            break;
                        case "voiceLove2My":
                            voiceLove2MyUrl = data.getString("jumpUrl");
                            break;
                        case "voiceCard2Edit":
                            voiceLove2EditUrl = data.getString("jumpUrl");
                            break;
                        case "voiceCard3":
                            voiceLove3Url = data.getString("jumpUrl");
                            break;
                        // Unlike the other cases, fate also writes its note link, description and
                        // icon to preferences, so those survive a process restart while the static
                        // fields start empty again.
                        case "fate":
                            svgaUrla = data.getString("svgaUrla");
                            svgaUrlb = data.getString("svgaUrlb");
                            h5Url = data.getString("h5Url");
                            PreferenceUtil.getInstance().putString("FATE_NOTE_URL", h5Url);
                            description = data.getString("desc");
                            PreferenceUtil.getInstance().putString("FATE_NOTE_DESCRIPTION", description);
                            icon = data.getString("icon");
                            PreferenceUtil.getInstance().putString("FATE_NOTE_ICON", icon);
                            break;
                        case "thirdPart":
                            thirdPartUrl = data.getString("jumpUrl");
                            break;
                        case "cancelAccountUrl":
                            cancelAccountUrl = data.getString("jumpUrl");
                            break;
                    }
                }
            }
        }, new NetworkCallbacks.ErrorCallback() {
            @Override
            public void onFail(int code, String msg) {
                // Failures are only logged; every field keeps whatever value it had.
                LogUtil.e("HonorMedalAndNewUserMarkManager", "getDearListRankUrl onFail:" + msg);
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public static Disposable getMineHonorMedal(UserInfoRepository userInfoRepository) {
        // Requests the medal for the signed-in user's id and copies level, image and list into the
        // static fields; the list goes through updateUserMedalInfos so the shared list instance is
        // reused.
        return userInfoRepository.requestUserHonorMedal(UserUtil.getMyUserIdInt()).compose(RxSchedulers.rxSchedulerObservable()).subscribe(medal -> {
            mineHonorMedalLevel = medal.medalLevel;
            mineHonorMedalUrl = medal.imageUrl;
            sUserMedalJson = medal.userMedalJson;
            updateUserMedalInfos(medal.userMedalList, sUserMedalJson);
        }, new NetworkCallbacks.ErrorCallback(){
            @Override
            public void onFail(int code, String msg) {
                LogUtil.e("HonorMedalAndNewUserMarkManager", "getMineHonorMedal onFail:" + msg);
            }
        });
    }

    public static Observable<Boolean> getMineHonorMedalObservable(UserInfoRepository userInfoRepository) {
        // Same update as getMineHonorMedal, but done inside map with no scheduler applied, so
        // nothing runs until the caller subscribes; it emits true once the fields are written.
        return userInfoRepository.requestUserHonorMedal(UserUtil.getMyUserIdInt()).map(medal -> {
            mineHonorMedalLevel = medal.medalLevel;
            mineHonorMedalUrl = medal.imageUrl;
            sUserMedalJson = medal.userMedalJson;
            updateUserMedalInfos(medal.userMedalList, sUserMedalJson);
            return true;
        });
    }

    /**
     * Replaces the contents of the shared list rather than the reference, so a list obtained
     * earlier from getUserMedalInfos sees the new medals.
     */
    public static void updateUserMedalInfos(List<UserMedalInfo> infos,String jsonString) {
        if (sUserMedalInfos == null) {
            sUserMedalInfos = new ArrayList<>();
        }
        sUserMedalInfos.clear();
        sUserMedalInfos.addAll(infos);
        sUserMedalJson = jsonString;
    }

    public static List<UserMedalInfo> getUserMedalInfos() {
        // Returns the live shared list, not a copy; it is null until the first update.
        return sUserMedalInfos;
    }

    public static void onHonorMedalUpgrade(String userMedalJsonString,String currentChatRoomId) {
        try {
            // currentChatRoomId is not read here; a null or empty string leaves all medal fields
            // unchanged.
            if (StringUtil.isNotEmpty(userMedalJsonString)) {
                JSONObject data = JSON.parseObject(userMedalJsonString);
                mineHonorMedalLevel = data.getString("medalLevel");
                mineHonorMedalUrl = data.getString("imageUrl");
                // The list arrives as a string under UserMedalList and is parsed again by
                // UserInfoRepository.parseUserMedalArray before the shared list is refilled.
                sUserMedalJson = data.getString("UserMedalList");
                List<UserMedalInfo> infos = UserInfoRepository.parseUserMedalArray(sUserMedalJson);
                updateUserMedalInfos(infos,sUserMedalJson);
            }
        } catch (Exception e) {
            // Any parse failure is printed and swallowed; fields assigned before the failure, such
            // as the level, stay updated.
            e.printStackTrace();
        }
    }
}
