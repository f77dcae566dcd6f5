/*
 * Serves as the base for the login screens: it routes a finished login to the main page or to
 * profile completion, shows the logout dialog, and manages a graphic captcha fragment. The captcha
 * flow starts in showFragmentIdentifyCode, which adds or reuses the fragment and hands it the
 * request map. The fragment calls back checkIdentifyCode with the code, a session id and the map,
 * and the map's "requestMethod" entry chooses which LoginApi request to send again with the
 * captcha. startWechatLogin sets wxLoginPending, and the next onResume dismisses the progress
 * view. Subclasses supply getBaseActivity, which is used as the context throughout.
 */
package com.zennorix.huijiao.newlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.login.FragmentIdentifyCode;
import com.zennorix.huijiao.newlogin.api.LoginApi;
import com.zennorix.huijiao.newlogin.event.LoginEventSubscriber;
import com.zennorix.huijiao.newlogin.common.LoginCommonManager;
import com.zennorix.huijiao.newlogin.listener.QqLoginInfo;
import com.zennorix.huijiao.newlogin.listener.SinaLoginListener;
import com.zennorix.huijiao.newlogin.helper.LoginHelper;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.maintabs.ActivityDialogHelper;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.pingtai.ThirdPartyInfoCache;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.util.Map;

/**
 * 登录的各个登录方式的BaseActivity
 */

