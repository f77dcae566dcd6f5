/*
 * Fetches remote configuration from the lpfConfig service and keeps it in static, process-wide
 * state. It holds a string map filled by getConfigByKeys, a media area that is also persisted to
 * shared preferences, and an audience stream strategy cached in memory and in a preference as
 * Base64 text. Requests go out through ServiceUtils.send with an anonymous callback that supplies
 * an empty response object and handles success or failure asynchronously. getMediaArea and
 * getStrategy fall back to the persisted value when the in-memory one is missing, so they can
 * answer before any response arrives.
 */
package tv.athena.live.basesdk.config;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.yy.liveplatform.proto.nano.LpfConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.athena.live.api.IBaseConfigCallback;
import tv.athena.live.api.IDataCallback;
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandleManager;
import app.log3.Logger2;
import tv.athena.live.utils.ServiceUtils;
import tv.athena.live.utils.SharedPreferenceUtil;
import tv.athena.service.api.ServiceFailResult;
import service.ProtoResponse;
import com.dorvarex.velsanor.framework.util.AppContext;
import tv.athena.util.pref.CommonPref;

/*
 * Description: 获取服务器端下发的配置数据
 */
public class BaseDataConfig {
    private static final String TAG = "BaseDataConfig";
    private static final String FUNC_NAME_GET_CONFIG_BY_KEYS = "getConfigByKeys";
    private static final String KEY_BROADCAST_TYPE = "channelBroadcastType";
    private static final String KEY_SYSTEM_NOTICE = "systemNotice";
    private static final String SERVICE_NAME = "lpfConfig";
    private static final String FUNC_GET_AUDIENCE_STREAM_CONFIG = "getAudienceStreamConfig";
    private static final String KEY_MEDIA_AREA = "thunderMediaArea";
    private static final String KEY_FORBIDMODIFYCOVERANDTITLE = "forbidModifyCoverAndTitle";
    private static final String AUDIENCE_STREAM_CONFIG_CACHE = "AUDIENCE_STREAM_CONFIG_CACHE";

    /**
     * Shared by all callers and filled by getConfigByKeys responses and by setBroadcastType.
     * getConfigCache returns this live map, so callers that change it change the cache.
     */
    private static final HashMap<String, String> mConfigs = new HashMap<>();
    /**
     * In-memory copy of the last strategy, set by a successful getAudienceStreamConfigReq or
     * lazily restored by getStrategy.
     */
    private static LpfConfig.AudienceStreamStrategy sStrategy = null;

    /**
     * Time the latest getConfigByKeys request was sent; the success handler compares against it to
     * decide whether a media area arrived early enough to be applied.
     */
    private static long mInitTime = 0;

    public static HashMap<String, String> getConfigCache() {
        return mConfigs;
    }

    /**
     * Sends a caller-chosen key request and hands the raw response message to the callback without
     * touching the shared cache. On failure the callback gets the service result code plus the
     * exception's stack trace text. A null callback is allowed and makes the call fire-and-forget.
     */
    public static void requestConfig(LpfConfig.GetConfigByKeysReq mReqParam,IDataCallback<LpfConfig.GetConfigByKeysResp> callback) {
        ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
        serviceReq.mFunctionName = FUNC_NAME_GET_CONFIG_BY_KEYS;
        serviceReq.mServerName = SERVICE_NAME;
        serviceReq.mReqParam = mReqParam;
        ServiceUtils.send(serviceReq, new ServiceUtils.CallBack<LpfConfig.GetConfigByKeysResp>() {
            @NotNull
            @Override
            public LpfConfig.GetConfigByKeysResp get() {
                return new LpfConfig.GetConfigByKeysResp();
            }

            @Override
            public void onMessageSuccess(@NotNull ProtoResponse<LpfConfig.GetConfigByKeysResp> result) {
                if (callback != null) {
                    callback.onDataLoaded(result.getMessage());
                }
            }

            @Override
            public void onMessageFail(@NotNull ServiceFailResult result, @Nullable Exception exception) {
                if (callback !=null) {
                    callback.onDataNotAvailable(result.getResultCode(), Log.getStackTraceString(exception));
                }
            }
        });
    }

