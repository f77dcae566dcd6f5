/*
 * Requests a phone scrip in one of two encrypted formats, then chains a token request and reports
 * the outcome through the callback. onPrepare picks the format from the stored operator type. It
 * signs a concatenation of device, network and app values with HashUtil and joins the fields with
 * ampersands. It then encrypts that text with a fresh AES key and IV and sends the AES key
 * RSA-encrypted. onSuccess decrypts the reply with the same aesKey and iv fields, so it depends on
 * onPrepare having run on this instance. A successful reply feeds a CmTokenRequest whose token is
 * passed on and followed by a queued CmLogReportRequest, and failures go through notifyFailure.
 */
package cc.quicklogin.sdk.prefetch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cc.quicklogin.common.exception.WebErrors;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.http.HttpCallback;
import cc.quicklogin.common.http.HttpClientResponse;
import cc.quicklogin.common.http.HttpRequest;
import cc.quicklogin.common.http.RequestDispatcher;
import cc.quicklogin.common.util.AesCipher;
import cc.quicklogin.common.util.HashUtil;
import cc.quicklogin.common.util.LogUtil2;
import cc.quicklogin.common.util.NetworkUtil;
import cc.quicklogin.sdk.crypto.RsaAlgorithm;
import device.DeviceInfo;
import model.UserInfo;
import app.sdk.ConfigParser;
import app.sdk.IdGenerator;
import sdk.NetworkHelper;
import app.sdk.RsaCrypto;
import app.sdk.SdkConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneScripRequest extends HttpRequest {

    /**
     * phoneId comes from SdkConfig. In the first format it is appended only when non-empty, in the
     * second it always fills the logtoken slot, and it is sent again as phone_id in the token
     * request.
     */
    public String phoneId;
    /**
     * traceId is set once per onPrepare and reused in both signs, both contents, the headers, the
     * token request's msgid and the log report, so all of them carry the same id.
     */
    public String traceId;

    /**
     * These four are filled from the parsed config in onPrepare, or all set to empty strings when
     * parsing yields null. appKey, appSecret and appSign enter the sign, and operatorAppId also
     * goes into headers and the final result.
     */
    public String appSecret;
    public String appKey;
    public String operatorAppId;
    /**
     * iv and aesKey are kept on the instance because onSuccess decrypts the reply with exactly the
     * key and IV used to encrypt the request; each new onPrepare replaces both.
     */
    public byte[] iv;
    public String appSign;
    public String aesKey;

    public PhoneScripRequest(Context context, JSONObject requestParams, HttpCallback httpCallback) {
        super(context, "https://rcs.cmpassport.com/unisdk/rs/scripAndTokenForHttps", requestParams, httpCallback);
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public boolean requiresMobileNetwork() {
        return true;
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public void onPrepare() {
        try {
            // make sure request params is not null
            JSONObject requestParams = getParams();
            requestParams = requestParams != null ? requestParams : new JSONObject();

            // set trace id
            traceId = HashUtil.hashString(UUID.randomUUID().toString());

            // set authInfo
            SdkConfig config = SdkConfig.getInstance(context);
            phoneId = config.getCmPhoneId();
            UserInfo authExtra = ConfigParser.parsePackageInfo(config.getCm1Info());
            // If the config cannot be parsed, every credential becomes an empty string, so the
            // concatenations below still run and simply carry empty segments.
            if (authExtra != null) {
                operatorAppId = authExtra.getUserId();
                appKey = authExtra.getRealName();
                appSecret = authExtra.getNickname();
                appSign = authExtra.getAvatarUrl();
            } else {
                operatorAppId = "";
                appKey = "";
                appSecret = "";
                appSign = "";
            }

            // The pattern yields 17 digits: 4 for the year, 2 each for month, day, hour, minute
            // and second, and 3 for milliseconds, in the default time zone. The value goes into
            // both the sign and the content.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
            String isHeader = sdf.format(new Date());

            // Operator type "1" selects the first format, and any other value, including null,
            // selects the second; getHeaders and the log report repeat this same check.
            if ("1".equals(CmPrefetchConfig.getOperatorType(context))) {
                String sdkVersion = CmPrefetchConfig.getNetworkOperator(context);
                // An empty stored URL falls back to the built-in endpoint for this format.
                if (TextUtils.isEmpty(sdkVersion)) {
                    sdkVersion = "https://rcs.cmpassport.com/unisdk/rs/getPrePhonescripForHttps";
                }
                setUrl(sdkVersion);

                String appid = "quick_login_android_5.8.1";
                String version = "1.0";
                String networkType = "3";
                String screenHeight = String.valueOf(DeviceInfo.getScreenHeight());
                String sysVersion = DeviceInfo.getSysVersion();
                String deviceSign = DeviceInfo.getDeviceSign();
                String expandParams2 = "";
                String command = "0";
                String operator = String.valueOf(NetworkHelper.getOperatorInfo(context).getType());
                String ipv4List = NetworkHelper.getNetworkOperator(context);
                // Index 0 of the returned address array is taken as the IPv4 value and index 1 as
                // the IPv6 value; the array is fetched once per index.
                String ipV4 = NetworkUtil.getLocalIpAddresses(true)[0];
                String ipV6 = NetworkUtil.getLocalIpAddresses(true)[1];
                StringBuilder stringBuilder = new StringBuilder();
                // The sign input is these values joined with no separator, in an order that
                // differs from the content order below; the hash is lowercased before use.
                stringBuilder.append(appid)
                        .append(operatorAppId)
                        .append(networkType)
                        .append(operator)
                        .append(ipv4List)
                        .append(screenHeight)
                        .append(sysVersion)
                        .append(deviceSign)
                        .append(command)
                        .append(traceId)
                        .append(isHeader)
                        .append(appKey)
                        .append(appSecret)
                        .append(appSign)
                        .append(ipV4)
                        .append(ipV6);
                String sign = HashUtil.hashString(stringBuilder.toString()).toLowerCase();

                StringBuilder content = new StringBuilder();
                // Fields sit at fixed ampersand-separated positions, and each empty expandParams2
                // still keeps its slot. That gives 32 fields and 31 ampersands, with the sign in
                // slot 29 and the IPv6 value last.
                content.append(version).append("&").append(appid).append("&").append(operatorAppId).append("&")
                        .append(networkType).append("&").append(expandParams2).append("&").append(expandParams2).append("&")
                        .append(expandParams2).append("&").append(operator).append("&").append(ipv4List).append("&")
                        .append(screenHeight).append("&").append(sysVersion).append("&").append(deviceSign).append("&").append(command).append("&")
                        .append("7.0").append("&").append(expandParams2).append("&").append(traceId)
                        .append("&").append(isHeader).append("&").append(expandParams2).append("&").append(expandParams2)
                        .append("&").append(expandParams2).append("&").append(expandParams2).append("&").append(expandParams2)
                        .append("&").append(expandParams2).append("&").append(expandParams2).append("&").append(expandParams2)
                        .append("&").append(expandParams2).append("&").append(appSecret).append("&").append(appSign)
                        .append("&").append(sign).append("&").append(expandParams2).append("&").append(ipV4)
                        .append("&").append(ipV6);

                // phoneId becomes an optional 33rd field only when it is non-empty.
                if (!TextUtils.isEmpty(phoneId)) {
                    content.append("&").append(phoneId);
                }

                LogUtil2.logDebugMessage(content.toString());

                // A fresh AES key is made per preparation. It is RSA-encrypted with the embedded
                // public key into encrypted, and the content is AES-CBC encrypted with it into
                // reqdata.
                aesKey = IdGenerator.generateId();
                String rsaKey = RsaCrypto.encryptToHex(aesKey, "MIGfMA0GCSaRDMe6DETQNBRPG8QBCYROmXWEbTX/ARD5oiPKZiRw3Fm9F1rXxCc4n5JMnaxFE6klKlKdUJlkYH5Qkk095ESxDBoe7Q6v9DFDe/VUUj9ln3EFX/iytNAstLvTAss8Ntdb2P1wMxH9dQsBNotF+nBbC5zKQGz+xLDBc4m91xWeG9+YI6gzSUV7IncIWTFUXlI/sBfjieSRMHCE", 
                    RsaAlgorithm.RSA1024withRSA.getValue());

                // this endpoint takes an all-zero IV, which is not sent with the request
                iv = new byte[16];
                requestParams.put("encrypted", rsaKey);
                requestParams.put("reqdata", AesCipher.encryptCbc(content.toString(), aesKey, iv, true));

            } else {
                // The second format uses the same fallback rule for the URL, with its own default
                // endpoint.
                String requestUrl = CmPrefetchConfig.getNetworkOperator(context);
                if (TextUtils.isEmpty(requestUrl)) {
                    requestUrl = "https://rcs.cmpassport.com/unisdk/rs/scripAndTokenForHttps";
                }
                setUrl(requestUrl);

                String version = "1.0";
                String appid = "quick_login_android_5.9.3";
                String expandparams = "";
                String networkclass = String.valueOf(NetworkHelper.getOperatorInfo(context).getType());
                String usrfilter = NetworkHelper.getNetworkOperator(context);
                // logtoken is phoneId with no empty check; if it is null, StringBuilder appends
                // the text null to both sign and content.
                String logtoken = phoneId;
                String token = "";
                String property11 = "";
                String command = "0";
                String phonescripversion = "3.0";
                String screenheight = String.valueOf(DeviceInfo.getScreenHeight());
                String sysversion = DeviceInfo.getSysVersion();
                String devicesign = DeviceInfo.getDeviceSign();
                String encryptexpandparams = "";
                String ipv4List = NetworkUtil.getLocalIpAddresses(true)[0];
                String ipv6List = NetworkUtil.getLocalIpAddresses(true)[1];
                String phoneScripLevel = "001";
                String psevending = "";
                String psevforwarddata = "";
                String phonescriptype = "pre";
                String phonescripsign;
                StringBuilder stringBuilder = new StringBuilder();
                // The sign input for this format adds the level, logtoken, the two empty pse
                // values and the scrip type at the end, again with no separators.
                stringBuilder.append(appid)
                        .append(operatorAppId)
                        .append(networkclass)
                        .append(usrfilter)
                        .append(screenheight)
                        .append(sysversion)
                        .append(devicesign)
                        .append(command)
                        .append(traceId)
                        .append(isHeader)
                        .append(appKey)
                        .append(appSecret)
                        .append(appSign)
                        .append(ipv4List)
                        .append(ipv6List)
                        .append(phoneScripLevel)
                        .append(logtoken)
                        .append(psevending)
                        .append(psevforwarddata)
                        .append(phonescriptype);

                phonescripsign = HashUtil.hashString(stringBuilder.toString()).toLowerCase();

                StringBuilder content = new StringBuilder();
                // There are 26 ampersand-separated fields here, and phonescripsign sits in slot 16
                // between the empty token and appSecret.
                content.append(version).append("&").append(appid).append("&").append(operatorAppId).append("&")
                        .append(expandparams).append("&").append(networkclass).append("&").append(usrfilter).append("&")
                        .append(screenheight).append("&").append(sysversion).append("&").append(devicesign).append("&")
                        .append(command).append("&").append(phonescripversion).append("&").append(encryptexpandparams).append("&")
                        .append(traceId).append("&").append(isHeader).append("&").append(token).append("&")
                        .append(phonescripsign).append("&").append(appSecret).append("&").append(appSign)
                        .append("&").append(property11).append("&").append(ipv4List).append("&")
                        .append(ipv6List).append("&").append(phoneScripLevel).append("&").append(logtoken)
                        .append("&").append(psevending).append("&").append(psevforwarddata)
                        .append("&").append(phonescriptype);

                LogUtil2.logDebugMessage(content.toString());

                // The key scheme matches the first format, but the RSA algorithm value differs and
                // the IV is random and sent along.
                aesKey = IdGenerator.generateId();

                String data = RsaCrypto.encryptToHex(aesKey, "MIGfMA0GCScUBFq9XJOCGMMJF1TRMODSlQUMmGVOKHdInQ3d4bXfezuaVMIeQDkPHzakC2i1XqthlHZVnSoHVJjh90ErP4yazpeLuBglZ4H4qfwAaMVhB/EfWOsD2DmyPCba8bwDhAvCuk1BEvfyqYrDVK6DRVD41Gu4/641ZUWNzxhXVyx5jMRg7XCMWy4Y/VGn8G/Q1UEYuTPc/dMBFLSO", 
                    RsaAlgorithm.RSA256OAEP.getValue());

                iv = AesCipher.randomIv();
                // The IV is sent Base64-encoded as encryptedIV; Base64.DEFAULT inserts line
                // breaks, including a trailing one.
                String encryptedIV = Base64.encodeToString(iv, Base64.DEFAULT);
                requestParams.put("encrypted", data);
                requestParams.put("encryptedIV", encryptedIV);
                requestParams.put("reqdata", AesCipher.encryptCbc(content.toString(), aesKey, iv, true));
            }

            // setParams is reached only if every step above succeeded. Any exception in onPrepare
            // is only printed, and no replacement params are set.
            setParams(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求失败的统一处理
     */
    public final void notifyFailure(WebException exception) {
        // Marks the request cancelled before reporting, then calls onFailure only when a callback
        // exists. onError, an unsuccessful reply and a failed token request all end here.
        setCancelled(true);
        if (getCallback() != null) {
            getCallback().onFailure(exception);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // The operator type is re-read on each call, so headers match the body format only while
        // the stored operator type is unchanged since onPrepare.
        if ("1".equals(CmPrefetchConfig.getOperatorType(context))) {
            return DeviceInfo.buildPrePhonescripHeaders(context, traceId, operatorAppId);
        }
        return DeviceInfo.buildScripAndTokenHeaders(context, traceId, operatorAppId);
    }

    @Override
    public void onError(WebException exception) {
        notifyFailure(exception);
    }

    @Override
    public void onSuccess(HttpClientResponse httpClientResponse) {
        try {
            String responseString = httpClientResponse.getBody();
            // An empty body fails without any parsing.
            if (TextUtils.isEmpty(responseString)) {
                notifyFailure(WebErrors.REQUEST_FAILED.setMsg("移动预取号失败，结果为空。"));
            } else {
                JSONObject response = new JSONObject(responseString);
                // A missing resultCode reads as -1 and so lands in the generic failure branch;
                // only 103000 counts as success.
                String resultCode = response.optString("resultCode", "-1");
                String msg = response.optString("desc", "");
                if ("103000".equals(resultCode)) {
                    String resultData = response.optString("resultdata", "");
                    // Spaces are stripped from resultdata before it is decrypted with the aesKey
                    // and iv saved by onPrepare. A decryption or JSON error falls to the catch
                    // below.
                    String encode1 = resultData.replaceAll(" ", "");
                    String scripResponse = AesCipher.decryptAes(encode1, aesKey, iv, true);
                    LogUtil2.logDebugMessage(scripResponse);

                    JSONObject responseScrip = new JSONObject(scripResponse);
                    String sourceid = responseScrip.optString("sourceid");
                    String phonescrip = responseScrip.optString("phonescrip");
                    String securityphone = responseScrip.optString("securityphone");

                    // The token request carries the scrip and sourceid from the decrypted reply,
                    // plus phoneId and traceId as msgid.
                    JSONObject tokenRequestParams = new JSONObject();
                    tokenRequestParams.put("scrip", phonescrip);
                    tokenRequestParams.put("sourceid", sourceid);
                    tokenRequestParams.put("phone_id", phoneId);
                    tokenRequestParams.put("msgid", traceId);

                    CmTokenRequest request = new CmTokenRequest(context, tokenRequestParams, new HttpCallback() {
                        @Override
                        public void onFailure(WebException exception) {
                            notifyFailure(exception);
                        }

                        @Override
                        public void onSuccess(String token) {
                            JSONObject tokenJsonObject = new JSONObject();
                            try {
                                // The token is passed on with the character 2 appended. A
                                // JSONException here is ignored, so a partly filled object can
                                // still be delivered.
                                tokenJsonObject.put("token", token + "2");
                                tokenJsonObject.put("mobile", securityphone);
                                tokenJsonObject.put("operatorAppId", operatorAppId);
                            } catch (JSONException ignored) {

                            }

                            // The caller is notified before the log report is queued, so building
                            // the report cannot hold back the result.
                            if (getCallback() != null) {
                                getCallback().onSuccess(tokenJsonObject.toString());
                            }

                            try {
                                JSONObject reportParams = new JSONObject();
                                reportParams.put("traceId", traceId);
                                String requestMethod = "scripAndTokenForHttps";
                                // The reported interface name follows the same operator-type check
                                // as onPrepare.
                                if ("1".equals(CmPrefetchConfig.getOperatorType(context))) {
                                    requestMethod = "getPrePhonescripForHttps";
                                }

                                reportParams.put("interfaceType", requestMethod);
                                reportParams.put("requestType", "preGetMobile");
                                // The report is queued with no callback, so its outcome reaches no
                                // one.
                                CmLogReportRequest cmLogReportRequest = new CmLogReportRequest(context, reportParams, null);
                                RequestDispatcher.getInstance(context).enqueueWithPriority(cmLogReportRequest, true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // This request's own callback is not called here; the result arrives later
                    // through the token request's callbacks.
                    RequestDispatcher.getInstance(context).enqueueWithPriority(request, true);
                } else if ("103414".equals(resultCode)) {
                    // Code 103414 adds an info log before failing the same way as any other code.
                    LogUtil2.logInfo("中国移动appid非法或为空，请联系商务确认是否开通了中国移动一键登录功能！");

                    notifyFailure(WebErrors.REQUEST_FAILED.setMsg("移动预取号失败，原因：" + resultCode + "，" + msg));
                } else {
                    notifyFailure(WebErrors.REQUEST_FAILED.setMsg("移动预取号失败，原因：" + resultCode + "，" + msg));
                }
            }
        } catch (Exception e) {
            // Any exception while parsing, decrypting or building the token request becomes a
            // REQUEST_FAILED carrying the exception message.
            notifyFailure(WebErrors.REQUEST_FAILED.setMsg("移动预取号失败，捕获异常：" + e.getMessage()));
        }
        // This runs after every branch, including the caught ones.
        LogUtil2.logDebugMessage("PhoneScripRequest, httpClientResponse: " + httpClientResponse);
    }
}
