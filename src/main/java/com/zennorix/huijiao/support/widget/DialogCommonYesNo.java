/*
 * Shows a fixed-size, centered yes/no dialog saying the balance of the currency named by
 * Constant.RevenueConfig.loveBeanLabel is too low. The window size is set in the constructor, and
 * the views are looked up and wired in onCreate. The confirm button notifies an optional
 * ClickListener and then closes the dialog; cancel only closes it.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.lorranex.renlera.R;

public class DialogCommonYesNo extends BaseDialog implements View.OnClickListener{
    private TextView titleText, sureButton, cancelButton;
    private ClickListener clickListener;

    public DialogCommonYesNo(Context context) {
        super(context, R.style.get_friend_dialog_style);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // 280 by 142 dp is converted to pixels for the current screen density, so the dialog keeps
        // the same physical size on every device.
        layoutParams.width = DipUtil.dip2px(getContext(), 280);
        layoutParams.height = DipUtil.dip2px(getContext(), 142);
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_yes_no);
        initViews();
    }

    private void initViews(){
        cancelButton = (TextView) findViewById(R.id.dialog_common_cancle);
        sureButton = (TextView) findViewById(R.id.dialog_common_sure);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.dialog_common_title);
        // The title is built when the views are created, by putting the configured currency label
        // in front of the fixed recharge prompt.
        titleText.setText(Constant.RevenueConfig.loveBeanLabel + "余额不足，请充值");
    }


    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_common_cancle:
                dismiss();
                break;
            case R.id.dialog_common_sure:
                // The listener is optional; with none set, confirm behaves like cancel and only
                // closes the dialog.
                if (clickListener != null)
                    clickListener.onPositiveClick();
                dismiss();
                break;
        }
    }

    interface ClickListener{
        void onPositiveClick();
    }
}
