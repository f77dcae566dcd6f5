package com.dorvarex.velsanor.framework.log;

/**
 * 云日志
 * 用于日志上报
 */
public interface IYunLog {

    // 初始化日志
    void init(ILogConfig config);

    /**
     * 公共日志上行
     *
     * @param key       业务值
     * @param extension 扩展内容
     */
    void reportCommonLog(String key, String extension);

    void pushNormal(String key, String extension);
}
