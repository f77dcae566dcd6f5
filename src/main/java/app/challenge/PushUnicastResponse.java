/*
 * Parses a unicast push message into six string fields when constructed. Blank input reports code
 * -3 through the callback. Otherwise each key is read with optString, so an absent key yields an
 * empty string rather than an error. Malformed JSON is only logged and leaves every field empty,
 * since the JSONObject constructor throws before any assignment; no path reports success through
 * the callback.
 */
package app.challenge;

import com.platform.riskcontrol.sdk.core.IVerifyResult;
import com.platform.riskcontrol.sdk.core.protocol.IBaseJsonResponse;

import app.log3.Logger2;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个用户质询任务处理结果的响应对象<br/>
 * 字段：traceId、uid、decision、udbappid、appid、challenge_extension
 */
public class PushUnicastResponse implements IBaseJsonResponse {
    /**
     * message traceId
     */
    public String traceId = "";

    /**
     * 用户uid
     */
    public String uid = "";

    public String decision = "";

    /**
     * udb appid
     */
    public String udbAppId = "";

    /**
     * 应用标识
     */
    public String appId = "";

    /**
     * 质询扩展信息
     */
    public String challengeExtension = "";

    public PushUnicastResponse(String jsonMsg, IVerifyResult<String> resultCallback) {
        parserResponse(jsonMsg, resultCallback);
    }

    @Override
    public void parserResponse(String jsonMsg, IVerifyResult<String> resultCallback) {

        // The trim makes whitespace-only input such as "  " count as blank.
        if (jsonMsg == null || "".equals(jsonMsg.trim())) {
            if (resultCallback != null) {
                resultCallback.onVerifyResult("", -3);
            }
            Logger2.e("PushServiceUnicastResponse", "parserResponse error, jsonMsg is empty.");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonMsg);
            traceId = jsonObject.optString("traceId");
            uid = jsonObject.optString("uid");
            decision = jsonObject.optString("decision");
            udbAppId = jsonObject.optString("udbappid");
            appId = jsonObject.optString("appid");
            challengeExtension = jsonObject.optString("challenge_extension");

        } catch (JSONException e) {
            Logger2.e("PushServiceUnicastResponse", "parserResponse error.", e);
        } catch (Exception e) {
            Logger2.e("PushServiceUnicastResponse", "parserResponse error.", e);
        }

    }

}
