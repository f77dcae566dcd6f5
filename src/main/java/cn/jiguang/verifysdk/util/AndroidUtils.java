/*
 * Static Android helpers for network generation, SIM, mobile data and carrier state, plus resource
 * lookup, WebView setup, scaled image loading and an app signature hash. Network generation in
 * getNetworkType2 flows from a permission check to the default data slot, then to a subscription
 * id and a per-subscription network type mapped by networkClassFromType. When that gives 0 it
 * falls back to the gsm.network.type properties, then to the plain TelephonyManager type. The
 * carrier code flows from getOperatorOrDefault through getCarrierName. Reflective calls go through
 * MethodInvokeFix.invoke, and many methods catch Throwable and return a fixed fallback instead of
 * throwing.
 */
package cn.jiguang.verifysdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorranex.meta.privacy.fix.MethodInvokeFix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Arrays;

public class AndroidUtils {
    private static final String TAG = "AndroidUtils";
    /**
     * Passed to StringDecoder.decode in fixWebSettings to get a class name; the bytes mean nothing
     * until decoded.
     */
    private static final byte[] encodedClassName = new byte[] {
            105,
            120,
            117,
            66,
            79,
            112,
            108,
            56,
            102,
            85,
            66,
            114,
            97,
            98,
            63,
            103,
            69,
            123,
            91,
            115,
            101,
            68,
            73,
            119,
            111,
            101
    };
    /**
     * Decoded the same way to get the name of a method on that class that takes one boolean.
     */
    private static final byte[] encodedMethodName = new byte[] { 83, 124, 124, 87, 125, 92, 79, 110, 78, 127, 125, 85, 97, 122, 107, 115, 98, 67 };

    /**
     * Returns a generation class from a network type name, or 0 for null, empty or unmatched
     * names.
     */
    private static int getNetworkClassFromName(String typeName) {
        Logger.debug(TAG, "getNetworkClass networkTypeName:" + typeName);
        if (TextUtils.isEmpty(typeName)) {
            return 0;
        } else {
            typeName = typeName.toLowerCase();
            // Substrings are tested in a fixed order, and the first match wins. "lte" or "iwlan"
            // gives 4 before "nr" is tested, so a name containing both "lte" and "nr" gives 4.
            // Then "nr" gives 5, "unknown" gives 0, the gprs/edge/cdma/1xrtt/iden group gives 2,
            // and the umts/evdo/hspa family/ehrpd/scdma group gives 3. Example: "HSPA+" is
            // lower-cased to "hspa+" and returns 3.
            if (!typeName.contains("lte") && !typeName.contains("iwlan")) {
                if (typeName.contains("nr")) {
                    return 5;
                } else {
                    if (typeName.contains("unknown")) {
                        return 0;
                    } else if (!typeName.contains("gprs") && !typeName.contains("edge") && !typeName.contains("cdma") && !typeName.contains("1xrtt") && !typeName.contains("iden")) {
                        return !typeName.contains("umts") && !typeName.contains("evdo") && !typeName.contains("hsdpa") && !typeName.contains("hsupa") && !typeName.contains("hspa") && !typeName.contains("ehrpd") && !typeName.contains("scdma") ? 0 : 3;
                    } else {
                        return 2;
                    }
                }
            } else {
                return 4;
            }
        }
    }

