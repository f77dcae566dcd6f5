/*
 * Builds the acknowledgement sent for a unicast push. getProtocol serializes the public appId, uid
 * and traceId fields into one JSON object, so callers set those fields before calling it.
 */
package app.challenge;

import com.platform.riskcontrol.sdk.core.protocol.IRequestProtocol;

import app.log3.Logger2;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单播确认请求对象
 */
public class PushUnicastAckRequest implements IRequestProtocol {

    /**
     * 请求协议
     *
     * @return JSON 字符串，构建失败时为空串
     */
    @Override
    @NotNull
    public String getProtocol() {
        String constructMessage = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", appId);
            jsonObject.put("uid", uid);
            jsonObject.put("traceId", traceId);
            // Assigned only after all three puts succeed, so a failure returns the initial empty
            // string.
            constructMessage = jsonObject.toString();
        } catch (JSONException e) {
            Logger2.e("PushServiceUnicastACKRequest", "constructPSCIMessageRequest error.", e);
        }
        return constructMessage;
    }

    /**
     * appId
     */
    public String appId;

    /**
     * uid
     */
    public String uid;

    /**
     * message traceId
     */
    public String traceId;
}
