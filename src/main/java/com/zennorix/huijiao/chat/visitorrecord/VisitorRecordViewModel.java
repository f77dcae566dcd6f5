/*
 * Loads one page of profile visitors from the "getVisitorRecord.do" endpoint and publishes it
 * through a lazily created LiveData that VisitorRecordActivity observes. getDataList posts the
 * caller's key/value parameters asynchronously. On success it parses the "visitorRecordMainPage"
 * JSON string into VisitorRecordItem objects, and on failure it publishes an empty list.
 */
package com.zennorix.huijiao.chat.visitorrecord;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.httpapi.ApiCallback;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VisitorRecordViewModel extends ViewModel {
    private MutableLiveData<List<VisitorRecordItem>> beanLiveData;

    /**
     * Lazily created and then reused, so the activity's observer and every later request share the
     * same instance.
     */
    public MutableLiveData<List<VisitorRecordItem>> getBeanLiveData() {
        if (beanLiveData == null) {
            beanLiveData = new MutableLiveData<>();
        }
        return beanLiveData;
    }

    /**
     * Returns immediately; each call delivers at most one new value to the LiveData.
     */
    public void getDataList( String... params ) {
        EasyApi.Companion.post(params)
                .setUrl(ContextUtil.makeUrlAfterLogin("getVisitorRecord.do"))
                .enqueue(new ApiCallback() {
                    @Override
                    protected void onSuccess(@NotNull Object data) {
                        handleResult((JSONObject) data);
                    }
                    protected void handleResult(@NotNull JSONObject jsonObject) {
                        try {
                            // The page is nested as a JSON string under this key, so it is read as
                            // a string and then parsed.
                            String json = jsonObject.getString("visitorRecordMainPage");
                            List<VisitorRecordItem>  beans = JsonUtil.toArray(json, VisitorRecordItem.class);
                            getBeanLiveData().setValue(beans);
                        } catch (Exception e) {
                            // No value is published on this path, so the activity's observer does
                            // not run for this response.
                            LogUtil.e("VisitorRecordViewModel", e.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(int errCode, @Nullable String errMsg) {
                        // In VisitorRecordActivity an empty list still ends the refresh or
                        // load-more, and on pages after the first it makes the page index step
                        // back by one.
                        getBeanLiveData().setValue(new ArrayList<>());
                        LogUtil.e("VisitorRecordViewModel", "on Fail:" + errMsg);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        LogUtil.e("onCleared", "onCleared");
    }
}
