/*
 * Keeps three integer markers in the preferences supplied by ContextUtil, under ForeGround,
 * CatchCrash and NativeCrash, behind a lazily created singleton. Writes are ignored until
 * setCanChange(true). Reads give 0 when preferences are unavailable and 1 for a key never written.
 * reportInfo passes all three to a reporter unless no ForeGround value has been stored yet.
 */
package com.zennorix.huijiao.utils;

import android.content.SharedPreferences;

public class CrashRecord {

    /**
     * volatile together with the double check in getInstance, so another thread cannot see a
     * partly built instance.
     */
    private static volatile CrashRecord instance;
    private boolean canChange = false;

    public static CrashRecord getInstance() {
        if (instance == null) {
            synchronized (CrashRecord.class) {
                if (instance == null) {
                    instance = new CrashRecord();
                }
            }
        }
        return instance;
    }

    public boolean isFirstAfInstall() {
        SharedPreferences sp = ContextUtil.getSP();
        return sp != null && !sp.contains("ForeGround");
    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }

    public void recordForeGround(int rec) {
        if (canChange) {
            SharedPreferences.Editor editor = ContextUtil.getSPEditor();
            if (editor != null) {
                editor.putInt("ForeGround", rec);
                // commit writes synchronously on the calling thread.
                editor.commit();
            }
        }
    }

    public int getForeGroundRecord() {
        SharedPreferences sp = ContextUtil.getSP();
        return sp == null ? 0 : sp.getInt("ForeGround", 1);
    }

    public void recordCatchCrash(int rec) {
        if (canChange) {
            SharedPreferences.Editor editor = ContextUtil.getSPEditor();
            if (editor != null) {
                editor.putInt("CatchCrash", rec);
                editor.commit();
            }
        }
    }

    public int getCatchCrash() {
        SharedPreferences sp = ContextUtil.getSP();
        return sp == null ? 0 : sp.getInt("CatchCrash", 1);
    }

    public void recordNativeCrash(int rec) {
        if (canChange) {
            SharedPreferences.Editor editor = ContextUtil.getSPEditor();
            if (editor != null) {
                editor.putInt("NativeCrash", rec);
                editor.commit();
            }
        }
    }

    public int getNativeCrash() {
        SharedPreferences sp = ContextUtil.getSP();
        return sp == null ? 0 : sp.getInt("NativeCrash", 1);
    }

    public void reportInfo(IReport report) {
        // With preferences unavailable, isFirstAfInstall is false, so report still runs and
        // receives 0, 0, 0.
        if (report != null && !isFirstAfInstall()) {
            report.report(getForeGroundRecord(), getCatchCrash(), getNativeCrash());
        }
    }

    public interface IReport {
        void report(int foreGround, int catchCrash, int nativeCrash);
    }
}
