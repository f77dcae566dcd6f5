/*
 * Calibrated time is a stored millisecond offset plus SystemClock.elapsedRealtime. The constructor
 * seeds the offset from the device clock, so results match System.currentTimeMillis until
 * setCurrentSrvTime supplies another reference. The offset is read and written under the
 * instance's monitor. Static helpers also compare timestamps by whole minutes and format
 * milliseconds or seconds as date strings.
 */
package com.yy.pushsvc.util;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps a clock set from server time that then advances with SystemClock.elapsedRealtime, so later wall-clock
 * changes on the device do not shift it.
 */
public class PushTimeCalculator {
    private static PushTimeCalculator mInstance;
    /**
     * Offset in milliseconds, equal to reference time minus elapsedRealtime at the moment it was
     * set.
     */
    private Long mCalculatedTime = 0L;

    public static PushTimeCalculator getInstance() {
        if (mInstance == null) {
            mInstance = new PushTimeCalculator();
        }
        return mInstance;
    }

    /**
     * Compares truncated whole-minute buckets in either order. now 180000 and last 60000 give
     * minutes 3 and 1, so an interval of 2 returns true. Because of truncation, 59999 and 60000 ms
     * count as one minute apart.
     */
    public static synchronized boolean isLastTime(long now, long last, int interval) {
        long min1 = now  / 1000 / 60;
        long min2 = last/ 1000 / 60;
        new StringBuilder(). append("isLastTime min1=").append(min1).append(",min2=").append(min2).append(", interval=").append(interval);
        return Math.abs(min2 - min1) >= interval;
    }

    private PushTimeCalculator() {
        setCurrentSrvTime(System.currentTimeMillis());
    }

    /**
     * 获取校准后的系统时间，单位毫秒
     *
     * @return 时间戳，单位毫秒
     */
    private long currentTimeMillis() {
        long now;
        synchronized (this) {
            now = mCalculatedTime + SystemClock.elapsedRealtime();
        }
        return now;
    }

    public void setCurrentSrvTime(long srvTime) {
        synchronized (this) {
            // Example: server time 1,000,000 at elapsed 400 stores 999,600, so at elapsed 500
            // currentTimeMillis returns 1,000,100.
            mCalculatedTime = srvTime - SystemClock.elapsedRealtime();
        }
    }


    /**
     * 获取校准后的时间，单位毫秒
     *
     * @return 时间戳，单位毫秒
     */
    public static long getCurrentTimeMillis() {
        return getInstance().currentTimeMillis();
    }

    /**
     * 获取校准后的时间，单位秒
     *
     */
    public static long getCurrentTimeSecond() {
        return getInstance().currentTimeMillis() / 1000;
    }

    /**
     * 系统开机时间
     */
    public static long getSystemElapsedSecond() {
        return SystemClock.elapsedRealtime() / 1000 ;
    }
    /**
     * 将时间转换成日期
     *
     */
    public static String millisToDate(long millis) {
        String result = null;
        try {
            // Builds a new formatter on each call, in the default locale and time zone. An
            // exception yields the text "null" rather than a null reference.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date date = new Date(millis);
            result = formatter.format(date);
        }catch (Exception e){
            result = "null";
        }

        return result;
    }

    /**
     * 将时间转换成日期
     *
     */
    public static String secondToDate(long seconds) {
        String result = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Only whole seconds are formatted; the pattern has no milliseconds field.
            Date date = new Date(seconds * 1000);
            result = formatter.format(date);
        }catch (Exception e){
            result = "null";
        }

        return result;
    }
    private static final long NANOS_PER_MS = 1000000;
}
