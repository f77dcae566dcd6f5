/*
 * Shows a confirmation tip for the public-screen announcement, with confirm and cancel buttons and
 * a checkbox. The checkbox state is copied into a field. When the dialog closes by any route and
 * the box is checked, the value 10 is stored under a config key built from the content passed to
 * the constructor. Confirm calls the optional listener before closing, while cancel only closes.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zennorix.huijiao.utils.ContextUtil;
import com.lorranex.renlera.R;

/**
 * 公屏公告提示弹窗，勾选后关闭时写入配置
 */
public class DialogPublicScreenAnnouncementTip extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private TextView enterButton, cancelButton;
    private CheckBox checkBox;
    private DialogPublicScreenAnnouncementTip.OnClickListener clickListener;
    /**
     * Mirrors the checkbox and is read only in onDismiss, so the box's state at the moment of
     * closing is what counts.
     */
    private boolean checked = false;
    private String content;

    /**
     * 窗口宽度为屏幕宽度，高度自适应，居中显示
     */
    private void initWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        layoutParams.width = width ;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
    }

    public DialogPublicScreenAnnouncementTip(Context context,String content) {
        super(context, R.style.dialog_fullscreen_menu_transparent);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_announcement_tip);
        initWindow();
        enterButton = (TextView)findViewById(R.id.enter_btn);
        cancelButton = (TextView)findViewById(R.id.cancel_btn);
        // The checkbox id comes from the baseall library's R class rather than from this app's R.
        checkBox = (CheckBox)findViewById(com.zennelia.baseall.R.id.check_box);
        cancelButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> checked = isChecked);
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.enter_btn:
                if(clickListener != null){
                    clickListener.onClick();
                }
                dismiss();
                break;
        }
    }

    public void setOnClickListener(DialogPublicScreenAnnouncementTip.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(checked){
            // The key is the fixed prefix plus content; for example, content "123" gives
            // "StartBroadcastingNum123", and a null content gives "StartBroadcastingNumnull". It
            // is written on any dismissal, whichever control closed the dialog.
            ContextUtil.setIntConfig("StartBroadcastingNum"+content, 10);
        }
    }

    public interface OnClickListener{
        void onClick();
    }
}