    public static void getConfigByKeys(IBaseConfigCallback configCallback) {
        LpfConfig.GetConfigByKeysReq reqParam = new LpfConfig.GetConfigByKeysReq();
        // Asks for four keys; the broadcast-type key is requested, but its value is later skipped,
        // so the locally set broadcast type is kept.
        reqParam.keys = new String[]{KEY_BROADCAST_TYPE, KEY_SYSTEM_NOTICE, KEY_MEDIA_AREA, KEY_FORBIDMODIFYCOVERANDTITLE};
        ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
        serviceReq.mFunctionName = FUNC_NAME_GET_CONFIG_BY_KEYS;
        serviceReq.mServerName = SERVICE_NAME;
        serviceReq.mReqParam = reqParam;
        // Reset on every call, so the three-second window below is measured from the most recent
        // request.
        mInitTime = System.currentTimeMillis();
        ServiceUtils.send(serviceReq, new ServiceUtils.CallBack<LpfConfig.GetConfigByKeysResp>() {
            @NotNull
            @Override
            public LpfConfig.GetConfigByKeysResp get() {
                return new LpfConfig.GetConfigByKeysResp();
            }

            @Override
            public void onMessageSuccess(@NotNull ProtoResponse<LpfConfig.GetConfigByKeysResp> result) {
                try {
                    Logger2.i(TAG, "configs = " + result.getMessage().configs);
                    if (result.getMessage().configs == null) return;
                    Map<String, String> tmpMap = result.getMessage().configs;
                    Set<String> keySet = tmpMap.keySet();
                    for (String key : keySet) {
                        // The server's broadcast type never enters the cache; only
                        // setBroadcastType writes that key.
                        if (!KEY_BROADCAST_TYPE.equals(key)) {
                            mConfigs.put(key, tmpMap.get(key));

                        } else {
                            Logger2.i(TAG, "key = " + key);
                        }
                    }
                    Logger2.i(TAG, FUNC_NAME_GET_CONFIG_BY_KEYS + " " + mConfigs.size());
                    // This loop walks the whole cache, including entries left from earlier calls,
                    // not only the keys just received.
                    for (String key : mConfigs.keySet()) {
                        String value = mConfigs.get(key);
                        Logger2.i(TAG, "key=" + key + " value=" + value);

                        if (KEY_MEDIA_AREA.equals(key)) {
                            int thunderArea = -1;
                            try {
                                // A missing or non-numeric value throws and leaves thunderArea at
                                // -1, which skips both saving and applying.
                                thunderArea = Integer.valueOf(value);
                            } catch (Exception e) {
                                Logger2.i(TAG, "Parsen KEY_MEDIA_AREA: " + e);
                            }

                            if (thunderArea != -1) {
                                saveMediaArea(thunderArea);
                                // The area is always persisted, but it is pushed to
                                // ThunderHandleManager only if the response came within 3000 ms of
                                // the request. A reply after 2500 ms applies it; one after 3200 ms
                                // only saves it for later reads.
                                if (System.currentTimeMillis() - mInitTime < 3000) //只取前三秒拿到的地域
                                    ThunderHandleManager.INSTANCE.setArea(thunderArea);
                            }
                        }
                    }

                    // The callback receives the server's map as received, including the
                    // broadcast-type entry that the cache skipped.
                    if (configCallback != null) configCallback.onConfigLoaded(tmpMap);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger2.i(TAG, "e = " + e.toString());
                }
            }

            @Override
            public void onMessageFail(@NotNull ServiceFailResult result, @Nullable Exception e) {
                // Failure is only logged; the callback is not called, and the cache keeps whatever
                // it held.
                Logger2.i(TAG, "getConfig error");
            }
        });
    }

    public static String getSystemCommonInfo() {
        if (mConfigs == null) {
            return null;
        }
        return mConfigs.get(KEY_SYSTEM_NOTICE);
    }

    public static String getBroadcastType() {
        if (mConfigs == null) {
            return null;
        }
        return mConfigs.get(KEY_BROADCAST_TYPE);
    }

