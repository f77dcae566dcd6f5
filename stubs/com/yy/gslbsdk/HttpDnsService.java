// Stand-in for the GSLB HTTP-DNS SDK (not served): no GSLB server can be reached here, so hosts are resolved with java.net.InetAddress and kept for a minute.
package com.yy.gslbsdk;

import android.content.Context;

import com.yy.gslbsdk.thread.ThreadPoolMgr;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsService {

    /** Called with the host after each finished lookup. */
    public interface HostResolvedListener {
        void onHostResolved(String host);
    }

    private static final long CACHE_TTL_MS = 60_000L;
    private static volatile HttpDnsService sInstance;
    private static volatile boolean sLogEnabled;

    private final ThreadPoolMgr.ITaskExecutor mExecutor;
    private final ConcurrentHashMap<String, Entry> mCache = new ConcurrentHashMap<>();
    private volatile HostResolvedListener mHostResolvedListener;

    private static final class Entry {
        final String[] ips;
        final long time;

        Entry(String[] ips, long time) {
            this.ips = ips;
            this.time = time;
        }
    }

    private HttpDnsService(ThreadPoolMgr.ITaskExecutor executor) {
        mExecutor = executor;
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static HttpDnsService getService() {
        return sInstance;
    }

    public static synchronized HttpDnsService getService(Context context, String appId,
                                                         ThreadPoolMgr.ITaskExecutor executor, String accountId) {
        return getService(context, appId, executor, accountId, null);
    }

    /**
     * One service per process: the first call creates it, later calls return it.
     */
    public static synchronized HttpDnsService getService(Context context, String appId,
                                                         ThreadPoolMgr.ITaskExecutor executor,
                                                         String accountId, String areaCode) {
        if (sInstance == null) {
            sInstance = new HttpDnsService(executor);
        }
        return sInstance;
    }

    /** The system resolver chooses its own transport, so this setting has no effect here. */
    public void setHttpsEnable(boolean enable) {
    }

    /** Starts a lookup for each host now, so later answers come from the cache. */
    public void setPreResolveHosts(java.util.ArrayList<String> hosts) {
        if (hosts != null) {
            for (String host : hosts) {
                resolveInBackground(host);
            }
        }
    }

    public void setHostResolvedListener(HostResolvedListener listener) {
        mHostResolvedListener = listener;
    }

    /** Resolves now (from the cache when the last answer is under a minute old). */
    public HttpDnsResult getResultSync(String host) {
        HttpDnsResult cached = fromCache(host);
        return cached != null ? cached : resolve(host);
    }

    /**
     * Answers from the cache; otherwise starts a lookup on the lent executor (or a new thread)
     * and answers "pending" with no ips.
     */
    /** The older name of getResultAsync: a stale entry may be answered while a fresh lookup runs. */
    public HttpDnsResult getIpsByHostAsync(String host) {
        return getResultAsync(host, true);
    }

    public HttpDnsResult getIpsByHostAsync(String host, boolean allowExpired) {
        return getResultAsync(host, allowExpired);
    }

    public HttpDnsResult getResultAsync(String host, boolean allowExpired) {
        Entry entry = host == null ? null : mCache.get(host);
        if (entry != null && (allowExpired || !isExpired(entry))) {
            HttpDnsResult result = new HttpDnsResult();
            result.mIps = entry.ips.clone();
            result.mDataSource = HttpDnsResult.SOURCE_CACHE;
            result.mErrorCode = HttpDnsResult.CODE_OK;
            if (isExpired(entry)) {
                resolveInBackground(host);
            }
            return result;
        }
        resolveInBackground(host);
        return new HttpDnsResult();
    }

    private void resolveInBackground(final String host) {
        if (host == null) {
            return;
        }
        Runnable task = () -> resolve(host);
        if (mExecutor == null || !mExecutor.addTask(task)) {
            new Thread(task, "gslb-resolve").start();
        }
    }

    private HttpDnsResult fromCache(String host) {
        Entry entry = host == null ? null : mCache.get(host);
        if (entry == null || isExpired(entry)) {
            return null;
        }
        HttpDnsResult result = new HttpDnsResult();
        result.mIps = entry.ips.clone();
        result.mDataSource = HttpDnsResult.SOURCE_CACHE;
        result.mErrorCode = HttpDnsResult.CODE_OK;
        return result;
    }

    private static boolean isExpired(Entry entry) {
        return System.currentTimeMillis() - entry.time > CACHE_TTL_MS;
    }

    private HttpDnsResult resolve(String host) {
        HttpDnsResult result = new HttpDnsResult();
        result.mDataSource = HttpDnsResult.SOURCE_SYSTEM_DNS;
        if (host == null || host.isEmpty()) {
            result.mErrorCode = HttpDnsResult.CODE_FAILED;
            return result;
        }
        try {
            List<String> ips = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    ips.add(address.getHostAddress());
                }
            }
            result.mIps = ips.toArray(new String[0]);
            result.mErrorCode = ips.isEmpty() ? HttpDnsResult.CODE_FAILED : HttpDnsResult.CODE_OK;
            if (!ips.isEmpty()) {
                mCache.put(host, new Entry(result.mIps.clone(), System.currentTimeMillis()));
            }
        } catch (Exception e) {
            result.mErrorCode = HttpDnsResult.CODE_FAILED;
            if (sLogEnabled) {
                android.util.Log.w("HttpDnsService", "resolve " + host + " failed: " + e);
            }
        }
        HostResolvedListener listener = mHostResolvedListener;
        if (listener != null) {
            listener.onHostResolved(host);
        }
        return result;
    }
}
