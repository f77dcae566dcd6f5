/*
 * Collects a real name and ID card number, asks the server through the presenter for
 * face-verification parameters, then runs a cloud face check and reports the certification. A
 * confirm tap checks the input and calls the presenter. Its callback fills the order and SDK
 * fields, which startFaceVerify and openCloudFaceService read once camera and storage permissions
 * are granted. The SDK listeners hold the activity only weakly. After a passed face check they ask
 * the presenter for the final result, whose success path stores the bind info, posts a
 * WithdrawEvent and closes the screen. Each step only sees the field values that an earlier step
 * stored.
 */
package com.zennorix.huijiao.profit.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zennelia.baseall.rxpermissions2.RxPermissions;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.ZmxyBindInfo;
import com.zennorix.huijiao.hotline.creation.view.HotLineCreationActivity;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.forbid.UserForbidActivity;
import com.zennorix.huijiao.hotline.roomenter.progress.ProgressManager;
import com.zennorix.huijiao.manager.ZmxyBindInfoManager;
import com.zennorix.huijiao.profit.Presenter.WithdrawPresenter2;
import com.zennorix.huijiao.profit.event.WithdrawEvent;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.CreditAuth;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.lorranex.renlera.R;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.IdentifyCardValidate;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.lang.ref.WeakReference;

import tv.athena.klog.api.KLog;

public class WithdrawAccountActivity extends BaseActivity implements View.OnClickListener, IWithdrawAccountView{

    private EditText realNameEdit;
    private EditText idCardEdit;
    private Button confirmButton;

    /**
     * Read from the two inputs in submitAuth and kept so that onTXRZCreditAuthResult can save them
     * after the face check passes.
     */
    private String realName;
    private String idCard;
    /**
     * True only when the extra is set by skipToForResult; it decides whether RESULT_OK is set
     * before finish.
     */
    private boolean isForResult = false;
    /**
     * Chooses the title and note visibility in initViews, and the screen opened after a successful
     * certification.
     */
    private String fromPage;

    private WithdrawPresenter2 presenter;

    /**
     * appId and appOrderId identify the business order for the final result query; the openApi
     * fields and clientIp feed the SDK's InputData. All are filled in onGetCreditAuthParams.
     */
    private String appId;
    private String appOrderId;
    private String openApiOrderNo;
    private String openApiAppId;
    private String openApiAppVersion;
    private String openApiUserId;
    private String openApiSign;
    private String openApiNonce;
    private String clientIp;

    /**
     * faceId and sdkCode gate startFaceVerify; sdkMsg is the toast shown when sdkCode is not "0".
     */
    private String faceId;
    private String sdkCode;
    private String sdkMsg;

