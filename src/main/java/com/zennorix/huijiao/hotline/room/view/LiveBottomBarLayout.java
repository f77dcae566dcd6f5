/*
 * Compound bottom input bar for the room. It inflates its layout into itself when constructed and
 * exposes the edit bar, input button and background view through getters, so owners can attach
 * their own listeners and styling. All three constructors lead to the three-argument one, so
 * initView runs exactly once however the view is created.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorranex.renlera.R;

/**
 * 房间底部输入栏
 */
public class LiveBottomBarLayout extends LinearLayout {

    private LinearLayout editBarLayout;

    private TextView btnInput;

    private View bgContent;

    public LiveBottomBarLayout(Context context) {
        this(context, null);
    }

    public LiveBottomBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaching with this as root makes the inflated views children of this LinearLayout, so
        // the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_line_room_input_bar_emoji_dark_style, this, true);
        editBarLayout = (LinearLayout) findViewById(R.id.edit_bar_layout);
        btnInput = (TextView) findViewById(R.id.btn_input_bar);
        bgContent = findViewById(R.id.comment_bar_content);

    }

    public LinearLayout getEditBarLayout() {
        return editBarLayout;
    }

    public TextView getBtnInput() {
        return btnInput;
    }

    public View getBgContent() {
        return bgContent;
    }
}
