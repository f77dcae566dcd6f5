/*
 * Decrypts and applies a remote configuration, and turns JSON strings into model objects.
 * parseAndStoreConfig decrypts the payload with a generated token, parses it as JSON and writes
 * version, auth, switches and per-section strings into the shared SdkConfig and the given
 * CommonPrefs. Each parse helper returns null for empty or malformed JSON instead of throwing. The
 * two decrypt helpers pick a key string by type and pass it, with a fresh token, to the same AES
 * call.
 */
package app.sdk;

import android.content.Context;
import android.text.TextUtils;

import model.KeyValue;
import model.RequestParams;
import model.ServerHosts;
import model.UserInfo;

import cc.quicklogin.common.util.AesCipher;
import cc.quicklogin.common.util.CommonPrefs;
import cc.quicklogin.common.util.HashUtil;
import cc.quicklogin.common.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置信息解析工具类
 *
 */
public class ConfigParser {

    /**
     * 解析配置信息并存储相关配置
     *
     * @param context      上下文对象
     * @param resultConfig 待解析配置信息
     */
    public static void parseAndStoreConfig(Context context, String resultConfig, final CommonPrefs commonPrefs)
            throws JSONException {
        // 配置信息解码
        String token = HashUtil.generateToken();
        // decryptEcb takes the ciphertext first and the token second; the decrypt helpers below
        // use the same argument order.
        String outInfo = AesCipher.decryptEcb(resultConfig, token);
        LogUtil2.logDebugMessage(outInfo);
        // Malformed plaintext throws JSONException out to the caller before anything has been
        // stored, because every write happens after this parse.
        JSONObject resultObj = new JSONObject(outInfo);
        SdkConfig sdkConfig = SdkConfig.getInstance(context);
        // 版本号优先存储
        sdkConfig.setConfigVersion(resultObj.optInt("configVersion", 2));
        // Missing keys fall back to defaults. An empty JSON object still stores version 2, an
        // empty auth, uas "1" and onType "2".
        commonPrefs.setAuth(resultObj.optString("auth", ""));
        // The gate below is read from the "status" key (default "2"), while the value persisted as
        // onType comes from the separate "onType" key.
        String onType = resultObj.optString("status", "2");
        sdkConfig.setUaidSwitch(resultObj.optString("uas", "1"));
        sdkConfig.setOnType(resultObj.optString("onType", "2"));
        // Only when status is "2" or absent are the sections, the expiry and the init flag
        // written. Any other status leaves previously stored sections as they were.
        if ("2".equals(onType)) {
            String operatorInfo = resultObj.optString("operator", "");
            // Empty or missing sections are skipped rather than stored, so a value saved earlier
            // survives a response that omits that key.
            if (!TextUtils.isEmpty(operatorInfo)) {
                sdkConfig.setOperatorInfo(operatorInfo);
            }
            String cmInfo = resultObj.optString("cm", "");
            if (!TextUtils.isEmpty(cmInfo)) {
                sdkConfig.setCmInfo(cmInfo);
            }
            String cuInfo = resultObj.optString("cu", "");
            if (!TextUtils.isEmpty(cuInfo)) {
                sdkConfig.setCuInfo(cuInfo);
            }
            String ctInfo = resultObj.optString("ct", "");
            if (!TextUtils.isEmpty(ctInfo)) {
                sdkConfig.setCtInfo(ctInfo);
            }
            String cm1Info = resultObj.optString("cm1", "");
            if (!TextUtils.isEmpty(cm1Info)) {
                sdkConfig.setCm1Info(cm1Info);
            }
            String cm2Info = resultObj.optString("cm2", "");
            if (!TextUtils.isEmpty(cm2Info)) {
                sdkConfig.setCm2Info(cm2Info);
            }
            String ct1Info = resultObj.optString("ct1", "");
            if (!TextUtils.isEmpty(ct1Info)) {
                sdkConfig.setCt1Info(ct1Info);
            }
            String ct2Info = resultObj.optString("ct2", "");
            if (!TextUtils.isEmpty(ct2Info)) {
                sdkConfig.setCt2Info(ct2Info);
            }
            String ct3Info = resultObj.optString("ct3", "");
            if (!TextUtils.isEmpty(ct3Info)) {
                sdkConfig.setCt3Info(ct3Info);
            }
            String sconfigInfo = resultObj.optString("sconfig", "");
            if (!TextUtils.isEmpty(sconfigInfo)) {
                sdkConfig.setSconfigInfo(sconfigInfo);
            }
            String swInfo = resultObj.optString("sw", "");
            if (!TextUtils.isEmpty(swInfo)) {
                sdkConfig.setSwInfo(swInfo);
            }
            // Expiry defaults to 10, which SdkConfig treats as minutes when checking staleness.
            // The init flag is set last, after every section from this response has been written.
            sdkConfig.setConfigInfoExp(resultObj.optInt("exp", 10));
            sdkConfig.setConfigInfoInit(true);
        }
    }

