/*
 * Inflates the fixed emotion_tip_tab layout into itself; both constructors end in that same
 * inflation.
 */
package com.me.emojilibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Created only in code, so the lint check expecting an XML-inflatable constructor is silenced.
 */
@SuppressLint("ViewConstructor")
public class EmotionTipTab extends RelativeLayout {

    private int iconRes = R.drawable.ic_toolbars_expression;
    private String tipText;

    public EmotionTipTab(Context context, String tipText) {
        super(context);
        this.tipText = tipText;
        initView();
    }

    public EmotionTipTab(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.emotion_tip_tab, this, true);
    }
}
