/*
 * Runs the shared login flows: phone and password login, SMS registration, password reset, and QQ,
 * Weibo and WeChat sign-in. It then sends the logged-in user to the main screen or the
 * registration screen. Third-party SDK callbacks post numbered messages to messageHandler, which
 * parses the platform profile and calls requestAddOtherPlatformUser; phone flows post directly to
 * the server. Each successful login saves the account and ends in queryUserDetail, which chooses
 * MainActivity or RegisterFirstActivity. Server errors pass through handleRequestError and
 * handleLoginErrorCode, except that code 670 opens a captcha fragment whose retry map
 * checkIdentifyCode replays. The progress dialog, the platform tokens and openId are instance
 * state shared by all these steps.
 */
package com.zennorix.huijiao.ui.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.UserAccount;
import com.zennorix.huijiao.hotline.room.refactor.HonorMedalAndNewUserMarkManager;
import com.zennorix.huijiao.httpapi.ApiCallback;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.login.FragmentIdentifyCode;
import com.zennorix.huijiao.login.LoginStateHolder;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.newlogin.helper.LoginHelper;
import com.zennorix.huijiao.service.Push.PushUtil;
import com.zennorix.huijiao.support.widget.OneButtonConfirmDialog;
import com.zennorix.huijiao.ui.activity.UpSMSVerificationActivity;
import com.zennorix.huijiao.ui.activity.userinfo.UserInfoRepository;
import com.zennorix.huijiao.ui.maintabs.ActivityDialogHelper;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.CrashTestUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.EncodeUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ThirdPartyUserInfo;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ZmxyHelper;
import com.zennorix.huijiao.utils.config.AppConfig;
import com.zennorix.huijiao.utils.pingtai.ThirdPartyInfoCache;
import com.zennorix.huijiao.utils.pingtai.ThirdPartyLogin;
import com.zennorix.huijiao.utils.pingtai.WeiboTokenStore;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.rx.callback.NetworkCallbacks;
import com.zennorix.support.sdk.sina.RequestListener;
import com.zennorix.support.sdk.sina.WeiboUserInfoApi;
import com.lorranex.renlera.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

/**
 * Subclasses supply the host activity and start the flows; this class also acts as the captcha
 * fragment's callback target, receiving checkIdentifyCode and closeIdentifyCode.
 */
public abstract class LoginBaseActivity extends BaseActivity implements FragmentIdentifyCode.FragmentInterface {

    /**
     * Process-wide account manager that saveAccount registers every logged-in account with.
     */
    private static final AccountManager accountManager = AccountManager.getInstance();
    /**
     * Static so the Weibo profile request in requestSinaUserInfo can reach the token built in
     * WeiboAuthCallback; it is replaced on each complete Weibo authorization.
     */
    public static Oauth2AccessToken weiboAccessToken;
    /**
     * Raw Weibo token and expiry strings from the authorization bundle, sent as authToken and
     * expiredTime when loginType is 2.
     */
    private String weiboToken;
    private String weiboExpiresIn;
    /**
     * Expiry time formatted as yyyy/MM/dd HH:mm:ss, assigned only when the Weibo session is valid.
     */
    protected String weiboExpiresText;
    /**
     * Platform user id shared by QQ, Weibo and WeChat; whichever platform wrote it last is what
     * requestAddOtherPlatformUser sends as openId and uses for passName, so each flow must set it
     * before calling that method.
     */
    private String openId;
    private String qqAccessToken;
    private String qqExpiresIn;
    /**
     * Static copy of the third-party login type last passed to requestAddOtherPlatformUser: 1 QQ,
     * 2 Weibo, 3 WeChat.
     */
    public static int loginType;
    /**
     * Static handle to the newest instance's messageHandler, assigned in the constructor and
     * cleared in onDestroy only while it still points at this instance.
     */
    public static Handler loginHandler;
    /**
     * Created on the first captcha request (error 670) and reused afterwards; closing only hides
     * it.
     */
    private @Nullable FragmentIdentifyCode identifyCodeFragment;
    /**
     * Written by the first task in loginInBackground and read by its second task.
     */
    private @Nullable UserAccount userAccount;

    // 微信参数
    private String weixinToken;
    /**
     * WeChat credentials, filled either from message 105 or from onActivityResult with result code
     * 10.
     */
    private String weixinExpiredTime;
    private String weixinUnionId;
    // 统一加载框
    private ProgressDialog progressDialog;
    protected UserInfoRepository userInfoRequester;
    protected Activity activity;
    protected SharedPreferences sharedPrefs;
    /**
     * Channel metadata read once in onCreate and sent as platform in third-party logins.
     */
    private String umengChannel;

    /**
     * Field initializers, including the one creating messageHandler, run before this body, so the
     * static loginHandler always receives a non-null handler here.
     */
    public LoginBaseActivity() {
        super();
        loginHandler = messageHandler;
    }

