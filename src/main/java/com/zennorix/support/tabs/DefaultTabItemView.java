/*
 * A tab cell that inflates its own title, icon, unread-count badge and red dot into itself. It
 * then optionally reads the icon, the title and two color resources from XML attributes. Selection
 * uses the standard selected state, which drives the title's color state list. Tip methods switch
 * between the count badge and the red dot, so after any tip call at most one of them is visible.
 */
package com.zennorix.support.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorranex.renlera.R;

public class DefaultTabItemView extends RelativeLayout implements TabItem, TabItemTip {
    private TextView titleView;
    private ImageView iconView;
    private TextView unreadCountView;
    private View redDotView;
    private int imageResId;
    private CharSequence tabText;

    public DefaultTabItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public DefaultTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public DefaultTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_default_tab_item, this);
        titleView = findViewById(R.id.tab_text);
        iconView = findViewById(R.id.tab_image);
        unreadCountView = findViewById(R.id.un_read_num);
        redDotView = findViewById(R.id.red_dot);
        // Without XML attributes the views keep their layout defaults and no color state list is
        // set.
        if (null == attrs) {
            return;
        }

        int colorUnSelected = R.color.color_888888;
        int colorSelected = R.color.orange_text;
        // The indices 0 to 3 read below are positions in the DefaultTabItem styleable array, so
        // they must match that array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.zennorix.huijiao.activity.R.styleable.DefaultTabItem);
        try {
            // An absent icon attribute yields resource id 0.
            imageResId = typedArray.getResourceId(0, 0);
            tabText = typedArray.getText(1);
            colorUnSelected = typedArray.getResourceId(2, R.color.color_888888);
            colorSelected = typedArray.getResourceId(3, R.color.orange_text);

        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            typedArray.recycle();
        }

        titleView.setText(tabText);

        // The first matching state set wins: state_selected picks the selected color, and the
        // empty set is the fallback for every other state.
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{}
        }, new int[]{
                getResources().getColor(colorSelected),
                getResources().getColor(colorUnSelected)});
        titleView.setTextColor(colorStateList);
        iconView.setImageResource(imageResId);
    }

    public void setText(int text) {
        titleView.setText(text);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setImage(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    /**
     * Caps badge text: 150 becomes "99+", 7 becomes "7", and zero or negative gives null, which
     * showTip treats as no badge.
     */
    private String formatCount(int count){
        if (count > 99) {
            return "99+";
        }
        if (count > 0) {
            return String.valueOf(count);
        }

        return null;
    }

    @Override
    public void setSelected() {
        // View.setSelected passes the state down to the child views, so the title's color state
        // list switches.
        setSelected(true);
    }

    @Override
    public void revert() {
        setSelected(false);
    }

    @Override
    public void hideTip() {
        unreadCountView.setVisibility(GONE);
        redDotView.setVisibility(GONE);
    }

    @Override
    public void showTip() {
        // The dot and the count are exclusive; showing the dot hides the count.
        unreadCountView.setVisibility(GONE);
        redDotView.setVisibility(VISIBLE);
    }

    @Override
    public void showTip(int count) {
        final String messageCount = formatCount(count);
        if (null != messageCount) {
            unreadCountView.setVisibility(VISIBLE);
            unreadCountView.setText(messageCount);
            redDotView.setVisibility(GONE);
        } else {
            // A count of zero or less hides the badge but leaves the red dot as it was.
            unreadCountView.setVisibility(GONE);
        }
    }

    @Override
    public boolean isShowRedDotTip() {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return redDotView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean isShowCountTip() {
        return unreadCountView.getVisibility() == VISIBLE;
    }

    @Override
    public ImageView getTabImageView() {
        return iconView;
    }
}
