/*
 * Carries a uid, server and function names, and a raw byte message. toString prints the bytes as
 * signed decimals through Arrays.toString, such as [1, -2], or null.
 */
package riskcontrol.model;

import java.util.Arrays;

/**
 * 风控信息点对点上报
 */
public class RiskUnicastData {
    public long uid;        // 用户uid
    public String serverName;   // 模块名
    public String funcName; // 函数名
    public byte[] message;  // 风控内容

    @Override
    public String toString() {
        return "RiskUnicastData{" +
                "uid=" + uid +
                ", serverName='" + serverName + '\'' +
                ", funcName='" + funcName + '\'' +
                ", message=" + Arrays.toString(message) +
                '}';
    }
}
