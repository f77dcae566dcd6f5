/*
 * Static helpers for elapsed years, resized image URLs, and converting between epoch milliseconds
 * and yyyy/MM/dd strings in the default time zone.
 */
package com.dorvarex.velsanor.framework.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import app.log3.Logger2;

public class DateUtils {

    public DateUtils() {
        throw new UnsupportedOperationException("cannot instantiate!!");
    }

    /**
     * Uses 365-day years of 31,536,000,000 ms and truncates, so 730 days ago gives 2 and a future
     * time gives 0 or less.
     */
    public static long yearsSince(long l) {
        return (System.currentTimeMillis() - l) / 31536000000L;
    }

    /**
     * Adds resize parameters after ? or &, depending on whether a query already exists: a.jpg,
     * 100, 200 becomes a.jpg?x-oss-process=image/resize,w_100,h_200.
     */
    public static String formatImageUrl(String url, int width, int height) {
        if (url == null) {
            return null;
        } else if (TextUtils.isEmpty(url)) {
            return "";
        } else if (width == 0 || height == 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append(url.contains("?") ? "&" : "?").append("x-oss-process=image/resize,").append("w_").append(width).append(",").append("h_").append(height);
        Logger2.info("formatUrl", "url:" + sb.toString());
        return sb.toString();
    }

    /**
     * 通过年月日字符串，获取时间毫秒值
     */
    public static long parseDate(String date) {
        Date _date = new Date();
        try {
            // On a ParseException the current time, set just above, is returned.
            _date = new SimpleDateFormat("yyyy/MM/dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _date.getTime();
    }
    /**
     * 通过毫秒值获取年月日字符串
     */
    public static String formatDate(long time) {
        String tmpStr = new SimpleDateFormat("yyyy/MM/dd").format(new Date(time));
        return tmpStr;
    }
}
