/*
 * Holds one lazily created StackSampler for the main thread and starts it once. getIns gives a
 * shared instance. getStackSampler builds the sampler on first use with double-checked locking on
 * a volatile field, with 1000 as its default interval. start is synchronized and sets
 * mMonitorStarted, so later calls, even with another interval, do nothing, while setSampleInterval
 * may change the interval at any time. The two query methods pass a time range straight to the
 * sampler.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Looper;

import java.util.ArrayList;

public class CatonChecker {
    public static final String TAG = "CatonChecker";
    public static final long DEFAULT_SAMPLE_INTERVAL = 1000L;
    private volatile StackSampler mStackSampler;
    public Object mStackSamplerLock = new Object();
    public static CatonChecker s_INS;

    private boolean mMonitorStarted = false;

    public synchronized static  CatonChecker getIns(){
        if(s_INS == null) {
            s_INS = new CatonChecker();
        }
        return s_INS;
    }

    public ArrayList<String> getOriStackEntries(long startTime, long endTime){
        return getStackSampler().getOriStackEntries( startTime,  endTime);
    }

    public ArrayList<String> getThreadStackEntries(long startTime, long endTime){
        return getStackSampler().getThreadStackEntries( startTime,  endTime);
    }

    public StackSampler getStackSampler() {
        if (mStackSampler == null) {
            synchronized (mStackSamplerLock) {
               if (mStackSampler == null) {
                   mStackSampler = new StackSampler(Looper.getMainLooper().getThread(), DEFAULT_SAMPLE_INTERVAL);
               }
            }
        }
        return mStackSampler;
    }


    public synchronized  void start(long interval) {
        if(mMonitorStarted) {
            return;
        }
        mMonitorStarted = true;
        getStackSampler().setSampleInterval(interval);
        getStackSampler().start();
    }

    public void setSampleInterval(long interval){

        getStackSampler().setSampleInterval(interval);
    }

    public interface ANRListener {
        void onAppAnr(String trace);
    }
}
