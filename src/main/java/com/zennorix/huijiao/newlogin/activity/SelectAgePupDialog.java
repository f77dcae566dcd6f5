/*
 * A full-width dialog pinned to the bottom of the screen lets the user pick an age from a cyclic
 * wheel and passes the result to a listener. The constructor inflates the layout, makes the window
 * as wide as the display and 236dp high, and fills the wheel with labels for ages 18 to 55. It
 * then wires the two buttons: cancel only closes the dialog, and confirm reports the chosen age
 * and closes it.
 */
package com.zennorix.huijiao.newlogin.activity;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.support.widget.WheelView;
import com.lorranex.renlera.R;

public class SelectAgePupDialog extends BaseDialog{
    private WheelView ageWheel;
    private TextView cancelBtn;
    private TextView enterBtn;
    public SelectAgePupDialog(Context context, final OnAgeSelectedListener listener) {
        super(context,R.style.dialog_fullscreen_menu);
        setContentView(R.layout.dialog_select_age);
        ageWheel = (WheelView) findViewById(R.id.ageWheel);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        enterBtn = (TextView) findViewById(R.id.enter_btn);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        params.width = defaultDisplay.getWidth();
        params.height = DensityUtil.dp2px(getContext(), 236f);
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.select_popup_bottom;
        window.setAttributes(params);
        // Slot i holds the label for age i+18, so 38 slots cover ages 18 to 55; the loop's upper
        // bound of 37 must stay one below the array length.
        String[] arrs = new String[38];
        for (int i=0;i<=37;i++){
            arrs[i]=(i+18)+"岁";
        }
        ageWheel.setAdapter(new WheelView.ArrayWheelAdapter(arrs));
        // Index 7 preselects the label for age 25, given the +18 offset used to build the labels.
        ageWheel.setCurrentItem(7);
        ageWheel.setCyclic(true);
        ageWheel.setInterpolator(new AnticipateOvershootInterpolator());
        cancelBtn.setOnClickListener(view -> dismiss());
        enterBtn.setOnClickListener(view -> {
            // Turns the wheel index back into an age with the same +18 offset, so index 7 reports
            // 25 and the last index, 37, reports 55.
            listener.onSelected(ageWheel.getCurrentItem()+18);
            dismiss();
        });
    }

    interface OnAgeSelectedListener{
        void onSelected(int age);
    }
}
