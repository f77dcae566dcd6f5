/*
 * Contract for combining a log tag and message into one formatted string.
 */
package com.dorvarex.velsanor.framework.log;

/**
 * 日志配置信息
 */
public interface ILogConfig {
    String formatLog(String tag, String message);
}