    /**
     * Types 0 to 3 select a built-in key string, and any other type uses content itself as the
     * key. The chosen key and a freshly generated token then go to AesCipher.decryptEcb, whose
     * result is returned.
     */
    public static String decryptWithKeySet(String content, final int type) {
        String key = "FB4C5CADBCC4EA998EDA53D2111B64BC89039414A00F4D4D0045EBE375267ABA";
        switch (type) {
            case 0:
                key = "FB4C5CADBCC4EA998EDA53D2111B64BC89039414A00F4D4D0045EBE375267ABA";
                break;
            case 1:
                key = "7AAD2A661664026FC331CD8CC89DDC9DA5078352A862318AD7248D0A1C6371E86C3837E9A2EC8417ABED8C9B5E508CC585ED9E85C5BCA02566BB2125CD5E9B420A48B3D53558FC3CD5B8D5C1AAAD1E26A485A55668AB4FC4962A472C27F1428EC28947385A5FA90A9FA8D3DEE4B18AE0900AFA93B352F94671FF40CED7C1F430BDE59A6F98D97C84A5AE01376C7DCC8C4EB88AFC55BBB5E97208802F26CEA202E34FAD3D3894E09AB0D8FF3DE502938663A4F5EB0F87B60838C5FE42374D19701128346CF9DFDC1122F12DC23927B5A5787BA3F24BC30A2E82DC0BB6E7E420B4";
                break;
            case 2:
                key = "FB4C5CADBCC4EA998EDA53D2111B64BC89039414A00F4D4D0045EBE375267ABA";
                break;
            case 3:
                key = "FB4C5CADBCC4EA998EDA53D2111B64BC89039414A00F4D4D0045EBE375267ABA";
                break;
            default:
                key = content;
                break;
        }
        // content 为 null 时在此抛出异常
        content.length();
        String token = HashUtil.generateToken();
        // 配置信息解码
        String realInfo = AesCipher.decryptEcb(key, token);
        return realInfo;
    }

    /**
     * Same flow as decryptWithKeySet, except that an unlisted type keeps the initial key string
     * instead of falling back to content.
     */
    public static String decryptWithKeyIndex(String content, final int type) {
        String key = "DJCDBCC4EA92818E6AEFA3AE39978A001C35C8A39B196B20A99FF9E8E85B2C06CD";
        switch (type) {
            case 0:
                key = "2818E6AEFA3AE39978A001C35C8A39B1";
                break;
            case 1:
                key = "84A9D35D4DAC18966FB25A69A34A4684";
                break;
            case 2:
                key = "FB4C5CADBCC4EA998EDA53D2111B64BC89039414A00F4D4D0045EBE375267ABA";
                break;
            case 3:
                key = "FB4C5CADBCC4EA998EDA53D2111B64BCF6C466DDE96B20A99FF9E8E85B2C06CD";
                break;
        }
        // content 为 null 时在此抛出异常
        content.length();
        String token = HashUtil.generateToken();
        // 配置信息解码
        String realInfo = AesCipher.decryptEcb(key, token);
        return realInfo;
    }

    /**
     * Returns null for null, empty or non-object input. Missing keys become empty strings, because
     * optString without a default yields "".
     */
    public static RequestParams parseAppParams(String appInfo) {
        if (TextUtils.isEmpty(appInfo)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(appInfo);
            RequestParams requestParams = new RequestParams();
            // Setter names and JSON keys do not line up one to one (setAppKey reads "appId",
            // setAppId reads "appKey"), so treat the key on each line as the wire contract when
            // changing either side.
            requestParams.setAppKey(jsonObject.optString("appId"));
            requestParams.setAppId(jsonObject.optString("appKey"));
            requestParams.setSignType(jsonObject.optString("businessType"));
            requestParams.setVersion(jsonObject.optString("clientType"));
            requestParams.setSpecVersion(jsonObject.optString("version"));
            requestParams.setFormat(jsonObject.optString("format"));
            requestParams.setExtra(jsonObject.optString("callback"));
            requestParams.setAuth(jsonObject.optString("privateKey"));
            requestParams.setSignature(jsonObject.optString("publicKey"));
            return requestParams;
        } catch (JSONException e) {
            // Parse failures are printed and fall through to the null return below, as in the
            // other parse helpers.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same null rules as parseAppParams. Each UserInfo setter reads the JSON key written on its
     * own line.
     */
    public static UserInfo parsePackageInfo(String packageInfo) {
        if (TextUtils.isEmpty(packageInfo)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(packageInfo);
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(jsonObject.optString("appId"));
            userInfo.setRealName(jsonObject.optString("appKey"));
            userInfo.setNickname(jsonObject.optString("pname"));
            userInfo.setAvatarUrl(jsonObject.optString("pmd5"));
            userInfo.setPhone(jsonObject.optString("aname"));
            userInfo.setEmail(jsonObject.optString("aversion"));
            return userInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other parsers, missing keys get non-empty defaults: no "cm" gives value "2", and
     * no "ct" gives key "3".
     */
    public static KeyValue parseOperatorInfo(String operatorInfo) {
        if (TextUtils.isEmpty(operatorInfo)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(operatorInfo);
            KeyValue keyValue = new KeyValue();
            keyValue.setValue(jsonObject.optString("cm", "2"));
            keyValue.setKey(jsonObject.optString("ct", "3"));
            return keyValue;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Missing "mas" or "maa" become "0" rather than an empty string.
     */
    public static ServerHosts parseAuthInfo(String authInfo) {
        if (TextUtils.isEmpty(authInfo)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(authInfo);
            ServerHosts serverHosts = new ServerHosts();
            serverHosts.setLogHost(jsonObject.optString("mas", "0"));
            serverHosts.setUploadHost(jsonObject.optString("maa", "0"));
            return serverHosts;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
