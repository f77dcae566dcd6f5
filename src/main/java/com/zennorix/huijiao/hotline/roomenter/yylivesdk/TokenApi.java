/*
 * Requests a live SDK auth token for a user id from the server. It reports the result
 * asynchronously through GetYYLiveSdkTokenListener, calling onTokenSuccess or onTokenFail.
 */
package com.zennorix.huijiao.hotline.roomenter.yylivesdk;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TokenApi {
    public static void getAuthToken(final int myUid, @NonNull final GetYYLiveSdkTokenListener listener) {
        String url = ContextUtil.makeUrlAfterLogin("yylivesdk.do");
        EasyApi.Companion
                .post()
                .setUrl(url)
                .addHttpParam("userId", String.valueOf(myUid))
                .enqueue(new HttpCallback(JSONObject.class) {
                        @Override
                        protected void onSuccess(@NotNull Object tokenObj) {
                            handleTokenResponse((JSONObject) tokenObj);
                        }

                        @Override
                        protected void onFail(int errCode, @Nullable String errMsg) {
                            LogUtil.d("TokenApi", "getAuthToken: " + errMsg);
                            // The code and the text are joined with no separator: 500 and
                            // "timeout" give "500timeout", and a null errMsg appears as "null".
                            listener.onTokenFail(errCode + errMsg);
                        }

                        protected void handleTokenResponse(
                                @NotNull JSONObject tokenObj) {
                            LogUtil.d("TokenApi", "getAuthToken onSuccess: " + tokenObj);
                            // The token string is turned into bytes with the platform default
                            // charset. The requested uid is returned along with expire.
                            final byte[] tokenBytes = tokenObj.getString("token").getBytes();
                            listener.onTokenSuccess(tokenObj.getLong("expire"),myUid,tokenBytes);
                        }
                    });
    }

    public interface GetYYLiveSdkTokenListener {
        void onTokenSuccess(long expire,int myUid,byte[] bytes);

        void onTokenFail(String msg);
    }
}
