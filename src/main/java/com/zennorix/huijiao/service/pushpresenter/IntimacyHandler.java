/*
 * Fetches the intimacy value between the logged-in user and one friend and stores it in
 * FriendManager, then broadcasts an intent so chat screens can refresh. When the response carries
 * a non-empty intimacyPic array, its strings replace the picture list kept by FriendManager.
 * Nothing is throttled here: each comeOn call issues its own request once the network check
 * passes, and failures are ignored.
 */
package com.zennorix.huijiao.service.pushpresenter;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IntimacyHandler {
    private static final String TAG = "IntimacyHandler";

    public void comeOn(final int userId){
        // With no connection the call returns without doing anything or retrying.
        if (ContextUtil.checkNetworkConnection(false)) {
            EasyApi.Companion.post("userId", UserUtil.getMyUserId(),
                    "friendUserId", userId + "")
                    .setUrl(ContextUtil.makeUrlAfterLogin("3980/getUserIntimacy.html"))
                    .enqueue(new HttpCallback<JSONObject>(JSONObject.class) {
                        @Override
                        protected void onSuccess(@NotNull JSONObject resultBody) {
                            // fastjson's getIntValue yields 0 when the key is absent, so a
                            // response missing intimacy still stores 0 for this friend.
                            int intimacy = resultBody.getIntValue("intimacy");
                            JSONArray intimacyPic = resultBody.getJSONArray("intimacyPic");
                            // The stored picture list is replaced only for a non-empty array; a
                            // missing or empty array keeps whatever list was set before.
                            if(intimacyPic!= null && intimacyPic.size()>0){ //亲密度图片
                                int size = intimacyPic.size();
                                List<String> picList = new ArrayList<>();
                                for (int i = 0; i < size; i++) {
                                    picList.add(intimacyPic.getString(i));
                                }
                                FriendManager.getInstance().setIntimacyPic(picList);
                            }
                            // The count is saved under the friend's ID captured from comeOn, not
                            // under any ID from the response, before the broadcast goes out.
                            FriendManager.getInstance().saveCloseStarCount(userId, intimacy);
                            //通知UI进行刷新
                            BLHJApplication.app.sendBroadcast(new Intent("com.zennorix.ation.ACTION_CHAT_RELATION_INTIMACY_CHANGED"));
                        }

                        // Failures leave the stored intimacy and pictures unchanged and send no
                        // broadcast.
                        @Override
                        protected void onFail(int errCode, @Nullable String errMsg) {

                        }
                    });

        }
    }
}
