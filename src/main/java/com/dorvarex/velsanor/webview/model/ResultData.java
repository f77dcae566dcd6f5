package com.dorvarex.velsanor.webview.model;

import com.dorvarex.velsanor.framework.util.DontProguardClass;

/**
 * Serialized to JSON for script callers. Defaults are code 0, an empty msg and an empty data.
 * errorMsg stays null (left out of the JSON) unless a failure sets it.
 */
@DontProguardClass
public class ResultData {
    public int code = 0;
    public String msg = "";
    public Object data = "";
    public String errorMsg;

    public ResultData() {
    }

    public ResultData(int code) {
        this.code = code;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
