/*
 * Static helpers for the app, gathered on one class. They build version strings from the package's
 * version name, read device and network facts from system services, build server URLs from
 * configured hosts, and pick storage paths under external storage or the app's internal
 * directories. They also wrap a private preferences file and add keyboard, view, time, version and
 * context checks. Many methods reach the process-wide application object in BLHJApplication.app
 * rather than a passed context, so it must be set before they run. The version name is read from
 * the package manager once and cached in a static field, and every version method reads it through
 * loadCachedVersionName.
 */
package com.zennorix.huijiao.utils;

import app.channel.ChannelCache;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.TurnoverProtocolBase;
import com.zennorix.huijiao.service.thirdpartpush.PushUtil;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.config.AppConfig;
import com.zennorix.network.loopj.RequestParamsBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class ContextUtil {
    /**
     * Filled lazily by loadCachedVersionName and left null when the lookup fails, so the next call
     * tries again. Being volatile, a value written on one thread is seen by others, though two
     * threads may both query the package manager before it is set.
     */
    private static volatile String cachedVersionName;

    // 视为2G的移动网络子类型
    private static int[] twoGSubtypes = {
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_CDMA,
    };

    /**
     * Asks the package manager only while the cache is empty. Any failure is logged and leaves the
     * cache unset, and a null cache comes back as an empty string, so callers never receive null.
     */
    private static String loadCachedVersionName() {
        try {
            if (StringUtil.isEmpty(cachedVersionName)) {
                PackageInfo packInfo = BLHJApplication.app.getPackageManager().getPackageInfo(BLHJApplication.app.getPackageName(),
                        PackageManager.GET_CONFIGURATIONS);

                cachedVersionName = packInfo.versionName;
            }
        } catch (Exception e) {
            LogUtil.e("ContextUtil", e);
        }

        return cachedVersionName == null ? "" : cachedVersionName;
    }

    /**
     * True when the raw version name contains SNAPSHOT anywhere, as in 1.2.3-SNAPSHOT. An empty or
     * unreadable name gives false.
     */
    public static boolean isSnapShot() {
        String fullVersionName = loadCachedVersionName();
        return !StringUtil.isEmpty(fullVersionName) && fullVersionName.contains("SNAPSHOT");
    }

    /**
     * Returns the raw, unformatted version name with the fixed suffix .3299 appended. An
     * unreadable name gives just .3299.
     */
    public static String showRealVersion() {
        return loadCachedVersionName() + ".3299";
    }

    /**
     * Adds the same suffix as showRealVersion, but to the formatted name. For example, a raw 1.2.3
     * becomes 5.19.3, then 5.19.3.3299.
     */
    public static String getAppVersionName() {
        return getVersionName() + ".3299";
    }

    /**
     * Gives the formatted name with no trailing fourth part. Snapshot builds get a -SNAPSHOT
     * marker after the third part.
     */
    public static String getVersionName() {
        return formatVersion(true);
    }

    /**
     * Gives the formatted name with a fourth part: .1 for snapshot builds and .0 otherwise. For
     * example, 2.3.4 gives 6.3.4.0.
     */
    public static String getAppVersion() {
        return formatVersion(false);
    }

    /**
     * Rebuilds the version name part by part. The first number is raised by 4, and the second is
     * raised by 17 only when the first is 0 or 1. Third and fourth parts pass through as numbers.
     * The flag true keeps three parts and re-adds -SNAPSHOT; false drops the marker and adds a
     * fourth part that tells snapshot from release.
     */
    private static String formatVersion(boolean withHashAndWithoutVersionCode) {
        String originVersionName = loadCachedVersionName();
        int number1 = 0, number2;
        StringBuilder stringBuilder = new StringBuilder();

        // -SNAPSHOT is cut off only when found after the first character. What remains must be
        // plain dot-separated integers.
        int index = originVersionName.indexOf("-SNAPSHOT");
        if (index > 0) {
            originVersionName = originVersionName.substring(0, index);
            if (!withHashAndWithoutVersionCode) {
                originVersionName += ".1";
            }
        } else {
            if (!withHashAndWithoutVersionCode) {
                originVersionName += ".0";
            }
        }
        // No exception is caught here, so a non-numeric part makes Integer.valueOf throw
        // NumberFormatException out to the caller. An empty version name does the same, because it
        // splits into an empty first part.
        String[] versionNumbers = originVersionName.split("\\.");

        if (versionNumbers.length >= 1) {
            // number1 is kept in a variable because it decides how the second part is written.
            number1 = Integer.valueOf(versionNumbers[0]);
            stringBuilder.append(number1 + 4);
        }
        if (versionNumbers.length >= 2) {
            stringBuilder.append(".");
            // For example, 2.5 keeps its 5 as is, while 1.5 writes 22.
            if (number1 > 1) {
                stringBuilder.append(Integer.valueOf(versionNumbers[1]));
            } else {
                number2 = Integer.valueOf(versionNumbers[1]);
                stringBuilder.append(number2 + 17);
            }
        }
        if (versionNumbers.length >= 3) {
            stringBuilder.append(".");
            stringBuilder.append(Integer.valueOf(versionNumbers[2]));
            // isSnapShot rereads the raw name, because the local copy has already lost its marker.
            // With 1.2.3-SNAPSHOT and flag true, the result is 5.19.3-SNAPSHOT.
            if (withHashAndWithoutVersionCode && isSnapShot()) {
                stringBuilder.append("-SNAPSHOT");
            }
        }
        // A fourth part comes only from the appended .0 or .1, or from a raw name that already had
        // four numbers.
        if (versionNumbers.length >= 4) {
            stringBuilder.append(".");
            stringBuilder.append(Integer.valueOf(versionNumbers[3]));
        }
        return stringBuilder.toString();
    }

    public static String getClientType() {
        return "ANDROID";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the push client's current alias from PushUtil, so the value depends on that helper's
     * state.
     */
    public static String getDeviceUUID() {
        return PushUtil.getCurrentClientAlias();
    }

    /**
     * Reads the MAC address from the current Wi-Fi connection info. If the service lookup or
     * either call throws, a random colon-separated address is made instead, so failing calls may
     * return different values each time.
     */
    public static String getMacAddress(Context context) {
        //获取macAdress
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            return info.getMacAddress();
        } catch (Exception e) {
            //获取失败时用随机数生成一个地址
            Random r = new Random();
            // A random integer below 61111 is hashed with md5, and the digest's first twelve hex
            // characters become six pairs. For example, a digest starting 0a1b2c3d4e5f gives
            // 0a:1b:2c:3d:4e:5f.
            String random = r.nextInt(61111) + "";
            String md5 = md5(random);
            StringBuffer macMd5 = new StringBuffer();
            for (int i = 0; i < 6; i++) {
                macMd5.append(md5.substring(i * 2, (i + 1) * 2));
                macMd5.append(":");
            }
            // Drops the colon appended after the sixth pair.
            String mac = macMd5.substring(0, macMd5.length() - 1);
            return mac;

        }

    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getResolutionWH() {
        // Gives the application's display size in pixels as width*height, such as 1080*1920. A
        // zero width or height is replaced by 720 or 1280.
        DisplayMetrics dm = BLHJApplication.app.getResources().getDisplayMetrics();
        StringBuilder sb = new StringBuilder();
        int width = dm.widthPixels == 0 ? 720 : dm.widthPixels;
        int height = dm.heightPixels == 0 ? 1280 : dm.heightPixels;
        sb.append(width).append("*").append(height);
        return sb.toString();
    }

    /**
     * Reads only the first line of /proc/cpuinfo and keeps its whitespace-separated fields from
     * the third one on, each followed by a space. A line a b c d yields "c d ". Any failure
     * returns an empty string.
     */
    public static String getCpuInfo() {
        String cpuInfoPath = "/proc/cpuinfo";
        String[] fields;
        String firstLine = "";
        String cpuinfo = "";
        try {
            FileReader fr = new FileReader(cpuInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fr, 8192);
            firstLine = bufferedReader.readLine();
            // A null first line throws here and lands in the catch, giving an empty result.
            fields = firstLine.split("\\s+");
            for (int i = 2; i < fields.length; i++) {
                cpuinfo += fields[i] + " ";
            }
            bufferedReader.close();
        } catch (Exception e) {

            return "";
        }
        return cpuinfo;
    }

    /**
     * A missing telephony service or a null id gives an empty string. A SecurityException from a
     * refused phone permission gives "0" instead, so callers can tell a refused read from an
     * absent one.
     */
    public static String getDeviceId() {
        String deviceId = null;
        TelephonyManager tm = (TelephonyManager) BLHJApplication.app.getSystemService(
                Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                LogUtil.e("ContextUtil", "getDeviceId error : " + e.getMessage());
                deviceId = "0";
            }
        }
        return deviceId == null ? "" : deviceId;
    }

    /**
     * The "0" set before the call survives only if the call throws SecurityException. A successful
     * call replaces it, even with null, which is then returned as an empty string, as is the
     * result when the telephony service is missing.
     */
    public static String getSimSerialNumber() {
        String sim = null;
        TelephonyManager tm = (TelephonyManager) BLHJApplication.app.getSystemService(
                Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                sim = "0";
                sim = tm.getSimSerialNumber();
            } catch (SecurityException e) {
            }
        }
        return sim == null ? "" : sim;
    }

    /**
     * Builds the cache path for a URL: the file name FileUtil takes from the URL, inside the
     * directory makeCacheFilePath creates if needed.
     */
    public static String makeFilePath(String url) {
        String cacheDir = makeCacheFilePath();
        return cacheDir + "/" + FileUtil.fileNameFromURL(url);
    }

    public static String makeCacheFilePath() {
        String cacheDir;
        // The internal files directory is used when external storage is unavailable. Otherwise
        // Pictures/RenleRa is used. The mkdirs result is not checked.
        if (!FileUtil.isExternalStorageEnabel(BLHJApplication.app)) {
            cacheDir = BLHJApplication.app.getFilesDir().getAbsolutePath();
        } else {
            cacheDir = Environment.getExternalStorageDirectory() + "/" + getLocalCacheDir();
        }
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Picks the log upload directory: the app files directory without external storage, otherwise
     * RenleRa directly under the storage root rather than under Pictures. The absolute path is
     * returned whatever mkdirs reports.
     */
    public static String getUpLogDir() {
        String logDir = "";
        if (!FileUtil.isExternalStorageEnabel(BLHJApplication.app)) {
            logDir = BLHJApplication.app.getFilesDir().getAbsolutePath();
            LogUtil.i("ContextUtil", "getUpLogDir...path1:" + logDir);
        } else {
            logDir =  Environment.getExternalStorageDirectory() + "/RenleRa";
            LogUtil.i("ContextUtil", "getUpLogDir...path2:" + logDir);
        }
        File file = new File(logDir);
        if (!file.exists()) {
            LogUtil.i("ContextUtil", "getUpLogDir file not exit....path:" + logDir);
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Picks the same directory as makeCacheFilePath, but adds .tmp after the URL's file name, so
     * name N becomes N.tmp. This keeps it apart from the makeFilePath name for the same URL.
     */
    public static String makeTempFilePath(String url) {
        String cacheDir = "";
        LogUtil.i("ContextUtil", "makeTempFilePath...url:" + url);
        if (!FileUtil.isExternalStorageEnabel(BLHJApplication.app)) {
            cacheDir = BLHJApplication.app.getFilesDir().getAbsolutePath();
            LogUtil.i("ContextUtil", "makeTempFilePath...path1:" + cacheDir);
        } else {
            cacheDir = Environment.getExternalStorageDirectory() + "/" + getLocalCacheDir();
            LogUtil.i("ContextUtil", "makeTempFilePath...path2:" + cacheDir);
        }
        File file = new File(cacheDir);
        if (!file.exists()) {
            LogUtil.i("ContextUtil", "file not exit....path:" + cacheDir);
            file.mkdirs();
        }
        return cacheDir + "/" + FileUtil.fileNameFromURL(url) + ".tmp";
    }

    /**
     * Relative to the external storage root. The path helpers here join it after a slash.
     */
    public static String getLocalCacheDir() {
        return "Pictures/RenleRa";
    }

    /** The servers' address: scheme and host as given, or the backend replacement's when the setting backend.url names one. */
    private static String host(String schemeAndHost) {
        // The property is read on every call, so setting it later affects only the URLs built
        // after that.
        return System.getProperty("backend.url", schemeAndHost);
    }

    /**
     * The scheme follows AppConfig.isHttpsEnabled. The path is joined with one slash, so a path
     * that starts with / ends up after a double slash.
     */
    public static String makeUrlBeforeLogin(String path) {
        if (!AppConfig.isHttpsEnabled) {
            return host("http://" + Constant.mainHost) + "/" + path;
        } else {
            return host("https://" + Constant.mainHost) + "/" + path;
        }
    }

    public static String makeUrlBeforeLoginHttps(String path) {
        return host("https://" + Constant.mainHost) + "/" + path;
    }

    /**
     * Always uses http, whatever AppConfig says, unlike makeUrlBeforeLogin.
     */
    public static String makeUrlAfterLoginDebug(String path) {
        return host("http://" + Constant.mainHost) + "/" + path;
    }

    public static String makeUrlAfterLoginHttps(String path) {
        return host("https://" + Constant.mainHost) + "/" + path;
    }

    /**
     * Gives the same result as makeUrlAfterLoginHttps and makeUserLabels: https on the main host.
     */
    public static String makeUrlAfterLogin(String path) {
        return host("https://" + Constant.mainHost) + "/" + path;
    }

    /**
     * Uses the same scheme rule and host as makeUrlBeforeLogin.
     */
    public static String makeDomainNameConverterUrl(String path) {
        if (!AppConfig.isHttpsEnabled) {
            return host("http://" + Constant.mainHost) + "/" + path;
        } else {
            return host("https://" + Constant.mainHost) + "/" + path;
        }
    }

    /**
     * Uses the separate appHost instead of mainHost, still through the backend.url override.
     */
    public static String makeUrlOfCpp(String path) {
        return host("https://" + Constant.appHost) + "/" + path;
    }

    /**
     * turnoverUrl is used as given, with no scheme added here, so it must already carry one.
     */
    public static String makeYYTurnoverUrl(String path) {
        return host(Constant.turnoverUrl.toString()) + "/" + path;
    }

    /**
     * cmd不为0时，在路径后追加APP_ID和cmd
     */
    public static String makeYYTurnoverUrl(String path, TurnoverProtocolBase.Req req) {
        // With cmd 5, path p becomes p/APP_ID/5 before the host is prefixed; a cmd of 0 leaves p
        // unchanged. req must not be null, since cmd() is called on it.
        String url = path;
        if (req.cmd() != 0) {
            url += "/" + TurnoverProtocolBase.APP_ID + "/" + req.cmd();
        }
        return makeYYTurnoverUrl(url);
    }

    /**
     * Adds the live/ prefix and goes through the https after-login builder.
     */
    public static String makeLiveUrl(String path) {
        return makeUrlAfterLogin("live/" + path);
    }

    public static String makeUrlOfKF(String path) {
        return makeUrlOfKF(path, false);
    }

    /**
     * Builds an https URL on the customer service host with a query of ft, appid and client. When
     * loginStr is true, the user id and encrypted token are added. Unlike the other builders, it
     * does not go through the backend.url override.
     */
    public static String makeUrlOfKF(String path, boolean loginStr) {
        RequestParamsBuilder builder;
        String url = "https://" + Constant.customerServiceUrl.toString() + "/" + path;
        if (loginStr) {
            builder = new RequestParamsBuilder()
                    .append("ft", "app", true)
                    .append("appid", "307", true)
                    .append("client", getClientType(), true)
                    .append("uid", UserUtil.getMyUserId(), true)
                    .append("ticket", UserUtil.getEncryptToken(), true);
            url += "?" + builder.toString();
        } else {
            builder = new RequestParamsBuilder()
                    .append("ft", "app", true)
                    .append("appid", "307", true)
                    .append("client", getClientType(), true);
            url += "?" + builder.toString();
        }
        return url;
    }

    public static String makeUserLabels(String path) {
        return host("https://" + Constant.mainHost) + "/" + path;
    }

    /**
     * Returns false when there is no active network or it is not connected, showing a toast only
     * when asked. A failed lookup counts as no network.
     */
    public static boolean checkNetworkConnection(boolean isShowRemindInfo) {
        NetworkInfo networkinfo = getNetworkInfoSafe(BLHJApplication.app);
        if (networkinfo == null || !networkinfo.isConnected()) {
            if (isShowRemindInfo) {
                ToastUtil.showToast("当前网络不可用，请检查你的网络设置", 0);
            }
            return false;
        }
        return true;
    }

    private static NetworkInfo getNetworkInfoSafe(Context context) {
        return queryActiveNetworkInfo(context);
    }

    /*
     * 获得当前网络信息，出错时返回null
     * */
    private static NetworkInfo queryActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Any Throwable from the system service, not only exceptions, is logged and reported
            // as no network (null).
            final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                return connectivity.getActiveNetworkInfo();
            }
        } catch (Throwable e) {
            LogUtil.e("ContextUtil", "error on getActiveNetworkInfo " + e);
        }
        return null;
    }

    /**
     * Cancels each given id. A single argument of 0 means cancel all, so id 0 alone cannot be
     * cancelled on its own this way. Calling with no arguments cancels nothing.
     */
    public static void cancelNotify(int... notifyIds) {
        NotificationManager nm =
                (NotificationManager) BLHJApplication.app.getSystemService(Context.NOTIFICATION_SERVICE);
        int len = notifyIds.length;
        // 只传入一个0时取消全部通知
        if (len == 1 && notifyIds[0] == 0) {
            nm.cancelAll();
        } else {
            for (int i = 0; i < len; i++) {
                nm.cancel(notifyIds[i]);
            }
        }
    }

    public static void mustInAsyncThread() {
    }

    /**
     * Compares threads rather than loopers, so it is true only on the main looper's thread.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Wi-Fi is checked first, then the mobile network. A connected mobile subtype listed in
     * twoGSubtypes gives 2G, and every other connected subtype gives 3G, faster ones included.
     * When the Wi-Fi network info is null, the result is NONE without looking at mobile.
     */
    public static String checkWifiOr3GOr2G() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) BLHJApplication.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "NONE";
        }
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info == null) {
            return "NONE";
        }
        if (info.isConnected()) {
            return "WIFI";
        } else {
            info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null && info.isConnected()) {
                int subType = info.getSubtype();
                for (int t : twoGSubtypes) {
                    if (subType == t) {
                        return "2G";
                    }
                }
                return "3G";
            }
            return "NONE";
        }
    }

    /**
     * All config getters and setters share the one private preferences file from getSP. A missing
     * key gives an empty string here, or the supplied default in the other overloads.
     */
    public static String getStringConfig(String key) {
        return getSP().getString(key, "");
    }

    public static String getStringConfig(String key, String defaultValue) {
        return getSP().getString(key, defaultValue);
    }

    public static long getLongConfig(String key) {
        return getLongConfig(key, 0L);
    }

    public static long getLongConfig(String key, long defaultValue) {
        return getSP().getLong(key, defaultValue);
    }

    /**
     * commit writes synchronously on the calling thread, and its success result is ignored.
     */
    public static void setLongConfig(String key, long value) {
        getSP().edit().putLong(key, value).commit();
    }

    public static void setStringConfig(String key, String value) {
        getSP().edit().putString(key, value).commit();
    }

    public static void setIntConfig(String key, int value) {
        getSP().edit().putInt(key, value).commit();
    }

    public static void setBooleanConfig(String key, boolean value) {
        getSP().edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanConfig(String key, boolean defalutValue) {
        return getSP().getBoolean(key, defalutValue);
    }

    public static int getIntConfig(String key, int defaultValue) {
        return getSP().getInt(key, defaultValue);
    }

    /**
     * The caller must commit or apply the returned editor itself.
     */
    public static SharedPreferences.Editor getSPEditor() {
        return getSP().edit();
    }

    /**
     * Fetched from the application on every call. The platform hands back the same instance for
     * the same file name within a process.
     */
    public static SharedPreferences getSP() {
        return BLHJApplication.app.getSharedPreferences("bl_android_config", Context.MODE_PRIVATE);
    }

    /**
     * A null context returns quietly. A RuntimeException from the input method service is logged,
     * not thrown. Flag 0 asks for a plain show.
     */
    public static void showSoftKeyboard(Context context, EditText view) {
        if (context == null) {
            return;
        }
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            try {
                m.showSoftInput(view, 0);
            } catch (RuntimeException e) {
                LogUtil.e("ContextUtil", e);
            }
        }
    }

    /**
     * The view's window token is read inside the try, so a null view's NullPointerException is
     * logged like any other runtime error.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null) {
            return;
        }
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            try {
                m.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (RuntimeException e) {
                LogUtil.e("ContextUtil", e);
            }
        }
    }

    /**
     * Uses reflection to null out three private view references held by the input method manager,
     * so the views it last served are no longer held. All three fields are looked up before any is
     * cleared, so one missing field leaves all three untouched. Each field is written only when it
     * is non-null. Any failure is printed and ignored.
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            Field f_mCurRootView;
            Field f_mServedView;
            Field f_mNextServedView;
            f_mCurRootView = imm.getClass().getDeclaredField("mCurRootView");
            f_mServedView = imm.getClass().getDeclaredField("mServedView");
            f_mNextServedView = imm.getClass().getDeclaredField("mNextServedView");

            if (!f_mCurRootView.isAccessible()) {
                f_mCurRootView.setAccessible(true);
            }
            if (f_mCurRootView.get(imm) != null) {
                f_mCurRootView.set(imm, null);
            }

            if (!f_mServedView.isAccessible()) {
                f_mServedView.setAccessible(true);
            }
            if (f_mServedView.get(imm) != null) {
                f_mServedView.set(imm, null);
            }

            if (!f_mNextServedView.isAccessible()) {
                f_mNextServedView.setAccessible(true);
            }
            if (f_mNextServedView.get(imm) != null) {
                f_mNextServedView.set(imm, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /*
     * 通知媒体库扫描该文件
     * */
    public static void scanFile(File file) {
        // Sent as a broadcast through the application, so the method returns without waiting for
        // any scan.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        BLHJApplication.app.sendBroadcast(intent);
    }


    /**
     * Source codes that each carry a fixed integer, read through value(). The numbers fall into
     * ranges: below 100 for ways into someone's personal page, 101 to 106 for call pages, and 201
     * up for other screens. Gaps in the numbering are simply not defined.
     */
    public enum BLReportSource {
        BLReportSourcePersonalHomepageFromUnknown(1),// 未知
        BLReportSourcePersonalHomepageFromRecentOnline(2),// 最新在线
        BLReportSourcePersonalHomepageFromMoodOnRecentOnline(3),// 最新在线的心情个人详情页
        BLReportSourcePersonalHomepageFromMoodList(4),// 心情列表进入
        BLReportSourcePersonalHomepageFromRecommend(5),// 动态推荐的推荐动态
        BLReportSourcePersonalHomepageFromDurationRank(6),// 魅力榜
        BLReportSourcePersonalHomepageFromSuperPowerSquare(7),// 超能广场
        BLReportSourcePersonalHomepageFromRandomCall(8),// 从随机接听进入个人详情页
        BLReportSourcePersonalHomepageFromRandomCallMultiMeeting(9),// 多人通话
        BLReportSourcePersonalHomepageFromRandomCallRecord(10),// 从通话记录 进入个人详情页
        BLReportSourcePersonalHomepageFromApplyCallRecordSendFromMe(11),// 从呼出的约会 进入个人详情页
        BLReportSourcePersonalHomepageFromApplyCallRecordSendToMe(12),// 从收到的约会 进入个人详情页
        BLReportSourcePersonalHomepageFromApplyCallDetail(13),// 从约会详情 进入个人详情页
        BLReportSourcePersonalHomepageFromChatMsgInterface(14),// 回话界面 推荐的消息列表
        BLReportSourcePersonalHomepageFromPersonalDynamicList(15), //动态详情 进入他人页
        BLReportSourcePersonalHomepageFromFriendsDynamicList(16), //好友动态 进入他人页
        BLReportSourcePersonalHomepageFromDynamicPraise(17), //动态评论区点赞列表 进入他人页
        BLReportSourcePersonalHomepageFromDynamicComment(18), //动态评论区评论列表 进入他人页
        BLReportSourcePersonalHomepageFromFollowingList(19), //关注的人 进入他人页
        BLReportSourcePersonalHomepageFromFollowMeList(20), //关注我的 进入他人页
        BLReportSourcePersonalHomepageFromDiscussionGroup(21), //讨论组 进入他人页
        BLReportSourcePersonalHomepageFromDiscussionGroupSettings(22), //讨论组设置 进入他人页
        BLReportSourcePersonalHomepageFromSearchBilinID(23), //搜索ID 进入他人页
        BLReportSourcePersonalHomepageFromFriendList(24), //好友列表 进入他人页
        BLReportSourcePersonalHomepageFromChatMsgSettings(25), //消息设置 进入他人页
        BLReportSourcePersonalHomepageFromFriendCall(26), //好友通话 进入他人页
        BLReportSourcePersonalHomepageFromSelectiveCall(27), //选择通话 进入他人页
        BLReportSourcePersonalHomepageFromSelectiveCallFromMood(28), //选择通话 从心情列表进入 进入他人页
        BLReportSourcePersonalHomepageFromSelectiveCallFromRecommend(29), //选择通话 从智能推荐进入 进入他人页
        BLReportSourcePersonalHomepageFromMoodInList(30), // 心情列表进入
        BLReportSourcePersonalHomepageFromMoodInFind(31), // 开黑入口列表点击进入
        BLReportSourceGreetUser(35), //招呼进入他人页

        //呼叫页面进
        BLReportSourceCallingInterfaceForRandomCall(101), // 从呼叫随机 进入通话页面
        BLReportSourceCallingInterfaceForRandomCallMultiMeeting(102), // 多人通话
        BLReportSourceCallingInterfaceForFriendCall(103), // 从好友 进入通话页面
        BLReportSourceCallingInterfaceForSelectiveCall(104), // 从选择呼叫 进入通话页面
        BLReportSourceCallingInterfaceForSelectiveCallFromMood(105), // 从选择呼叫 心情列表 进入通话页面
        BLReportSourceCallingInterfaceForSelectiveCallFromRecommend(106), // 动态推荐返回 进入通话页面

        //心情滑动界面进
        BLReportSourceMoodSwipeLeft(201), // 心情滑动界面 进入通话页面

        //消息设置页面进
        BLReportSourceChatMsgSettings(202), // 在消息设置页面 上边的轮播 图像
        BLReportSourceChatMsgSettingsForRandomCallRecord(203), // 在消息设置页面 下面的随机聊天记录 面板

        //动态详情界面进
        BLReportSourceDynamicDetails(204),// 动态 详情页

        //动态列表界面进
        BLReportSourceDynamicList(205), //动态 动态列表界面 进入

        //热线通话界面进
        BLReportSourceHotlineRoom(206), //热线通话界面进

        //视频秀界面进
        BLReportSourceVideoLive(207),//视频秀界面进

        //视频播放页面进
        BLReportSourceVideo(208);//视频播放页面进

        /**
         * Set once by the constructor and read only through value().
         */
        private int value;

        BLReportSource(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Sends an intent whose action is the visible activity's class name, limited to this package.
     * It carries what, and message when non-null. When the visible name is empty, the action falls
     * back to the login activity's class name. The visible name must not be null, because equals
     * is called on it.
     */
    public static void sendBroadcastToActiveActivity(String what, String message) {
        String topActivityName = BLHJApplication.app.getVisibleActivityName();
        if (topActivityName.equals("")) {
            topActivityName = LoginFirstActivity.class.getName();
            Intent i = new Intent(topActivityName).setPackage(BLHJApplication.app.getPackageName()); // the pages take only their own package's
            i.putExtra("what", what);
            if (message != null) {
                i.putExtra("message", message);
            }
            BLHJApplication.app.sendBroadcast(i);
        } else {
            LogUtil.i("ContextUtil", "发送给最上层界面广播:" + topActivityName + "/" + what + "/" + message);
            Intent i = new Intent(topActivityName).setPackage(BLHJApplication.app.getPackageName()); // the pages take only their own package's
            i.putExtra("what", what);
            if (message != null) {
                i.putExtra("message", message);
            }
            BLHJApplication.app.sendBroadcast(i);
        }
    }

    /**
     * Returns a File rather than a path string, for the same directory makeCacheFilePath uses. The
     * internal one comes from getFilesDir, and only the external one is created here.
     */
    public static File getCacheDir() {
        File f = null;
        if (!FileUtil.isExternalStorageEnabel(BLHJApplication.app)) {
            f = BLHJApplication.app.getFilesDir();
        } else {
            f = new File(Environment.getExternalStorageDirectory() + "/" + getLocalCacheDir());
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        return f;
    }

    public static File getTempCacheDir() {
        File tmpDir = null;
        // Internal storage uses the app cache directory. External storage uses RenleRa/temp, with
        // both levels created.
        if (!FileUtil.isExternalStorageEnabel(BLHJApplication.app)) {
            tmpDir = BLHJApplication.app.getCacheDir();
        } else {
            File sdCardDir = new File(Environment.getExternalStorageDirectory() + "/RenleRa");
            if (!sdCardDir.exists()) {
                sdCardDir.mkdirs();
            }
            tmpDir = new File(sdCardDir.getAbsolutePath() + "/temp");
            if (!tmpDir.exists()) {
                tmpDir.mkdirs();
            }
        }
        return tmpDir;
    }

    /**
     * With external storage, returns an empty file "recordVoice<type>" under RenleRa, created if
     * needed. Without it, returns the app cache directory itself, not a per-type file.
     */
    public static File getRecordFile(int type) {
        File recordDir = null;
        if (!FileUtil.isExternalStorageEnabel(BLHJApplication.app)) {
            recordDir = BLHJApplication.app.getCacheDir();
        } else {
            File sdCardDir = new File(Environment.getExternalStorageDirectory() + "/RenleRa");
            if (!sdCardDir.exists()) {
                sdCardDir.mkdirs();
            }
            // For example, type 2 gives RenleRa/recordVoice2. If createNewFile throws IOException,
            // it is printed and the File is still returned.
            String recordName = "recordVoice";
            recordName += type;
            recordDir = new File(sdCardDir.getAbsolutePath(), recordName);
            if (!recordDir.exists()) {
                try {
                    recordDir.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return recordDir;
    }

    /**
     * Only builds the File object. The webcache directory itself is not created here, though
     * getAppCacheDir may create its parent.
     */
    public static File getWebViewCacheDir() {
        File dir = new File(getAppCacheDir(), "webcache");
        return dir;
    }

    /**
     * Gives the internal files directory without external storage; otherwise RenleRa at the
     * storage root, created if missing.
     */
    public static File getAppCacheDir() {
        File file = null;
        if (!FileUtil.isExternalStorageEnabel(BLHJApplication.app)) {
            file = BLHJApplication.app.getFilesDir();
        } else {
            file = new File(Environment.getExternalStorageDirectory() + "/RenleRa");
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * Gives the same value as getDeviceModel.
     */
    public static String getmachineType() {
        String phoneType = Build.MODEL;
        return phoneType;
    }

    /**
     * The channel key is answered from AppConfig or ChannelCache rather than the manifest; other
     * keys come from the application's manifest metadata. Only String and Integer values are
     * returned, an Integer as its decimal text. Other types, a missing key, a null key or a
     * missing application give null.
     */
    public static String getMetaValue(String key) {
        if (BLHJApplication.app == null || key == null) {
            return null;
        }

        // Official builds report "official". Other builds report ChannelCache's channel, or an
        // empty string when it has none, so this key never yields null.
        if (key.equals("UMENG_CHANNEL")) {
            if (AppConfig.isOfficialChannel) {
                return "official";
            } else {
                String channel = ChannelCache.INSTANCE.getChannel(BLHJApplication.app);
                if (channel != null) {
                    return channel;
                } else {
                    return "";
                }
            }
        } else {
            ApplicationInfo appInfo = null;
            try {
                appInfo = BLHJApplication.app.getPackageManager()
                        .getApplicationInfo(BLHJApplication.app.getPackageName(),
                                PackageManager.GET_META_DATA);
                Bundle bundle = appInfo != null ? appInfo.metaData : null;

                if (bundle != null) {
                    Object value = bundle.get(key);
                    if (value instanceof String) {
                        return (String) value;
                    } else if (value instanceof Integer) {
                        return value.toString();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Failing to find the app's own package is printed, and the method returns null.
                e.printStackTrace();
            }
        }
        return null;
    }

    /*
    *
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     * @return The number of cores, or 1 if failed to get result
	 */
    public static int getNumCores() {
        //Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            /**
             * Accepts "cpu" followed by exactly one digit. Entries such as cpufreq or cpu10 and
             * higher are therefore not counted.
             */
            @Override
            public boolean accept(File pathname) {
                //Check if filename is "cpu", followed by a single digit number
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            // listFiles returns null when the directory cannot be listed, and the
            // NullPointerException here then lands in the catch, which returns 1.
            LogUtil.d("ContextUtil", "CPU Count: " + files.length);
            //Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            //Print exception
            LogUtil.d("ContextUtil", "CPU Count: Failed.");
            e.printStackTrace();
            //Default to return 1 core
            return 1;
        }
    }

    public static String makeCharmSummaryUrl() {
        // The query carries the getAppVersion string and the current time in milliseconds, so the
        // URL changes from one millisecond to the next.
        return "https://levels.example/level.html?version=" + getAppVersion() + "&t=" + System.currentTimeMillis();
    }


    /**
     * Hashes the UTF-8 bytes of str and writes each digest byte as two lowercase hex characters,
     * high nibble first, giving 32 characters in all. For example, byte 0x3c becomes 3c. A null
     * str or any failure prints the trace and returns null.
     */
    public static String md5(String str) {

        {
            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6',
                    '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            try {
                byte[] strTemp = str.getBytes("UTF-8");
                // 使用MD5创建MessageDigest对象
                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                mdTemp.update(strTemp);
                byte[] md = mdTemp.digest();
                int j = md.length;
                char[] cstr = new char[j * 2];
                int k = 0;
                for (int i = 0; i < j; i++) {
                    byte byte0 = md[i];
                    // >>> first widens the byte to an int with sign extension, so the & 0xf is
                    // what keeps only the high nibble. For example, byte 0xa5 is -91, and shifting
                    // and masking gives 10, which is the character a.
                    cstr[k++] = hexDigits[byte0 >>> 4 & 0xf];
                    cstr[k++] = hexDigits[byte0 & 0xf];
                }
                return new String(cstr);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }
    }

    /**
     * Builds a path only, named by the current milliseconds inside getCacheDir. No file is
     * created, and two calls in the same millisecond share a name.
     */
    public static String getCameraCache() {
        String fileName = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis();
        LogUtil.i("ContextUtil", "getCameraCache " + fileName);
        return fileName;
    }

    /**
     * A connected Wi-Fi network gives WIFI. Any other active network gives WWAN, even if it is not
     * mobile or not connected. No active network gives NONE.
     */
    public static String getNetType() {
        ConnectivityManager cm =
                (ConnectivityManager) BLHJApplication.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return "WIFI";
        }
        netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            return "WWAN";
        } else {
            return "NONE";
        }
    }

    /**
     * Builds a path in the public DCIM/Camera folder, named IMG_ plus the local date and time to
     * the second in the form yyyyMMdd_HHmmss, then .jpg. The image file itself is not created.
     * Returns null only when the folder is missing and cannot be made.
     */
    public static File getOutputMediaFile() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                LogUtil.d("ContextUtil", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }

    /**
     * 获取DCIM目录
     */
    public static File getDCIMDir() {
        // Without external storage, nothing is made and null is returned. Otherwise it gives
        // DCIM/RenleRa at the storage root, creating both levels when missing.
        File dcimtDir = null;
        if (!FileUtil.isExternalStorageEnabel(BLHJApplication.app)) {

        } else {
            File sdCardDir = new File(Environment.getExternalStorageDirectory() + "/DCIM");
            if (!sdCardDir.exists()) {
                sdCardDir.mkdirs();
            }
            dcimtDir = new File(sdCardDir.getAbsolutePath() + File.separator + "RenleRa");
            if (!dcimtDir.exists()) {
                dcimtDir.mkdirs();
            }
        }
        return dcimtDir;
    }

    /**
     * 检测是否运行在VirtualDalvik环境下
     * 1.检测能否加载android.telephony.CellInfo类
     * 2.根据Build判断是否是模拟器系统或IMEI是否全0
     *
     * @return true表示运行在vd环境下，false表示不是vd
     */
    public static boolean isRunOnVD() {
        // Decides in order. A missing CellInfo class means virtual. Otherwise an id of fifteen
        // zeros means virtual. Otherwise only a model of sdk or google_sdk does. getDeviceId never
        // returns null, and its "0" from a refused permission falls through to the model check.
        boolean isVirtualMachine = false;
        try {
            Class<?> cellCls = null;
            try {
                cellCls = Class.forName("android.telephony.CellInfo");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (cellCls == null) {
                isVirtualMachine = true;
            } else {
                String imei = getDeviceId();
                LogUtil.i("ContextUtil", "isRunOnVD imei = " + imei);
                if (imei != null && imei.equals("000000000000000")) {
                    isVirtualMachine = true;
                    LogUtil.i("ContextUtil", "isRunOnVD true imei");
                } else {
                    isVirtualMachine = android.os.Build.MODEL.equals("sdk")
                            || android.os.Build.MODEL.equals("google_sdk");
                    LogUtil.i("ContextUtil", "isRunOnVD true sdk");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("ContextUtil", "isRunOnVD false");
        }

        return isVirtualMachine;
    }

    /**
     * 检测cpu类型是否为x86型
     *
     * @return true表示为x86型，false表示为其他类型
     */
    public static boolean isX86Cpu() {
        // Looks for x86 anywhere in the primary ABI string, then the secondary one, so x86_64 also
        // counts.
        if (android.os.Build.CPU_ABI != null
                && android.os.Build.CPU_ABI.indexOf("x86") != -1) {
            return true;
        }
        if (android.os.Build.CPU_ABI2 != null
                && android.os.Build.CPU_ABI2.indexOf("x86") != -1) {
            return true;
        }
        return false;
    }

    /**
     * Enlarges the view's touch area by the given pixel margins on each side. The parent must be a
     * View at call time, because it is cast before posting. The work is queued on the parent and
     * reads the hit rectangle, in parent coordinates, only when it runs. The view is also enabled
     * at that point. The new delegate replaces any earlier one on that parent, so only one child
     * per parent can be expanded this way.
     */
    public static void expandViewTouchDelegate(final View view,
                                               final int top,
                                               final int bottom,
                                               final int left,
                                               final int right) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);

                // Positive margins grow the rectangle: top and left move out by subtracting,
                // bottom and right by adding. For example, a hit rect 100,100,140,140 with 20 on
                // every side becomes 80,80,160,160.
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                //ViewGroup个体坐标系中
                if (View.class.isInstance(view.getParent()))
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
            }
        });
    }

    /**
     * Checks for the same calendar day in the default time zone. A gap of 24 hours or more is
     * rejected without building calendars. Shorter gaps compare year, month and day, so 23:59 and
     * 00:01 the next day give false.
     */
    public static boolean isSameDay(long timeA, long timeB) {
        if (timeA == timeB) {
            return true;
        }
        if (timeA > timeB) {
            // 24 * 3600 * 1000 is 86,400,000 milliseconds, which fits in an int before it is
            // compared as a long.
            if (timeA - timeB >= 24 * 3600 * 1000) {
                return false;
            }
        } else if (timeB > timeA) {
            if (timeB - timeA >= 24 * 3600 * 1000) {
                return false;
            }
        }

        Calendar calA = Calendar.getInstance(TimeZone.getDefault());
        calA.setTimeInMillis(timeA);

        Calendar calB = Calendar.getInstance(TimeZone.getDefault());
        calB.setTimeInMillis(timeB);

        int yearA = calA.get(Calendar.YEAR);
        int monthA = calA.get(Calendar.MONTH);
        int dayA = calA.get(Calendar.DAY_OF_MONTH);

        int yearB = calB.get(Calendar.YEAR);
        int monthB = calB.get(Calendar.MONTH);
        int dayB = calB.get(Calendar.DAY_OF_MONTH);

        if (yearA == yearB && monthA == monthB && dayA == dayB) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断context是否可用，暂时只判断下Activity
     *
     * @param context
     *
     * @return 可用返回true
     */
    public static boolean isContextValid(Context context) {
        if (null == context) {
            LogUtil.d("ContextUtil", "context is null");
            return false;
        }
        // Only an Activity can be judged invalid here; any other non-null context passes.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                LogUtil.d("ContextUtil", "context is finishing");
                return false;
            }

            // isDestroyed exists only from API 17, so on older systems only finishing is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) context).isDestroyed()) {
                    LogUtil.d("ContextUtil", "context is destoryed");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取运营商信息
     */
    public static String getSimOperatorInfo(boolean switchName) {

        String ProvidersName = null;
        TelephonyManager iPhoneManager = (TelephonyManager) BLHJApplication.app.getSystemService(Context.TELEPHONY_SERVICE);
        // Unknown operators give "" in both modes. With switchName true, the known operators map
        // to "1", "2" and "3" instead of names.
        String IMSI = iPhoneManager.getSimOperator();
        // Only a null operator code takes this early empty return.
        if (IMSI == null) {
            return "";
        }

        // 46000 and 46002 both map to the first operator.
        if (IMSI.equals("46000") || IMSI.equals("46002")) {
            ProvidersName = switchName ? "1" : "中国移动";
        } else if (IMSI.equals("46001")) {
            ProvidersName = switchName ? "2" : "中国联通";
        } else if (IMSI.equals("46003")) {
            ProvidersName = switchName ? "3" : "中国电信";
        } else {
            ProvidersName = "";
        }
        return ProvidersName;
    }

    /**
     * Reads the same source as getDeviceId, without its special case. A null id gives an empty
     * string. A SecurityException or any other failure is printed and also returns the empty
     * string set at the start.
     */
    public static final String getIMEI() {
        String imei = "";
        try {
            TelephonyManager iPhoneManager = (TelephonyManager) BLHJApplication.app.getSystemService(Context.TELEPHONY_SERVICE);
            imei = iPhoneManager.getDeviceId();
            if (imei == null) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Returns the subscriber id, or an empty string for null or any failure, with the failure
     * printed.
     */
    public static String getIMSI() {
        String imsi = "";
        try {
            TelephonyManager iPhoneManager = (TelephonyManager) BLHJApplication.app.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = iPhoneManager.getSubscriberId();
            if (imsi == null) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }

    /**
     * 获取网络连接类型
     *
     * @return 1表示wifi，2表示移动网络
     */
    public static int getNetype() {
        // 0 also covers no active network and any type other than mobile and Wi-Fi.
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) BLHJApplication.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = 2;
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }

    /**
     * X>Y>Z比较两个版本的大小，用'.'分割
     *
     * @param currentVersion 目标版本,比较小的那个
     * @param newVersion     新版本,比较大的那个
     */
    public static boolean isNewVersion(String currentVersion,
                                       String newVersion) {
        // True when newVersion is higher at the first differing position within the shorter
        // length. An empty current version counts as older than anything. Versions that are equal,
        // or differ only by extra trailing parts, give false. So 1.2.3 against 1.3.0 gives true,
        // while 1.2 against 1.2.1 gives false.
        if (StringUtil.isEmpty(currentVersion)) {
            return true;
        }
        int[] currentArr = StringUtil.safeParseIntArray(currentVersion, "\\.");
        int[] newArr = StringUtil.safeParseIntArray(newVersion, "\\.");
        int readLen = currentArr.length < newArr.length ? currentArr.length : newArr.length;

        for (int i = 0; i < readLen; ++i) {
            int v1 = newArr[i];
            int v2 = currentArr[i];
            if (v1 > v2) {
                return true;
            } else if (v1 < v2) {
                return false;
            }
        }
        return false;
    }

    /**
     * 设置一个版本号
     *
     * @param sharePre
     */
    public static void setVersion(String sharePre) {
        // An empty key is ignored. Otherwise the current getAppVersion string is stored under it
        // in PreferenceUtil's store.
        if (StringUtil.isEmpty(sharePre)) return;
        PreferenceUtil.getInstance().putString(sharePre, getAppVersion());
    }

    /**
     * 是否可以开启视频通话
     */
    public static boolean canStartVideo() {
        // Allowed only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    /**
     * On older systems this shows a dialog on the given context before returning false, so that
     * context must be able to host a dialog.
     */
    public static boolean checkVideoBroscart(Context context) {
        if (ContextUtil.canStartVideo()) {
            return true;
        } else {
            DialogToast dialogToast =
                    new DialogToast(context, "提示", "当前机型配置过低，无法使用该功能", "确定", null, null, null);
            dialogToast.show();
            return false;
        }
    }
}
