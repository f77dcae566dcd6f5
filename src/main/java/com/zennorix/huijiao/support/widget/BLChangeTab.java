/*
 * A two-tab switcher built from bl_change_tab: a RadioGroup with left and right buttons, a cursor
 * strip beneath them and one dot indicator per tab. Button clicks report 0 or 1 to the
 * OnTabRadioClickListener, and checked changes report 0 or 1 to the OnTabChangeListener. Neither
 * listener is null-checked, so both must be set before the tabs can be touched or moveCursor is
 * called. moveCursor slides the strip and checks the matching button, which can in turn fire the
 * change listener.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

public class BLChangeTab extends RelativeLayout {
    public BLChangeTab(Context context) {
        super(context);
        initView(context);
    }

    public BLChangeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private RadioGroup tabGroup;
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    private LinearLayout cursorView;
    private int tabWidth;
    private int currentTab;
    private OnTabChangeListener tabChangeListener;
    private OnTabRadioClickListener tabClickListener;
    private TranslateAnimation cursorAnimation;
    private ImageView leftDot;
    private ImageView rightDot;

    @SuppressLint("NewApi")
    public BLChangeTab(Context context, AttributeSet attrs, int defStyleAttr) {
        // Like the other constructors, this one inflates the child views through initView.
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot true, so the returned view is this layout and the lookups
        // search its new children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.bl_change_tab, this, true);
        this.tabGroup = (RadioGroup) contentView.findViewById(R.id.my_mesage_change_tab_radio_group);
        leftRadio = (RadioButton) contentView.findViewById(R.id.change_tab_left);
        rightRadio = (RadioButton) contentView.findViewById(R.id.change_tab_right);
        cursorView = (LinearLayout) contentView.findViewById(R.id.change_tab_cursor);
        leftDot = (ImageView) contentView.findViewById(R.id.change_tab_left_dot);
        rightDot = (ImageView) contentView.findViewById(R.id.change_tab_right_dot);
        LogUtil.i("MyMessageChangeTab", "_Mesure:" + DisplayUtil.getDisWidth() / 2);
        // The cursor's width and step are half the width DisplayUtil reports, not half of this
        // view's own width.
        tabWidth = DisplayUtil.getDisWidth() / 2;
        // The strip is 3dp tall and pinned to the bottom of this layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tabWidth, DipUtil.dip2px(context, 3));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        cursorView.setLayoutParams(lp);
        tabGroup.setOnCheckedChangeListener(checkedListener);
        leftRadio.setOnClickListener(clickListener);
        rightRadio.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.change_tab_left:
                    tabClickListener.onTabClick(0);
                    break;
                case R.id.change_tab_right:
                    tabClickListener.onTabClick(1);
                    break;
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            LogUtil.i("MyMessageChangeTab", "OnCheckedChange_checkedId:" + checkedId);
            switch (checkedId) {
                case R.id.change_tab_left:
                    tabChangeListener.onTabChange(0);
                    break;
                case R.id.change_tab_right:
                    tabChangeListener.onTabChange(1);
                    break;
            }
        }
    };

    public void setTabText(CharSequence leftText, CharSequence rightText) {
        if (leftRadio != null) {
            leftRadio.setText(leftText);
        }
        if (rightRadio != null) {
            rightRadio.setText(rightText);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabRadioClickListener listener) {
        tabClickListener = listener;
    }

    /**
     * Index 0 is the left button and 1 is the right, so moveCursor takes only 0 or 1 as endTab.
     */
    int[] ids = {R.id.change_tab_left, R.id.change_tab_right};

    public void moveCursor(int startTab, int endTab) {

        // The strip moves by animation only, and fillAfter keeps it drawn at the end. The next
        // animation starts from startTab, so callers pass the previous endTab to avoid a jump. On
        // a 1080-px display, moveCursor(0, 1) slides the strip from 0 to 540 px in 200 ms.
        cursorAnimation = new TranslateAnimation(tabWidth * startTab, tabWidth * endTab, 0, 0);
        cursorAnimation.setFillAfter(true);
        cursorAnimation.setDuration(200);
        cursorView.startAnimation(cursorAnimation);
        currentTab = endTab;
        // check fires onCheckedChanged only when the checked button actually changes, which then
        // calls the tab change listener.
        tabGroup.check(ids[endTab]);
    }

    public void showLeftDot() {
        leftDot.setVisibility(VISIBLE);
    }

    public void showRightDot() {
        rightDot.setVisibility(VISIBLE);
    }

    public void cancelLeftDot() {
        if (leftDot.getVisibility() == VISIBLE) {
            // INVISIBLE keeps the dot's space in the layout.
            leftDot.setVisibility(INVISIBLE);
        }
    }

    public void cancelDot(int position) {
        // Any position other than 0 clears the right dot.
        if (position == 0) {
            cancelLeftDot();
        } else {
            cancelRightDot();
        }
    }

    public void cancelRightDot() {
        if (rightDot.getVisibility() == VISIBLE) {
            rightDot.setVisibility(INVISIBLE);
        }
    }

    public boolean hasLeftDot() {
        return leftDot.getVisibility() == VISIBLE;
    }

    public boolean hasRightDot() {
        return rightDot.getVisibility() == VISIBLE;
    }


    public void perform() {
        // Simulates a tap on the right button, so the click listener receives 1. If that button
        // was not yet checked, the change listener receives 1 too.
        rightRadio.performClick();
    }

    public interface OnTabChangeListener {
        void onTabChange(int position);
    }

    public interface OnTabRadioClickListener {
        void onTabClick(int position);
    }

}
