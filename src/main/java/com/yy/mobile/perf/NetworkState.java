/*
 * Tracks the device's connection type as one of five labels, caches the result in a static field
 * and detects it again off the main thread whenever a connectivity-change broadcast arrives. The
 * receiver clears the cache, cancels any detection still pending and starts a new one; the result
 * is cached and passed to the single registered callback. getCurrNetworkType returns the cache
 * when it is set and otherwise asks ConnectivityManager. isNetworkAvailable reads only the cache
 * and never starts a detection.
 */
package com.yy.mobile.perf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import tv.athena.util.AppContextUtil;

class NetworkState {

    public static final String TYPE_NONE = "unknown";
    public static final String TYPE_2G = "2g";
    public static final String TYPE_3G = "3g";
    public static final String TYPE_4G = "4g";
    public static final String TYPE_WIFI = "wifi";

    interface Callback {
        void notifyChanged(String netType);
    }

    /**
     * Null means not yet known. isNetworkAvailable treats null as unavailable until
     * getCurrNetworkType or the receiver fills it in.
     */
    private static String currNetworkType;

    private static BroadcastReceiver sNetworkBroadcastReceiver = new BroadcastReceiver() {

        // Holds the detection that is still running so that a newer broadcast can cancel it. A
        // cancelled AsyncTask does not run onPostExecute, so an older result cannot overwrite a
        // newer one.
        private AsyncTask lastTask = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The cache must be cleared first; otherwise getCurrNetworkType in the background task
            // would just return the old cached type.
            currNetworkType = null;
            final AsyncTask preTask = lastTask;
            if (preTask != null) {
                preTask.cancel(true);
            }
            AsyncTask task = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return getCurrNetworkType(AppContextUtil.getContext());
                }

                @Override
                protected void onPostExecute(String netType) {
                    // onPostExecute runs on the main thread, so the cache update and the callback
                    // both happen there.
                    currNetworkType = netType;
                    lastTask = null;
                    if (networkChangedCallback != null) {
                        networkChangedCallback.notifyChanged(currNetworkType);
                    }
                }
            };
            lastTask = task;
            task.execute();
        }
    };

    /**
     * Only one callback is kept, and registering again replaces it.
     */
    private static Callback networkChangedCallback;

    public static void registerNetworkChangeBroadcastReceiver(Context context, Callback callback) {
        networkChangedCallback = callback;
        IntentFilter netWorkChangeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(sNetworkBroadcastReceiver, netWorkChangeFilter);
    }

    public static void unregisterNetworkChangeBroadcastReceiver(Context context, Callback callback) {
        // The callback is cleared only if it is the one currently held, but the receiver is
        // unregistered in every case.
        if (callback == networkChangedCallback) {
            networkChangedCallback = null;
        }
        context.unregisterReceiver(sNetworkBroadcastReceiver);
    }

    /**
     * Reads only the cached value, so both null and "unknown" give false.
     */
    public static boolean isNetworkAvailable() {
        if (TYPE_WIFI.equals(currNetworkType)) {
            return true;
        } else if (TYPE_4G.equals(currNetworkType)) {
            return true;
        } else if (TYPE_3G.equals(currNetworkType)) {
            return true;
        } else if (TYPE_2G.equals(currNetworkType)) {
            return true;
        }
        return false;
    }

    /**
     * On a cache miss it asks the system and caches the answer. A missing manager, no active
     * network or an unrecognised mobile subtype returns "unknown" without caching it, so the next
     * call asks again.
     */
    public static String getCurrNetworkType(Context context) {
        if (currNetworkType != null) {
            return currNetworkType;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return TYPE_NONE;
        }

        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null) {
            return TYPE_NONE;
        }
        String netType = TYPE_NONE;
        int nSubType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        switch (network.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                nSubType = network.getSubtype();
                switch (nSubType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = TYPE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = TYPE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = TYPE_4G;
                        break;
                    default:
                        // unknown mobile subtype is not cached
                        return TYPE_NONE;
                }
                break;
            case ConnectivityManager.TYPE_WIFI:
            // WiMAX is reported under the wifi label.
            case ConnectivityManager.TYPE_WIMAX:
                netType = TYPE_WIFI;
                break;
            // Any other connection type is cached as "unknown", unlike the uncached cases above,
            // so later calls return it without asking again until a broadcast clears the cache.
            default:
                netType = TYPE_NONE;
                break;
        }
        currNetworkType = netType;
        return currNetworkType;
    }
}
