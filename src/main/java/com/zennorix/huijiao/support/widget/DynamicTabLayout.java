/*
 * A two-tab header, made of a realtime tab and a friends tab, with a sliding cursor under them and
 * a dot that marks new followed content. A tab click only reports to OnClickDynamicTabListener,
 * passing the index that was showing. The caller must call moveCursor to switch tabs; it animates
 * the cursor and then sets which button is selected and disabled. The cursor width comes from the
 * first button's natural width, and the dot is shown or cleared together with UserUtil's stored
 * flag.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

public class DynamicTabLayout extends LinearLayout {


    /**
     * Width in pixels of one tab step. It stays 0 until onFinishInflate measures it, and
     * moveCursor multiplies tab indices by it.
     */
    private int cursorWidth;
    private View cursorView;
    /**
     * Index 0 is the realtime tab and index 1 is the friends tab; click handling and
     * updateTabState rely on this order.
     */
    private Button[] tabButtons = new Button[2];

    /**
     * Index of the selected tab, handed to listeners so they know which tab was showing when the
     * click happened.
     */
    public int currentIndex;
    public int lastIndex = 0;
    TranslateAnimation cursorAnimation;

    private String cursorMargin = "50";
    private OnClickDynamicTabListener tabListener;
    private Context context;

    // 消息提示符
    private ImageView newsDot;

    /**
     * Every constructor runs initViews, so the buttons and listeners exist whichever way the view
     * is created.
     */
    public DynamicTabLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DynamicTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @SuppressLint("NewApi")
    public DynamicTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_tab_layout, this, true);

        cursorView = contentView.findViewById(R.id.dynamic_tab_cursor);
        newsDot = (ImageView) findViewById(R.id.dot_dynamic_my_friends);

        // Button 0 starts selected and disabled to match currentIndex 0, so tapping the tab
        // already showing fires nothing.
        tabButtons[0] = (Button) contentView.findViewById(R.id.btn_dynamic_tab_realtime);
        tabButtons[0].setSelected(true);
        tabButtons[0].setEnabled(false);
        tabButtons[1] = (Button) contentView.findViewById(R.id.btn_dynamic_my_friends);

        tabButtons[0].setOnClickListener(tabClickListener);
        tabButtons[1].setOnClickListener(tabClickListener);
        //扩大View触摸范围
        ContextUtil.expandViewTouchDelegate(tabButtons[1], 50, 50, 0, 150);
    }

    /**
     * Only runs when this layout itself is inflated from XML; a view built in code keeps
     * cursorWidth 0. UNSPECIFIED specs give the button's wrap-content width before any layout
     * pass, and the cursor's params are changed in place before the first layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (cursorWidth <= 0) {
            tabButtons[0].measure(View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            cursorWidth = tabButtons[0].getMeasuredWidth();

            ViewGroup.LayoutParams cursorLp = cursorView.getLayoutParams();
            cursorLp.width = cursorWidth;
        }
    }

    /**
     * 设置游标移动位置
     *
     * @param fromIndex 移动开始的索引位置
     * @param toIndex   移动目标的索引位置
     */
    public void moveCursor(int fromIndex, int toIndex) {

        // Offsets are relative to the cursor's laid-out spot; for example, width 120 moving from 0
        // to 1 goes from x 0 to x 120. fillAfter keeps it there, because the animation does not
        // move the view's real position.
        cursorAnimation = new TranslateAnimation(fromIndex * cursorWidth,
                toIndex * cursorWidth, 0, 0);// 平移动画
        cursorAnimation.setFillAfter(true);// 动画终止时停留在最后一帧
        cursorAnimation.setDuration(200);// 动画持续时间
        cursorView.startAnimation(cursorAnimation);
        lastIndex = fromIndex;
        currentIndex = toIndex;

        if (currentIndex == 0) {
            cursorMargin = "50";
        } else {
            cursorMargin = "49";
        }
        updateTabState();
    }

    /**
     * Reports the click along with the tab that was showing before it. Switching tabs is left to
     * the caller through moveCursor.
     */
    private OnClickListener tabClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_dynamic_tab_realtime:
                    if (tabListener != null) {
                        tabListener.onClickRealTimeDynamic(currentIndex);
                    }
                    break;
                case R.id.btn_dynamic_my_friends:
                    if (tabListener != null) {
                        tabListener.onClickFriendsDynamic(currentIndex);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检查是否有新的关注动态
     */
    public void checkIfThereIsNewDynamic(){
        // Only ever shows the dot; hiding it is done by cancelNewsDot.
        if (UserUtil.hasAttentionDynamic()) {
            showNewsDot();
        }
    }

    /**
     * 设置tab监听
     * @param listener 回调
     */
    public void setOnClickDynamicTabListener(OnClickDynamicTabListener listener) {
        // A null listener is ignored, so passing null keeps the listener set earlier.
        if (listener != null) {
            tabListener = listener;
        }
    }

    /**
     * 将“新动态”标签去掉
     */
    public void cancelNewsDot() {
        // Acts only when the dot is visible, and then also clears the stored flag, so a later
        // checkIfThereIsNewDynamic won't show the dot until the flag is set again.
        if (newsDot != null && newsDot.getVisibility() == VISIBLE) {
            this.newsDot.setVisibility(View.INVISIBLE);
            UserUtil.cancelAttentionDynamic();
        }
    }

    /**
     * 显示“新动态”标签
     */
    public void showNewsDot() {
        // Only a dot that is INVISIBLE is shown; a GONE dot stays GONE.
        if (newsDot != null && newsDot.getVisibility() == INVISIBLE) {
            newsDot.setVisibility(VISIBLE);
        }
    }

    /**
     * 点击tab的事件监听接口
     */
    public interface OnClickDynamicTabListener {
        void onClickRealTimeDynamic(int currentItem);
        void onClickFriendsDynamic(int currentItem);
    }

    /**
     * 更新tab选中状态
     */
    private void updateTabState() {
        // Runs after moveCursor has set currentIndex. Every other tab is enabled again, so it can
        // be clicked.
        for (int i = 0; i < tabButtons.length; i++) {
            if (i == currentIndex) {
                // The current tab is always selected, and disabled so tapping it again does nothing.
                tabButtons[i].setSelected(true);
                tabButtons[i].setEnabled(false);
            } else {
                tabButtons[i].setSelected(false);
                tabButtons[i].setEnabled(true);
            }
        }
        lastIndex = currentIndex;
    }


}
