/*
 * Holds shared reporting state: a lazily created singleton that builds report paths, the
 * ReportInfo record passed to reporters, SDK identity set once from an Android Context, and the
 * SDK code and name constants. buildPath reads SdkInfo.packageName, so SdkInfo.init must run
 * first; until then packageName is empty and every path starts with "/".
 */
package com.platform.riskcontrol.sdk.core.report;

import android.content.Context;

import com.platform.riskcontrol.sdk.core.utils.AppInfoUtils;

import java.util.Random;

/**
 * reporter center
 */
public class ReportCenter {
    public static volatile ReportCenter instance;
    public Random random = new Random();

    /**
     * Being synchronized makes the null check and the creation one step, so concurrent first calls
     * get the same instance.
     */
    public static synchronized ReportCenter getInstance() {
        if (null == instance) {
            instance = new ReportCenter();
        }
        return instance;
    }

    /**
     * For example, packageName "demo" with path "x" gives "demo/x".
     */
    public String buildPath(String path) {
        return SdkInfo.packageName + "/" + path;
    }

    /**
     * 内部上报info类
     */
    public static final class ReportInfo {
        public String appId = "";
        public String inputFlag = "";
        public String code = "0";//错误码
        public String msg = "";//错误原因
        public String uid = "";//用户受控id
        public String extraInfo = "";
        public String sdkVer = "";//sdk版本号

        public String eventAlias = "";//事件别名
        public String deviceRaw = "";//设备信息
        public String ntm = "";//网络类型
        public int net = 0;

        /**
         * These static fields are shared by every ReportInfo, so setting one changes all reports
         * built afterwards.
         */
        public static int termType = 2;
        public static String mbos = "";
        public static String clientVer = "";//app客户端版本号
        public String userIp = "";
        public String lang = "";
        public String targetUid = "";
        public String purpose = "";
        public String deviceId = "";
        public String method = "";
        public String challengeType = "";
        public String retry = "";
        public String pageStatus = "0";
        public String errorCount = "0";
        public String ruleId = "";
        /**
         * Defaults to "0" so that Long.valueOf in DefaultRiskReport can still parse it when no
         * time was set.
         */
        public String challengeTime = "0";
        public String verifyResultCode = "";
        public String webPageLoadTime = "0";
        public String webStatus = "";
        public String webPageRuntimeError = "";
        public String webPageSyntaxError = "";
        public String webPageCrashError = "";

    }

    /**
     * 上报sdk自身信息
     */
    public static final class SdkInfo {
        public static Float version = 1.0f;
        public static String packageName = "";

        /**
         * Prefers the name from AppInfoUtils and falls back to the Context package name when that
         * is null or empty.
         */
        public static void init(Context context) {
            packageName = AppInfoUtils.getAppName(context);
            if (packageName == null || packageName.isEmpty()) {
                packageName = context.getPackageName();
            }
        }
    }

    /**
     * 常量
     */
    public static final class ReportConstants {
        /**
         * 上报sdk的code,
         */
        public static int sdkCode = 50440;
        /**
         * sdkName is passed with the statistic map, while sdkCode goes with the count and
         * return-code reports.
         */
        public static String sdkName = "riskcontrollsdk";
    }
}
