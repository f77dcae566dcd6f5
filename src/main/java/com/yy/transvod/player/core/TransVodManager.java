/*
 * Loads three native libraries when the class is loaded and, only if all of them loaded, calls
 * each media type's nativeClassInit every time a manager is constructed. Each manager holds at
 * most one TransVodProxy and one NetStatManager, both created lazily by newVodProxy under the
 * manager's lock. Network state changes are forwarded to the current proxy, stopForRelease stops
 * it, and releaseVodProxy releases it and tears down the network manager. A later newVodProxy then
 * builds a fresh pair.
 */
package com.yy.transvod.player.core;

import android.content.Context;

import com.yy.transvod.player.PlayerOptions;
import com.yy.transvod.player.common.AVStream;
import com.yy.transvod.player.common.AVframe;
import com.yy.transvod.player.common.AudioSendStamp;
import com.yy.transvod.player.common.MixAudioExtraInfo;
import com.yy.transvod.player.common.MixVideoExtraInfo;
import com.yy.transvod.player.common.NetRequestStatusInfo;
import com.yy.transvod.player.common.VideoExtraInfo;
import com.yy.transvod.player.log.TLog;
import com.yy.transvod.player.mediacodec.NativeFfmpeg;
import com.yy.transvod.player.mediacodec.NativeIttiam;

public class TransVodManager {

    private static final String TAG = "TransVodManager";

    /**
     * Starts true and is cleared only by a failed load in the static block; loadSoLibForAabMode
     * can set it back to true.
     */
    private static boolean mLoadLibSuccess = true;

    /**
     * Written only under the manager's lock. It is volatile so the unlocked return at the end of
     * newVodProxy reads the latest value.
     */
    private volatile TransVodProxy mTransVodProxy = null;

    //网络管理器
    private NetStatManager mVodNetMgr = null;
    private Context mContext = null;

    static {
        try {
            System.loadLibrary("yydec265");
            System.loadLibrary("ffmpeg-neon");
            System.loadLibrary("transvod");
        } catch (java.lang.UnsatisfiedLinkError e) {
            TLog.error(TAG, "LoadLibrary failed, UnsatisfiedLinkError " + e.getMessage());
            // With the flag false, init skips every nativeClassInit call, so construction does not
            // invoke natives that were never linked.
            mLoadLibSuccess = false;
        }
    }


    /**
     * options is not used here. Only the context is kept, for the NetStatManager that newVodProxy
     * creates.
     */
    public TransVodManager(Context context, PlayerOptions options) {
        init();
        this.mContext = context;
    }

    public TransVodManager() {
        init();
    }

    private void init() {
        if (!mLoadLibSuccess){
            return;
        }

        TransVodProxy.nativeClassInit();
        AVframe.nativeClassInit();
        AVStream.nativeClassInit();
        NativeFfmpeg.nativeClassInit();
        NativeIttiam.nativeClassInit();
        VideoExtraInfo.nativeClassInit();
        MixVideoExtraInfo.nativeClassInit();
        MixAudioExtraInfo.nativeClassInit();
        NetRequestStatusInfo.nativeClassInit();
        AudioSendStamp.nativeClassInit();
    }


    /**
     * Retries only after a failed static load. A success here does not rerun init for managers
     * that already exist, so only managers constructed afterwards get their native classes
     * initialised.
     */
    public static void loadSoLibForAabMode() {
        if (!mLoadLibSuccess){
            try {
                System.loadLibrary("yydec265");
                System.loadLibrary("ffmpeg-neon");
                System.loadLibrary("transvod");
                mLoadLibSuccess = true;
            } catch (java.lang.UnsatisfiedLinkError e) {
                TLog.error(TAG, "LoadLibrary failed, UnsatisfiedLinkError " + e.getMessage());
            }
        }
    }


    public static boolean getLoadLibSuccess() {
        return mLoadLibSuccess;
    }


    /**
     * There is one proxy per manager, so later calls return the existing proxy and ignore taskId
     * and options. The network manager is created under the same lock, on the first call only.
     */
    public TransVodProxy newVodProxy(int taskId, PlayerOptions options) {

        synchronized (this) {
            if (mTransVodProxy == null) {
                mTransVodProxy = new TransVodProxy(null, taskId, options);
            }

            //增加网络借口回调，创建网络接口
            if (mVodNetMgr == null) {
                // With the no-argument constructor, mContext is still null at this point.
                mVodNetMgr = new NetStatManager(mContext, this);
                mVodNetMgr.init();
            }
        }

        return mTransVodProxy;
    }

    public void notifyNetChange(int state) {
        synchronized (this) {
            if (mTransVodProxy != null) {
                mTransVodProxy.networkChanged(state);
            }
        }
    }

    /**
     * The network manager is detached inside the lock and deinitialised outside it. The next
     * newVodProxy therefore creates both objects again.
     */
    public void releaseVodProxy() {
        NetStatManager netMgr;

        synchronized (this) {
            if (mTransVodProxy != null) {
                mTransVodProxy.release();
                mTransVodProxy = null;
            }
            netMgr = mVodNetMgr;
            mVodNetMgr = null;
        }

        if (netMgr != null) {
            netMgr.deInit();
        }
    }

    /**
     * Stops the proxy without releasing it or clearing the field; releaseVodProxy still has to be
     * called.
     */
    public synchronized void stopForRelease() {
        if (mTransVodProxy != null) {
            mTransVodProxy.stop(true);
        }
    }
}
