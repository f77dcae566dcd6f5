/*
 * Sends the "modifyRandomCallSetting" request built from the inherited params map and reports the
 * outcome to an IChangedResult listener. Callers fill params through setIsOppositeSex and setTopic
 * before the request is sent. The network callback installed in the constructor routes success and
 * failure to that listener.
 */
package com.zennorix.huijiao.action;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.utils.ToastUtil;

public class ModifyRandomCallSettingAction extends BaseAction {

    IChangedResult listener;

    public ModifyRandomCallSettingAction(IChangedResult iChangedResult) {
        super("modifyRandomCallSetting");
        this.listener = iChangedResult;
        callback = new NetworkCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (iChangedResult != null) {
                    iChangedResult.onSucceed();
                }
            }

            @Override
            public boolean onFail(JSONObject result) {
                // The listener's onFailed runs only when the failure result is non-null and
                // carries a "result" string. A null result or a missing key ends the failure
                // silently. Code Err-816 additionally shows a toast saying the content was
                // rejected.
                if (result != null) {
                    String ret = result.getString("result");
                    if (ret != null) {
                        if (ret.equals("Err-816")) {
                            ToastUtil.showToast("包含不当内容，保存失败，请重新修改。");
                        }
                        if (iChangedResult != null) {
                            iChangedResult.onFailed();
                        }
                    }
                }
                return false;
            }
        };
    }

    public void setIsOppositeSex(int isOppositeSex) {
        // The int flag is stored as its decimal string, e.g. 1 becomes "1".
        params.put("isOppositeSex", String.valueOf(isOppositeSex));
    }

    public void setTopic(String topic) {
        params.put("topic", topic);
    }

    @Override
    public void onResultSuccess(JSONObject result) {

    }

    @Override
    public void onResultFail() {

    }

    public interface IChangedResult {
        void onSucceed();

        void onFailed();
    }
}
