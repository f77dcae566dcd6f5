/*
 * Fetches the easter-egg configuration, keeps it in memory and in a file cache keyed by the
 * logged-in getEasterEgg.do URL, and starts downloading its eggs through EggDownloader.
 * reqEasterEgg first answers from memory or the file cache, then asks the server, until one
 * network load has succeeded. A network result replaces the memory copy, is written back to the
 * file cache and is delivered with fromCache false; a network failure falls back to the cache path
 * again. The single shared instance holds this state, so mLoadFromNetSuccess stops further network
 * requests for the rest of the process.
 */
package com.zennorix.huijiao.emojirain.net;

import com.zennorix.huijiao.emojirain.model.EasterEgg;
import com.zennorix.huijiao.emojirain.model.EasterEggParent;
import com.zennorix.huijiao.hotline.live.list.cache.FileCache;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;

import org.jetbrains.annotations.Nullable;

public class EggHttp {

    private EasterEgg mEasterEgg;
    /**
     * volatile lets the double-checked locking in instance() publish a fully constructed object to
     * other threads.
     */
    private static volatile EggHttp sInstance;
    /**
     * Set only by setEasterEgg; once true, reqEasterEgg answers only from memory or the file
     * cache.
     */
    private boolean mLoadFromNetSuccess = false;
    private FileCache mFileCache;
    private EggDownloader mEggDownloader;

    private EggHttp() {
        mFileCache = new FileCache();
        mEggDownloader = new EggDownloader();
    }

    public static EggHttp instance() {
        if (sInstance == null) {
            synchronized (EggHttp.class) {
                if (sInstance == null) {
                    sInstance = new EggHttp();
                }
            }
        }
        return sInstance;
    }

    public interface ICallback {
        void onCallback(EasterEgg easterEgg, boolean fromCache);
    }

    public void reqEasterEgg(final ICallback callback) {
        LogUtil.d("EggHttp", "getEaseterEgg mLoadFromNetSuccess = " + mLoadFromNetSuccess);
        boolean enableEasterEggCache = isCacheEnabled();
        // The cache answer comes first, so a caller can be called twice: once with fromCache true,
        // then again with the network result. isCacheEnabled returns true, so only
        // mLoadFromNetSuccess decides whether the request is made.
        loadFromCache(callback);
        if (!enableEasterEggCache || mLoadFromNetSuccess) {
            return;
        }
        EasterEggApi.getEasterEgg(new HttpCallback(EasterEggParent.class, false) {
            @Override
            protected void onSuccess(Object result) {
                handleSuccess((EasterEggParent) result);
            }

            protected void handleSuccess(EasterEggParent easterEggParent) {
                LogUtil.d("EggHttp", "getEasterEgg success");
                EasterEgg easterEgg = easterEggParent.getEasterEgg();
                if (easterEgg != null) {
                    setEasterEgg(easterEgg);
                    if (callback != null) {
                        callback.onCallback(easterEgg, false);
                    }
                } else {
                    // A response without an egg is handled like a network failure and falls back
                    // to the cache.
                    onFail(-1, "response is null");
                }
            }

            @Override
            protected void onFail(int errCode, @Nullable String errLogInfo) {
                LogUtil.d("EggHttp", "getEasterEgg fail :" + errCode + errLogInfo);
                loadFromCache(callback);
            }
        });

    }

    @android.support.annotation.Nullable
    public EasterEgg getEasterEgg() {
        return mEasterEgg;
    }

    /**
     * The in-memory egg wins; the file is read only when memory is empty, and an empty cached page
     * produces no callback at all.
     */
    private void loadFromCache(final ICallback callback) {
        if (mEasterEgg != null) {
            if (callback != null) {
                callback.onCallback(mEasterEgg, true);
            }
        } else {
            if (mFileCache != null) {
                String url = ContextUtil.makeUrlAfterLogin("getEasterEgg.do");
                mFileCache.getPage(url, new FileCache.GetPageCallback() {
                    @Override
                    public void onGetPage(String cache) {
                        if (!StringUtil.isEmpty(cache)) {
                            onCacheLoaded(cache, callback);
                        }
                    }
                });
            }
        }
    }

    private boolean isCacheEnabled() {
        return true;
    }

    private void setEasterEgg(EasterEgg easterEgg) {
        mEasterEgg = easterEgg;
        saveEasterEggCache(easterEgg);
        mEggDownloader.downEggs(easterEgg);
        mLoadFromNetSuccess = true;
    }

    private void saveEasterEggCache(EasterEgg easterEgg) {
        if (mFileCache == null) {
            mFileCache = new FileCache();
        }
        if (easterEgg == null) {
            LogUtil.i("EggHttp", "saveEasterEggCache easterEgg is null");
        } else {
            String url = ContextUtil.makeUrlAfterLogin("getEasterEgg.do");
            mFileCache.savePage(url, JsonUtil.toJsonString(easterEgg));
        }
    }

    private void onCacheLoaded(String cache, ICallback callback) {
        mEasterEgg = parseEasterEgg(cache);
        if (callback != null) {
            callback.onCallback(mEasterEgg, true);
        }
        // Eggs loaded from the file are downloaded too, but mLoadFromNetSuccess stays false, so
        // the next request still goes to the network.
        mEggDownloader.downEggs(mEasterEgg);
    }

    private EasterEgg parseEasterEgg(String easterEggStr) {
        return JsonUtil.toObject(easterEggStr, EasterEgg.class);
    }

}
