/*
 * Requests a pre-fetched access code and mobile with an RSA-signed GET, and hands token, mobile,
 * operator type and client id to the callback as JSON. The constructor fixes the URL once: a
 * randomly picked entry from a configured or built-in host list, or a single fixed domain. getHost
 * supplies a host name only in the host-list case. onPrepare reads app parameters from SdkConfig,
 * signs them together with a timestamp and sets the query parameters. Failures leave onPrepare,
 * onSuccess and onError as thrown WebException rather than through the callback.
 */
package cc.quicklogin.sdk.prefetch;

import android.content.Context;
import android.text.TextUtils;

import cc.quicklogin.common.exception.WebErrors;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.http.HttpCallback;
import cc.quicklogin.common.http.HttpClientResponse;
import cc.quicklogin.common.http.HttpRequest;
import cc.quicklogin.common.util.LogUtil2;
import cc.quicklogin.sdk.crypto.RsaAlgorithm;
import model.RequestParams;
import model.ServerHosts;
import app.sdk.ConfigParser;
import app.sdk.RsaCrypto;
import app.sdk.SdkConfig;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PrecheckRequest extends HttpRequest {

    /**
     * Set at construction, this decides both the URL form and whether getHost returns a host name.
     */
    public boolean useCustomHosts;
    public String[] hosts;
    /**
     * Set in onPrepare and echoed as operatorAppId in the success result, so onSuccess relies on
     * onPrepare having run.
     */
    public String clientId;

    /**
     * One Random is shared by all instances and used only to pick a host.
     */
    public static final Random random = new Random();

    public PrecheckRequest(Context context, JSONObject requestParams, boolean useCustomHosts, HttpCallback httpCallback) {
        super(context, "", requestParams, httpCallback);
        this.useCustomHosts = useCustomHosts;

        String requestSMUrl;
        if (useCustomHosts) {
            // parse host port from config
            SdkConfig config = SdkConfig.getInstance(context);
            ServerHosts serverHosts = ConfigParser.parseAuthInfo(config.getSwInfo());

            if (serverHosts != null) {
                String backupHost = serverHosts.getBackupHost();
                if (!TextUtils.isEmpty(backupHost)) {
                    // The comma split keeps spaces and inner empty entries, while String.split
                    // drops trailing empty ones. For example, "a,b," yields two candidates.
                    hosts = backupHost.split(",");
                }
            }
            // An unparsable config or an empty backup host value leads to the two built-in
            // entries.
            if (hosts == null) {
                hosts = new String[] {
                        "210.22.123.92:443",
                        "116.128.209.136:443"
                };
            }

            // random use host port
            requestSMUrl = "https://" + hosts[random.nextInt(hosts.length)] + "/openapi/netauth/precheck/u3";
        } else {
            requestSMUrl = "https://opencloud.wostore.cn/openapi/netauth/precheck/u3";
        }
        setUrl(requestSMUrl);
    }

    @Override
    public void onPrepare() {
        JSONObject requestParams = new JSONObject();
        SdkConfig config = SdkConfig.getInstance(context);
        RequestParams unicomParams = ConfigParser.parseAppParams(config.getOperatorInfo());

        // Missing app parameters end preparation before any parameter is set, by throwing
        // CONFIG_MISSING.
        if (unicomParams == null) {
            LogUtil2.logDebugMessage("未获取到配置信息，预取号使用SDK默认配置信息");
            throw WebErrors.CONFIG_MISSING;
        }

        long timestamp = System.currentTimeMillis();
        // All seven values are read with index 3 from the parsed parameters.
        String version = unicomParams.getVersion(3);
        String authVersion = unicomParams.getSpecVersion(3);
        clientId = unicomParams.getAppKey(3);
        String format = unicomParams.getFormat(3);
        String callBack = unicomParams.getExtra(3);
        String signType = unicomParams.getSignType(3);
        String appSecret = unicomParams.getAuth(3);
        StringBuilder sb = new StringBuilder();
        // The sign input is signType, callBack, clientId, version, format, timestamp, authVersion
        // with no separators. The query keys rename them: version goes out as client_type,
        // authVersion as version and signType as business_type.
        sb.append(signType).append(callBack).append(clientId).append(version).append(format).append(
                timestamp).append(authVersion);
        String originalString = sb.toString();
        String sign;
        try {
            requestParams.put("timestamp", timestamp);
            requestParams.put("callback", callBack);
            requestParams.put("client_id", clientId);
            requestParams.put("client_type", version);
            requestParams.put("version", authVersion);
            requestParams.put("format", format);
            requestParams.put("business_type", signType);
            // appSecret serves as the SHA1withRSA signing key, and any non-JSON exception from
            // this block is reported as SIGN_FAILED.
            sign = RsaCrypto.sign(originalString, appSecret, RsaAlgorithm.SHA1withRSA);
            requestParams.put("sign", sign);
            setParams(requestParams);

        } catch (JSONException e) {
            throw WebErrors.REQUEST_FAILED.setMsg("json 存储异常");
        } catch (Exception e) {
            throw WebErrors.SIGN_FAILED.setMsg("签名异常");
        }
    }


    @Override
    public boolean isGet() {
        return true;
    }


    @Override
    public boolean requiresMobileNetwork() {
        return true;
    }

    @Override
    public String getHost() {
        // When the URL was built from a host entry, a fixed host name is returned; otherwise null.
        if (useCustomHosts) {
            return "opencloud.wostore.cn";
        }
        return null;
    }

    @Override
    public void onSuccess(HttpClientResponse httpClientResponse) {
        String body = httpClientResponse.getBody();
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject bodyJson = new JSONObject(body);
                String retCode = bodyJson.optString("code");
                String msg = bodyJson.optString("msg", "" + retCode);
                // Only code 0 with a data object succeeds, and msg falls back to the code text
                // when absent. Without a callback the result is dropped.
                if ("0".equals(retCode)) {
                    JSONObject dataJson = bodyJson.optJSONObject("data");
                    if (dataJson != null) {
                        String accessCode = dataJson.optString("accessCode");
                        String phone = dataJson.optString("mobile");
                        String operatorType = dataJson.optString("operatorType");
                        if (getCallback() != null) {
                            JSONObject resultJSONObject = new JSONObject();
                            resultJSONObject.put("token", accessCode);
                            resultJSONObject.put("mobile", phone);
                            resultJSONObject.put("operatorTypeStr", operatorType);
                            resultJSONObject.put("operatorAppId", clientId);
                            getCallback().onSuccess(resultJSONObject.toString());
                        }
                    } else {
                        throw WebErrors.REQUEST_FAILED.setMsg("预取号失败，无数据返回，原因：" + msg);
                    }
                } else {
                    throw WebErrors.REQUEST_FAILED.setMsg("预取号失败，无结果返回，原因：" + msg);
                }
            } catch (JSONException e) {
                throw WebErrors.REQUEST_FAILED.setMsg("预取号失败，json解析异常");
            }
        } else {
            throw WebErrors.REQUEST_FAILED.setMsg("预取号失败，预取号返回结果为空");
        }
    }

    @Override
    public void onError(WebException exception) {
        // rethrow exception
        throw exception;
    }

    @Override
    public int getPriority() {
        return 10;
    }
}
