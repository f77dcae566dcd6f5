/*
 * Rescales screen density so that a design size in dp spans the whole screen width or height. The
 * new density is screen pixels divided by designDp. scaledDensity keeps the old ratio to density,
 * so the user's font scale survives, and densityDpi is density times 160. The values are written
 * into both the Application's and the Activity's DisplayMetrics. All state is static:
 * setCustomDensity stores the inputs, applies them and registers a callback that reapplies them on
 * configuration changes, while resetCustomDensity unregisters it and drops the Activity.
 * setCustomDensity must run before resetCustomDensity.
 */
package com.yy.simpleui.common;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.RequiresApi;

import com.yy.simpleui.log.SLog;

public class ScreenAdapter {
    private static final String TAG="ScreenAdapter";
    /**
     * Held statically until resetCustomDensity clears it; while it is set, each configuration
     * change rewrites its metrics.
     */
    private static Activity mActivity;
    private static Application mApplication;
    private static int mDesignDp;
    private static boolean mIsWidth;


    /**
     * 还原适配密度
     */
    public static void resetCustomDensity(){
        // mApplication is only assigned by setCustomDensity, so calling this first throws a
        // NullPointerException. The changed density values are left in place.
        mApplication.unregisterComponentCallbacks(callbacks);
        // With the Activity cleared, any later update returns early.
        mActivity=null;
    }


    /**
     *
     * @param context 当前activity
     * @param application Application
     * @param designDp 设计图宽或高
     * @param isWidth 以宽为准，还是以高为准
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void setCustomDensity(Activity context,Application application,int designDp,boolean isWidth){
        ScreenAdapter.mActivity=context;
        ScreenAdapter.mApplication=application;
        ScreenAdapter.mDesignDp=designDp;
        ScreenAdapter.mIsWidth=isWidth;
        updateDisplayMetrics();
        // Unregistering first means repeated calls leave one registration of the shared callback.
        mApplication.unregisterComponentCallbacks(callbacks);
        mApplication.registerComponentCallbacks(callbacks);
    }

    /**
     * 更新当前屏幕信息参数，同时更新Application和Activity的DisplayMetrics
     */
    private static void updateDisplayMetrics(){
        if(mActivity==null){
            return;
        }
        if(mApplication==null){
            return;
        }
        DisplayMetrics appDisplayMetrics = mApplication.getResources().getDisplayMetrics();
        //记录application中的屏幕参数值
        float appMDensity = appDisplayMetrics.density;
        float appMScaleDensity = appDisplayMetrics.scaledDensity;
        SLog.i(TAG,"appDisplayMetrics,mDensity:"+appMDensity+",mScaleDensity:"
        +appMScaleDensity+",desityDpi:"+appDisplayMetrics.densityDpi);
        float mDensity;
        if (mIsWidth) {
            // 1080 px wide with designDp 360 gives density 3.0 and densityDpi 480. The division is
            // done in double, so designDp 0 yields Infinity instead of throwing.
            mDensity = (float) (appDisplayMetrics.widthPixels * 1.0 / mDesignDp);
        } else {
            mDensity = (float) (appDisplayMetrics.heightPixels * 1.0 / mDesignDp);
        }
        //按原有字体缩放比例计算新的scaledDensity
        final float tempMScaleDensity=appMScaleDensity / appMDensity * mDensity;
        int mDensityDpi=(int) (mDensity * 160);
        SLog.i(TAG,"activityDisplayMetrics,mDensity:"+mDensity+",mScaleDensity:"
                +tempMScaleDensity+",densityDpi:"+mDensityDpi);
        appDisplayMetrics.density=mDensity;
        appDisplayMetrics.scaledDensity=tempMScaleDensity;
        appDisplayMetrics.densityDpi=mDensityDpi;


        // 更新Activity的density和scaledDensity
        DisplayMetrics activityDisplayMetrics = mActivity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density=mDensity;
        activityDisplayMetrics.scaledDensity=tempMScaleDensity;
        activityDisplayMetrics.densityDpi=mDensityDpi;
    }

    private static void resetDisplayMetrics(){

    }

    /**
     * A single static instance, so the register and unregister calls always refer to the same
     * object.
     */
    private static ComponentCallbacks callbacks=new ComponentCallbacks() {
        /**
         * 配置变化（如横竖屏切换、调整字体大小）时重新计算屏幕参数
         * @param newConfig
         */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // Any change with a positive font scale, such as rotation or a new font size,
            // recomputes from the stored design size.
            if (newConfig != null && newConfig.fontScale > 0) {
                updateDisplayMetrics();
            }
        }

        @Override
        public void onLowMemory() {
            /**
             * Nothing to do.
             */
        }
    };
}
