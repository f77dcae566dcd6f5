/*
 * Fetches the user's recent contacts from the "getUserInteract.do" endpoint and publishes them
 * through one lazily created LiveData. getDataList sends its arguments as a POST and returns at
 * once, so the result reaches observers only through that LiveData. A successful response has its
 * "userInteractMainPage" string parsed into RecentContact objects. A failed request publishes an
 * empty list, while a parse error is only logged and publishes nothing.
 */
package com.zennorix.huijiao.chat.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.chat.bean.RecentContact;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RecentlyContactViewViewModel extends ViewModel {
    private MutableLiveData<List<RecentContact>> beanLiveData;

    /**
     * Created on the first call and reused afterwards, so the observers and the async callback
     * below always share the same instance.
     */
    public MutableLiveData<List<RecentContact>> getBeanLiveData() {
        if (beanLiveData == null) {
            beanLiveData = new MutableLiveData<>();
        }
        return beanLiveData;
    }

    /**
     * The varargs go to EasyApi.post unchanged, and nothing is returned here.
     */
    public void getDataList(String... params ) {
        EasyApi.Companion.post(params)
                .setUrl(ContextUtil.makeUrlAfterLogin("getUserInteract.do"))
                .enqueue(new HttpCallback(JSONObject.class) {
                    @Override
                    protected void onSuccess(@NotNull Object data) {
                        handleResult((JSONObject) data);
                    }

                    @Override
                    protected void onFail(int errCode, @Nullable String errMsg) {
                        // An empty list rather than silence lets observers handle a failed request
                        // like an empty page.
                        getBeanLiveData().setValue(new ArrayList<>());
                        LogUtil.e("RecentlyContactViewViewModel", "on Fail:" + errMsg);
                    }
                    protected void handleResult(@NotNull JSONObject jsonObject) {
                        try {
                            // The list arrives as a JSON string under this key and is parsed in a
                            // second step by JsonUtil.
                            String json = jsonObject.getString("userInteractMainPage");
                            List<RecentContact>  beans = JsonUtil.toArray(json, RecentContact.class);
                            getBeanLiveData().setValue(beans);
                        } catch (Exception e) {
                            LogUtil.e("RecentlyContactViewViewModel", e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        LogUtil.e("onCleared", "onCleared");
    }
}
