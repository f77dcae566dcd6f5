/*
 * Starts SMS verification for finding a password. The user enters a mobile number, may pick a
 * country code, and requests an SMS token through LoginApi.getSmsToken. onSendSmsRequestSuccess
 * then opens the SMS input page with the area code, number and token, and closes this page. The
 * input length limit follows the chosen country, and the page type is published only while the
 * page is resumed.
 */
package com.zennorix.huijiao.newlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.newlogin.api.LoginApi;
import com.zennorix.huijiao.newlogin.event.LoginEventSubscriber;
import com.zennorix.huijiao.newlogin.common.LoginCommonManager;
import com.zennorix.huijiao.newlogin.util.MobileVerifier;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.activity.CountryCodeActivity;
import com.zennorix.huijiao.utils.ClickUtil;
import com.lorranex.renlera.R;

public class FindPwdActivity extends LoginBaseActivityRefactor implements View.OnClickListener {

    TextView areaCodeView;
    EditText mobileInput;
    Button getSmsButton;
    /**
     * Two filter sets are kept so that switching country only swaps filters. The 11-character set
     * applies to code 86 and is also used from the start; the 20-character set applies to any
     * other code.
     */
    private InputFilter[] numberFilters;
    private InputFilter[] longFilters;
    private String areaCode;
    private String mobileNumber;
    private LoginEventSubscriber pageTypeReporter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        areaCodeView = ((TextView) findViewById(R.id.tv_mobile_area_code));
        mobileInput = (EditText) findViewById(R.id.et_input_mobile);
        getSmsButton = (Button) findViewById(R.id.btn_get_sms);
        areaCodeView.setOnClickListener(this);
        getSmsButton.setOnClickListener(this);
        setTitleBackEnable(true);
        setTitle("");
        numberFilters = new InputFilter[]{new InputFilter.LengthFilter(11)};
        longFilters = new InputFilter[]{new InputFilter.LengthFilter(20)};
        mobileInput.setFilters(numberFilters);
        pageTypeReporter = new LoginEventSubscriber(this, FindPwdActivity.class.getSimpleName());
        EventBusHelper.register(pageTypeReporter);
        addMobileTextWatcher();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the user is sent to the password login page with a
        // slide animation and this page is finished.
        super.onBackPressed();
        UiNavigator.toPwdLogin(this);
        overridePendingTransition(R.anim.pop_in, R.anim.left_out);
        finish();
    }

    @Override
    protected void onPause() {
        LoginCommonManager.getInstance().setPageType("");
        if(pageTypeReporter != null){
            pageTypeReporter.setPageType("");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        LoginCommonManager.getInstance().setPageType(FindPwdActivity.class.getSimpleName());
        if (pageTypeReporter != null) {
            pageTypeReporter.setPageType(FindPwdActivity.class.getSimpleName());
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if(pageTypeReporter != null){
            EventBusHelper.unregister(pageTypeReporter);
        }
        super.onDestroy();
    }


    private void addMobileTextWatcher() {
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled whenever the number has at least one character. Format
                // checks wait until requestSmsCode.
                int length = s.toString().length();
                if (length > 0) {
                    getSmsButton.setEnabled(true);
                } else {
                    getSmsButton.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.btn_get_sms: {
                requestSmsCode();
                break;
            }
            case R.id.tv_mobile_area_code: {
                openCountryCodePicker();
                break;
            }
            default:
                break;
        }
    }

    private void requestSmsCode() {
        // Strips brackets and plus signs from the displayed code, so "+86" becomes "86" and
        // "(+852)" becomes "852".
        String areaCodeString = areaCodeView.getText().toString().trim();
        areaCode = areaCodeString == null ? "86" : areaCodeString.trim().replaceAll("\\(|\\)|\\+", "");
        mobileNumber = mobileInput.getText().toString().trim();
        // The request is sent only when MobileVerifier accepts the number for this area code.
        // Rejection uses the message passed here.
        if (MobileVerifier.verifyMobileNumFormat(this, mobileNumber, areaCode, "手机号码错误")) {
            LoginApi.getSmsToken(mobileNumber, areaCode, 2, "", "");
        }
    }

    /**
     * Receives the token from a successful SMS request. areaCode and mobileNumber still hold the
     * values captured by requestSmsCode, and they are forwarded with the token before this page
     * closes.
     */
    public void onSendSmsRequestSuccess(String token){
        UiNavigator.toInputSms(this, FindPwdActivity.class.getSimpleName(), areaCode, mobileNumber, token);
        finish();
    }


    private void openCountryCodePicker() {
        Intent intent = new Intent(this, CountryCodeActivity.class);
        // Request code 3 is the one onActivityResult handles.
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            String id;
            int length;
            switch (requestCode) {
                case 3:
                    id = data.getStringExtra("country_id");
                    // Shows the code with a leading plus sign, which requestSmsCode strips again.
                    areaCodeView.setText("+" + id);
                    length = mobileInput.getText().toString().trim().length();
                    // Moves the cursor to the end of the current number.
                    mobileInput.setSelection(length);
                    // Code 86 gets the 11-character limit and any other code gets 20. setFilters
                    // does not shorten text already entered.
                    InputFilter[] filters = "86".equals(id) ? numberFilters : longFilters;
                    mobileInput.setFilters(filters);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected BaseActivity getBaseActivity() {
        return this;
    }

}
