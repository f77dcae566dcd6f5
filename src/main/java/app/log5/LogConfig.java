/*
 * Formats each log line as a JSON string. The constructor gathers the fixed device and app fields
 * once. formatLog copies them into a new JSONObject on each call and adds the network type, two
 * timestamps, the user id and the message. Both timestamps use one pattern: one follows the device
 * time zone and the other is pinned to GMT+08:00. A failure while adding fields is logged, and the
 * partly filled JSON is still returned.
 */
package app.log5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import app.log3.Logger2;

import com.dorvarex.velsanor.framework.log.ILogConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import tv.athena.util.NetworkUtils;
import tv.athena.util.VersionInfo;
import tv.athena.util.AppContextUtil;
import com.dorvarex.velsanor.framework.util.UuidUtil;

public class LogConfig implements ILogConfig {
    /**
     * Uses the default time zone, unlike beijingTimeFormat, which the constructor pins to
     * GMT+08:00.
     */
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat localTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat beijingTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Holds the fields shared by every log line; formatLog copies them, so the keys added on each
     * call never land in this map.
     */
    public Map<String, Object> params = new HashMap<>();

    public LogConfig() {
        beijingTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        // These values are captured once, so a later change such as a new version name is not seen
        // until a new LogConfig is built.
        params.put("scode", 0);
        params.put("app", "example-android");
        params.put("devId", getDeviceId());
        params.put("model", Build.MODEL);
        params.put("plat", "android");
        params.put("datatype", "0");
        params.put("ver", getVersion());
        params.put("osVer", Build.VERSION.RELEASE);
    }


    @Override
    public String formatLog(String uid, String msg) {
        JSONObject json = new JSONObject(params);                   //json log
        try {
            json.put("net", getNetworkType());
            json.put("time", getLocalTime());
            json.put("beijinTime", getBeijingTime());
            json.put("uid", uid);
            json.put("info", msg);
        } catch (Throwable e) {
            Logger2.info("YunLogConfig", "formatLog error e=" + e.toString());
        }
        return json.toString();
    }


    public final Object getVersion() {
        Context con = AppContextUtil.getAppContext();
        return VersionInfo.getInstance(con).versionName;
    }

    public final String getDeviceId() {
        Context con = AppContextUtil.getAppContext();
        return UuidUtil.getDeviceId();
    }

    public final String getLocalTime() {
        return localTimeFormat.format(new Date());
    }

    public final String getBeijingTime() {
        return beijingTimeFormat.format(new Date());
    }

    public final String getNetworkType() {
        int type = NetworkUtils.getNetworkType(AppContextUtil.getAppContext());
        String netType;
        // network type codes as reported by NetworkUtils
        switch (type) {
            case 1:
                netType = "wifi";
                break;
            case 2:
                netType = "2g";
                break;
            case 3:
                netType = "3g";
                break;
            case 4:
                netType = "4g";
                break;
            default:
                // Any code other than 1 to 4 falls back to this literal.
                netType = "unknow";
                break;
        }
        return netType;
    }

}
