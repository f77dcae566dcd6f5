/*
 * Runs the withdrawal flow between an IWithdrawView and the shared WithdrawManager, which answers
 * through this class's IWithdrawCallback methods. checkWithdraw validates the amount locally and,
 * if it passes, asks the manager for a limit check. An approved limit triggers an SMS token
 * request, and SMS validation ends in onSuccessWithdraw or onFail. The constructor registers this
 * presenter as the manager's callback, so onDestroy must be called to clear it. Amounts go to the
 * manager in hundredths: the float is multiplied by 100 and truncated to int.
 */
package com.zennorix.huijiao.profit.Presenter;

import android.content.Context;
import android.view.View;

import com.zennorix.huijiao.profit.view.IWithdrawView;
import com.zennorix.huijiao.profit.view.WithdrawActivity;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import java.util.Map;

public class WithdrawPresenter implements IWithdrawCallback {
    /**
     * Result callback for getUserWithdrawData; submitState is the value that checkWithdraw
     * compares with 0 before allowing large withdrawals.
     */
    public interface UploadIDCardCallback{
        void onGetUserWithdrawDataSuc(int submitState);
        void onGetUserWithdrawDataFail(String message);
    }

    private Context context;

    /**
     * Obtained as a singleton in the constructor, so any other code using the manager shares this
     * instance.
     */
    private com.zennorix.huijiao.profit.manager.WithdrawManager withdrawManager;

    private IWithdrawView view;

    public WithdrawPresenter(Context context, IWithdrawView view) {
        this.context = context;
        this.view = view;
        withdrawManager = com.zennorix.huijiao.profit.manager.WithdrawManager.getInstance();
        withdrawManager.setCallback(this);
    }

    public void checkWithdraw(float withdrawAmount, float balance) {
        LogUtil.i("WithdrawPresenter", "withdraw withdrawAmount=" + withdrawAmount);

        // Checks run in order: an exact zero, then an amount above the balance, then 5000 or more
        // while the view is a WithdrawActivity whose submit state is 0. For example, 6000 against
        // a balance of 8000 with state 0 shows the ID upload dialog instead of checking the limit.
        if (withdrawAmount == 0) {
            view.showDialogToast(context.getResources().getString(R.string.text_withdraw_limited_can_not_be_0));
        } else if (withdrawAmount > balance) {
            view.showDialogToast(context.getResources().getString(R.string.text_withdraw_limited_not_over_than_banlance));
        } else if (withdrawAmount >= 5000f && view instanceof WithdrawActivity && ((WithdrawActivity) view).getSubmitState() == 0) {

                // Confirming opens the ID upload page and reports code10200001 with "2";
                // cancelling reports the same code with "1".
                new DialogToast(context, null, "同意请先提交身份证资料",
                        "马上提交", "取消", null, new DialogToast.OnClickDialogToastListener() {
                    @Override
                    public void onPositiveClick() {
                        ((WithdrawActivity) view).toUploadIDCardPage();
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10200001, new String[]{"2"});
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10200001, new String[]{"1"});
                    }
                });

        } else {
            // 检查是否超过限额
            view.showLoading();


            // Only this branch calls the manager. For example, 50.5 becomes 5050 hundredths, and
            // any remaining fraction after multiplying is dropped by the cast.
            withdrawManager.checkWithdrawLimit(UserUtil.getMyUserIdInt(), (int) (withdrawAmount * 100f));
        }
    }

    /**
     * Fixed values for the withdrawal SMS: region code 86, type 5, and empty text and session id.
     */
    private void requestSmsToken(String phone) {
        String regionCode = "86";
        int type = 5;
        String text = "";
        String sessionId = "";
        getTokenRequest(phone, regionCode, type, text, sessionId);
    }

    public void getTokenRequest(String phone, String regionCode, int type,
                                String text, String sessionId) {
        view.showLoading();
        withdrawManager.getTokenRequest(phone, regionCode, type, text, sessionId);
    }

    public void validSmsRequest(String phone,String region,String smsCode,String token,int sceneId,float withdrawAmount) {
        LogUtil.i("WithdrawPresenter", "validSmsRequest");
        LogUtil.i("WithdrawPresenter", "validSmsRequest: withdrawAmount="+withdrawAmount);
        LogUtil.i("WithdrawPresenter", "validSmsRequest: withdrawAmount real="+(int) (withdrawAmount * 100f));
        view.showLoading();
        // Sends the same type 5 used when the token was requested, together with the caller's
        // sceneId and the amount converted to hundredths.
        withdrawManager.validSmsRequest(phone, region, smsCode, token,
                5, UserUtil.getMyUserIdInt(),sceneId, (int) (withdrawAmount * 100f));
    }

    @Override
    public void onShowPictureCode(String fileName, Map<String, String> image) {
        view.showFragmentPictureCodePage(fileName, image);
        view.dismissLoading();
    }

    @Override
    public void onSuccessSendSms(String sessionTokenStr, String phone) {
        view.dismissLoading();
        view.showMessage("验证码发送成功");
        view.showFragmentPhoneCodePage(sessionTokenStr, phone);
    }

    @Override
    public void onSuccessValidSms() {
    }
    
    @Override
    public void onSuccessWithdraw() {
        view.dismissLoading();
        view.showFragmentFinishPage();
    }

    @Override
    public void onFail(String msg) {
        view.dismissLoading();
        view.showMessage(msg);
    }

    /**
     * Clears the manager's callback so the manager stops calling into this presenter and its view
     * once the screen is gone.
     */
    public void onDestroy() {

        withdrawManager.clearCallback();
    }


    @Override
    public void onWithdrawLimitedNeedShowDialog(String dialogContent) {
        view.dismissLoading();
        view.showDialogToast(dialogContent);
    }

    /**
     * requestSmsToken shows loading and sends the request, and the next line hides the loading
     * again right away, so the indicator does not wait for the SMS result.
     */
    @Override
    public void onWithdrawLimitedOK(String phone) {
        requestSmsToken(phone);
        view.dismissLoading();
    }

    /**
     * On success the fetched submit state is stored on the WithdrawActivity, where checkWithdraw's
     * 5000 check reads it. A failure does nothing, so the earlier state stays.
     */
    public void getUserWithdrawData(int userId) {
        withdrawManager.getUserWithdrawData(userId, new UploadIDCardCallback() {
            @Override
            public void onGetUserWithdrawDataSuc(int submitState) {
                if (view != null && view instanceof WithdrawActivity) {
                    ((WithdrawActivity) view).setSubmitState(submitState);
                }
            }

            @Override
            public void onGetUserWithdrawDataFail(String message) {

            }
        });
    }
}
