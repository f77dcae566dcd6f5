/*
 * Keeps the dynamic-bubble configuration for the app as a lazily created singleton and prepares
 * its image files. fetchConfig asks a FestivalConfigFetcher to load the config;
 * DynamicBubbleConfig.setConfigFromNet, given the response text, parses it, publishes the bean on
 * the provider and downloads each image URL not already stored. Each URL counts restSize down once
 * its file is found or its download reports back, and at zero a BubbleFilesReadyEvent is posted on
 * the event bus. enabled, dynamicBubbleUrls and dynamicBubbleCount read the published bean.
 */
package com.zennorix.huijiao.hotline.videoroom.praise;

import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.festival.BaseFestivalConfig;
import com.zennorix.huijiao.hotline.festival.FestivalConfigFetcher;
import com.zennorix.huijiao.hotline.download.FileDownloader;
import com.zennorix.huijiao.service.down.DownLoadService;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;

import java.io.File;
import java.util.List;

public class DynamicBubbleConfigProvider {

    /**
     * Carries no data; posted once every file of the current config is accounted for.
     */
    public static class BubbleFilesReadyEvent{

    }

    private FestivalConfigFetcher configFetcher = new FestivalConfigFetcher(new DynamicBubbleConfig());

    private DynamicBubbleConfigBean bean;

    /**
     * JVM class initialization creates the instance once, on the first getInstance call.
     */
    private static class Holder {
        private static final DynamicBubbleConfigProvider instance = new DynamicBubbleConfigProvider();
    }

    public static DynamicBubbleConfigProvider getInstance() {
        return Holder.instance;
    }

    public void fetchConfig() {
        configFetcher.fetchFestivalActivityConfig();
    }

    public boolean enabled() {
        return bean != null;
    }

    /**
     * Requires enabled() to be true, since bean is read without a null check.
     */
    public List<String> dynamicBubbleUrls() {
        return bean.data.publicScreen666;
    }

    public int dynamicBubbleCount(){
        return bean.data.publicScreen666Num;
    }

    public static class DynamicBubbleConfig extends BaseFestivalConfig {
        private String cache;

        private FileDownloader resourceManager = new FileDownloader();

        private DynamicBubbleConfigBean tempBean;

        /**
         * URLs of the current config not yet accounted for.
         */
        private int restSize;

        @Override
        protected void setConfigFromFile(String str) {
        }

        @Override
        public void setConfigFromNet(String str) {
            // Text equal to the last response is ignored, so repeated fetches do not download
            // again.
            if (str == null || str.equals(cache)) {
                return;
            }

            cache = str;

            LogUtil.i(TAG, str);

            tempBean = JsonUtil.toObject(str, DynamicBubbleConfigBean.class);
            // An invalid or empty config returns here and leaves the provider's bean as it was.
            if (tempBean == null || !"success".equals(tempBean.result) || tempBean.data == null
                    || tempBean.data.publicScreen666 == null || tempBean.data.publicScreen666.size() <= 0) {
                return;
            }

            restSize = tempBean.data.publicScreen666.size();
            final DynamicBubbleConfigBean current = tempBean;

            // Published before downloads finish, so enabled() turns true at once; bubbleReady sets
            // it again at the end.
            DynamicBubbleConfigProvider.getInstance().bean = tempBean;
            for (String url : tempBean.data.publicScreen666) {
                File file = resourceManager.getNativeFile(url);
                if (file == null || !file.exists()){
                    resourceManager.downloadFile(url, new DownLoadService.ResultCallback() {
                        @Override
                        public void onResult(boolean isSuc) {
                            // Counted whether or not the download succeeded, for the current config only.
                            if (current == tempBean) {
                                bubbleReady();
                            }
                        }
                    });
                } else {
                    bubbleReady();
                }
            }
        }

        @Override
        public void setFetchFail() {
        }

        @Override
        protected String getUrl() {
            return ContextUtil.makeUrlAfterLogin("config.html");
        }

        /**
         * For example, with 3 URLs of which 1 is cached, one call comes right away and two come
         * from download callbacks, and the third call posts the event.
         */
        private void bubbleReady(){
            restSize--;
            if (restSize == 0){
                LogUtil.i(TAG, "dynamic bubbles ready");
                DynamicBubbleConfigProvider.getInstance().bean = tempBean;
                EventBusHelper.post(new BubbleFilesReadyEvent());
            }
        }
    }

    private static final String TAG = "DynamicBubbleConfig";

    public static class DynamicBubbleConfigBean {
        public BeanData data;
        public String result;

        public static class BeanData {
            public int publicScreen666Num = 6;
            public List<String> publicScreen666;
        }
    }
}