    /**
     * 获取由服务器下发的多媒体中心的地域key，无效时取本地保存的值
     */
    public static int getMediaArea() {
        // Prefers the server value in the cache and falls back to the persisted one. A cached "12"
        // gives 12, while a missing or unparseable entry gives the saved area, or -1 if none was
        // ever saved. A server value of -1 also leads to the fallback.
        int thunderMediaArea = -1;
        String strArea = mConfigs.get(KEY_MEDIA_AREA);
        try {
            thunderMediaArea = Integer.valueOf(strArea);
        } catch (Exception TagException) {
        }

        if (thunderMediaArea == -1) return getSaveMediaArea();

        return thunderMediaArea;
    }

    public static void saveMediaArea(int area) {
        Logger2.i(TAG, "saveMediaArea: " + area);
        // Persisted so getSaveMediaArea can answer after a restart, before the server responds.
        SharedPreferenceUtil.Companion.saveInt(AppContext.getContext(), KEY_MEDIA_AREA, area);
    }

    public static int getSaveMediaArea() {
        return SharedPreferenceUtil.Companion.getInt(AppContext.getContext(), KEY_MEDIA_AREA, -1);
    }

    public static void setBroadcastType(String broadcastType) {
        Logger2.i(TAG, "setBroadcastType " + broadcastType);
        // Written straight into the shared cache, where getConfigByKeys responses never overwrite
        // it.
        mConfigs.put(KEY_BROADCAST_TYPE, broadcastType);
    }

    /**
     * 获取上一次拉流策略
     */
    @Nullable
    public static LpfConfig.AudienceStreamStrategy getStrategy() {
        // Lazy restore that runs only when no strategy is in memory: the Base64 text saved by
        // getAudienceStreamConfigReq is decoded with the same NO_WRAP flag and parsed. If nothing
        // was saved or parsing fails, null is returned and the next call tries again.
        if (sStrategy == null) {
            Logger2.i(TAG, "getStrategy sStrategy  == null");
            String provider = CommonPref.INSTANCE.instance().getString(AUDIENCE_STREAM_CONFIG_CACHE);
            try {
                if (!TextUtils.isEmpty(provider)) {
                    byte[] msgUri = Base64.decode(provider, Base64.NO_WRAP);
                    sStrategy = LpfConfig.AudienceStreamStrategy.parseFrom(msgUri);
                }
            } catch (Exception e) {
                Logger2.e(TAG, "getStrategy error ", e);
                e.printStackTrace();
            }
        }

        return sStrategy;
    }

    /**
     * 获取观众拉流策略
     */
    public static void getAudienceStreamConfigReq() {
        ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
        serviceReq.mFunctionName = FUNC_GET_AUDIENCE_STREAM_CONFIG;
        serviceReq.mServerName = SERVICE_NAME;
        LpfConfig.GetAudienceStreamConfigReq ver = new LpfConfig.GetAudienceStreamConfigReq();
        serviceReq.mReqParam = ver;
        ServiceUtils.send(serviceReq, new ServiceUtils.CallBack<LpfConfig.GetAudienceStreamConfigResp>() {
            @NotNull
            @Override
            public LpfConfig.GetAudienceStreamConfigResp get() {
                return new LpfConfig.GetAudienceStreamConfigResp();
            }

            @Override
            public void onMessageSuccess(@NotNull ProtoResponse<LpfConfig.GetAudienceStreamConfigResp> result) {
                // Only code 0 replaces the strategy; any other code keeps the previous one in
                // memory and in preferences.
                if (result.getMessage().code == 0) {
                    sStrategy = result.getMessage().audienceStreamStrategy;
                    Logger2.i(TAG, "getAudienceStreamConfigReq onMessageSuccess " + sStrategy);
                    // Stored as Base64 of the serialized message so getStrategy can rebuild it
                    // from the preference string.
                    String audienceFrom = Base64.encodeToString(MessageNano.toByteArray(sStrategy), Base64.NO_WRAP);
                    CommonPref.INSTANCE.instance().putString(AUDIENCE_STREAM_CONFIG_CACHE, audienceFrom);
                } else {
                    Logger2.i(TAG, "getAudienceStreamConfigReq error " + result.getMessage().code);
                }
            }

            @Override
            public void onMessageFail(@NotNull ServiceFailResult result, @Nullable Exception e) {
                Logger2.i(TAG, "getAudienceStreamConfigReq onMessageFail" + result);
            }
        });
    }
}