    /**
     * SDK page options set in initData and copied into the SDK bundle.
     */
    private String colorMode;
    private boolean uploadVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_account);

        Intent intent = getIntent();
        // The "info" extra that the launchers also set is not read in this class.
        fromPage = intent.getStringExtra("from");
        isForResult = intent.getBooleanExtra("isForResult", false);

        initViews();
        initData();
        presenter = new WithdrawPresenter2(this);
    }

    private void initViews(){
        realNameEdit = findViewById(R.id.real_name_edit);
        idCardEdit = findViewById(R.id.id_card_edit);

        findViewById(R.id.my_profit_withdraw_rules).setOnClickListener(this);

        confirmButton = findViewById(R.id.withdraw_button_confirm);
        confirmButton.setOnClickListener(this);

        // Matches the value skipToForResult puts in "from" when it is launched from
        // UserForbidActivity; that caller gets the plain title and no note text.
        if("UserForbidActivity".equals(fromPage)){
            setTitle(getResources().getString(R.string.text_real_name_certify_normal));
            findViewById(R.id.real_name_certify_note_text).setVisibility(View.GONE);
        }else{
            setTitle(getResources().getString(R.string.text_real_name_certify));
            findViewById(R.id.real_name_certify_note_text).setVisibility(View.VISIBLE);
        }
    }

    private void initData(){
        /*拉起刷脸SDK界面参数*/
        colorMode="black";
        // Sent as "colorMode" and "videoUpload" in openCloudFaceService.
        uploadVideo=true;
    }


    /**
     * 初始化微众云刷脸SDK，登录成功后拉起刷脸页面
     */
    public void openCloudFaceService(String appId, String openApiOrderNo, String openApiSign, String faceId) {
        //按包名选择license
        String license = licenseDefault;
        // Two specific package names each get their own license string; any other package keeps
        // licenseDefault.
        if ("com.chengtech.me".equals(BLHJApplication.app.getPackageName())){
            license = licenseAltPackage;
        } else if ("com.lorranex.renlera".equals(BLHJApplication.app.getPackageName())) {
            license = licenseMainPackage;
        }
        final Bundle data=new Bundle();
        // The four method parameters go straight in. Version, nonce, user id and client IP come
        // from fields set by onGetCreditAuthParams, so that callback must have run with auth data
        // first. "gps" and REFLECTION mode are fixed.
        WbCloudFaceVerifySdk.InputData inputData=
                new WbCloudFaceVerifySdk.InputData(faceId,
                        openApiOrderNo, clientIp, "gps", appId,
                        openApiAppVersion,openApiNonce,
                        openApiUserId,openApiSign,
                        FaceVerifyStatus.Mode.REFLECTION,
                        license);
        data.putSerializable("inputData",inputData);
        data.putString("colorMode",colorMode);
        data.putBoolean("videoUpload",uploadVideo);
        data.putBoolean("videoCheck",false);
        // videoCheck is off and the comparison source is the ID card.
        data.putString("compareType","idCard");//指定对比源

        // SDK login runs asynchronously; the face page only opens from
        // FaceLoginListener.onLoginSuccess.
        WbCloudFaceVerifySdk.getInstance().initSdk(this, data,
                new FaceLoginListener(WithdrawAccountActivity.this));
    }

    /**
     * 刷脸SDK登录回调，仅持有Activity的弱引用
     */
    private static class FaceLoginListener implements WbCloudFaceVeirfyLoginListner {
        /**
         * A weak reference lets the SDK keep the listener without keeping a closed activity alive;
         * each callback logs and returns if the activity is gone.
         */
        private WeakReference<WithdrawAccountActivity> weakRef;

        FaceLoginListener(WithdrawAccountActivity activity) {
            this.weakRef = new WeakReference<>(activity);
        }

        @Override
        public void onLoginSuccess() {
            // On success the loading dialog is dismissed and the face page is opened with a new
            // FaceVerifyResultListener.
            WithdrawAccountActivity mActivity = weakRef.get();
            if(mActivity==null){
                KLog.i("WithdrawAccountActivity", "WeakWbCloudFaceVeirfyLoginListner onLoginSuccess() activity is null");
                return;
            }
            Log.i("WithdrawAccountActivity", "onLoginSuccess");
            //隐藏dialog
            mActivity.hideLoading();
            //拉起刷脸页面
            WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(mActivity, new FaceVerifyResultListener(mActivity));
        }

        @Override
        public void onLoginFailed(WbFaceError error) {
            WithdrawAccountActivity mActivity = weakRef.get();
            if(mActivity==null){
                KLog.i("WithdrawAccountActivity", "WeakWbCloudFaceVeirfyLoginListner onLoginFailed() activity is null");
                return;
            }
            Log.i("WithdrawAccountActivity", "onLoginFailed!");
            //隐藏dialog
            mActivity.hideLoading();
            //登录失败
            if (error != null) {
                Log.d("WithdrawAccountActivity", "登录失败！" + "domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());

                // Errors in the parameter domain show the reason; any other domain shows the
                // description. A null error only logs.
                if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                    //传入参数有误
                    ToastUtil.showShort("传入参数有误！" + error.getReason());
                } else {
                    ToastUtil.showShort("登录刷脸sdk失败！" + error.getDesc());
                }
            } else {
                Log.e("WithdrawAccountActivity", "sdk返回error为空！");
            }
        }
    }

    /**
     * 刷脸结果回调，仅持有Activity的弱引用
     */
    private static class FaceVerifyResultListener implements WbCloudFaceVeirfyResultListener {
        private WeakReference<WithdrawAccountActivity> weakRef;

        FaceVerifyResultListener(WithdrawAccountActivity activity) {
            this.weakRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish(WbFaceVerifyResult result) {
            // Only a non-null, successful result moves the flow on; failures and null results end
            // here with a toast or a log.
            WithdrawAccountActivity mActivity = weakRef.get();
            if(mActivity==null){
                KLog.i("WithdrawAccountActivity", "WeakWbCloudFaceVeirfyResultListener onFinish() activity is null");
                return;
            }
                if (result != null) {
                    if (result.isSuccess()) {
                        Log.d("WithdrawAccountActivity", "刷脸成功!" + " liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                        
                        ToastUtil.showShort("刷脸成功");
                        // Uses appId and appOrderId from the parameter response, not openApiAppId;
                        // the presenter answers through onTXRZCreditAuthResult.
                        mActivity.presenter.getTXRZCreditAuthResult(mActivity.appId, mActivity.appOrderId);
                    } else {
                        WbFaceError error = result.getError();
                        if (error != null) {
                            Log.d("WithdrawAccountActivity", "刷脸失败！" + "domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                            // A compare-server failure also logs the live rate and similarity;
                            // every failure with an error shows the same toast.
                            if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                Log.d("WithdrawAccountActivity", "对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                            }
                            ToastUtil.showShort("刷脸失败!");
                        } else {
                            Log.e("WithdrawAccountActivity", "sdk返回error为空！");
                        }
                    }
                } else {
                    Log.e("WithdrawAccountActivity", "sdk返回结果为空！");
                }
            }

    }

    /**
     * Called from the SDK login callbacks to dismiss the dialog shown by requestCreditAuthParams
     * if it is still up.
     */
    public void hideLoading(){
        ProgressManager.getInstance().dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request codes are handled here; the call only defers to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Two separate checks; a view id matches at most one of them.
        if(view.getId() == R.id.withdraw_button_confirm){
            submitAuth();
        }
        if(view.getId() == R.id.my_profit_withdraw_rules){
            String url = "https://app.example/xnapp/withdrawRules/";
            // Opens the withdraw rules page in the in-app web view, using the rules string as its
            // title.
            SingleWebPageActivity.skipWithUrl(this, url, getResources().getString(R.string.text_profit_withdraw_rules));
        }
    }

    private void submitAuth(){
        idCard = idCardEdit.getText().toString();
        realName = realNameEdit.getText().toString();

        // An empty name or ID stops with a toast before any request is sent.
        if(realName == null || realName.length() == 0){
            ToastUtil.showShort("用户姓名不能为空");
            return;
        }
        if(idCard == null || idCard.length() == 0){
            ToastUtil.showShort("用户证件号不能为空");
            return;
        }
        //若是小写的x转换为大写
        if(idCard.contains("x")){
            // Only lowercase x is changed, so an ID ending in 123x is checked and sent as 123X.
            idCard = idCard.replace('x','X');
        }
        //验证身份证
        IdentifyCardValidate idCardRight = new IdentifyCardValidate();
        String validateString = idCardRight.validate_effective(idCard);
        // The ID counts as valid only when the validator returns exactly the input string; any
        // other return shows the error toast.
        if(!validateString.equals(idCard)){
            ToastUtil.showShort("用户证件号错误");
            return;
        }
        Log.i("WithdrawAccountActivity", "Param right!");

        // Carries the name, the current user id, the ID number and the "WeBank" provider tag; the
        // other slots are empty strings.
        CreditAuth.CreditAuthReq  req = new CreditAuth.CreditAuthReq(realName,"",
                UserUtil.getMyUserIdInt(),"","",idCard,"WeBank");

        requestCreditAuthParams(req);
    }


    private void requestCreditAuthParams(CreditAuth.CreditAuthReq  req){

        // The progress shown next is dismissed by onGetCreditAuthParams, onFail or onNetError.
        presenter.getCreditAuthParams(req);
        ProgressManager.getInstance().showProgress(this,"",false);
    }


    @SuppressLint("CheckResult")
    private void checkPermissions() {
        // When both permissions are already held, the request step is skipped.
        if (PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            startFaceVerify();
        } else {
            final RxPermissions rxPermissions = new RxPermissions(this);
            // requestEachCombined emits one combined result, which is granted only if both
            // permissions are granted.
            rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(permission -> {
                                Log.d("WithdrawAccountActivity", "openCamera showPermission " + permission.name + " , " + permission.granted + " , " + permission.shouldShowRequestPermissionRationale);
                                if (permission.granted) {
                                    // `permission.name` is granted !
                                    startFaceVerify();
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again

                                    boolean isStorage = rxPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    boolean isCamera = rxPermissions.isGranted(this, Manifest.permission.CAMERA);
                                    // Both missing gives the two localized names joined by "&".
                                    // Storage missing with camera held gives the storage
                                    // permission constant. Otherwise the camera constant is used.
                                    String permissions =
                                            !isStorage && !isCamera ? getResources().getString(R.string.permission_name_storage) + "&" + getResources().getString(R.string.permission_name_camera) :
                                                    (!isStorage && isCamera ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.CAMERA);
                                    // This dialog covers a denial that may still be asked again;
                                    // the last branch covers a denial that only settings can undo.
                                    showMissingPermissionDialog(WithdrawAccountActivity.this, permissions);
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    showMissingPermissionDialog(WithdrawAccountActivity.this, getString(R.string.permission_name_storage) + "&" + getString(R.string.permission_name_camera));

                                }
                            }
                    );

        }
    }

    public static void showMissingPermissionDialog(Context context, String permisson) {
        if (null != context) {
            // The permission name from PermissionUtils is formatted into the
            // permission_content_txrz text.
            String permissions = context.getString(R.string.permission_content_txrz, PermissionUtils.getPermissionName(context, permisson));
            new DialogToast(context,
                    context.getString(R.string.permission_title),
                    permissions,
                    context.getString(R.string.permission_dialog_setting),
                    context.getString(R.string.permission_dialog_cancel),
                    null, () -> {
                // Only the confirm action opens the app settings; cancel has no handler.
                PermissionUtils.gotoSetting(context);
            });
        }
    }

    private void startFaceVerify(){

        // Any sdkCode other than "0", including null when no auth data arrived, shows sdkMsg
        // instead of starting the SDK.
        if("0".equals(sdkCode)){//sdkCode为0时拉起刷脸SDK

            if(StringUtil.isEmpty(faceId)){
                showToast("获取认证接口参数错误");
                return;
            }else{
                // The face SDK starts only after the user confirms this dialog; it is given
                // openApiAppId from the auth data, not appId.
                new DialogToast(WithdrawAccountActivity.this,
                        "",
                        "即将进行实名认证。请确定所填信息准确无误，否则将验证失败",
                        "验证",
                        "取消",
                        null,()->{
                    Log.d("WithdrawAccountActivity", "faceId请求成功:"+faceId);
                    openCloudFaceService(openApiAppId, openApiOrderNo, openApiSign, faceId);
                });
            }
        }else{
            showToast(sdkMsg);
            return;
        }
    }

    /**
     * Instance field initializers run when the activity is constructed, so these strings are set
     * before openCloudFaceService reads them, even though they are declared after the methods.
     */
    private String licenseDefault = "mjSb4or2KUs2+E33Fk16MzfRNlgsCUaOkQ/1If+85ZGCudBTm+zVcmdV0Prt5YQYdGtnzI9LoWIQlPgpusyOdLoi5eocmS0fVvqpWTsn4Zz2Z4JDLRKqyNMhi/kl/TAKOLvFTyGvPrgKQNohH145E04qozrrAKto8IbcAbxj5RNrsMyc5ZQWcSkfS2NPIpOHi3odi+X7wuP5YLQkIBpOVFSu2LHTIMQ1Kht9dPURjZC/Ws0uJ/onKhMWhd6uM/cmrPYvmk84EVQ/hAZV/vxA5Io6Rq0vsxOEgPO03Z+73x1Hum/DKhocHO2/bwsPko9JupKO938y++3BBNbHAo20ij==";

    private String licenseAltPackage = "SN8oeJqkD/RlnqjEubJGEHywySQbi+If/MwNKHDjE89t7gnjA1oLyQWqRqjBd4QMrVMnGzeyBYYT5NLumJ2k9a69SBldTpvw3kDdziL517bSC+lAThRRieQ+i2TyWWJ6YFtfeYmDTYYbRItC5a0wuMnoixQ5h29GFyoAM/2XaHjj74+C2sZlaNBSfz3sDydbZFPFQEHbXWp2b4ETTIC5DcLmOIVg7x9D7ATOD7q6CHS/LTnswDGkpIJer2HUbALvPtoUD7PJMLUbGWamgC7XoDYizliM+GvjCoZUJ0oPTygMfiSxsl8AlGzXdeWHt4xRg37ijpfde5GjIF9//MUUNM==";

    private String licenseMainPackage = "HqE4pvPz31OW+P11ruTAXzYAVysataBbZnC6yYiW8lKrqdFrOQcMgE33Cs4nTU64co+rz3pjzShchFM6RCJ+y7mo60DpeKLMLUV/Wy96JVsdHd0OLdIzKUJyz7hwksTzObiB2S+w55idOkv+g9KxCGE2LlZrHFI4UKo3TmpunSQcRpnJ2fShMf9sdepYHa33bujU4v/g0wGvAwwV+asRy9QGfXP46SyX4sFP6xS2E9QaS5nXLXj7qaZwazM4ELNGXwpbfuUllOaEXlDkXRT+HH4z2/+AwbUVJsoQlu2nqRuB+ms902eR8P1ey5RLhqWx7/PFmDm4VjlTNNlkCC/6bF==";

    @Override
    public void onGetCreditAuthParams(CreditAuth.CreditAuthResp response) {
        ProgressManager.getInstance().dismissProgress();
        if(response != null) {
            // Code 1 is success. The fields are stored only when both data and authData are
            // present, yet checkPermissions runs in either case, and startFaceVerify then decides
            // by sdkCode and faceId.
            if (response.getCode() == 1) {
                if(response.getData()!=null&&response.getData().getAuthData()!=null){
                    //获取返回的appId、业务单号
                    appId = response.getData().getAppId();
                    appOrderId = response.getData().getAppOrderId();
                    //获取认证接口获取的参数
                    openApiOrderNo = response.getData().getAuthData().getOpenApiOrderNo();
                    openApiAppVersion = response.getData().getAuthData().getOpenApiAppVersion();
                    openApiSign = response.getData().getAuthData().getOpenApiSign();
                    openApiUserId = response.getData().getAuthData().getOpenApiUserId();
                    openApiNonce = response.getData().getAuthData().getOpenApiNonce();
                    clientIp = response.getData().getAuthData().getClientIp();
                    openApiAppId = response.getData().getAuthData().getOpenApiAppId();
                    //获取返回的faceId，以及sdkCode、sdkMsg
                    faceId = response.getData().getAuthData().getFaceId();
                    sdkCode = response.getData().getAuthData().getSdkCode();
                    sdkMsg = response.getData().getAuthData().getSdkMsg();
                }
                checkPermissions();

            } else {
                // The code and message are joined with no separator, so code 3 with message "busy"
                // shows "3busy".
                showToast(response.getCode() + response.getMsg());
            }
        }
        else{
            showToast("Error:response is null");
        }
    }

    @Override
    public void onTXRZCreditAuthResult(String msg) {
        // Only the exact string "success" counts; any other value shows the failure toast. msg is
        // dereferenced here, so the presenter must not pass null.
        if(msg.equals("success")){
            showToast("恭喜你，实名认证成功！");
            // Stores the entered name and ID with an empty account and phone, a bound flag of 0
            // and the current user id.
            ZmxyBindInfo zmxyBindInfo = new ZmxyBindInfo();
            zmxyBindInfo.setAlipayAccount("");
            zmxyBindInfo.setPhone("");
            zmxyBindInfo.setName(realName);
            zmxyBindInfo.setCid(idCard);
            zmxyBindInfo.setZmxyBinded(0);
            zmxyBindInfo.setUserId(UserUtil.getMyUserIdInt());

            ZmxyBindInfoManager.getInstance().saveZmxyBindInfo(zmxyBindInfo);

            // The event is posted before any navigation or finish.
            EventBusHelper.post(new WithdrawEvent("", true));
            // A caller of HotLineCreationActivity reopens that screen and VideoPreLiveActivity
            // starts video live; any other fromPage just finishes.
            if(StringUtil.isNotEmpty(fromPage) && fromPage.equals("HotLineCreationActivity")){
                Intent intent = new Intent(this, HotLineCreationActivity.class);
                startActivity(intent);
            }else if(StringUtil.isNotEmpty(fromPage) && fromPage.equals("VideoPreLiveActivity")){
                UiNavigator.toStartVideoLive(this);
            }

            // Only a skipToForResult launch sets RESULT_OK; the caller gets it through request
            // code 10086.
            if(isForResult){
                setResult(Activity.RESULT_OK);
            }
            finish();
        }else {
            showToast("实名认证失败！");
        }
    }

    @Override
    public void onFail(int code) {
        String tip;
        // Maps a failure code from either presenter call to a message; for example, 406 shows the
        // ID-attempt limit text and an unlisted code such as 1 shows the generic failure.
        switch (code){
            case -500:
                tip = "认证接口，服务器出错！";
                break;
            case -401:
                tip = getResources().getString(R.string.alipay_already_banded);
                break;
            case -400:
                tip = "认证接口，参数错误";
                break;
            case 0:
                tip = getResources().getString(R.string.alipay_auth_error);
                break;
            case 406:
                tip = "身份证认证次数超过限制";
                break;
            case 407:
                tip = "该账号已加入黑名单";
                break;
            case 408:
                tip = "账户已被其它寻你用户绑定";
                break;
            case 409:
                tip = "用户未进行实名认证";
                break;
            case 410:
                tip = "用户姓名与实名认证姓名不一致";
                break;
            case 502:
                tip = "您已超过每天认证次数，请24时后再次认证";
                break;
            default:
                tip = "认证申请失败";
        }
        LogUtil.e("WithdrawAccountActivity", "认证失败，errorCode = " + code);
        showToast(tip);
        // The progress dialog is dismissed after the toast, whichever request failed.
        ProgressManager.getInstance().dismissProgress();
    }

    @Override
    public void onNetError(String error) {
        showToast(error);
        // Shows the error text as it is and ends the progress dialog.
        ProgressManager.getInstance().dismissProgress();
    }

    /**
     * Starts without a result; "from" drives the title and the screen opened after success.
     */
    public static void skipTo(Context context, String fromPage){
        Intent intent = new Intent(context, WithdrawAccountActivity.class);
        // This sets "info" and "from"; isForResult stays false, so no result is set on finish.
        intent.putExtra("info", fromPage);
        intent.putExtra("from", fromPage);
        context.startActivity(intent);
    }

    public static void skipToForResult(Activity activity, String fromPage){
        Intent intent = new Intent(activity, WithdrawAccountActivity.class);
        intent.putExtra("info", fromPage);
        intent.putExtra("isForResult", true);
        // Only a UserForbidActivity caller gets the "from" value that changes the title; other
        // callers leave fromPage null.
        if(activity instanceof UserForbidActivity){
            intent.putExtra("from", "UserForbidActivity");
        }
        activity.startActivityForResult(intent, 10086);
    }
}
