package com.zennorix.huijiao.webview.common;

import com.alibaba.fastjson.JSONObject;

/**
 * 用于js 和java交互
 */
public interface JsInterface {

    /**
     * 用于处理页面跳转，分享等功能性需求
     *
     * @param method       接口命令，app和js共同约定
     * @param paramsJson   参数，js传递给java
     * @param callbackName js为该次交互定义的唯一标志
     * @param type         java 回调给js的数据类型
     */
    void invoke(String method, String paramsJson, String callbackName, String type);

    /**
     * 标准的jsbridge用法
     *
     * @param name   回调的函数名称
     * @param params 回调的参数
     */
    void invoke(String name, JSONObject params);
}
