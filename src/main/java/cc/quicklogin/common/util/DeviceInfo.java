/*
 * Reads device and app properties from a retained Context: the signing-certificate MD5, the real
 * screen size, a phone/pad type based on the screen diagonal, the time zone, the Widevine device
 * ID, the mobile-data state, SIM readiness, the app name and the app version. It also converts
 * between dp and px. Most methods catch failures and return a neutral value ("", 0, false or null)
 * instead of throwing. The singleton keeps its first caller's Context, while dpToPx, pxToDp and
 * getRealDisplayMetrics use the Context passed to them.
 */
package cc.quicklogin.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.media.MediaDrm;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.lorranex.meta.privacy.fix.MethodInvokeFix;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.TimeZone;
import java.util.UUID;

public class DeviceInfo {

    public static DeviceInfo instance;

    public Context context;

    public static final byte[] encodedBytes = new byte[]{ 51, 61, 61, 62, 110, 63, 60, 110,
            60, 50, 56, 111, 63, 62, 51, 105};

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation: later calls return the first instance and ignore their context
     * argument.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }

        return instance;
    }

    public String getAppSignatureMd5() {
        String md5 = "";

        try {
            Signature[] signs = null;

            // From API 28, signers come from signingInfo; older releases use the GET_SIGNATURES
            // flag and the signatures array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                signs = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
                        .signingInfo
                        .getApkContentsSigners();
            } else {
                signs = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                        .signatures;
            }

            if (signs != null && signs.length > 0) {
                // Only the first signer is hashed, so extra signers in the list do not affect the
                // result.
                final Signature sign = signs[0];

                final MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(sign.toByteArray());

                // An MD5 digest is 16 bytes, so a success gives 32 lowercase hex characters;
                // otherwise "" is returned.
                md5 = bytesToHex(digest.digest());
            }


        } catch (Exception e) {
            LogUtil2.logError(e);
        }

        return md5;
    }

    /**
     * Emits two lowercase hex digits per byte, zero-padded; for example, 0x0A becomes "0a" and
     * 0xFF becomes "ff".
     */
    public final String bytesToHex(byte[] bytes) {
        final StringBuilder sb = new StringBuilder(bytes.length + bytes.length);

        for (final byte b : bytes) {
            final int val = b & 0xff;

            if (val < 0x10) {
                sb.append("0");
            }

            sb.append(Long.toString(val, 16));
        }

        return sb.toString();
    }

    /**
     * Real metrics cover the full display, including system bars. The result is 0 when no
     * WindowManager is available.
     */
    public int getScreenWidth() {
        DisplayMetrics outMetrics = getRealDisplayMetrics(context);

        if (outMetrics != null) {

            return outMetrics.widthPixels;
        }

        return 0;
    }

    /**
     * 屏幕高度（px）
     */
    public int getScreenHeight() {
        final DisplayMetrics outMetrics = getRealDisplayMetrics(context);

        if (outMetrics != null) {

            return outMetrics.heightPixels;
        }

        return 0;
    }

    /**
     * Passing false asks for the standard-time name in its short form, using the default locale.
     */
    public String getTimeZoneName() {
        final TimeZone tz = TimeZone.getDefault();

        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 此处获取设备唯一标识，是原始的UUID，使用的话需要经过处理如MD5
     */
    public String getDeviceUniqueId() {
        String deviceId = null;
        MediaDrm wvDrm = null;

        try {
            // Identifies the Widevine DRM scheme, whose device-unique-ID property serves as the
            // raw identifier.
            final UUID WIDEVINE_UUID =
                    new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

            wvDrm = new MediaDrm(WIDEVINE_UUID);

            byte[] widevineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);

            // This early return still runs the finally block, so the MediaDrm is released.
            if (widevineId == null) {
                return null;
            }

            final StringBuilder builder = new StringBuilder();

            for (final byte any : widevineId) {

                // The %02x format prints negative bytes unsigned; for example, (byte) 0xAB becomes
                // "ab".
                builder.append(String.format("%02x", any));
            }

            deviceId = builder.toString();
        } catch (Exception | Error e) {

            // Both Exception and Error are caught, so any failure to create or query the DRM
            // object yields null instead of a crash.
            deviceId = null;
        } finally {
            if (wvDrm != null) {
                // close() exists from API 28; older releases free the object with release().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    wvDrm.close();
                } else {
                    wvDrm.release();
                }
            }
        }

        return deviceId;
    }



    public int dpToPx(Context context, float dp) {
        final Resources r = context.getResources();

        // The cast truncates; for example, 10 dp at density 2.75 gives 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * 通过反射调用getDataEnabled判断移动数据是否开启
     */
    public Boolean isMobileDataEnabled() {
        // Three-state result: TRUE or FALSE from the platform call, and null when the state cannot
        // be read.
        Boolean isEnabled = null;

        try {
            TelephonyManager telephonyService = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyService == null) {

                return null;
            }

            try {
                // Reflection code starts from here
                @SuppressLint("PrivateApi")
                final Class telephonyClass = Class.forName(telephonyService.getClass().getName());

                final Method mobileDataEnabledMethod = telephonyClass.getDeclaredMethod("getDataEnabled");
                mobileDataEnabledMethod.setAccessible(true);

                // The call goes through MethodInvokeFix.invoke, and its result is cast to Boolean.
                isEnabled = (Boolean) MethodInvokeFix.invoke(mobileDataEnabledMethod, telephonyService);
            } catch (Exception ex) {
                // 反射没拿到不做处理
                ex.printStackTrace();
                return null;
            }
        } catch (Exception e) {
            // 获取TelephonyManager失败就不管了
            return null;
        }

        return isEnabled;
    }

    /**
     * 0:未知 1:phone 2:pad
     *
     * @return 返回0,1,2
     */
    public int getScreenSizeType() {
        int type = 0;

        // Without a WindowManager the type stays 0 (unknown).
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {

            // 得到当前屏幕的尺寸：分辨率
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            // Uses getMetrics rather than real metrics, and divides pixels by dpi to get inches.
            // For example, 1080x2340 at 400 dpi gives 2.7 and 5.85 inches, a diagonal of about
            // 6.44, so the type is 1.
            display.getMetrics(dm);
            // 宽度的英寸数
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            // 高度的英寸数
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            // 对角线的英寸数
            double screenInches = Math.sqrt(x + y);

            // >= 7.0英寸，为pad
            if (screenInches >= 7.0) {
                type = 2;
            } else {
                // 小于 7.0英寸，为phone
                type = 1;
            }
        }

        return type;
    }

    public String getVersionName() {
        String versionName = "";

        final PackageManager pkgMgr = context.getPackageManager();
        PackageInfo pi;

        try {
            // An unknown package name or a missing versionName gives "".
            pi = pkgMgr.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

            if (pi == null) {

                return "";
            }

            if (pi.versionName != null) {

                versionName = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {

            LogUtil2.logError(e);

            versionName = "";
        }

        return versionName;
    }

    /**
     * 获取本应用的名称
     */
    public String getAppName() {
        String name = "";

        try {
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            // A missing ApplicationInfo or any exception leaves the name as "".
            final ApplicationInfo appInfo = packageInfo.applicationInfo;

            if (appInfo != null) {
                final String label2;
                label2 =
                        (String) context.getPackageManager().getApplicationLabel(appInfo);

                name = label2;
            }
        } catch (Exception e) {

            LogUtil2.logError(e);
        }

        return name;
    }

    /**
     * Returns null without a WindowManager; the screen-size getters turn that into 0.
     */
    public final DisplayMetrics getRealDisplayMetrics(Context context) {
        WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics realMetrics = new DisplayMetrics();

        if (windowService != null) {
            windowService.getDefaultDisplay().getRealMetrics(realMetrics);
            return realMetrics;
        }

        return null;
    }

    public String getReservedString() {

        return "";
    }

    public String getReservedValue() {

        return "";
    }

    public int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // The cast truncates; for example, 100 px at density 2.75 gives 36.36, which becomes 36.
        return (int) (px / scale);
    }

    public String randomUuid() {

        // A random version-4 UUID in its 36-character hyphenated form.
        return java.util.UUID.randomUUID().toString();
    }

    public boolean isSimReady() {
        boolean simReady = false;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                // Only SIM_STATE_READY counts; absent, locked or unknown states give false.
                simReady = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
            }

            LogUtil2.logMessage("Sim卡是否准备就绪? " + simReady);
        } catch (Exception e) {
        }

        // Any exception, or a missing TelephonyManager, leaves the result false.
        return simReady;
    }

}
