/*
 * Fetches the bottom tab configuration from the server, downloads each tab's normal and clicked
 * icon, and stores the configuration as JSON in a file cache. The cache key is the post-login URL
 * for getBottomIconList.do. A failed request clears that cache entry, so loadCacheBottomTabConfig
 * either reads back the last good response or hands its callback null. A separate request saves
 * the sound effect list into shared preferences. instance() lazily creates one shared object,
 * which owns its own downloader and file cache.
 */
package com.zennorix.huijiao.ui.maintabs.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.hotline.live.list.cache.FileCache;
import com.zennorix.huijiao.httpapi.GetConfigApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.ui.maintabs.model.BottomTabConfig;
import com.zennorix.huijiao.ui.maintabs.model.BottomTabConfigParent;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 首页接口管理类
 */
public class MainApiHttp {

    /**
     * volatile makes the double-checked locking in instance() work: another thread can never see a
     * reference to an object that is only partly constructed.
     */
    private static volatile MainApiHttp sInstance;

    public static MainApiHttp instance() {
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (MainApiHttp.class) {
                if (sInstance == null) {
                    sInstance = new MainApiHttp();
                }
            }
        }
        return sInstance;
    }

    /**
     * Holds the downloaded icon files that getFile later returns by URL.
     */
    private ResourceDownloader resourceDownloader;
    /**
     * saveToLocal, clearLocal and loadCacheBottomTabConfig all build the same URL key, so they
     * read and write a single cache entry.
     */
    private FileCache fileCache;

    public MainApiHttp() {
        resourceDownloader = new ResourceDownloader();
        fileCache = new FileCache();
    }

    /**
     * 请求底部tab配置
     */
    public void reqBottomTabConfig() {

        MainApi.getBottomTabConfig(new HttpCallback<BottomTabConfigParent>(BottomTabConfigParent.class, false) {

            @Override
            protected void onSuccess(final BottomTabConfigParent content) {
                handleSuccess(content);
            }

            protected void handleSuccess(BottomTabConfigParent content) {
                // The response is used only when it has a non-null icon list. Otherwise it is just
                // logged, and the cached copy from an earlier request is left unchanged.
                if (content != null && content.getBottomIconList() != null) {
                    LogUtil.d("MainApiHttp", "reqBottomTabConfig realOnSuccess");
                    //下载资源到本地
                    downloadResource(content);
                    //缓存到本地
                    saveToLocal(content);
                } else {
                    LogUtil.i("MainApiHttp", "reqBottomTabConfig failOnSuccess");
                }
            }

            // Any failure removes the cached configuration, so a later loadCacheBottomTabConfig
            // hands its callback null instead of old data.
            @Override
            protected void onFail(int errCode, @Nullable String errMsg) {
                //清理本地缓存
                clearLocal();
                LogUtil.i("MainApiHttp", "reqBottomTabConfig onFail");
            }
        });

    }

    /**
     * 加载底部tab配置（缓存在本地）
     */
    public void loadCacheBottomTabConfig(IMainApiCallback callback) {

        // This key must match the one used in saveToLocal and clearLocal, or the cached entry will
        // not be found.
        final String url = ContextUtil.makeUrlAfterLogin("getBottomIconList.do");
        fileCache.getPage(url, new FileCache.GetPageCallback() {

            @Override
            public void onGetPage(String cache) {
                // config stays null when the cache is empty or missing, and the callback still
                // runs with that null.
                BottomTabConfigParent config = null;
                if (!StringUtil.isEmpty(cache)) {
                    config = JsonUtil.toObject(cache, BottomTabConfigParent.class);
                }
                if (callback != null) {
                    callback.onCallback(config);
                }
            }
        });
    }

    public void getSoundEffectList() {
        // The same key names both the requested config entry and the field read from the response
        // JSON.
        GetConfigApi.Companion.getConfigByKeyImp("soundEffectList").enqueue(new HttpCallback<String>(String.class) {
            @Override
            protected void onSuccess(@NotNull final String object) {
                handleResult(object);
            }

            protected void handleResult(@NotNull final String object) {
                LogUtil.d("MainApiHttp", "getSoundEffectList:" + object);
                JSONObject obj = JSON.parseObject(object);
                try {
                    String soundEffectList = obj.getString("soundEffectList");
                    // Only a non-empty value overwrites the stored preference. A missing or empty
                    // field keeps the value saved earlier. commit writes synchronously.
                    if (!StringUtil.isEmpty(soundEffectList)) {

                        ContextUtil.getSPEditor()
                                .putString("soundEffectList",soundEffectList)
                                .commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure is ignored, so the previously stored sound effect list stays in use.
            @Override
            protected void onFail(int errCode, @Nullable String errMsg) {

            }
        });

    }

    /**
     * 获取本地资源
     */
    @android.support.annotation.Nullable
    public File getFile(String url) {
        return resourceDownloader.getNativeFile(url);
    }

    //***************************************内部方法*****************************************

    private void downloadResource(BottomTabConfigParent config) {
        // Each item triggers two downloads, one for its normal icon URL and one for its clicked
        // icon URL.
        List<BottomTabConfig> itemList = config.getBottomIconList();
        if (itemList != null) {
            for (BottomTabConfig item : itemList) {
                String iconUrl = item.getIconUrl();
                String iconClickUrl = item.getIconClickUrl();
                resourceDownloader.downloadResource(iconUrl);
                resourceDownloader.downloadResource(iconClickUrl);
            }
        }
    }

    private void saveToLocal(BottomTabConfigParent config) {
        String url = ContextUtil.makeUrlAfterLogin("getBottomIconList.do");
        // The whole parent object is serialized, so loadCacheBottomTabConfig can parse it back
        // into the same type.
        fileCache.savePage(url, JsonUtil.toJsonString(config));
    }

    private void clearLocal() {
        String url = ContextUtil.makeUrlAfterLogin("getBottomIconList.do");
        fileCache.clearFile(url);
    }

    /**
     * 接口回调
     */
    public interface IMainApiCallback {
        /**
         * 回调
         */
        @android.support.annotation.Nullable
        void onCallback(BottomTabConfigParent config);
    }
}
