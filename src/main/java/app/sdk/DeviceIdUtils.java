/*
 * Obtains a device identifier and keeps it in three stores: CommonPrefs, a file on external
 * storage and a system setting. getDeviceId first calls readStoredId, which checks prefs, then the
 * file, then the setting, and copies any hit back into prefs. On a miss it hashes the first
 * available of a normalized reserved value, the OAID, the device unique id, a reserved string or a
 * random UUID, appending a digit that marks the source. saveId then writes the result to all three
 * stores. normalizeImei and luhnCheckDigit validate or complete IMEI-shaped values before hashing.
 */
package app.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import cc.quicklogin.common.util.CommonPrefs;
import cc.quicklogin.common.util.DeviceInfo;
import cc.quicklogin.common.util.HashUtil;

import com.lorranex.meta.privacy.fix.SettingsHook;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * DeviceId 读取写入 系统与文件相关工具类
 *
 */
public class DeviceIdUtils {

    /**
     * Does nothing when context is null or no file is available, and swallows every write error,
     * so callers get no signal of failure. FileWriter replaces any earlier content, so the file
     * holds only the latest id.
     */
    public static void writeIdFile(Context context, String content) {
        if (context == null) {
            return;
        }
        File idFile = getIdFile(context);
        if (idFile == null) {
            return;
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(idFile))) {
            if (!idFile.exists()) {
                idFile.createNewFile();
            }
            writer.write(content);
            writer.flush();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 获取外部存储
     *
     * @param context 上下文
     * @return file
     */
    public static File getIdFile(Context context) {
        // Permission holds unconditionally below API 23. From API 23 through 29 it requires a
        // granted WRITE_EXTERNAL_STORAGE, and from API 30 on it never holds, so the file store is
        // skipped there.
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && context != null
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        // External storage must also be mounted. The id lives in a dot-named file under the
        // storage root's Android directory.
        if (hasPermission && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new File(Environment.getExternalStorageDirectory(), "Android/.bl_id");
        }

        return null;
    }

    /**
     * 保存 标识id
     *
     * @param context 上下文
     * @param blid    标识id
     */
    public static void saveId(Context context, String blid) {
        // 依次保存至 CommonPrefs、外部存储文件与系统设置
        CommonPrefs.getInstance(context).setDeviceId(blid);
        // The file and settings writers swallow their own failures, so only the prefs write can
        // surface an error from saveId.
        writeIdFile(context, blid);
        writeSettingsId(context, blid);
    }

    /**
     * 读取设置写入的 标识id
     *
     * @param context 上下文
     * @return 标识id
     */
    public static String readSettingsId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Any throwable from the settings read yields null, matching an absent value.
            return SettingsHook.getSystemSetting(context.getContentResolver(), "blid");
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * 读取文件写入的 标识id
     *
     * @param context 上下文
     * @return 标识id
     */
    public static String readIdFile(Context context) {
        if (context == null) {
            return null;
        }
        File idFile = getIdFile(context);
        if (idFile == null) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(idFile))) {
            // Only the first line is read. An empty file yields null from readLine.
            return reader.readLine();
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * 获取标准化imei
     *
     * @param imei 待标准化 的imei
     * @return 标准化 imei
     */
    public static String normalizeImei(String imei) {
        // Accepts only 14 to 16 characters. Non-digit characters in that length range make
        // Integer.parseInt in luhnCheckDigit throw NumberFormatException, which is not caught
        // here.
        if (TextUtils.isEmpty(imei)) {
            return null;
        }
        // 如果长度小于 14 或者大于 16 imei 因不符合标准 返回空
        if (imei.length() < 14 || imei.length() > 16) {
            return null;
        }

        // 如果是14位imei 进行Luhn算法生成校验单位
        if (imei.length() == 14) {
            // Example: "49015420323751" gets check digit 8 appended, giving "490154203237518".
            return imei + luhnCheckDigit(imei);
        }

        // 如果是15位imei 进行Luhn算法验证最后一位是否满足标准
        if (imei.length() == 15) {
            String fourteenImei = imei.substring(0, 14);
            if (imei.equals(fourteenImei + luhnCheckDigit(fourteenImei))) {
                return imei;
            }
            return null;
        }

        // 判断imei去尾一位 后再次手动生成校验位
        // 对比原imei 前15位与 新生成的 imei 是否相同，若相同则返回原imei,不同则返回空
        if (imei.length() == 16) {
            // For 16 characters only the first 15 are validated; the sixteenth is never examined.
            String fourteenImei = imei.substring(0, 14);
            if (imei.substring(0, 15).equals(fourteenImei + luhnCheckDigit(fourteenImei))) {
                return imei;
            }
        }
        return null;
    }

    /**
     * 获取标识id
     *
     * @param context 上下文
     * @return blid
     */
    public static String getDeviceId(Context context) {
        CommonPrefs commonPrefs = CommonPrefs.getInstance(context);
        // A stored id from any of the three stores always wins, so generation and saving happen
        // only when all of them are empty.
        String deviceId = readStoredId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String imei = normalizeImei(DeviceInfo.getInstance(context).getReservedValue());
        if (imei != null) {
            // The suffix records the source: 1 for the normalized reserved value, 2 for OAID, 5
            // for the device unique id, 3 for the reserved string and 4 for a random UUID.
            deviceId = HashUtil.hashString(imei) + "1";
        } else {
            String oaid = commonPrefs.getOaid();
            // 若 oaid 存在 则用oaid转换 blid
            if (!TextUtils.isEmpty(oaid)) {
                deviceId = HashUtil.hashString(oaid) + "2";
            } else {
                // 使用 androidId 转换 blid
                String androidId = DeviceInfo.getInstance(context).getDeviceUniqueId();
                if (!TextUtils.isEmpty(androidId)) {
                    deviceId = HashUtil.hashString(androidId) + "5";
                } else {
                    // 使用保留字符串转换 blid
                    String resString = DeviceInfo.getInstance(context).getReservedString();
                    if (!TextUtils.isEmpty(resString)) {
                        deviceId = HashUtil.hashString(resString) + "3";
                    } else {
                        // 随机 uuid 转换 blid
                        String uuid = DeviceInfo.getInstance(context).randomUuid();
                        deviceId = HashUtil.hashString(uuid) + "4";
                    }
                }
            }
        }

        // 创建标识id后将blid 保存至共享参数、文件与系统设置
        saveId(context, deviceId);
        return deviceId;
    }

    /**
     * Sums digits at even indexes as they are, and digits at odd indexes doubled, subtracting 9
     * when the double reaches 10. It returns the digit that lifts the total to a multiple of 10.
     * For "49015420323751" the sums are 22 and 30, 52 % 10 = 2, so "8" is returned. Any length
     * other than 14 gives "".
     */
    public static String luhnCheckDigit(String fourteenImei) {
        int even = 0;
        int odd = 0;
        String checkDigit;
        if (fourteenImei.length() == 14) {
            char[] charAry = fourteenImei.toCharArray();
            for (int i = 0; i < charAry.length; i++) {
                odd = odd + Integer.parseInt(String.valueOf(charAry[i]));
                int j = Integer.parseInt(String.valueOf(charAry[i + 1])) * 2;
                if (j >= 10) {
                    j = j - 9;
                }
                even += j;
                // This extra increment plus the loop's own makes each pass consume one digit pair,
                // so index i + 1 stays within the 14 characters.
                i++;
            }
            int temp = (even + odd) % 10;
            // A remainder of 0 maps to "0", because 10 - 0 would give the two-character "10".
            checkDigit = temp == 0 ? "0" : 10 - temp + "";
            return checkDigit;
        }
        return "";
    }

    /**
     * 保存id至 系统设置
     *
     * @param context 上下文
     * @param blid    标识id
     */
    public static void writeSettingsId(Context context, String blid) {
        if (context == null) {
            return;
        }
        // 检测是否有权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
            try {
                android.provider.Settings.System.putString(context.getContentResolver(), "blid", blid);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 读取已存储的blid
     *
     * @param context 上下文
     * @return blid
     */
    public static String readStoredId(Context context) {
        // Prefs take priority over the file, and the file over the system setting. A value found
        // outside prefs is copied into prefs, so later calls stop at the first check. When all
        // three are empty, the empty or null value is returned without writing.
        CommonPrefs commonPrefs = CommonPrefs.getInstance(context);
        String deviceId = commonPrefs.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = readIdFile(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = readSettingsId(context);
            if (TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        }
        // 系统中存在就写入至共享参数
        commonPrefs.setDeviceId(deviceId);
        return deviceId;
    }
}