    /**
     * The returned activity is the context for dialogs, Intents and the progress dialog, and
     * showIdentifyCodeFragment casts it to FragmentIdentifyCode.FragmentInterface, so it must
     * implement that interface and be available when onCreate runs.
     */
    protected abstract Activity getHostActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfoRequester = new UserInfoRepository();
        // activity has to be assigned before initProgressDialog, which builds the dialog on it.
        activity = this.getHostActivity();
        sharedPrefs = ContextUtil.getSP();
        umengChannel = ContextUtil.getMetaValue("UMENG_CHANNEL");
        initProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // Back first hides a visible captcha fragment, keeping the user on the login screen
        // instead of leaving it.
        if (identifyCodeFragment != null && identifyCodeFragment.isVisible()) {
            closeIdentifyCode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isAfterLoginPage() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later login activity may already have replaced loginHandler with its own handler; only
        // this instance's handler is cleared.
        if (loginHandler == messageHandler) {
            loginHandler = null;
        }
        // The dialog is dismissed while the window still exists; nulling it turns later show and
        // dismiss helper calls into no-ops.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Asks the shared ThirdPartyLogin instance whether it is ready; fetchQqUserInfo does nothing
     * when it is not.
     */
    private boolean isPingtaiReady() {
        return ThirdPartyLogin.getInstance().ready();
    }


    // 1、第三方登录成功后，从各自的平台查询用户信息
    private void fetchQqUserInfo() {
        // Returning here happens before the progress dialog is shown, so a not-ready SDK leaves
        // the screen unchanged.
        if (false == isPingtaiReady()) {
            return;
        }
        showProgressDialog2();

        // A profile cached by handleQqUserInfo for this openId skips the SDK round trip and goes
        // straight to the server with loginType 1.
        ThirdPartyUserInfo userInfo = ThirdPartyUserInfo.getString(openId, ThirdPartyUserInfo.getPlatformQQ());
        if (userInfo != null) {
            requestAddOtherPlatformUser(userInfo.getNickname(), userInfo.getSex(),
                    "0", null, null, 1, true);
        } else {
            // SDK results come back as messages: 102 carries the profile JSON text, while error
            // and cancel both send 104, so the handler only dismisses the progress dialog.
            ThirdPartyLogin.getInstance().updateUserInfo(this, new IUiListener() {
                @Override
                public void onError(UiError arg0) {
                    Message msg = Message.obtain();
                    msg.what = 104;
                    msg.obj = "";
                    messageHandler.sendMessage(msg);
                }
                @Override
                public void onComplete(Object arg0) {
                    String userInfo = arg0.toString();
                    Message msg = Message.obtain();
                    msg.what = 102;
                    msg.obj = userInfo;
                    messageHandler.sendMessage(msg);
                }
                @Override
                public void onCancel() {
                    Message msg = Message.obtain();
                    msg.what = 104;
                    msg.obj = "";
                    messageHandler.sendMessage(msg);
                }
            });
        }

    }

    /**
     * Uses the static weiboAccessToken, so WeiboAuthCallback must set it first; Long.valueOf
     * throws NumberFormatException for a non-numeric uid. The reply arrives in
     * WeiboUserInfoListener, which posts message 101.
     */
    private void requestSinaUserInfo(String sinaUid) {
        new WeiboUserInfoApi(LoginBaseActivity.weiboAccessToken).show(Long.valueOf(sinaUid), new WeiboUserInfoListener());
    }

    // 2、调用后台接口查询用户信息(包括新用户注册和老用户登录)
    protected void requestAddOtherPlatformUser(final String nick, final String nickSex, final String isUp, final String graphsid, final String vCode, final int loginType, boolean isHttps) {
        // Registers or logs in a third-party user on the server; isUp, graphsid and vCode are "0",
        // null and null on a first attempt, and checkIdentifyCode fills the captcha values on a
        // replay. Without network the method returns before any dialog is shown.
        LogUtil.i("LoginBaseActivity", "addOtherPlatformUserRequest nick:" + nick + " loginType:" + loginType);
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }

        showProgressDialog2();
        LoginBaseActivity.loginType = loginType;

        // isHttps only picks between the two URL builders for the same endpoint; every caller in
        // this class passes true.
        String url = isHttps
                ? ContextUtil.makeUrlBeforeLoginHttps("addOtherPlatfromUser.html") // https
                : ContextUtil.makeUrlBeforeLogin("addOtherPlatfromUser.html");

        final String setupMark = ContextUtil.getDeviceUUID();
        final String osVersion = ContextUtil.getOSVersion();
        final String machineType = ContextUtil.getmachineType();
        final String clientType = ContextUtil.getClientType();
        final String version = ContextUtil.getAppVersion();

        // Empty strings are the defaults, so unionId stays "" for QQ and Weibo, which supply no
        // union id here.
        String curToken = "";
        String accountType = "";
        String curUnionId = "";
        String expire_in = "";

        // Credentials are chosen by platform: 2 sends the Weibo token, 3 the WeChat token and
        // union id, and any other value, in practice 1, the QQ token and expiry.
        if (loginType == 2) {
            curToken = this.weiboToken;
            accountType = "SINA";
            expire_in = this.weiboExpiresIn;
        } else if (loginType == 3) {
            curToken = LoginBaseActivity.this.weixinToken;
            accountType = "WEIXIN";
            curUnionId = LoginBaseActivity.this.weixinUnionId;
            expire_in = LoginBaseActivity.this.weixinExpiredTime;
        } else {
            accountType = "QQ";
            curToken = this.qqAccessToken;
            expire_in = this.qqExpiresIn;
        }

        long curTimeMillis = System.currentTimeMillis();
        // passName is derived from the same curTimeMillis that is sent as timestamp, together with
        // openId, so both fields must come from this one reading of the clock.
        String passName = ClickUtil.getPassName(curTimeMillis, openId);
        // redirectCode keeps the login type so the failure callback can store it in the retry map.
        final int redirectCode = loginType;
        final String platform = umengChannel;
        final String curAccountType = accountType;
        final String curToken1 = curToken;
        final String curUnionId1 = curUnionId;
        final String curExpireIn = expire_in;
        final String curIsUp = isUp;
        final String curGraphsid = graphsid;
        final String curVCode = vCode;


        EasyApi.Companion
                .post("clientType", clientType,
                        "version", version,
                        "accountType", curAccountType,
                        "openId", openId,
                        "authToken", curToken1,
                        "expiredTime", curExpireIn,
                        "unionId", curUnionId1,
                        "setupMark", setupMark,
                        "nickname", nick,
                        "OSversion", osVersion,
                        "sex", nickSex,
                        "isUpdate", curIsUp,
                        "platform", platform,
                        "machineType", machineType,
                        "Upgrade", "0",
                        "authcode", curVCode,
                        "graphsid", curGraphsid,
                        "timestamp", curTimeMillis + "",
                        "passName", passName,
                        "imei", ContextUtil.getIMEI())
                .setUrl(url)
                .enqueue(new HttpCallback2() {
                    @Override
                    protected void onSuccess(@NotNull Object response) {
                        handleSuccess((String)response);
                    }

                    protected void handleSuccess(@NotNull String result) {
                        // A non-blank vCode means this call was a captcha replay, so the captcha
                        // fragment is hidden once it succeeds.
                        if (StringUtil.isNotBlank(vCode)) {
                            closeIdentifyCode();
                        }
                        LogUtil.i("LoginBaseActivity", "addOtherPlatformUserRequest result success");
                        // Username and area are empty for third-party logins, so afterLoginSuccess
                        // stores no display account for them.
                        afterLoginSuccess(loginType, result, "", "");
                    }

                    @Override
                    protected void onFail(int code, @org.jetbrains.annotations.Nullable String message) {
                        LogUtil.i("LoginBaseActivity", "addOtherPlatformUserRequest result error " + message);
                        // handleRequestError dismisses the progress dialog and replaces any code
                        // that handleLoginErrorCode already displayed with 0.
                        LoginError errorInfo = handleRequestError(loginType, "addOtherPlatformUserRequest", message, code);
                        if (errorInfo.getErrorCode() == -1) {
                            new OneButtonConfirmDialog(activity, "提示", "登录失败！", "确定").show();
                        } else if (670 == errorInfo.getErrorCode()) {
                            Map<String, String> retryMap = new HashMap<String, String>();
                            retryMap.put("requestMethod", "addOtherPlatfromUser.html");
                            retryMap.put("nickname", nick);
                            retryMap.put("sex", nickSex);
                            retryMap.put("isUp", isUp);
                            retryMap.put("graphsid", graphsid);
                            retryMap.put("vCode", vCode);
                            retryMap.put("loginType", "" + redirectCode);
                            showIdentifyCodeFragment(errorInfo.getErrorMsg(), retryMap);
                        } else if (errorInfo.getErrorCode() != 0/*检测是，已在handleLoginErrorCode处理*/) {
                            new OneButtonConfirmDialog(activity, "提示", "登录失败！", "确定").show();
                        }
                    }
                });
    }