    // Maps a TelephonyManager network type to a generation class (2 to 5, 0 if unknown)
    private static int networkClassFromType(int type) {
        Logger.debug(TAG, "getNetworkClass networkType:" + type);
        // Unlisted values fall through to 0, including the -1 that getNetworkTypeForSub and
        // getTelephonyNetworkType return on failure.
        switch (type) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return 2;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return 3;
            case 13:
            case 19:
                return 4;
            case 20:
                return 5;
            case 16:
                return 2;
            case 17:
                return 3;
            case 18:
                return 4;
        }
        return 0;
    }

    /**
     * Calls TelephonyManager's getNetworkType(int) by reflection for one subscription. It returns
     * -1 when subId is -1 or when the call fails, and networkClassFromType maps -1 to 0.
     */
    private static int getNetworkTypeForSub(Context context, int subId) {
        if (subId != -1) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Method method = Class.forName("android.telephony.TelephonyManager").getDeclaredMethod("getNetworkType", new Class[]{Integer.TYPE});
                method.setAccessible(true);
                return ((Integer) MethodInvokeFix.invoke(method, telephonyManager, subId)).intValue();
            } catch (Throwable e) {
                Logger.error(TAG, "getNetOperatorReflex error:" + e);
            }
        }

        return -1;
    }

    private static boolean isMobileDataEnabledStrict(Context context) {
        boolean enabled = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // True only when the SIM state equals 5 and the global "mobile_data" setting is 1. A
            // missing setting reads as 0, and any exception leaves the result false.
            if (telephonyManager != null && telephonyManager.getSimState() == 5
                    && Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1) {
                enabled = true;
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "isMobileDataEnabledStrict error . " + e, e);
        }

        Logger.trace(TAG, " is mobile data enabled strict = " + enabled);
        return enabled;
    }

    /**
     * Joins the two slot properties with a comma when the second is non-empty, splits on commas
     * and takes the entry at slotId. Example: "LTE,NR" with slot 1 picks "NR" and gives 5. A slot
     * past the end, or a negative slot, gives 0.
     */
    private static int getNetworkClassFromProp(Context context, int slotId) {
        try {
            if (slotId < 0) {
                return 0;
            } else {
                String types = getSystemProperty(context, "gsm.network.type");
                String secondTypes = getSystemProperty(context, "gsm.network.type.2");
                if (!TextUtils.isEmpty(secondTypes)) {
                    types = types + "," + secondTypes;
                }

                Logger.info(TAG, "[getNetworkClassFromProp] gsm network type. " + types + " slot id = " + slotId);
                String[] typeNames = TextUtils.isEmpty(types) ? null : types.split(",");
                String typeName = typeNames != null && typeNames.length > slotId ? typeNames[slotId] : null;
                return getNetworkClassFromName(typeName);
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "[getNetworkClassFromProp] error . " + e.getMessage(), e);
            return 0;
        }
    }

    /**
     * Uses the default TelephonyManager without a subscription. Any failure, including a null
     * manager, gives -1.
     */
    private static int getTelephonyNetworkType(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getNetworkType();
        } catch (Throwable e) {
            Logger.error(TAG, "get getNetworkType error :" + e);
            return -1;
        }
    }

    /**
     * Tries two reflective lookups. The first is the static getDefaultDataSubscriptionId. On API
     * 22 and above it then tries the instance method getDefaultDataSubId, whose value is used only
     * if the first left -1. The result stays -1 when both fail.
     */
    private static int getDefaultDataSubId(Context context) {
        int subId = -1;

        try {
            Method method = Class.forName("android.telephony.SubscriptionManager").getDeclaredMethod("getDefaultDataSubscriptionId");
            method.setAccessible(true);
            subId = ((Integer) MethodInvokeFix.invoke(method, null)).intValue();
            Logger.debug(TAG, "getsubid mtd2 subid = " + subId);
        } catch (Throwable e) {
            Logger.alert(TAG, "getSubId error:" + e);
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager manager = SubscriptionManager.from(context.getApplicationContext());
                Method method = manager.getClass().getMethod("getDefaultDataSubId");
                // This logging call invokes the method once, so the method runs twice when the
                // first lookup failed.
                Logger.debug(TAG, "subid = " + MethodInvokeFix.invoke(method, manager));
                if (subId == -1) {
                    subId = ((Integer) MethodInvokeFix.invoke(method, manager)).intValue();
                }
            }
        } catch (Throwable e) {
            Logger.alert(TAG, "getSubId error:" + e);
        }

        return subId;
    }

    /**
     * Returns the SIM slot of the default data subscription, or -1 when unknown or below API 22.
     * With useSubscriptionInfo it first reads the slot from getDefaultDataSubscriptionInfo. If
     * that gives no info or a negative slot, it falls back to getDefaultDataPhoneId.
     */
    public static Integer getDefaultDataPhoneId(Context context, boolean useSubscriptionInfo) {
        int slotId = -1;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager manager = SubscriptionManager.from(context.getApplicationContext());
                if (useSubscriptionInfo) {
                    try {
                        Method infoMethod = manager.getClass().getMethod("getDefaultDataSubscriptionInfo");
                        SubscriptionInfo info = (SubscriptionInfo) MethodInvokeFix.invoke(infoMethod, manager);
                        if (info != null) {
                            slotId = info.getSimSlotIndex();
                        }
                    } catch (Throwable e) {
                        Logger.alert(TAG, "getDefaultDataSubscriptionInfo error . :" + e);
                    }
                }

                if (slotId < 0) {
                    Method phoneIdMethod = manager.getClass().getMethod("getDefaultDataPhoneId");
                    if (phoneIdMethod != null) {
                        slotId = ((Integer) MethodInvokeFix.invoke(phoneIdMethod, manager)).intValue();
                        Logger.verbose("AndroidUtils", "slot id is :" + ((Integer) MethodInvokeFix.invoke(phoneIdMethod, manager)).intValue());
                    }
                }
            }
        } catch (Throwable e) {
            Logger.alert(TAG, "getDefaultDataPhoneId error e2:" + e);
        }

        Logger.debug(TAG, "getDefaultDataPhoneId is :" + slotId);
        return slotId;
    }

    // Maps an MCC+MNC operator code to CM, CU or CT; other codes are returned as given
    private static String getCarrierName(String operator) {
        if (TextUtils.isEmpty(operator)) {
            return null;
        } else if (!operator.startsWith("46000") && !operator.startsWith("46002") && !operator.startsWith("46007") && !operator.startsWith("46008") && !operator.startsWith("46004") && !operator.startsWith("46013")) {
            if (!operator.startsWith("46001") && !operator.startsWith("46006") && !operator.startsWith("46009") && !operator.startsWith("46010")) {
                if (!operator.startsWith("46003") && !operator.startsWith("46005") && !operator.startsWith("46011") && !operator.startsWith("46012")) {
                    return operator;
                }
                return "CT";
            }
            return "CU";
        } else {
            return "CM";
        }
    }

    /**
     * Reads /proc/self/cmdline one byte at a time and decodes the bytes as UTF-8. It returns null
     * when no bytes are read or on any failure, and the finally block closes the stream on every
     * path.
     */
    public static String getProcessName() {
        FileInputStream in = null;

        String processName;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int length = 0;

            while (true) {
                int value = in.read();
                // Stops at the first NUL byte, or at end of stream where read returns -1, so only
                // the first argument is kept. Longer names are cut at 256 bytes.
                if (value <= 0 || length >= 256) {
                    break;
                }

                buffer[length++] = (byte) value;
            }

            if (length <= 0) {
                return null;
            }

            processName = new String(buffer, 0, length, "UTF-8");
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return null;
    }

    /**
     * For a non-negative slot, calls the static SubscriptionManager.getSubId(int) by reflection
     * and takes the first id in the returned array. A negative slot, an empty or null array (the
     * null case is caught), or a failed call all fall back to getDefaultDataSubId.
     */
    public static int getSubscriptionId(Context context, int slotId) {
        int subId = -1;

        try {
            if (slotId >= 0) {
                Class<?> managerClass = Class.forName("android.telephony.SubscriptionManager");
                Method method = managerClass.getDeclaredMethod("getSubId", Integer.TYPE);
                method.setAccessible(true);
                int[] subIds = (int[]) MethodInvokeFix.invoke(method, (Object) null, slotId);
                Logger.debug(TAG, "subids = " + Arrays.toString(subIds));
                if (subIds.length > 0) {
                    subId = subIds[0];
                }

                Logger.debug(TAG, "getsubid mtd1  subid = " + subId);
            }
        } catch (Throwable e) {
            Logger.alert(TAG, "getSubId error:" + e);
        }

        if (subId == -1) {
            subId = getDefaultDataSubId(context);
        }

        return subId;
    }

    /**
     * First asks for the network operator of the default data slot through the reflective
     * getNetworkOperatorForPhone. If that gives nothing, it uses the plain getNetworkOperator. It
     * returns defaultOperator only when both give an empty or null string.
     */
    public static String getOperatorOrDefault(Context context, String defaultOperator) {
        String operator = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            Integer slotId = getDefaultDataPhoneId(context, false);
            if (telephonyManager != null && slotId.intValue() != -1) {
                Class<?> managerClass = Class.forName("android.telephony.TelephonyManager");
                Method method = managerClass.getDeclaredMethod("getNetworkOperatorForPhone", new Class[]{Integer.TYPE});
                method.setAccessible(true);
                operator = (String)MethodInvokeFix.invoke(method, telephonyManager, slotId);
            }
        } catch (Throwable e) {
            Logger.error(TAG, "getOperator error:" + e);
        }

        if (TextUtils.isEmpty(operator)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    operator = telephonyManager.getNetworkOperator();
                }
            } catch (Throwable e) {
            }
        }

        if (!TextUtils.isEmpty(operator)) {
            return operator;
        } else {
            return defaultOperator;
        }
    }

    /**
     * Formats each byte as two upper-case hex digits joined by colons, and returns "" for an empty
     * array.
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);

        for(int index = 0; index < bytes.length; ++index) {
            // Integer.toHexString sign-extends negative bytes, so (byte)0xAB gives "ffffffab" and
            // only the last two characters are kept. Values below 16 are padded, so 0x0A becomes
            // "0A". Example: {0x0A, 0xAB} gives "0A:AB".
            String hex = Integer.toHexString(bytes[index]);
            int length = hex.length();
            if(length == 1) {
                hex = "0" + hex;
            }

            if(length > 2) {
                hex = hex.substring(length - 2, length);
            }

            builder.append(hex.toUpperCase());
            if(index < bytes.length - 1) {
                builder.append(':');
            }
        }

        return builder.toString();
    }

    /**
     * Integer downscale factor: width/960 when landscape and wider than 960, height/1280 when
     * portrait and taller than 1280, otherwise 1. Examples: 2000x1000 gives 2, 1900x1000 gives 1
     * and 1000x3000 gives 2. Square images always get 1.
     */
    private static int sampleSize(int width, int height) {
        if(width > height && width > 960) {
            return width / 960;
        } else if(width < height && height > 1280) {
            int size = height / 1280;
            return size;
        } else {
            return 1;
        }
    }

    // Invokes a settings method, whose class and name are stored encoded, with true
    public static void fixWebSettings(WebSettings settings) {
        try {
            Logger.debug(TAG, "fix.");
            // Both names exist only after decoding. Any failure, such as a missing class or
            // method, is logged and swallowed, so configureWebSettings carries on.
            Class<?> targetClass = Class.forName(StringDecoder.decode(encodedClassName));
            String methodName = StringDecoder.decode(encodedMethodName);
            Method method = targetClass.getMethod(methodName, new Class[]{boolean.class});
            MethodInvokeFix.invoke(method, settings, new Object[]{Boolean.TRUE});
        } catch (Throwable e) {
            Logger.notice(TAG, "something is wrong:" + e.getMessage());
        }
    }

    /**
     * Removes three named JavaScript interfaces and blocks mixed content. A Throwable thrown by
     * any of these calls is only logged, and the later steps are skipped.
     */
    public static void secureWebView(WebView webView) {
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            WebSettings settings = webView.getSettings();
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        } catch (Throwable e) {
            Logger.alert(TAG, "fixSecure failed, error:" + e);
        }

    }

    /**
     * Returns null unless the path is non-empty and contains the file separator.
     */
    public static Drawable loadScaledDrawable(String path) {
        if (!TextUtils.isEmpty(path) && path.contains(File.separator)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight. The second decode, with
            // bounds-only turned off again, loads pixels at the sampleSize factor; without
            // resetting the flag no bitmap would be produced.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int height = options.outHeight;
            int width = options.outWidth;
            options.inSampleSize = sampleSize(width, height);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            return new BitmapDrawable((Resources) null, bitmap);
        } else {
            return null;
        }
    }

    /**
     * Looks up the drawable by name in the app's own package and throws NotFoundException when the
     * lookup gives 0. getStyleId and getAnimId follow the same pattern.
     */
    public static int getDrawableId(Context context, String name) {
        int id = getResourceId(context, name, "drawable");
        if (id == 0) {
            throw new Resources.NotFoundException(name);
        }
        return id;
    }

    public static int getStyleId(Context context, String name) {
        int id = getResourceId(context, name, "style");
        if (id == 0) {
            throw new Resources.NotFoundException(name);
        }
        return id;
    }

    /**
     * Returns 0 both when getIdentifier finds nothing and when it throws, so callers cannot tell
     * the two apart.
     */
    private static int getResourceId(Context context, String name, String type) {
        int id = 0;

        try {
            id = context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Throwable e) {
            ;
        }

        return id;
    }

    public static int getAnimId(Context context, String name) {
        int id = getResourceId(context, name, "anim");
        if (id == 0) {
            throw new Resources.NotFoundException(name);
        }
        return id;
    }

    /**
     * Compares against PERMISSION_GRANTED. Any failure counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            return packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            Logger.verbose(TAG, "hasPermission " + permission + " error :", e);
            return false;
        }
    }

    /**
     * Loads android.os.SystemProperties through the context's class loader and invokes its static
     * get(String). On any failure the value stays "".
     */
    public static String getSystemProperty(Context context, String key) {
        String value = "";
        try {
            Class<?> propertiesClass = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method method = propertiesClass.getMethod("get", new Class[]{String.class});
            value = (String)MethodInvokeFix.invoke(method, propertiesClass, new Object[] {new String(key)});
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Leans toward true and returns false only when every check points to no SIM. A property entry
     * other than ABSENT or NOT_READY gives true. Next, reflective per-slot states for slots 0 and
     * 1 give true unless both equal 1. Last, the default getSimState decides, and any exception
     * gives true. Example: "ABSENT,NOT_READY" passes the first check and moves on to the slot
     * check.
     */
    public static boolean hasSimCard(Context context) {
        boolean hasSim = true;

        try {
            String states = getSystemProperty(context, "gsm.sim.state");
            String secondStates = getSystemProperty(context, "gsm.sim.state.2");
            if (!TextUtils.isEmpty(secondStates)) {
                states = states + "," + secondStates;
            }

            Logger.info(TAG, "[hasSimCard] sim states. " + states);
            String[] stateNames = TextUtils.isEmpty(states) ? null : states.split(",");
            if (stateNames != null) {
                int count = stateNames.length;

                for(int index = 0; index < count; ++index) {
                    String stateName = stateNames[index];
                    if (!"ABSENT".equalsIgnoreCase(stateName) && !"NOT_READY".equalsIgnoreCase(stateName)) {
                        return true;
                    }
                }
            }

            int firstState = getSimState2(context, 0);
            int secondState = getSimState2(context, 1);
            // getSimState2 returns 1 on failure, so a failed slot lookup counts the same as a slot
            // reporting 1.
            if (firstState != 1 || secondState != 1) {
                return true;
            }

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            Logger.info(TAG, "[hasSimCard] sim states. " + simState);
            if (simState != TelephonyManager.SIM_STATE_ABSENT) {
                hasSim = true;
            } else {
                hasSim = false;
            }
        } catch (Throwable e) {
            Logger.info(TAG, "hasSimCard error:" + e.getMessage());
            hasSim = true;
        }

        return hasSim;
    }

    /**
     * Calls TelephonyManager.getSimState(int) for one slot by reflection, returning 1 on any
     * failure.
     */
    private static int getSimState2(Context context, int slotId) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = TelephonyManager.class.getDeclaredMethod("getSimState", new Class[] {Integer.TYPE});
            method.setAccessible(true);
            return ((Integer)MethodInvokeFix.invoke(method, telephonyManager, slotId)).intValue();
        } catch (Throwable e) {
            Logger.alert(TAG, e.getMessage());
            return 1;
        }
    }

    /**
     * Returns a generation class from 2 to 5, or 0 when nothing is known. From API 30 the
     * permission checked is READ_PHONE_NUMBERS instead of READ_PHONE_STATE. Holding it enables
     * both the subscription-info slot lookup and the per-subscription network type. Without it the
     * chain starts at the property lookup, which also needs a non-negative slot.
     */
    public static int getNetworkType2(Context context) {
        String permissionName = "android.permission.READ_PHONE_STATE";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissionName = "android.permission.READ_PHONE_NUMBERS";
        }

        boolean permitted = hasPermission(context, permissionName);
        int slotId = getDefaultDataPhoneId(context, permitted);

        try {
            int networkClass = 0;
            if (permitted) {
                networkClass = networkClassFromType(getNetworkTypeForSub(context, getSubscriptionId(context, slotId)));
            }

            if (networkClass == 0 && slotId >= 0) {
                networkClass = getNetworkClassFromProp(context, slotId);
            }

            if (networkClass == 0) {
                networkClass = networkClassFromType(getTelephonyNetworkType(context));
            }

            return networkClass;
        } catch (Throwable e) {
            Logger.warn(TAG, "[getNetworkType] error . " + e.getMessage(), e);
            return 0;
        }
    }

    /**
     * True only when an active network exists and its type is mobile; a null manager or any error
     * gives false.
     */
    public static boolean isMobileNetwork(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        } catch (Throwable e) {
            Logger.error(TAG, "isMobileNetwork error:" + e);
        }

        return false;
    }

    /**
     * Reads getMobileDataEnabled by reflection. With strict it is ANDed with
     * isMobileDataEnabledStrict. If the reflective call fails, the result is !strict: true in
     * lenient mode, false in strict mode.
     */
    public static boolean isMobileDataEnabled(Context context, boolean strict) {
        boolean enabled = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            enabled = ((Boolean) MethodInvokeFix.invoke(method, connectivityManager)).booleanValue();
            Logger.trace(TAG, "is mobile data enabled . = " + enabled);
            if(strict) {
                enabled &= isMobileDataEnabledStrict(context);
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "isMobileEnableReflex " + e.getMessage(), e);
            enabled = !strict;
        }

        return enabled;
    }

    /**
     * Same check as isMobileNetwork but for the Wi-Fi type; errors give false.
     */
    public static boolean isWifiNetwork(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        } catch (Throwable e) {
            Logger.error(TAG, "isWifiNetwork error:" + e);
        }

        return false;
    }

    /**
     * True only for an active network that reports connected. Exceptions are swallowed and give
     * false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                connected = true;
            }
        } catch (Throwable e) {
            ;
        }

        return connected;
    }

    /**
     * MD5 of the first signature's bytes, formatted by bytesToHexString and then stripped of
     * colons and lower-cased into 32 hex characters. Any failure, including an empty signatures
     * array, gives "".
     */
    public static String getAppSignature(Context context) {
        String signatureHash = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
            Signature signature = packageInfo.signatures[0];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(signature.toByteArray());
            signatureHash = bytesToHexString(hash);
            signatureHash = signatureHash.replace(":", "").toLowerCase();
        } catch (Throwable e) {
            Logger.error(TAG, "get App Sign error :" + e);
        }

        return signatureHash;
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * Gives "CM", "CU", "CT", the raw operator code for other carriers, or null when no operator
     * is found or on failure.
     */
    public static String getCarrierCode(Context context) {
        try {
            String operator = AndroidUtils.getOperatorOrDefault(context, (String)null);
            operator = getCarrierName(operator);
            return operator;
        } catch (Throwable e) {
            Logger.error(TAG, "getNetOperatorReflex error:" + e);
            return null;
        }
    }

    /**
     * True when the "airplane_mode_on" setting is 1, with a missing setting read as 0. If reading
     * the setting throws, the result is true.
     */
    public static boolean isAirplaneModeOn(Context context) {
        try {
            int mode = Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0);
            return mode == 1;
        } catch (Throwable e) {
            Logger.info(TAG, "IsAirModeOn error:" + e.getMessage());
            return true;
        }
    }

    public static boolean isDisabled(Context context) {
        return false;
    }

    /**
     * Builds an explicit intent for the class and returns true when PackageManager resolves it;
     * failures give false.
     */
    public static boolean isActivityResolvable(Context context, Class<?> activityClass) {
        try {
            Intent intent = new Intent(context, activityClass);
            PackageManager packageManager = context.getPackageManager();
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
            return resolveInfo != null;
        } catch (Throwable e) {
            Logger.info(TAG, "hasActivityResolves error:" + e.getMessage());
            return false;
        }
    }

    /**
     * Synchronized on the class. Returns the icon of the calling app's own package, or null when
     * lookup fails.
     */
    public static synchronized Drawable getAppIconDrawable(Context context) {
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            Drawable icon = packageManager.getApplicationIcon(applicationInfo);
            return icon;
        } catch (Throwable e) {
            Logger.alert(TAG, "getAppIconDrawable error e:" + e);
        }

        return null;
    }

    public static void configureWebSettings(WebSettings settings) {
        // Runs the reflective boolean setting first; it swallows its own errors, so the settings
        // below are applied either way.
        fixWebSettings(settings);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(2);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
    }
}
