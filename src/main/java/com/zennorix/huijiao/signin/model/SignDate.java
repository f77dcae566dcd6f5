/*
 * Value object pairing a year and month with a millisecond time, which is passed in as msUtc and
 * returned unchanged by getTimeInMillis.
 */
package com.zennorix.huijiao.signin.model;

import android.support.annotation.Keep;

@Keep
public class SignDate {
    public final int year;
    public final int month;
    public final long timeMs;

    public SignDate(int year, int month, long msUtc) {
        this.year = year;
        this.month = month;
        this.timeMs = msUtc;
    }

    public long getTimeInMillis() {
        return timeMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SignDate signDate = (SignDate) o;

        // Only year and month are compared and timeMs is ignored, so two dates in the same month
        // are equal; hashCode hashes the same two fields to stay consistent.
        if (year != signDate.year) return false;
        if (month != signDate.month) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = year;
        result = 31 * result + month;
        return result;
    }

}