    /**
     * Logs in with phone number and password; vCode and graphsid are null on the first try and
     * hold the captcha answer when checkIdentifyCode replays the call.
     */
    protected void requestLoginBiLinUser(final String username, final String password, final String areaCode,
                                         final String vCode, final String graphsid, boolean isHttps) {
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }

        // The start time feeds the login duration reported on both success and failure.
        final long start = System.currentTimeMillis();
        showProgressDialog2();

        String url = isHttps
                ? ContextUtil.makeUrlBeforeLoginHttps("loginBiLinUser.html") // https
                : ContextUtil.makeUrlBeforeLogin("loginBiLinUser.html");

        // The password is MD5-hashed twice before sending; the retry map keeps the raw password
        // because the replay passes through this hashing again.
        final String pwd = ContextUtil.md5(ContextUtil.md5(password));
        // Area codes are trimmed and stripped of parentheses and plus signs: " (+852) " becomes
        // "852", and a null code defaults to "86".
        final String finalAreaCode = areaCode != null ? areaCode.trim().replaceAll("\\(|\\)|\\+", "") : "86";
        // 要尝试带graphsid和vCode请求
        EasyApi.Companion
                .post("username", username,
                        "password", pwd,
                        "areaCode", finalAreaCode,
                        "authcode", vCode,
                        "graphsid", graphsid,
                        "setupMark", ContextUtil.getDeviceUUID())
                .setUrl(url)
                .enqueue(new HttpCallback2() {
                    @Override
                    protected void onSuccess(@NotNull Object response) {
                        handleSuccess((String)response);
                    }

                    protected void handleSuccess(@NotNull String result) {
                        if (StringUtil.isNotBlank(vCode)) {
                            closeIdentifyCode();
                        }
                        LogUtil.i("LoginBaseActivity", "loginBiLinUserRequest result success");

                        final long end = System.currentTimeMillis();
                        // Reports the elapsed milliseconds with "0" as the outcome; the failure
                        // path reports the error code string instead.
                        NewWellatoSDKUtil.reportLoginSuccessRate(end - start, "0");

                        // loginType 0 marks a phone login; the username and cleaned area code are
                        // saved as show_user_account and show_user_area.
                        afterLoginSuccess(0, result, username, finalAreaCode);
                    }

                    @Override
                    protected void onFail(int code, @org.jetbrains.annotations.Nullable String message) {
                        // foreground is inherited state; while the activity is not in the
                        // foreground, the failure is neither reported nor shown.
                        if (!foreground) {
                            return;
                        }

                        LogUtil.i("LoginBaseActivity", "loginBiLinUserRequest result error " + message);

                        LoginError errorInfo = handleRequestError(0, "loginBiLinUserRequest", message, code);

                        final long end = System.currentTimeMillis();
                        // Reported after handleRequestError, so a code that handleLoginErrorCode
                        // already displayed is reported as 0.
                        NewWellatoSDKUtil.reportLoginSuccessRate(end - start, errorInfo.getErrorCode() + "");

                        if (errorInfo.getErrorCode() == -1) {
                            new OneButtonConfirmDialog(activity, "提示", "登录失败！", "确定").show();
                        } else if (errorInfo.getErrorCode() == 670) {
                            Map<String, String> retryMap = new HashMap<String, String>();
                            retryMap.put("requestMethod", "loginBiLinUser.html");
                            retryMap.put("username", username);
                            retryMap.put("password", password);
                            // The area code is stored under acode, the key that checkIdentifyCode
                            // reads back for this request.
                            retryMap.put("acode", areaCode);
                            retryMap.put("graphsid", graphsid);
                            showIdentifyCodeFragment(errorInfo.getErrorMsg(), retryMap);
                        } else if (errorInfo.getErrorCode() != 0 /*检测是，已在handleLoginErrorCode处理*/) {
                            new OneButtonConfirmDialog(activity, "提示", "登录失败！", "确定").show();
                        }
                    }
                });
    }

    /**
     * Shared failure step: it dismisses the dialog and lets handleLoginErrorCode show known
     * messages. When that happened it returns code 0, so callers skip their own generic dialog.
     */
    private LoginError handleRequestError(int loginType, String requestName, String errorMsg, int errorCode) {
        dismissProgressDialog2();
        if (handleLoginErrorCode(errorCode, errorMsg)) {
            errorCode = 0;
        }
        return new LoginError(errorCode, errorMsg);
    }

    /**
     * Parses the server reply with fastjson; a result other than "success" ends with the generic
     * failure dialog. Always returns true.
     */
    private boolean afterLoginSuccess(int loginType, String result, String username, String areaCode) {
        LogUtil.i("LoginBaseActivity", "afterLoginSuccessProcess");


        JSONObject object = JSON.parseObject(result);
        if ("success".equals(object.getString("result"))) {
            // saveAccount stores the account before the token check; a blank access token then
            // ends with a toast and no navigation.
            final UserAccount userAccount = this.saveAccount(object);
            final String token = userAccount.getAccessToken();
            PushUtil.getAllKindsOfNoticeCount();
            if (StringUtil.isBlank(token)) {
                showToast("登陆失败");
                dismissProgressDialog2();
            } else {
                // The logged-in state 1 is set only once a non-blank token exists.
                LoginStateHolder.setState(1);
                if (StringUtil.isNotBlank(username)) {
                    sharedPrefs.edit()
                            .putString("show_user_account", username)
                            .putString("show_user_area", areaCode)
                            .apply();
                }
                // For Weibo logins, regShareSwitch 1 stores the loginweiboneedshare marker and any
                // other value clears it to ""; the reply must contain that field, because
                // comparing a null Integer with 1 unboxes it and throws.
                if (loginType == 2) {
                    if (object.getJSONObject("UserAccount").getInteger("regShareSwitch") == 1) {
                        ContextUtil.getSPEditor().putString("loginweiboneedshare",
                                "loginweiboneedshare").commit();
                    }else {
                        ContextUtil.getSPEditor().putString("loginweiboneedshare",
                                "").commit();
                    }
                }
                // The progress dialog stays visible through queryUserDetail, which dismisses it.
                queryUserDetail(userAccount, loginType);
            }
        } else {
            dismissProgressDialog2();
            new OneButtonConfirmDialog(activity, "提示", "登录失败！", "确定").show();
        }
        return true;
    }

    /**
     * Pairs the code returned by handleRequestError with the server message; code 0 means the
     * message was already shown.
     */
    class LoginError {
        private int errorCode;
        private String errorMsg;

        LoginError(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }

    private void goToMain() {
        startMainActivity();
    }

    /**
     * finish removes the login screen, so back from MainActivity does not return to it.
     */
    private void startMainActivity() {
        Intent intent = new Intent(activity, MainActivity.class);
        startActivity(intent);
        finish();
    }

    // 3.登录后要情况：
    // 先查询用户信息，没有完善就注册；否则就直接进入主页
    @SuppressLint("CheckResult")
    protected void queryUserDetail(final UserAccount account, final int loginType) {
        // Requires a non-null account; without network or account it only dismisses the progress
        // dialog.
        LogUtil.i("LoginBaseActivity", "queryUserDetailRequest account:" + account + " loginType:" + loginType);
        if (!ContextUtil.checkNetworkConnection(true) || account == null) {
            dismissProgressDialog2();
            return;
        }

        // The request asks for the account's own user info; the success lambda handles the result
        // and ErrorCallback handles failures.
        userInfoRequester.requestUserInfo(true, account.getUserId())
                .compose(bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(r -> {
                    // The raw medal list string from extraInfo is both parsed and passed along
                    // unparsed to the medal manager.
                    String userMedalList = r.extraInfo.getString("UserMedalList");
                    HonorMedalAndNewUserMarkManager.updateUserMedalInfos(
                            UserInfoRepository.parseUserMedalArray(userMedalList), userMedalList);
                    dismissProgressDialog2();
                    // A complete profile goes to MainActivity; an incomplete one goes to
                    // registration with the same login type, so goToRegister can attach the
                    // platform profile.
                    if (ClickUtil.judgeUserMsgPerfect()) {
                        goToMain();
                        LogUtil.d("log_test", "enter welcome.");
                    } else {
                        goToRegister(loginType);
                        LogUtil.d("LoginBaseActivity", "enter perfect loginType = " + loginType);
                    }
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        dismissProgressDialog2();
                        // Code -1 returns after the dialog is dismissed, showing no message.
                        if (errCode == -1) {
                            return;
                        }
                        com.alibaba.fastjson.JSONObject json = JsonUtil.toObject(errMsg);
                        String resultErr = json.getString("result");
                        if (!StringUtil.isBlank(resultErr) && resultErr.startsWith("Err-")) {
                            // The code is the digits after the four-character "Err-" prefix, so
                            // "Err-871" yields 871 and opens the logout dialog; a non-numeric
                            // suffix makes parseInt throw, and results without the prefix show
                            // nothing.
                            int errorCode = Integer.parseInt(resultErr.substring(4));
                            String errorMsg = json.getString("errorMsg");
                            if (errorCode == 819) {
                                // 819是短信验证码
                                UpSMSVerificationActivity.skipTo(LoginBaseActivity.this, errorMsg);
                            } else if (errorCode == 871) {
                                showCurrentAccountLogout(errorMsg);
                            } else if (errorCode == 872) {
                                showToast(errorMsg);
                            } else {
                                showToast("登录失败:(" + errorCode + ")");
                            }
                        }
                    }
                });
    }

    /**
     * Attaches the cached platform profile JSON for Weibo (2), WeChat (3) or QQ (1) when one is
     * stored; phone logins carry only loginType.
     */
    private void goToRegister(int type) {
        Intent intent = new Intent(activity, RegisterFirstActivity.class);
        if (type == 2) {
            if (StringUtil.isNotEmpty(ThirdPartyInfoCache.getInstance().getWbUserInfoStr())) {
                intent.putExtra("thirdUserInfoForRegister",
                        ThirdPartyInfoCache.getInstance().getWbUserInfoStr());
            }
        } else if (type == 3) {
            if (StringUtil.isNotEmpty(ThirdPartyInfoCache.getInstance().getWxUserInfoStr())) {
                intent.putExtra("thirdUserInfoForRegister",
                        ThirdPartyInfoCache.getInstance().getWxUserInfoStr());
            }
        } else if (type == 1) {
            if (StringUtil.isNotEmpty(ThirdPartyInfoCache.getInstance().getQqUserInfoStr())) {
                intent.putExtra("thirdUserInfoForRegister",
                        ThirdPartyInfoCache.getInstance().getQqUserInfoStr());
            }
        }
        intent.putExtra("loginType", type);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the UserAccount from the reply's UserAccount object, registers it, and persists user
     * id and tokens with commit, which writes synchronously before returning.
     */
    private UserAccount saveAccount(final JSONObject object) {
        final UserAccount userAccount = JSON.parseObject(
                object.getJSONObject("UserAccount").toString(), UserAccount.class);
        accountManager.addAccount(userAccount);
        // The encoded string is produced from the access token passed as both arguments.
        final String encodedString = EncodeUtil.genEncodeString(userAccount.getAccessToken(),
                userAccount.getAccessToken());

        sharedPrefs.edit()
                .putString("CURRENT_USER_USER_ID", userAccount.getUserId() + "")
                .putString("CURRENT_USER_USER_ACCUSSTOKEN", userAccount.getAccessToken() + "")
                .putString("CURRENT_USER_ENCRYPT_ACCUSSTOKEN", encodedString)
                .putString("CURRENT_USER_ENCRYPT_ACCUSSTOKEN_MARK",
                        userAccount.getAccessToken() + "")
                .commit();
        // For each of the two guides, the per-user if_show flag is the inverse of its never_show
        // flag: a user who chose never to see the guide gets false, anyone else gets true.
        if(ContextUtil.getBooleanConfig("never_show_dynamic_square_guide"+UserUtil.getMyUserId(), false)){
            ContextUtil.setBooleanConfig("if_show_dynamic_square_guide"+UserUtil.getMyUserId(), false);
        }else {
            ContextUtil.setBooleanConfig("if_show_dynamic_square_guide"+UserUtil.getMyUserId(), true);
        }
        if(ContextUtil.getBooleanConfig("never_show_dynamic_guide"+UserUtil.getMyUserId(), false)){
            ContextUtil.setBooleanConfig("if_show_dynamic_guide"+UserUtil.getMyUserId(), false);
        }else {
            ContextUtil.setBooleanConfig("if_show_dynamic_guide"+UserUtil.getMyUserId(), true);
        }
        CrashTestUtil.recordLoginState();
        ZmxyHelper.queryBindState();

        return userAccount;
    }

    /**
     * Handles the Weibo authorization result; only onComplete with all three values and a valid
     * session continues the login, while cancel only logs and an exception only shows a toast.
     */
    class WeiboAuthCallback implements WeiboAuthListener {

        @Override
        public void onCancel() {
            LogUtil.e("LoginBaseActivity", "微博认证回调onCancel");
        }

        @Override
        public void onComplete(Bundle values) {
            weiboToken = values.getString("access_token");
            weiboExpiresIn = values.getString("expires_in");
            openId = values.getString("uid");
            // A missing value or an invalid session ends silently, with no profile request sent.
            if (weiboToken != null && openId != null &&  weiboExpiresIn != null) {
                LoginBaseActivity.weiboAccessToken = new Oauth2AccessToken(weiboToken, weiboExpiresIn);
                if (LoginBaseActivity.weiboAccessToken.isSessionValid()) {
                    // Locale.CHINA fixes the locale used to format the expiry text.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
                    weiboExpiresText = format.format(new Date(LoginBaseActivity.weiboAccessToken.getExpiresTime()));
                    // The token is persisted before the profile request is made.
                    WeiboTokenStore.keepAccessToken(activity, LoginBaseActivity.weiboAccessToken);
                    requestSinaUserInfo(openId);
                    return;
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            showToast("微博授权异常，换网络再试吧～");
        }

    }

    /**
     * Forwards the Weibo profile reply to messageHandler as message 101; binary replies are
     * ignored, and IO or API errors are only logged.
     */
    class WeiboUserInfoListener implements RequestListener {
        @Override
        public void onComplete4binary(ByteArrayOutputStream responseOS) {
        }

        @Override
        public void onComplete(String response) {
            Message msg = Message.obtain();
            msg.what = 101;
            msg.obj = response;
            messageHandler.sendMessage(msg);
        }

        @Override
        public void onIOException(IOException e) {
            LogUtil.e("LoginBaseActivity", "新浪获取用户信息回调onIOException:" + e);
        }

        @Override
        public void onError(WeiboException e) {
            LogUtil.e("LoginBaseActivity", "新浪获取用户信息回调onError:" + e);
        }
    }

    /**
     * The overridden SDK callbacks only defer to the base class; the login work happens in
     * onLoginResponse, failed and cancelled.
     */
    protected class QqLoginListener extends ThirdPartyLogin.ThirdPartyLoginListener {

        @Override
        public void onCancel() {
            super.onCancel();
        }

        @Override
        public void onComplete(Object o) {
            super.onComplete(o);
        }

        @Override
        public void onError(UiError uiError) {
            super.onError(uiError);
        }

        @Override
        protected void onLoginResponse(org.json.JSONObject response) {
            // qqUserInfoLoaded is reset on every QQ outcome and set true only when message 102
            // delivers the profile.
            AppConfig.qqUserInfoLoaded = false;
            try {
                // getString throws JSONException for a missing key; the exception is only printed
                // and fetchQqUserInfo is skipped.
                LoginBaseActivity.this.openId = response.getString("openid");
                LoginBaseActivity.this.qqAccessToken = response.getString("access_token");
                LoginBaseActivity.this.qqExpiresIn = response.getString("expires_in");
                // The SDK is primed only when both token and openid are non-empty, but the profile
                // fetch runs in either case.
                if (false == StringUtil.isEmpty(LoginBaseActivity.this.qqAccessToken)
                    && false == StringUtil.isEmpty(LoginBaseActivity.this.openId)) {
                    ThirdPartyLogin.getInstance().initTokenAndOpenid(qqAccessToken, qqExpiresIn, openId);
                }

                fetchQqUserInfo();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failed(int retCode) {
            LogUtil.i("LoginBaseActivity", "腾讯回调失败");
            AppConfig.qqUserInfoLoaded = false;
            LoginBaseActivity.this.showToast("腾讯授权异常，换网络再试吧～");
        }

        @Override
        public void cancelled() {
            LogUtil.i("LoginBaseActivity", "腾讯回调取消");
            AppConfig.qqUserInfoLoaded = false;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity. Codes:
     * 101 and 102 carry Weibo and QQ profile JSON, 105 carries WeChat credentials in its data
     * Bundle, 103 shows and 104 dismisses the progress dialog, and other codes are ignored.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strVal;
            switch (msg.what) {
                case 101: // 新浪
                    showProgressDialog2();
                    strVal = (String) msg.obj;
                    LogUtil.i("LoginBaseActivity", "SinaUserInfo for login:" + strVal);
                    // The raw profile is cached so goToRegister can pass it to registration.
                    ThirdPartyInfoCache.getInstance().setWbUserInfoStr(strVal);
                    handleWeiboUserInfo(strVal);
                    break;
                case 102: // qq
                    // Marks that a QQ profile arrived; QqLoginListener clears the flag on each new
                    // outcome.
                    AppConfig.qqUserInfoLoaded = true;
                    showProgressDialog2();
                    strVal = (String) msg.obj;
                    LogUtil.i("LoginBaseActivity", "TencentInfo for login:" + strVal);
                    ThirdPartyInfoCache.getInstance().setQqUserInfoStr(strVal);
                    handleQqUserInfo(strVal);
                    break;
                case 105: //微信
                    // WeChat values arrive in the message Bundle under the same keys that
                    // onActivityResult reads from the Intent extras.
                    String name = msg.getData().getString("nickname");
                    String sex = msg.getData().getString("sex");
                    LoginBaseActivity.this.weixinToken = msg.getData().getString("WEIXINtoken");
                    LoginBaseActivity.this.weixinUnionId = msg.getData().getString(
                            "WEIXINUnionId");
                    LoginBaseActivity.this.weixinExpiredTime = msg.getData().getString(
                            "WEIXINexpiredTime");
                    LoginBaseActivity.this.openId = msg.getData().getString("openid");
                    requestAddOtherPlatformUser(name, sex, "0", null, null, 3, true);
                    break;
                case 104:
                    dismissProgressDialog2();
                    break;
                case 103:
                    showProgressDialog2();
                    break;
            }

        }
    };

    // 显示第三方登录的等待框
    private void initProgressDialog() {
        // The user cannot close the dialog: touches outside are ignored, the key listener consumes
        // every key including back, and it is not cancelable.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        progressDialog.setMessage("正在登录，请稍候....");
        progressDialog.setCancelable(false);
        progressDialog.dismiss();
    }

    private void showProgressDialog2() {
        // Both helpers do nothing while the activity is finishing or after onDestroy cleared the
        // dialog, and they only change the dialog when needed, so repeated calls are harmless.
        if (this.isFinishing() == false && null != progressDialog) {
            if (false == progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    private void dismissProgressDialog2() {
        if (this.isFinishing() == false && null != progressDialog) {
            if (true == progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Profile fields use optString, so a missing name becomes "" rather than failing; on
     * unparseable JSON, name and sex stay null and the login is still attempted.
     */
    private void handleWeiboUserInfo(String userInfoStr) {
        String name = null;
        String sex = null;

        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(userInfoStr);
            // 获取用户昵称
            name = jsonObject.optString("name");
            // 获取用户性别
            String gender = jsonObject.optString("gender");
            // Weibo gender "f" maps to "0", and anything else, including "", maps to "1".
            sex = "f".equals(gender) ? "0" : "1";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAddOtherPlatformUser(name, sex, "0", null, null, 2, true);
    }

    /**
     * Unlike the Weibo path, missing fields throw here, which dismisses the dialog and stops the
     * login.
     */
    private void handleQqUserInfo(String userInfoStr) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(userInfoStr);
            // 获取用户昵称
            String name = jsonObject.getString("nickname");

            // 获取用户性别
            String gender = jsonObject.getString("gender");

            // "男" maps to "1" and every other value to "0", the same encoding used for Weibo.
            String sex = "男".equals(gender) ? "1" : "0";

            // The parsed profile is cached per openId, so a later QQ login can skip the SDK
            // profile request in fetchQqUserInfo.
            ThirdPartyUserInfo thirdPartyUserInfo = new ThirdPartyUserInfo();
            thirdPartyUserInfo.setNickname(name);
            thirdPartyUserInfo.setSex(sex);
            thirdPartyUserInfo.setOpenid(openId);
            thirdPartyUserInfo.setPlatform(ThirdPartyUserInfo.getPlatformQQ());
            ThirdPartyUserInfo.putString(thirdPartyUserInfo);

            requestAddOtherPlatformUser(name, sex, "0", null, null, 1, true);
        } catch (JSONException e) {
            e.printStackTrace();
            dismissProgressDialog2();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果从微信界面回来
        if (10 == resultCode) {
            String name = data.getStringExtra("nickname");
            String sex = data.getStringExtra("sex");

            this.weixinToken = data.getStringExtra("WEIXINtoken");
            this.weixinUnionId = data.getStringExtra("WEIXINUnionId");
            this.weixinExpiredTime = data.getStringExtra("WEIXINexpiredTime");
            this.openId = data.getStringExtra("openid");

            requestAddOtherPlatformUser(name, sex, "0", null, null, 3, true);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @brief: 处理登录请求返回后的错误码
     * @params: [errorCode ] [errorMsg]
     */
    private boolean handleLoginErrorCode(int errorCode, String errorMsg) {
        // Returns true when the code is recognized, meaning any message was shown here and callers
        // should not show their own.
        boolean isHandle = true;
        int errLocation = 0; // 错误信息显示方式 1-Toast，默认对话框
        switch (errorCode) {
            case 812: // 发送频率过快
                errorMsg = "您发送频率过快，请稍候再试";
                break;
            case 813: // 验证码超过每天限制
                errorMsg = "短信发送超过每天限制";
                break;
            case 612: // 密码错误
                errorMsg = "密码错误，请重新输入";
                break;
            case 615: // 未绑定
                errorMsg = "此号码未绑定！请先使用第三方账号登录后再进行绑定";
                break;
            case 671: // 图形验证码错误
                errorMsg = "验证码错误，请重新输入";
                // Codes 671 and 672 show a toast; every other recognized code uses a one-button
                // dialog.
                errLocation = 1;
                break;
            case 672:
                errorMsg = "验证码错误，请重新输入";
                errLocation = 1;
                break;
            case 603: // 账号或密码不对
                errorMsg = "账号或密码错误，请重新输入";
                break;
            case 803: // 设备被禁止使用
                errorMsg = "对不起，由于违规使用，你的手机设备已被禁止使用寻你";
                break;
            case 819: //验证短信验证码
                // Code 819 opens SMS verification with the server message and blanks the message
                // so no dialog follows.
                UpSMSVerificationActivity.skipTo(this, errorMsg);
                errorMsg = "";
                break;
            // Codes 805 and 804 are recognized but keep the server message, which is shown in the
            // dialog only when it is non-blank.
            case 805:
                break;
            case 804:
                break;
            default:
                isHandle = false;
                break;
        }

        // A recognized code with a blank message shows nothing but still counts as handled.
        if (isHandle && StringUtil.isNotBlank(errorMsg)) {
            if (errLocation == 0) {
                new OneButtonConfirmDialog(activity, "提示", errorMsg, "确定").show();
            } else {
                showToast(errorMsg);
            }

        }

        return isHandle;
    }

    // 第一次使用手机号短信登录，这个接口是注册。
    protected void requestAddBiLinUser(final String mobile, final String acode, String password,
                                       final String smsToken, final int type, boolean isHttps) {
        // Registers a new account from a phone number after SMS verification; smsToken comes from
        // that step, and type is passed on to loginInBackground as the case type.
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }

        String url = isHttps
                ? ContextUtil.makeUrlBeforeLoginHttps("addBiLinUser.html") // https
                : ContextUtil.makeUrlBeforeLogin("addBiLinUser.html");

        final String pwd = ContextUtil.md5(ContextUtil.md5(password));
        final String setupMark = ContextUtil.getDeviceUUID();
        final String osVersion = ContextUtil.getOSVersion();
        final String machineType = ContextUtil.getmachineType();
        final String clientType = ContextUtil.getClientType();
        final String version = ContextUtil.getAppVersion();
        final String platform = ContextUtil.getMetaValue("UMENG_CHANNEL");
        final long curTimeMillis = System.currentTimeMillis();
        // Here passName combines the timestamp with the phone number instead of openId.
        final String passName = ClickUtil.getPassName(curTimeMillis, mobile);
        final String area = acode != null ? acode.trim().replaceAll("\\(|\\)|\\+", "") : "86";
        // The dialog is shown directly with an empty message, without the finishing check used in
        // showProgressDialog2.
        progressDialog.setMessage("");
        progressDialog.show();
        EasyApi.Companion
                .post("mobile", mobile,
                        "areaCode", area, "smsToken", smsToken,
                        "password", pwd, "version", version,
                        "OSversion", osVersion, "setupMark", setupMark,
                        "platform", platform, "machineType", machineType,
                        "clientType", clientType, "timestamp",curTimeMillis + "",
                        "passName", passName, "imei", ContextUtil.getIMEI())
                .setUrl(url)
                .enqueue(new HttpCallback2() {
                    @Override
                    protected void onSuccess(@NotNull Object response) {
                        handleSuccess((String)response);
                    }

                    protected void handleSuccess(@NotNull String result) {
                        // The dialog is dismissed before loginInBackground, whose own later
                        // dismiss is then a no-op.
                        dismissProgressDialog2();
                        JSONObject object = JSONObject.parseObject(result);
                        loginInBackground(object, mobile, type, area);
                    }

                    @Override
                    protected void onFail(int code, @org.jetbrains.annotations.Nullable String message) {
                        LogUtil.i("LoginBaseActivity", "addBiLinUserRequest result error " + message);
                        dismissProgressDialog2();
                        // Only -1 gets a toast here; other unhandled codes end without a message.
                        LoginError errorInfo = handleRequestError(type, "addBiLinUserRequest", message, code);
                        if (errorInfo.getErrorCode() == -1) {
                            showToast("网络请求失败");
                        }
                    }
                });
    }

    /**
     * Adds the captcha fragment to the base root layout on first use; later calls reuse it, call
     * reset, and set the new retry map. errMsg reaches the fragment only when it is created.
     */
    private void showIdentifyCodeFragment(String errMsg, Map<String, String> map) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (identifyCodeFragment == null) {
            identifyCodeFragment = new FragmentIdentifyCode((FragmentIdentifyCode.FragmentInterface) activity, errMsg);
            fragmentTransaction.add(R.id.activity_base_root_layout, identifyCodeFragment);
        }
        identifyCodeFragment.reset();
        identifyCodeFragment.setRequestMap(map);
        fragmentTransaction.show(identifyCodeFragment);
        fragmentTransaction.commit();
    }

    // 4、获取token
    protected void requestToken(final String mobileNumber, final String areaCode, final int type, final String vCode, final String graphsid) {
        // Requests a server token for the phone number, then sends the SMS code with it; types 3
        // and 4 also check whether the number is already registered.
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        // This request always uses the non-HTTPS URL builder.
        String url = ContextUtil.makeUrlBeforeLogin("getToken.html");

        EasyApi.Companion
                .post("mobile", mobileNumber,
                        "areaCode", areaCode,
                        "type", type + "",
                        "authcode", vCode,
                        "graphsid", graphsid)
                .setUrl(url)
                .enqueue(new ApiCallback() {
                    @Override
                    protected void onSuccess(@NotNull Object response) {
                        handleSuccess((JSONObject) response);
                    }

                    protected void handleSuccess(@NotNull JSONObject response) {
                        // As in the login flows, a non-blank vCode marks a captcha replay whose
                        // fragment is now hidden.
                        if (StringUtil.isNotBlank(vCode)) {
                            closeIdentifyCode();
                        }
                        JSONObject object = response;
                        if ("success".equals(object.getString("result"))) {
                            // type=3/4时，后台会返回isRegist字段，代表是否是注册用户
                            // 如果是注册用户，弹窗提示“该手机已经注册寻你，请更换手机号码!”
                            // 如果非注册用户：进入下一步，发送短信验证码
                            if ((type == 3 || type == 4) && "true".equals(object.getString("isRegist"))) {
                                new OneButtonConfirmDialog(LoginBaseActivity.this, "提示", "该手机号码已经注册寻你，请更换手机号码！", "确定").show();
                            } else {
                                requestSendSms(mobileNumber, areaCode, object.getString("data"), type);
                            }
                        }
                    }

                    @Override
                    protected void onFail(int code, @org.jetbrains.annotations.Nullable String message) {
                        LogUtil.i("LoginBaseActivity", "getTokenRequest result error " + message);
                        // Recognized codes show their own message and then also a failure toast;
                        // of the rest, 670 opens the captcha with mobile, areaCode and type, and
                        // any other code shows the failure toast.
                        if (!handleLoginErrorCode(code, message)) {
                            String error = null;

                            if (670 == code) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("requestMethod", "getToken.html");
                                map.put("mobile", mobileNumber);
                                map.put("areaCode", areaCode);
                                map.put("type", type + "");

                                showIdentifyCodeFragment(message, map);
                            } else {
                                error = "获取验证码失败!";
                            }
                            if (null != error) {
                                showToast(error);
                            }
                        } else {
                            showToast("获取验证码失败!");
                        }
                    }
                });
    }

    // 5、用获取的token发送短信验证码
    private void requestSendSms(final String mobileNumber, final String areaCode, final String token, final int type) {
        // Sends the SMS code using the token from requestToken; on success, subclasses receive the
        // reply and the token through onSmsSent.
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }

        String url = ContextUtil.makeUrlBeforeLogin("sendSms.html");

        EasyApi.Companion
                .post("mobile", mobileNumber,
                        "areaCode", areaCode,
                        "token", token,
                        "type", type + "")
                .setUrl(url)
                .enqueue(new ApiCallback() {
                    @Override
                    protected void onSuccess(@NotNull Object response) {
                        handleSuccess((JSONObject) response);
                    }

                    protected void handleSuccess(@NotNull JSONObject response) {
                        JSONObject object = response;
                        if ("success".equals(object.getString("result"))) {
                            showToast("验证码已发送，请查收");
                            LoginBaseActivity.this.onSmsSent(object, token);
                        }
                    }

                    @Override
                    protected void onFail(int code, @org.jetbrains.annotations.Nullable String message) {
                        LogUtil.i("LoginBaseActivity", "sendSmsRequest result error" + message);
                        showToast("获取验证码失败!");
                    }
                });
    }

    /**
     * Hook with an empty default that subclasses override to continue once the SMS was sent.
     */
    protected void onSmsSent(JSONObject data, String token) {}

    // 6、重新设置密码
    protected void requestResetPassword(final String mobileNumber, final String areaCode, final String password,
                                        final String smsToken, final int type, boolean isHttps) {
        // Resets the password with the SMS token, then logs in through loginInBackground with the
        // server reply.
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }

        String url = isHttps
                ? ContextUtil.makeUrlBeforeLoginHttps("resetPassword.html") // https
                : ContextUtil.makeUrlBeforeLogin("resetPassword.html");


        // Uses the same double MD5 hashing as requestLoginBiLinUser and requestAddBiLinUser.
        final String pwd = ContextUtil.md5(ContextUtil.md5(password));
        progressDialog.setMessage("重设密码中...");
        progressDialog.show();
        EasyApi.Companion
                .post("username", mobileNumber,
                        "areaCode", areaCode,
                        "smsToken", smsToken,
                        "password", pwd)
                .setUrl(url)
                .enqueue(new ApiCallback() {
                    @Override
                    protected void onSuccess(@NotNull Object response) {
                        handleSuccess((JSONObject) response);
                    }

                    protected void handleSuccess(@NotNull JSONObject response) {
                        loginInBackground(response, mobileNumber, type, areaCode);
                    }

                    @Override
                    protected void onFail(int code, @org.jetbrains.annotations.Nullable String message) {
                        LogUtil.i("LoginBaseActivity", "resetPasswordRequest result error " + message);
                        dismissProgressDialog2();
                        // A null message counts as a network failure; any server message gives the
                        // generic reset-failure toast.
                        if (message != null) {
                            showToast("找回密码失败");
                        } else {
                            showToast("网络请求失败");
                        }
                    }
                });
    }

    // 7.后台登录
    protected boolean loginInBackground(final JSONObject object, final String username, final int sCaseType, final String areaCode) {
        // Acts only on a success result and returns true in every case. The first task saves the
        // account and display username; the second dismisses the dialog and calls queryUserDetail
        // with the userAccount field the first task assigned.
        if ("success".equals(object.getString("result"))) {
            TaskExecutor.execute(
                    () -> {
                        userAccount = saveAccount(object);
                        if (StringUtil.isNotBlank(username)) {
                            sharedPrefs.edit()
                                    .putString("show_user_account", username)
                                    .putString("show_user_area", areaCode)
                                    .apply();
                        }
                    }, () -> {
                        dismissProgressDialog2();
                        queryUserDetail(userAccount, sCaseType);
                    }
            );
        }
        return true;
    }

    @Override
    public void checkIdentifyCode(String code, String graphsid, Map<String, String> requestMap) {
        // Replays the request named by requestMethod with the captcha code and graphsid, over
        // HTTPS for the two login calls; unknown methods are ignored. The map must hold the keys
        // that its own builder stored.
        if (requestMap != null && requestMap.size() > 0) {
            switch (requestMap.get("requestMethod")) {
                case "getToken.html":
                    // type was stored as a string, so it is parsed back to an int here.
                    requestToken(requestMap.get("mobile"), requestMap.get("areaCode"), Integer.parseInt(requestMap.get("type")),
                            code, graphsid);
                    break;
                case "loginBiLinUser.html":
                    requestLoginBiLinUser(requestMap.get("username"), requestMap.get("password"), requestMap.get("acode"),
                            code, graphsid, true);
                    break;
                case "addOtherPlatfromUser.html":
                    requestAddOtherPlatformUser(requestMap.get("nickname"), requestMap.get("sex"), requestMap.get("isUp"),
                            graphsid, code, Integer.parseInt(requestMap.get("loginType")), true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void closeIdentifyCode() {
        // Hides instead of removing, so showIdentifyCodeFragment can show the same instance again.
        if (identifyCodeFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(identifyCodeFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Shows the account logout dialog with the server message; its button logs out through
     * LoginHelper and then closes the dialog.
     */
    public void showCurrentAccountLogout(String errorMsg) {
        ActivityDialogHelper dialogHelper = new ActivityDialogHelper(this);
        dialogHelper.showCurrentAccountLogout(errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.onLogout();
                dialogHelper.cancelCurrentDialog();
            }
        });
    }

}
