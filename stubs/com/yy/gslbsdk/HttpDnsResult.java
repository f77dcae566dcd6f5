// Stand-in for the GSLB HTTP-DNS SDK (not served): the answer for one host.
package com.yy.gslbsdk;

public class HttpDnsResult {
    /** No answer yet (an async lookup is on its way). */
    public static final int SOURCE_NONE = 0;
    /** Answered from the cache of earlier lookups. */
    public static final int SOURCE_CACHE = 1;
    /** Answered by the system resolver (java.net.InetAddress). */
    public static final int SOURCE_SYSTEM_DNS = 2;

    public static final int CODE_OK = 0;
    public static final int CODE_FAILED = 1;
    public static final int CODE_PENDING = 2;

    public String[] mIps = new String[0];
    public int mDataSource = SOURCE_NONE;
    public int mErrorCode = CODE_PENDING;
}
