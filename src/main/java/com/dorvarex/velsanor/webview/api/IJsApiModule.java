/*
 * Contract for a named module of JavaScript-callable APIs: invoke handles one API by name with
 * JSON parameters and can answer later through IJSCallback, and release frees the module.
 */
package com.dorvarex.velsanor.webview.api;

public interface IJsApiModule {

    /** 获取模块名 */
    public String moduleName();
    
    public String invoke(String api, String paramsJson, IJSCallback callback, IJsSupportWebApi jsSupportWebApi);
    
    public void release();


    public interface IJSCallback {
        /**
         * 发送给前端，执行对应的回调
         *
         * @param paramJson
         */
        public void invokeCallback(String paramJson);
    }
}
