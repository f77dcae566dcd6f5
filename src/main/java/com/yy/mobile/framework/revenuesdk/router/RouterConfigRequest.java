/*
 * Builds the JSON body of a router-configuration request from the public fields and wraps it in
 * the PSCIMessageRequest held by the base class. Callers set seq, uid, appId, ticket and the two
 * return flags first, then call constructPSCIMessageRequest, which reads them once.
 */
package com.yy.mobile.framework.revenuesdk.router;

import com.yy.mobile.framework.revenuesdk.baseapi.log.RLog;
import com.yy.mobile.framework.revenuesdk.baseapi.protocolbase.BaseJsonRequest;
import com.yy.mobile.framework.revenuesdk.baseapi.protocolbase.PSCIMessageRequest;

import org.json.JSONObject;

public class RouterConfigRequest extends BaseJsonRequest{
    public static final int CMD = 1050;

    public int cmd;
    public String seq;
    public long uid;
    public int appId;
    public String ticket;
    public boolean returnPsciRouter;
    public boolean returnWebRouter;

    private static final String TAG = "RouterConfigRequest";

    @Override
    public void constructPSCIMessageRequest() {
        JSONObject jsonObject = new JSONObject();
        String content = "";
        try {
            // The literal 1050 matches CMD; the cmd field is not read anywhere in this method, so
            // changing it does not change the payload.
            jsonObject.put("cmd", 1050);
            jsonObject.put("seq", seq);
            jsonObject.put("uid", uid);
            jsonObject.put("appId", appId);
            jsonObject.put("ticket", ticket);
            jsonObject.put("returnPsciRouter", returnPsciRouter);
            jsonObject.put("returnWebRouter", returnWebRouter);
            content = jsonObject.toString();
        } catch (Exception e) {
            RLog.error(TAG, "constructPSCIMessageRequest error.", e);
        }
        // This runs even when building the JSON throws, so in that case the request carries an
        // empty content string. The header gets its command and app id straight from the fields,
        // not from the JSON.
        psciMessageRequest = new PSCIMessageRequest(CMD, appId, 0, ticket, "", content);
    }
}
