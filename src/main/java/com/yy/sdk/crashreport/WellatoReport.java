/*
 * Sends crash-pipeline milestones to a statistics SDK as custom-content events. init creates one
 * StatisAPI from WellatoSDK and configures it with the given app id and the app version. Each
 * report method then builds a brace-wrapped key:value string that carries the current crash id
 * from ReportUtils. It passes that string to reportCustomContent under the event name Crash,
 * Feedback, Anr or Other. The static mInit flag and mStatisAPI are shared by all callers, so init
 * must run before any report call.
 */
package com.yy.sdk.crashreport;

import android.content.Context;

import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.StatisAPI;

public class WellatoReport {
    private static final String TAG = "WellatoReport";
    /**
     * Set only after mStatisAPI.init returns; once true, further init calls log and return, so the
     * first context and app id stay in use.
     */
    private static Boolean mInit = false;  //init flag
    /**
     * Null until init; the report methods use it without a check, so calling one before init
     * throws NullPointerException.
     */
    private static StatisAPI mStatisAPI = null;

    /**
     * Shared pieces of the content strings: CRASH is also the event name for crash-stage reports,
     * RES introduces the error text on failure variants, and CRASHID prefixes the crash id.
     */
    private static final String CRASH = "Crash";
    private static final String RES = ",res:";
    private static final String CRASHID = "crashid:";

    /**
     * The option is filled before the API object is created and initialised; the flag is set last,
     * so if mStatisAPI.init throws, a later call can try again.
     */
    public static void init(Context context, String appid) {
        if (mInit) {
            Log.i(TAG, "WellatoReport has init, please check!");
            return;
        }
        StatisOption option = new StatisOption();
        option.setAppkey("YOUR_WELLATO_APP_KEY");
        option.setAppId(appid);
        option.setFrom("CrashReprotFrom");
        option.setVer(ReportUtils.getAppVersion());
        mStatisAPI = WellatoSDK.instance().createNewStatisApi();
        android.util.Log.e(TAG, "context " + context.toString() + " option " + option.toString());
        mStatisAPI.init(context, option);
        mInit = true;
    }

    /**
     * Example: with crash id abc the content is {crash:CrashInfoComm,crashid:abc}; the leading 0
     * is passed unchanged by every method in this class.
     */
    public static void reportCrashInfo() {
        String content = "{crash:CrashInfoComm," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }


    public static void reportCrashInfoStart() {
        String content = "{crash:CrashInfoStart," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }


    /**
     * The file name goes in the key slot, giving {crashFile:name,crashid:abc}.
     */
    public static void reportCrashFile(String crashFileName) {
        String content = "{crashFile:" + crashFileName + "," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }

    public static void reportFileNull() {
        String content = "{crash:FileNull," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }


    public static void reportSyslogSuc() {
        String content = "{crash:CrashSyslogSuc," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }

    public static void reportNativeSuc() {
        String content = "{crash:NativeCrashSuc," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }

    public static void reportNativeSymSuc() {
        String content = "{crash:NativeCrashSymSuc," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }

    public static void reportJavaCrash() {
        String content = "{crash:JavaCrashGen," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }

    public static void reportJavaDumpSuc() {
        String content = "{crash:JavaCrashDumpSuc," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }

    public static void reportNativeDumpSuc() {
        String content = "{crash:NativeCrashDumpSuc," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }


    public static void reportDelCrashInfo() {
        String content = "{crash:crashInfodelete," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }

    public static void reportDelZip(String delZipName) {
        String content = "{crash:crashZipdelete," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }

    public static void reportDelFile() {
        String content = "{crash:crashfiledelete," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }

    public static void reportDelOldFile() {
        String content = "{crash:crashOlddelete," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }
    /**
     * Adds the service result after RES, e.g. {Crash:reportSerFailed,crashid:abc,res:timeout};
     * this and the Dau events use a capital-C Crash key inside the content, while the event name
     * stays Crash.
     */
    public static void reportServiceErr(String errResult) {
        String content = "{Crash:reportSerFailed," + CRASHID + ReportUtils.getCrashId() + RES + errResult + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }

    public static void reportDau() {
        String content = "{Crash:Dau," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }

    /**
     * res only picks between DauSuccess and DauFailed; no error text is attached either way.
     */
    public static void reportDauResult(boolean res) {
        String content = res ? "{Crash:DauSuccess," + CRASHID + ReportUtils.getCrashId() + "}" : "{Crash:DauFailed," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }

    /**
     * Success carries only the crash id, while failure also appends res: and errResult; the event
     * name is Feedback, not Crash.
     */
    public static void reportFeedbackResult(boolean res, String errResult) {
        String content = res ? "{Feedback:FeedbackSuccess," + CRASHID + ReportUtils.getCrashId() + "}" : "{Feedback:FeedbackFailed," + CRASHID + ReportUtils.getCrashId() + RES + errResult + "}";
        mStatisAPI.reportCustomContent(0, "Feedback", content);
    }

    public static void reportAnr() {
        String content = "{Anr:Anr," + CRASHID + ReportUtils.getCrashId() + "}";
        mStatisAPI.reportCustomContent(0, "Anr", content);
    }

    /**
     * Same success and failure layout as the feedback result, but under the Anr event name.
     */
    public static void reportAnrResult(boolean res, String errResult) {
        String content = res ? "{Anr:AnrSuccess," + CRASHID + ReportUtils.getCrashId() + "}" : "{Anr:AnrFailed," + CRASHID + ReportUtils.getCrashId() +RES + errResult + "}";
        mStatisAPI.reportCustomContent(0, "Anr", content);
    }

    /**
     * from fills the key slot, so from upload with res false gives
     * {OtherFailed:upload,crashid:abc,res:} followed by errResult.
     */
    public static void reportOtherResult(String from, boolean res, String errResult) {
        String content = res ? "{OtherSuccess:" + from + "," + CRASHID + ReportUtils.getCrashId() + "}" : "{OtherFailed:" + from + "," + CRASHID + ReportUtils.getCrashId() + RES + errResult + "}";
        mStatisAPI.reportCustomContent(0, "Other", content);
    }

    /**
     * Same layout as the other result methods, sent under the Crash event with a crash key.
     */
    public static void reportCrashResult(boolean res, String errResult) {
        String content = res ? "{crash:CrashSuccess," + CRASHID + ReportUtils.getCrashId() + "}" : "{crash:CrashFailed," + CRASHID + ReportUtils.getCrashId() + RES + errResult + "}";
        mStatisAPI.reportCustomContent(0, CRASH, content);
    }

}
