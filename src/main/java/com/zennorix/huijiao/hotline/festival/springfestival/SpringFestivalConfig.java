/*
 * Loads spring-festival settings from the network or from a file cache, parses the JSON on a
 * background task and hands a successful result to SpringFestivalConfigProvider. A network reply
 * that is empty or does not parse as success falls back to the file cache, and only network JSON
 * that parsed successfully is written back to that cache.
 */
package com.zennorix.huijiao.hotline.festival.springfestival;

import android.support.annotation.WorkerThread;

import com.zennorix.huijiao.hotline.festival.BaseFestivalConfig;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

/**
 * 春节 常量配置
 */

public class SpringFestivalConfig extends BaseFestivalConfig {

    private boolean fetchFailed = false;
    private boolean fileCacheHasConfig = false;

    @Override
    public String getUrl() {
        return ContextUtil.makeUrlAfterLogin("activity/findActivityConfig.html");
    }

    @Override
    public void setConfigFromNet(final String jsonString) {
        // After setFetchFail the method does not return, so the background parse is scheduled for
        // the empty string as well.
        if (StringUtil.isEmpty(jsonString)) {
            setFetchFail();
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                parseJsonInThread(jsonString, true);
            }
        });
    }

    @Override
    public void setFetchFail() {
        fetchFailed = true;
        getConfigFromFileCache();
    }

    @Override
    protected void setConfigFromFile(String json) {
        if (StringUtil.isEmpty(json)) {
            fileCacheHasConfig = false;
        } else {
            fileCacheHasConfig = true;
            // needCache is false here, so file content is never rewritten to the cache.
            parseJsonInThread(json, false);
        }
    }

    @WorkerThread
    private void parseJsonInThread(String json, boolean needCache) {
        SpringFestivalConfigBean bean = JsonUtil.toObject(json, SpringFestivalConfigBean.class);

        // 解析成功了， 储存配置参数，并存文件缓存
        if (bean != null && "success".equals(bean.getResult())) {
            SpringFestivalConfigProvider.getInstance().setConfig(bean);
            if (needCache) {
                setConfigToFileCache(json);
            }

        } else {
            // 网络数据解析失败，就前往文件缓存去读取
            if (needCache) {
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        setFetchFail();
                    }
                });
            }
        }
    }


}
