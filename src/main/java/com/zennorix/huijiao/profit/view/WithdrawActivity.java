/*
 * Runs a withdrawal flow: it reads the available amount and account from the launching intent,
 * shows a form fragment and sends that fragment's button callbacks to a WithdrawPresenter, which
 * it also asks for the user's withdraw data at start. The typed amount is parsed and checked
 * against the available amount. The picture-code and SMS-code steps then reuse the phone number
 * saved in showFragmentPhoneCodePage. On finish it swaps in a completion fragment and sets the
 * withdrawn amount as the activity result. A separate submit state follows the result of the ID
 * card upload screen.
 */
package com.zennorix.huijiao.profit.view;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zennorix.huijiao.profit.Presenter.WithdrawPresenter;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import java.util.Map;

/**
 * 提现页面Activity
 */

public class WithdrawActivity extends BaseVerifyCodeFragmentActivity implements IWithdrawFragmentInterface, IWithdrawView {
    /**
     * Created in initFragments and released in onDestroy.
     */
    private WithdrawPresenter presenter;
    /**
     * Saved by showFragmentPhoneCodePage; SMS validation and resend both read it, so before that
     * call they send an empty number.
     */
    private String phoneNumber = "";
    private String account;

    @Override protected void setupTitle() {
        setTitle(getResources().getString(R.string.title_profit_withdraw));
    }

    /**
     * Balance passed by the launcher under "amount", 0 when absent; handed to checkWithdraw
     * together with the typed amount.
     */
    private float amount;
    private FragmentWithdraw fragmentWithdraw;
    private FragmentFinishWithdraw fragmentFinishWithdraw;
    /**
     * Amount the user typed; kept so SMS validation, the result intent and the finish page all use
     * the same figure.
     */
    private float withdrawAmount;

    @Override
    protected void initFragments() {
        presenter = new WithdrawPresenter(this, this);

        amount = getIntent().getFloatExtra("amount", 0.0f);
        account = getIntent().getStringExtra("account");
        // setInterface(this) on the next line routes the form's clicks back into this activity.
        fragmentWithdraw = FragmentWithdraw.newInstance(account, amount);
        fragmentWithdraw.setInterface(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_activity_withdraw_root_layout, fragmentWithdraw);
        transaction.commit();
        presenter.getUserWithdrawData(UserUtil.getMyUserIdInt());
    }

    @Override public void showFragmentPhoneCodePage(String token, String phoneNumber) {
        this.phoneNumber = phoneNumber;
        // The number is stored before delegating so later code and resend requests can reach it.
        super.showFragmentPhoneCodePage(token, phoneNumber);
    }

    @Override public void showFragmentFinishPage() {

        // The result is set before the page swap, so the caller gets withdrawAmount under "amount"
        // however the activity closes afterwards.
        setResult(RESULT_OK, new Intent().putExtra("amount", withdrawAmount));
        fragmentFinishWithdraw = FragmentFinishWithdraw.newInstance(account, withdrawAmount);
        fragmentFinishWithdraw.setInterface(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes the form fragment, so finishIfFragmentChanged will now see a different
        // fragment and finish.
        transaction.replace(R.id.fragment_activity_withdraw_root_layout, fragmentFinishWithdraw);
        transaction.commit();
        setTitle(getResources().getString(R.string.title_profit_withdraw_detail));
        // Hiding the action bar back button keeps the user from returning to the form after
        // submitting.
        findViewById(R.id.actionbar_ll_back).setVisibility(View.GONE);
    }

    @Override public void clickSubmitButtonInRootFragment(Object object) {

        // Only String payloads are handled; any other object is ignored.
        if (object instanceof String){
            String  amountTemp = (String) object;
            LogUtil.i("WithdrawActivity", "clickWithdrawButtonInFragmentWithdraw: withdrawAmount=" + amountTemp);
            // Float.valueOf throws NumberFormatException on non-numeric text; "12.5" gives 12.5f.
            withdrawAmount = Float.valueOf(amountTemp);
            LogUtil.i("WithdrawActivity", "clickWithdrawButtonInFragmentWithdraw: withdrawAmount real=" + withdrawAmount);
            presenter.checkWithdraw(withdrawAmount, amount);
        }
    }

    @Override public void clickSubmitButtonInPictureCodeFragment(String code, String picturecodeid, Map<String, String> requestMap) {
        LogUtil.i("WithdrawActivity", String.format("checkIdentifyCode code=%s graphsid=%s requestMap=%s", code, picturecodeid, requestMap));
        // Only requests whose map carries requestMethod "getToken.html" are forwarded; the map
        // must also hold mobile, areaCode and a numeric type.
        if (requestMap != null && requestMap.size() > 0 && requestMap.get("requestMethod").equals("getToken.html")) {
            presenter.getTokenRequest(requestMap.get("mobile"), requestMap.get("areaCode"),
                    Integer.parseInt(requestMap.get("type")), code, picturecodeid);
        }
    }

    @Override public void clickSubmitButtonInPhoneCodeFragment(String code, String graphicId) {
        // Area code is fixed at "86", and the stored withdrawAmount is sent with the code.
        presenter.validSmsRequest(phoneNumber, "86", code, graphicId, 0, withdrawAmount);
    }

    @Override public void clickResendPhoneCodeButtonInPhoneCodeFragment() {
        // Resend asks for a new token with type 5 and an empty picture code and id.
        presenter.getTokenRequest(phoneNumber, "86", 5, "", "");
    }

    @Override public void clickOKButtonInFinishWithdrawFragment() {
        // The confirm button runs finish, so the activity closes only after the user dismisses the
        // dialog.
        new DialogToast(this, "",
                "提现到账时间为每月10-12号工作日期间。如12号后未到账，可联系app客服咨询。",
                "确定", "", null, this::finish);
    }

    @Override
    protected void finishIfFragmentChanged() {
        // Finishes unless the form fragment still occupies the container, for example after the
        // finish page replaced it.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_activity_withdraw_root_layout) != fragmentWithdraw) {
            finish();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    public void toUploadIDCardPage(){
        UploadIDCardInfoActivity.skipToForResult(this);
    }

    /**
     * 0 by default; onActivityResult sets 1 on RESULT_OK and 0 on RESULT_CANCELED, and leaves it
     * unchanged on other result codes.
     */
    private int submitState = 0;

    public void setSubmitState(int submitState){
        this.submitState = submitState;
    }

    public int getSubmitState(){
        return this.submitState;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode){
            case 1811:
                if (resultCode == RESULT_OK) {
                    LogUtil.d("upload_id", "ok.");
                    setSubmitState(1);
                } else if (resultCode == RESULT_CANCELED) {
                    LogUtil.d("upload_id", "cancel.");
                    setSubmitState(0);
                }
                break;
        }

    }
}
