/*
 * Keeps the process-wide login state in static fields: a request header built once by init, a
 * uid-to-record map of stored credits, and the current record sAuthed. init must run first,
 * because loadAuth, the device and version lookups and the header setters read sContext, sAuthPref
 * and builder, which it sets. saveAuth and logout keep the map and SharedPreferences in step: a
 * "UIDS" string set lists the uids, and each uid has its own "_CREDIT" and "_TS" keys. The getOtp
 * variants pass a stored credit, the app and device ids, server-adjusted seconds and a random
 * string to AuthCore.getOtp, and return an empty array when no credit is usable.
 */
package com.yy.platform.loginlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.yy.platform.loginlite.proto.ProtoHeader;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.utils.CodeUtils;
import com.yy.secure.deviceidentifiertest.VirtualDevice;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AuthInfo {
    /**
     * One stored login record; the defaults of 0 and "" stand for no uid, no credit and no
     * timestamp.
     */
    public static class LoginAuth {
        public long mUid = 0;
        public String mCredit = "";
        public long mTS = 0;
    }

    /**
     * Created by loadAuth inside init and null before it, which is why getOtp(long, String) checks
     * it for null.
     */
    private static Map<Long, LoginAuth> sAuthInfo;

    private AuthInfo() {
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static ProtoHeader getHeader() {
        return sHeader;
    }

    public static ProtoHeader.Builder getHeaderBuilder() {
        // Returns a protobuf clone, so callers can add fields without changing the shared builder
        // that sHeader is built from.
        return builder.clone();
    }

    public static String getSdkVersion() {
        return "3.6.6.8.4";
    }

    public static boolean isOverseas() {
        return sIsOverseas;
    }

    /**
     * Passing null clears the value, and getRegionSet then returns null.
     */
    public static synchronized void setRegionSet(String regionSet) {
        if (regionSet == null) {
            sRegionSet = null;
        }
        sRegionSet = regionSet;
    }

    public static synchronized int getABTest() {
        return sABTest;
    }

    public static synchronized void setABTest(int abtest) {
        // Only the first call takes effect, because -1 marks "unset": setABTest(2) then
        // setABTest(5) leaves 2.
        if (sABTest == -1) {
            sABTest = abtest;
        }
    }

    public static synchronized String getRegionSet() {
        return sRegionSet;
    }

    public static String getDeviceId() {
        return getDeviceId(sContext);
    }

    /**
     * Any Exception or Error from VirtualDevice, including a failed native library link, is
     * logged, and the empty string is returned.
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            deviceId = new VirtualDevice(context).getDeviceID(context);
            LoginLog.i("---DeviceId: " + deviceId);
        } catch (Exception e) {
            LoginLog.i(e.getMessage());
        } catch (UnsatisfiedLinkError e) {
            LoginLog.i(e.getMessage());
        } catch (Error e) {
            LoginLog.i(e.getMessage());
        }
        return deviceId;
    }

    /**
     * Returns "" on a null versionName or on any Throwable, including a call before init has set
     * sContext.
     */
    public static String getAppVer() {
        try {
            PackageInfo packageInfo = sContext
                    .getPackageManager()
                    .getPackageInfo(sContext.getPackageName(), 0);
            return packageInfo.versionName != null ? packageInfo.versionName : "";
        } catch (Throwable e) {
            LoginLog.i("getAppVer ex: " + e.getMessage());
        }
        return "";
    }

    public static synchronized String getRegionSetKey() {
        return "setselector";
    }

    private static AuthInfo sInstance;
    private static LoginAuth sAuthed;
    private static SharedPreferences sAuthPref;
    private static ProtoHeader sHeader;
    private static ProtoHeader.Builder builder;
    private static String sAppId;
    private static String sRegionSet;
    private static String sAntiBizName = "";
    private static int sABTest = -1;
    private static boolean sIsOverseas = true;

    /**
     * Only the first call does any work; later calls return the same instance and ignore their
     * arguments. sAuthPref must be set before loadAuth reads it. The one device id fills both the
     * device-id and the imei header fields.
     */
    public static synchronized AuthInfo init(Context context, String appId, String region, String antiBizName, boolean isOverseas, boolean enableRisk, int riskAppListMode, Map<String, String> extMap) {
        if (sInstance == null) {
            sInstance = new AuthInfo();
            sContext = context;
            sAuthPref = sContext.getSharedPreferences(appId + "loginlite", 0);
            sAppId = appId;
            sAntiBizName = (antiBizName == null) ? "" : antiBizName;
            sRiskAppListMode = riskAppListMode;
            sIsOverseas = isOverseas;
            loadAuth();

            String deviceId = getDeviceId();
            String appVer = getAppVer();
            LoginLog.i("app version: " + appVer + ", sdk version: 3.6.6.8.4");

            builder = ProtoHeader.newBuilder()
                    .setInfVer("1")
                    .setAppId(appId)
                    .setAppVer(appVer)
                    .setSys("android")
                    .setSysVer(("android" + Build.VERSION.RELEASE))
                    .setDeviceId(deviceId)
                    .setRegion(region)
                    .setImei(deviceId)
                    .setCapsupport(String.valueOf(enableRisk))
                    .setMac("")
                    .putExtmap("proto_ver", "1")
                    .setSimNum("");

            // Caller entries are put after "proto_ver", so a caller key of the same name replaces
            // that value.
            if (extMap != null && extMap.size() > 0) {
                for (String s : extMap.keySet()) {
                    builder.putExtmap(s, extMap.get(s));
                }
            }
            // sHeader is an immutable snapshot; each setter below changes builder and rebuilds it.
            sHeader = builder.build();
            LoginLog.i("preHeader,appId:" + sHeader.getAppId() + ",region:" + sHeader.getRegion());
        }

        return sInstance;
    }

    private static final Random sRandom = new Random();

    /**
     * Each character is 97 + nextInt(9), so it falls in 'a'..'i'. A length of 3 gives a string
     * such as "bfa", and 0 gives "".
     */
    public static String getRandomString(int length) {
        char[] ii = new char[length];

        for (int i = 0; i < length; ++i) {
            ii[i] = (char) (97 + sRandom.nextInt(9));
        }

        return new String(ii);
    }

    public static synchronized long getUid() {
        return sAuthed != null ? sAuthed.mUid : 0;
    }

    private static String CREDIT_KEY_SUFFIX = "_CREDIT";
    private static String TS_KEY_SUFFIX = "_TS";
    private static String UIDS_KEY = "UIDS";

    /**
     * Rebuilds the map from preferences and leaves sAuthed on whichever uid the set yields last,
     * so a user counts as logged in after a restart as long as any uid is stored.
     */
    private static synchronized void loadAuth() {
        sAuthInfo = new HashMap<>();

        Set<String> uids = sAuthPref.getStringSet(UIDS_KEY, null);
        if (uids != null) {
            for (String uid : uids) {
                LoginLog.i("one user:" + uid);
                sAuthed = new LoginAuth();
                sAuthed.mUid = CodeUtils.parseLongCode(uid, -1);
                sAuthed.mTS = sAuthPref.getLong(uid + TS_KEY_SUFFIX, 0);
                sAuthed.mCredit = sAuthPref.getString(uid + CREDIT_KEY_SUFFIX, "");
                sAuthInfo.put(sAuthed.mUid, sAuthed);
            }
        } else {
            LoginLog.i("no any user");
        }
    }

    /**
     * Makes the new record current and adds it to the map before the empty-credit check, so the
     * map keeps the credit as given while the preferences store "" in place of null.
     */
    public static synchronized void saveAuth(long uid, String credit, long ts) {
        LoginLog.i("saveAuth() uid: " + uid);
        sAuthed = new LoginAuth();
        sAuthed.mUid = uid;
        sAuthed.mCredit = credit;
        sAuthed.mTS = ts;
        sAuthInfo.put(uid, sAuthed);

        if (credit == null || credit.isEmpty()) {
            LoginLog.i("saveAuth() warning for uid:" + uid + ",credit is empty");
            credit = "";
        }

        SharedPreferences.Editor editor = sAuthPref.edit();
        Set<String> uids = sAuthPref.getStringSet(UIDS_KEY, null);
        if (uids == null) {
            uids = new HashSet<>();
        }
        // Copied because the set returned by getStringSet must not be changed in place, and
        // storing that same instance again might not be saved.
        uids = new HashSet<>(uids);
        uids.add(String.valueOf(uid));

        editor.putStringSet(UIDS_KEY, uids);
        editor.putString(uid + CREDIT_KEY_SUFFIX, credit);
        editor.putLong(uid + TS_KEY_SUFFIX, ts);

        // commit writes synchronously; a failure is only logged, and the in-memory record stays.
        if (!editor.commit()) {
            LoginLog.i("saveAuth() fail to save for uid:" + uid);
        } else {
            LoginLog.i("saveAuth() success to save for uid:" + uid);
        }
    }

    /**
     * With closeAutoLogin false, only the current pointer is cleared: the map entry and stored
     * keys stay, so getOtp(uid) and getCredit still find that uid. With true, the uid is removed
     * from UIDS, from both keys and from the map.
     */
    public static synchronized void logout(boolean closeAutoLogin) {
        if (sAuthed == null) {
            LoginLog.i("no authed info");
            return;
        }

        if (closeAutoLogin) {
            LoginLog.i("disable auto login next time for uid:" + sAuthed.mUid);
            SharedPreferences.Editor editor = sAuthPref.edit();

            Set<String> uids = sAuthPref.getStringSet(UIDS_KEY, null);
            if (uids == null) {
                uids = new HashSet<>();
            }
            uids = new HashSet<>(uids);
            uids.remove(String.valueOf(sAuthed.mUid));

            editor.putStringSet(UIDS_KEY, uids);
            editor.remove(sAuthed.mUid + CREDIT_KEY_SUFFIX);
            editor.remove(sAuthed.mUid + TS_KEY_SUFFIX);

            if (!editor.commit()) {
                LoginLog.i("fail to clear for uid:" + sAuthed.mUid);
            } else {
                LoginLog.i("success to clear for uid:" + sAuthed.mUid);
            }
            sAuthInfo.remove(sAuthed.mUid);
        }

        sAuthed = null;
    }

    private static int sRiskAppListMode;

    public static int setRiskAppListMode(int riskAppListMode) {
        sRiskAppListMode = riskAppListMode;
        return sRiskAppListMode;
    }

    public static int getRiskAppListMode() {
        return sRiskAppListMode;
    }

    public static void setAntiBizName(String antiBizName) {
        sAntiBizName = antiBizName;
    }


    public static String getAntiBizName() {
        return sAntiBizName;
    }

    /**
     * Clears sAuthed first when it belongs to another uid. Then it tries the map and then the
     * appId + "pbmars" preferences. A hit in the map returns its credit without making it current.
     * Example: with sAuthed on uid 5 and uid 7 in the map, getCredit(7) sets sAuthed to null and
     * returns uid 7's credit.
     */
    public static synchronized String getCredit(long uid) {
        LoginAuth userAuthed;

        if (sAuthed != null && sAuthed.mUid != uid) {
            sAuthed = null;
            LoginLog.i("getCredit() lead sAuthed is null");
        }

        LoginAuth auth = sAuthInfo.get(uid);
        if (auth == null) {
            SharedPreferences pref = sContext.getSharedPreferences(sAppId + "pbmars", 0);
            long lastUid = 0;
            try {
                String oldUid = pref.getString("LAST_YYUID", "");
                lastUid = CodeUtils.parseLongCode(oldUid, -1);
                // A match builds a record, makes it current and caches it in the map only; it is
                // not written to the loginlite preferences.
                if (uid == lastUid) {
                    String credit = pref.getString("LAST_CREDIT", "");
                    String ts = pref.getString("LAST_CREATETS", "");
                    long lastTs = CodeUtils.parseLongCode(ts, -1);

                    userAuthed = new LoginAuth();
                    sAuthed = userAuthed;
                    userAuthed.mUid = uid;
                    userAuthed.mTS = lastTs;
                    userAuthed.mCredit = credit;
                    sAuthInfo.put(uid, sAuthed);
                    LoginLog.i("getCredit() last auth info for uid/credit len/ts" + uid + "," + credit.length() + "," + ts);

                    return credit;
                }
            } catch (NumberFormatException e) {
                lastUid = 0;
            }
            LoginLog.i("getCredit() no auth info for get uid/last uid:" + uid + "," + lastUid);
            return "";
        } else {
            return auth.mCredit;
        }
    }

    public static synchronized byte[] getServiceOtp() {
        return getOtp("signap");
    }


    public static synchronized byte[] getOtp(String dest) {
        if (sAuthed == null) {
            LoginLog.i("getOtp() no authed info for dest app:" + dest);
            return "".getBytes();
        }
        if (sAuthed.mCredit != null && !sAuthed.mCredit.isEmpty()) {
            // A null or empty dest falls back to the app id.
            if (dest == null || dest.isEmpty()) {  //异常，为空 或者 为null
                dest = sAppId;
            }
            // Local milliseconds plus the server offset, cut to seconds: 1700000000500 ms with an
            // offset of -500 gives 1700000000.
            long tsLocal = (System.currentTimeMillis() + RpcClient.INSTANCE.getServerTimeStampDiff()) / 1000;
            // The random part is one twentieth of the credit length: a 45-character credit gives 2
            // characters, and anything under 20 characters gives "".
            String rand = getRandomString(sAuthed.mCredit.length() / 20);
            byte[] otp = AuthCore.getOtp(sAuthed.mUid, tsLocal, sAuthed.mCredit.getBytes(), sAppId.getBytes(), dest.getBytes(), getDeviceId().getBytes(), rand.getBytes());
            LoginLog.i("getOtp() for dest app:" + dest + " otp size:" + (otp == null ? 0 : otp.length) + ", uid: " + sAuthed.mUid);
            return otp;
        } else {
            LoginLog.i("getOtp() no credit for dest app:" + dest);
            return "".getBytes();
        }
    }

    /**
     * Before init, builder is null and the call does nothing; afterwards, both sHeader and later
     * getHeaderBuilder clones carry the change.
     */
    public static synchronized void setEnableRisk(boolean enableRisk) {
        if (builder != null) {
            builder.setCapsupport(String.valueOf(enableRisk));
            sHeader = builder.build();
        }
    }


    public static synchronized void setExtKey(String key, String value) {
        // A null value is skipped, leaving any earlier value for the key.
        if (builder != null && value != null) {
            builder.putExtmap(key, value);
            sHeader = builder.build();
        }
    }

    public static synchronized void setExtMap(Map<String, String> extMap) {
        if (builder != null && extMap != null && extMap.size() > 0) {
            for (String s : extMap.keySet()) {
                builder.putExtmap(s, extMap.get(s));
            }
            sHeader = builder.build();
        }
    }

    public static final String KEY_PCID = "pcid";
    public static final String KEY_DEVICE_NAME = "devicename";
    public static final String KEY_HDID = "hdid";
    public static final String KEY_DEVICEID = "deviceid";
    public static final String KEY_YIDUN = "yidunToken";
    public static Context sContext;


    public static synchronized byte[] getServiceOtp(long uid) {
        return getOtp(uid, "signap");
    }


    /**
     * Reads the record from the map, not sAuthed, so it works for any stored uid, including after
     * logout(false), and it leaves sAuthed unchanged.
     */
    public static synchronized byte[] getOtp(long uid, String dest) {
        LoginAuth auth = null;
        if (sAuthInfo != null) {
            auth = sAuthInfo.get(uid);
        }
        if (auth == null) {
            LoginLog.i("getOtp(uid) no authed info for dest app: " + dest + ",uid: " + uid);
            return "".getBytes();

        } else if (auth.mCredit == null || auth.mCredit.isEmpty()) {
            LoginLog.i("getOtp(uid) no credit for dest app:" + dest);
            return "".getBytes();

        } else {
            if (dest == null || dest.isEmpty()) {  //异常，为空 或者 为null
                dest = sAppId;
            }
            long tsLocal = (System.currentTimeMillis() + RpcClient.INSTANCE.getServerTimeStampDiff()) / 1000;
            String rand = getRandomString(auth.mCredit.length() / 20);
            byte[] otp = AuthCore.getOtp(auth.mUid, tsLocal, auth.mCredit.getBytes(), sAppId.getBytes(), dest.getBytes(), getDeviceId().getBytes(), rand.getBytes());
            LoginLog.i("getOtp(uid) for dest app:" + dest + " otp size:" + (otp == null ? 0 : otp.length) + ",uid:" + auth.mUid);
            return otp;
        }
    }
}
