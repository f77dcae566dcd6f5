/*
 * Runs a dialog-style SMS verification screen: initData reads the receiver, phone, uid and app id
 * from the intent and builds the request info, and the buttons then call the INativeVerify
 * singleton. The get-SMS button looks up the mobile number and sends a code, and the verify button
 * submits the typed code. A non-empty verify token is sent to the ResultReceiver with code 0, and
 * cancelOnDestroy then keeps onDestroy from also sending its -1 cancel result. The phone string is
 * the key argument in every verifier call.
 */
package com.platform.riskcontrol.sdk.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.platform.riskcontrol.sdk.core.R;
import com.platform.riskcontrol.sdk.core.common.IResult;
import tv.athena.util.common.SizeUtils;
import com.platform.riskcontrol.sdk.core.utils.NetUtil;

import constant.RiskConstants.IntentKey;
import riskcontrol.model.NativeSmsBaseInfo;
import riskcontrol.model.NativeSmsResInfo;

public class NativeActivity extends Activity {
    public Button smsButton;
    public Button verifyButton;
    public TextView mobileText;
    public EditText codeInput;


    /**
     * onDestroy sends to it directly, so the launching intent must carry it; the three request
     * methods do nothing while it is null.
     */
    public ResultReceiver resultReceiver;

    public INativeVerify verifier;
    public NativeSmsBaseInfo verifyRequest;

    /**
     * Read from the intent's MOBILE_PHONE extra; if that extra is missing it becomes null and the
     * request methods skip their calls.
     */
    public String phone = "";
    public boolean cancelOnDestroy = true;

    public String appId = "";
    public long userId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A tap outside the dialog finishes the activity, so onDestroy sends the cancel result.
        setFinishOnTouchOutside(true);

        setContentView(R.layout.activity_native);

        initViews();
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cancel result uses the literal keys "verifycode" and "webcallback" with result code
        // -1.
        if(cancelOnDestroy){
            Bundle bundle = new Bundle();
            bundle.putString("verifycode", "");
            bundle.putString("webcallback", "用户取消");
            resultReceiver.send(-1, bundle);

        }
    }

    public final void initViews() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Sizes the dialog at 300 by 200 dp, converted to pixels.
        layoutParams.width =  SizeUtils.dp2px(300);//这里定义对话框的宽度
        layoutParams.height = SizeUtils.dp2px(200);//这里定义对话框的高度
        getWindow().setAttributes(layoutParams);

        smsButton = findViewById(R.id.button_getsms);
        verifyButton = findViewById(R.id.button_verify);
        mobileText = findViewById(R.id.mobile_text);
        codeInput = findViewById(R.id.edit_code);

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both requests start back to back, and nothing orders their callbacks relative to
                // each other.
                requestMobileNumber();
                sendSms();
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode();
            }
        });

    }

    public final void submitCode(){
        // All four fields must be set; otherwise a tap does nothing.
        if(verifier != null && verifyRequest!= null && phone != null && resultReceiver != null) {
            verifier.verifySms(verifyRequest, phone, codeInput.getText().toString().trim(), new IResult<NativeSmsResInfo>() {
                @Override
                public void onSuccess(NativeSmsResInfo nativeSmsResInfo) {
                    Bundle bundle = new Bundle();
                    if(nativeSmsResInfo != null) {
                        if(nativeSmsResInfo.verifyToken != null)
                            bundle.putString(IntentKey.VERIFY_TOKEN, nativeSmsResInfo.verifyToken);
                    }

                    // A missing or empty token is only logged: nothing is sent, and the screen
                    // stays open for another try.
                    if (nativeSmsResInfo == null || nativeSmsResInfo.verifyToken == null || nativeSmsResInfo.verifyToken.equals("")) {
                        bundle.putString("webcallback","获取verifycode为空");
                        Log.e("jdoe", "获取verifycode为空,verifyCallback:" + bundle.getString(IntentKey.VERIFY_TOKEN));
                    } else {

                        bundle.putString("webcallback","验证通过");
                        // Cleared before sending and finishing so onDestroy does not follow the
                        // success with a cancel.
                        cancelOnDestroy = false;
                        resultReceiver.send(0, bundle);

                        Log.e("jdoe", "验证通过,verifyCallback:***");
                        Toast.makeText(getApplicationContext(), "验证通过", Toast.LENGTH_SHORT).show();

                        finish();
                    }

                }

                @Override
                public void onFail(int resCode, String reMsg) {
                    Log.e("jdoe", "Native:reMsg: " + reMsg + "-resCode:" + resCode);
                }
            });

        }
    }

    public final void sendSms(){
        if(verifier != null && verifyRequest!= null && phone != null && resultReceiver != null) {
            verifier.sendSms(verifyRequest, phone, new IResult<NativeSmsResInfo>() {
                @Override
                public void onSuccess(NativeSmsResInfo nativeSmsResInfo) {
                    // Assumes the verifier passes a non-null result on success.
                    String reMsg = "reMsg: " + nativeSmsResInfo.respMsg;
                    int resCode = nativeSmsResInfo.respCode;
                    Log.e("jdoe", "Native:" + reMsg + "-resCode:" + resCode);

                }

                @Override
                public void onFail(int resCode, String reMsg) {
                    Log.e("jdoe", "Native:reMsg: " + reMsg + "-resCode:" + resCode);
                }
            });
        }
    }

    public final void requestMobileNumber(){
        if(verifier != null && verifyRequest!= null && phone != null && resultReceiver != null) {
            verifier.getMobileNumber(verifyRequest, phone, new IResult<NativeSmsResInfo>() {
                @Override
                public void onSuccess(NativeSmsResInfo nativeSmsResInfo) {
                    String reMsg = "reMsg: " + nativeSmsResInfo.respMsg;
                    int resCode = nativeSmsResInfo.respCode;
                    Log.e("jdoe", "Native:" + reMsg + "-resCode:" + resCode);

                    // The label changes only when a number comes back.
                    if(nativeSmsResInfo.mobileNumber!= null) {
                        mobileText.setText("短信已经发送到：" + nativeSmsResInfo.mobileNumber);
                    }

                }

                @Override
                public void onFail(int resCode, String reMsg) {
                    Log.e("jdoe", "Native:reMsg: " + reMsg + "-resCode:" + resCode);
                }
            });
        }
    }
    public final void initData(){
        Intent receivedIntent = getIntent();
        if (receivedIntent != null) {
            resultReceiver = receivedIntent.getParcelableExtra(IntentKey.RESULT_RECEIVER);
            phone = receivedIntent.getStringExtra(IntentKey.MOBILE_PHONE);
            // A missing "yyuid" extra defaults to 0, which becomes the string "0" in the request.
            userId = receivedIntent.getLongExtra("yyuid",0);
            appId =  receivedIntent.getStringExtra("appid");
        }

        // The application context is handed over because the singleton keeps the first context it
        // is given.
        verifier = NativeVerifier.getInstance(getApplicationContext());

        verifyRequest = new NativeSmsBaseInfo();
        verifyRequest.appId = appId;
        // appKey, devId and language are fixed values, while the app id, IP and uid vary.
        verifyRequest.appKey = "1";
        verifyRequest.devId = "cademotest";
        verifyRequest.language = "CN";
        verifyRequest.userIp = NetUtil.getLocalIp(getApplicationContext());
        verifyRequest.yyUid = userId+"";
    }
}
