// Stand-in for the X5 browser SDK (not served): why the X5 core did not load; here it never loads.
package com.tencent.smtt.sdk;

public class TbsCoreLoadStat {
    /** The X5 core is not present in this build. */
    public static final int ERROR_CORE_NOT_PRESENT = -1;

    public static volatile int mLoadErrorCode = ERROR_CORE_NOT_PRESENT;
    public static volatile Throwable mErrorMessage = new IllegalStateException("X5 core not present");
}
