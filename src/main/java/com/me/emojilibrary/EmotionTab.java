/*
 * Builds a tab view by inflating emotion_tab into itself, setting the given icon and showing the
 * vip badge only when vip is true.
 */
package com.me.emojilibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Lint's ViewConstructor check is silenced because the only constructor takes an icon and a flag,
 * so the view is created in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class EmotionTab extends RelativeLayout {

    private ImageView iconView;
    private ImageView vipIconView;

    private int iconRes;
    private boolean vip;

    public EmotionTab(Context context, int iconRes, boolean vip) {
        super(context);
        this.iconRes = iconRes;
        this.vip = vip;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.emotion_tab,this,true);
        iconView = findViewById(R.id.ivIcon);
        vipIconView = findViewById(R.id.vip_icon);

        iconView.setImageResource(iconRes);
        vipIconView.setVisibility(vip ? VISIBLE : GONE);
    }
}
