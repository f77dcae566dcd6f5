/*
 * Swaps the current account's refresh token for a new access token over HTTPS and reports the
 * outcome to an optional IResult. The request is only sent while the current account is valid.
 * Validity is checked again when the reply arrives, so a reply for an account that has since
 * become invalid changes nothing and notifies no one. On success the new access token is written
 * to two config entries, one plain and one encoded.
 */
package com.zennorix.network.loopj.token;

import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.EncodeUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.network.httpresponse.BLTokenResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BLRefreshToken {

    /**
     * Always returns false; the outcome arrives only through callback, which may be null. With no
     * valid account no request is made and callback is never called.
     */
    public static boolean refreshToken(final IResult callback) {
        LogUtil.i("BLRefreshToken","refreshToken");
        // Read before the validity check, but only dereferenced inside the valid branch.
        Account account = AccountManager.getInstance().getCurrentAccount();
        if(AccountManager.getInstance().isCurrentAccountValid()){

            EasyApi.Companion.post()
                    .setUrl(ContextUtil.makeUrlAfterLoginHttps("getAccessTokenByRefreshToken.html"))
                    .addHttpParam("userId", account.getUserId()+"")
                    .addHttpParam("refreshToken", account.getRefreshToken())
                    .enqueue(new HttpCallback2() {

                        @Override
                        protected void onSuccess(@NotNull Object data) {
                            handleRefreshResponse((String)data);
                        }

                        @Override
                        protected void onFail(int errorCode, @Nullable String errorMsg) {
                            LogUtil.i("BLRefreshToken","refreshToken failed");
                            // When the account is no longer valid, the failure is only logged and
                            // callback is left uncalled.
                            if(!AccountManager.getInstance().isCurrentAccountValid()){
                                LogUtil.i("BLRefreshToken","token 过期,但无效用户状态");
                            }else{
                                notifyRefreshResult(false);
                            }
                        }

                        protected void handleRefreshResponse(@NotNull String jsonStr) {
                            LogUtil.i("BLRefreshToken","refreshToken success");
                            if(!AccountManager.getInstance().isCurrentAccountValid()){
                                LogUtil.i("BLRefreshToken","token 过期,但无效用户状态");
                                return;
                            }
                            // If the JSON does not parse into a BLTokenResponse, neither callback
                            // method runs.
                            BLTokenResponse result = JsonUtil.toObject(jsonStr, BLTokenResponse.class);
                            if(result != null){
                                if(result.succeed()){
                                    ContextUtil.setStringConfig("CURRENT_USER_USER_ACCUSSTOKEN", result.getAccessToken());
                                    // Both values come from the same access token: one is stored
                                    // as is, the other is passed through
                                    // EncodeUtil.genEncodeString with the token as both arguments.
                                    ContextUtil.setStringConfig("CURRENT_USER_ENCRYPT_ACCUSSTOKEN",
                                            EncodeUtil.genEncodeString(result.getAccessToken(), result.getAccessToken()));
                                    notifyRefreshResult(true);
                                }else{
                                    notifyRefreshResult(false);
                                }
                            }
                        }

                        // Maps the boolean onto IResult's two methods; a null callback makes this
                        // a no-op.
                        private void notifyRefreshResult(boolean success) {
                            if(callback != null){
                                if(success){
                                    callback.onSuccess();
                                }else{
                                    callback.onFailed();
                                }
                            }
                        }
                    });
        }
        return false;
    }

    public interface IResult{
        void onFailed();
        void onSuccess();
    }
}
