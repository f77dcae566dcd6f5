/*
 * Parses a router-configuration JSON reply into public fields as soon as it is constructed,
 * including the web host, the service name and a list of routing command numbers. Getters and a
 * debug string read those fields back. A parse failure is logged and not rethrown, so any field
 * not reached before the failure keeps its Java default (null, 0 or false).
 */
package com.yy.mobile.framework.revenuesdk.router;

import com.yy.mobile.framework.revenuesdk.baseapi.log.RLog;
import com.yy.mobile.framework.revenuesdk.baseapi.protocolbase.IBaseJsonResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouterConfigResponse  implements IBaseJsonResponse {
    private static final String TAG = "RouterConfigRespone";
    public static final int CMD = 2050;

    public String seq;
    public int result;
    public String message;
    public long uid;
    public int appId;
    public String webHost;
    public String psciServiceName;
    public int cmd ;
    /**
     * Stays null when the JSON text itself cannot be parsed, because the list is only created
     * after the scalar fields are read; getcmdList then returns null instead of an empty list.
     */
    private List<Integer> cmdList;

    public RouterConfigResponse(String response) {
        parserResponse(response);
    }

    @Override
    public void parserResponse(String response) {
        try {
            JSONObject ui = new JSONObject(response);
            seq = ui.optString("seq", "");
            // Each missing key falls back to a default (empty string or 0), so a reply with no
            // result key reads the same as one whose result is 0.
            result = ui.optInt("result", 0);
            message = ui.optString("message","");
            uid = ui.optLong("uid", 0);
            appId = ui.optInt("appId", 0);
            cmd = ui.optInt("cmd", 0);
            webHost = ui.optString("webHost", "");
            psciServiceName = ui.optString("psciServiceName", "");
            cmdList =  new ArrayList<Integer>();
            JSONArray array = ui.optJSONArray("routingCmds");
            // A missing or empty routingCmds array leaves cmdList as an empty list, not null.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // optInt gives 0 for an element that cannot be read as a number, so such an
                    // entry adds 0 to the list instead of being skipped.
                    int routingCmd = array.optInt(i);
                    cmdList.add(routingCmd);
                }
            }
        } catch (Exception e) {
            RLog.error(TAG, "parserResponse error.", e);
        }
    }

    public String getSeq() {
        return seq;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public int getCmd() {
        return cmd;
    }

    public String getPsciServiceName() {
        return psciServiceName;
    }

    public List<Integer> getcmdList() {
        return cmdList;
    }

    @Override
    public String toString() {
        // webHost is not part of this text, so it does not show up in log output.
        return "RouterConfigRespone{" +
                "cmd=" + cmd +
                ", seq=" + seq +
                ", uid=" + uid +
                ", appId =" + appId +
                ",result = " + result +
                ",message = " + message +
                ",ServiceName = " + psciServiceName +
                ",cmdList = " + listToString(cmdList ) +
                '}';
    }

    /**
     * Puts a comma after every value, trailing one included: for example [3, 7] gives "3,7,". A
     * null or empty list gives an empty string.
     */
    private String listToString(List<Integer> list) {
        String temp = "";
        if (null == list || list.size() <= 0) {
            return temp;
        }
        StringBuffer buffer = new StringBuffer();
        Iterator<Integer> iterator = list.iterator();
        while (iterator.hasNext()) {
            int value =  iterator.next();
            buffer.append(value + ",");
        }
        return buffer.toString();
    }
}