public abstract class LoginBaseActivityRefactor extends BaseActivity
    implements FragmentIdentifyCode.FragmentInterface {

    /**
     * Created in the two-argument onCreate. showCurrentAccountLogout also creates it when it is
     * still null, so it can be used even if that overload was not called.
     */
    private ActivityDialogHelper loginDialogManager;

    /**
     * Created and added on the first showFragmentIdentifyCode call, then hidden and shown again
     * instead of being recreated.
     */
    @Nullable private FragmentIdentifyCode identifyCodeFragment;

    /**
     * Set by startWechatLogin and cleared by the next onResume after the dismiss event is sent.
     */
    private boolean wxLoginPending;

    @Override public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        loginDialogManager = new ActivityDialogHelper(getBaseActivity());
    }

    @Override protected void onResume() {
        // Coming back from the WeChat flow, the progress view of the current shared page type is
        // dismissed once.
        if (wxLoginPending) {
            LoginHelper.sendUiChangeEvent(LoginCommonManager.getInstance().getPageType(),
                    "dismissLoginProgressView", null, null);
            wxLoginPending = false;
        }
        super.onResume();
        // Maps the subclass to its page key; other subclasses keep an empty key and skip the check
        // below.
        String fromSrc = "";
        if (this instanceof LoginFirstActivity) {
            fromSrc = "LoginFirstPageActivity";
        } else if (this instanceof PwdLoginActivity) {
            fromSrc = "PwdLoginActivity";
        } else if (this instanceof AboardPwdLoginActivity) {
            fromSrc = "AboardPwdLoginActivity";
        } else if (this instanceof LoginSecondActivity) {
            fromSrc = "LoginSecondPageActivity";
        }

        // While the static login-in-progress flag is set, the progress view is shown again for
        // this page each time it resumes.
        if (LoginEventSubscriber.isLoginInProgress && !TextUtils.isEmpty(fromSrc)) {
            LoginHelper.sendUiChangeEvent(fromSrc, "showLoginProgressView", null, null);
        }
    }

    /**
     * 显示验证码控件
     */
    public void showFragmentIdentifyCode(String requestMapKey, Map<String, String> requestMapValues) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added to the root layout only once. Later calls reset it, give it the
        // new map and show it in the same transaction.
        if (identifyCodeFragment == null) {
            identifyCodeFragment = new FragmentIdentifyCode(this, requestMapKey);
            transaction.add(R.id.activity_base_root_layout, identifyCodeFragment);
        }
        identifyCodeFragment.reset();
        identifyCodeFragment.setRequestMap(requestMapValues);
        transaction.show(identifyCodeFragment);
        transaction.commit();
    }

    public void enterWelcomePage() {
        // The no-argument overload opens MainActivity without a login type, while the int overload
        // adds a "loginType" extra; both finish this screen.
        returnToMain();
    }

    protected void returnToMain() {
        startActivity(new Intent(getBaseActivity(), MainActivity.class));
        finish();
    }

    public void enterWelcomePage(int loginType) {
        enterMainPage(loginType);
    }

    protected void enterMainPage(int loginType) {
        Intent intent = new Intent(getBaseActivity(), MainActivity.class);
        intent.putExtra("loginType", loginType);
        LogUtil.d("UserModuleForMainPage", "enterMainPage.loginType:" + loginType);
        startActivity(intent);
        finish();
    }

    public void enterPerfectUserMsgWithThirdInfo(int loginType) {
        LogUtil.d("UserModuleForMainPage", "isComplete:" + false);
        String thirdUserId = "";
        // loginType 2 takes the cached Wb string, 3 the Wx string and 1 the Qq string as
        // thirdUserId. Any other value, or an empty cache entry, passes an empty string to the
        // profile page.
        if (loginType == 2) {
            if (StringUtil.isNotEmpty(ThirdPartyInfoCache.getInstance().getWbUserInfoStr())) {
                thirdUserId = ThirdPartyInfoCache.getInstance().getWbUserInfoStr();
            }
        } else if (loginType == 3) {
            if (StringUtil.isNotEmpty(ThirdPartyInfoCache.getInstance().getWxUserInfoStr())) {
                thirdUserId = ThirdPartyInfoCache.getInstance().getWxUserInfoStr();
            }
        } else if (loginType == 1) {
            if (StringUtil.isNotEmpty(ThirdPartyInfoCache.getInstance().getQqUserInfoStr())) {
                thirdUserId = ThirdPartyInfoCache.getInstance().getQqUserInfoStr();
            }
        }
        UiNavigator.toCompleProfileActivity(this, loginType, thirdUserId);
        finish();
    }

    public void showCurrentAccountLogout(String logoutMsg) {
        if (loginDialogManager == null) {
            loginDialogManager = new ActivityDialogHelper(getBaseActivity());
        }
        loginDialogManager.showCurrentAccountLogout(logoutMsg, new View.OnClickListener() {
            // Confirming logs out through LoginHelper and then dismisses the dialog.
            @Override public void onClick(View v) {
                LoginHelper.onLogout();
                loginDialogManager.cancelCurrentDialog();
            }
        });
    }

    /**
     * Subclasses return themselves; the result is the context for intents, the dialog helper and
     * the LoginApi calls.
     */
    protected abstract BaseActivity getBaseActivity();

    /**
     * 图形验证码输入后的回调，按请求方法继续原来的请求
     *
     * @param identifyCode 图形验证码
     * @param identifyCodeCallbackParams 回调函数的参数
     */
    @Override public void checkIdentifyCode(final String identifyCode, final String sessionId,
            final Map<String, String> identifyCodeCallbackParams) {
        // A null or empty map is ignored. A non-empty map must hold "requestMethod", because a
        // switch on a null string throws NullPointerException, and the numeric entries read with
        // Integer.parseInt must hold digits.
        if (identifyCodeCallbackParams != null && identifyCodeCallbackParams.size() > 0) {
            String requestMapKey = identifyCodeCallbackParams.get("requestMethod");
            switch (requestMapKey) {
                case "addOtherPlatfromUser.html":
                    // Each case shows a progress dialog where it has one, then resends its
                    // original request on the task executor with the typed captcha and the session
                    // id added.
                    showProgressDialog(getResources().getString(R.string.new_login_login_ing));
                    TaskExecutor.execute(new Runnable() {
                        @Override public void run() {
                            LoginApi.addOtherPlatformUser(
                                    identifyCodeCallbackParams.get("nickname"),
                                    identifyCodeCallbackParams.get("sex"),
                                    identifyCodeCallbackParams.get("isUp"),
                                    sessionId, identifyCode, Integer.parseInt(
                                            identifyCodeCallbackParams.get(
                                                    "loginType")), true,
                                    identifyCodeCallbackParams.get(
                                            "authToken"),
                                    identifyCodeCallbackParams.get("unionId"),
                                    identifyCodeCallbackParams.get(
                                            "expiredTime"),
                                    identifyCodeCallbackParams.get("openId"),
                                    identifyCodeCallbackParams.get("platform"));
                        }
                    });
                    break;
                case "loginBiLinUser.html":
                    showProgressDialog(getResources().getString(R.string.new_login_login_ing));
                    TaskExecutor.execute(new Runnable() {
                        @Override public void run() {
                            LoginApi.loginByPwd(getBaseActivity(),
                                    identifyCodeCallbackParams.get("username"),
                                    identifyCodeCallbackParams.get("password"),
                                    identifyCodeCallbackParams.get("acode"),
                                    identifyCode, sessionId, true);
                        }
                    });
                    break;
                case "getToken.html":
                    // The SMS-token case checks the network first and only shows a toast when it
                    // is off, without a progress dialog or request.
                    if (!NetworkUtil.isNetworkOn()) {
                        tv.athena.util.toast.ToastUtil.showToast("网络异常，请先检查网络!");
                    } else {
                        showProgressDialog(getResources().getString(R.string.new_login_sms_token_getting));
                        TaskExecutor.execute(new Runnable() {
                            @Override public void run() {
                                LoginApi.getSmsToken(
                                        identifyCodeCallbackParams.get("mobile"),
                                        identifyCodeCallbackParams.get("areaCode"),
                                        Integer.parseInt(
                                                identifyCodeCallbackParams.get("type")),
                                        identifyCode, sessionId);
                            }
                        });
                    }
                    break;
                case "loginBiLinUserBySms.html":
                    showProgressDialog(getResources().getString(R.string.new_login_login_ing));
                    TaskExecutor.execute(new Runnable() {
                        @Override public void run() {
                            // The map's "smsToken" entry goes where loginBySms takes its code, and
                            // "localAreaCode" supplies the area code.
                            LoginApi.loginBySms(getBaseActivity(),
                                    identifyCodeCallbackParams.get("username"),
                                    identifyCodeCallbackParams.get("localAreaCode"),
                                    identifyCodeCallbackParams.get("smsToken"), true,
                                    identifyCode, sessionId,
                                    identifyCodeCallbackParams.get("platform"));
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 关闭图形验证码的控件
     */
    @Override public void closeIdentifyCode() {
        // The fragment is hidden rather than removed, so the next showFragmentIdentifyCode call
        // can reuse it.
        if (identifyCodeFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(identifyCodeFragment);
            transaction.commit();
        }
    }

    /**
     * 微信登录开始
     */
    protected void startWechatLogin(final String wechatCode) {
        // The pending flag is set before the request so that onResume dismisses the progress view
        // when the user comes back.
        wxLoginPending = true;
        WxLoginState.setWxClick(true);
        TaskExecutor.execute(new Runnable() {
            @Override public void run() {
                LoginApi.loginByWechat(wechatCode);
            }
        });
    }

    /**
     * QQ登录开始
     */
    protected void startQqLogin(final String openId, final QqLoginInfo qqLoginInfo) {
        // Unlike the Sina path, no progress dialog is shown here before the background QQ login.
        TaskExecutor.execute(new Runnable() {
            @Override public void run() {
                LoginApi.loginByQQ(getBaseActivity(), qqLoginInfo, openId);
            }
        });
    }

    protected void startSinaLogin(final String openId, SinaLoginListener sinaLoginListener) {
        showProgressDialog(getResources().getString(R.string.new_login_login_ing));
        // Runs on the calling thread, not on the task executor, after showing the progress dialog.
        LoginApi.loginByWeibo(openId, getBaseActivity(), sinaLoginListener);
    }
}
