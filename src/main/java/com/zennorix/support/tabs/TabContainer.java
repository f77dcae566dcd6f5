/*
 * A LinearLayout that hosts tab views. Each registered TabItem gets a shared click listener and
 * has its position in tabViews stored as its tag. Clicks are split into single and double by
 * timing, and selection goes through selectTab. selectTab notifies the listener with the new and
 * previous index, tells TabSelector to select the tab, then records lastIndex. commitAdd must run
 * after tabs are added so TabSelector and TabTipManager receive the list, and tip calls are
 * forwarded to TabTipManager by index. Clicks do nothing until setListener supplies a listener.
 */
package com.zennorix.support.tabs;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennorix.huijiao.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TabContainer extends LinearLayout {
    /**
     * Set by initLayoutChild and handed to TabSelector in commitAdd.
     */
    private int defaultIndex = 0;
    private DoubleClickListener tabClickListener = new DoubleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (onSelectedListener != null && v instanceof TabItem) {
                Object tag = v.getTag();
                if (null != tag) {
                    // The tag is the tabViews index set by addTabView, unboxed from Integer.
                    int index = (int) tag;
                    selectTab(index);
                }
            }
        }

        @Override
        public void onDoubleClick(View v) {
            if (onSelectedListener != null && v instanceof TabItem) {
                Object tag = v.getTag();
                if (null != tag) {
                    int index = (int) tag;
                    // A double click is reported only for the selected tab. A quick second click
                    // on a different tab selects that tab instead.
                    if (index == lastIndex) {
                        onSelectedListener.onDoubleClick(index);
                    } else {
                        selectTab(index);
                    }
                }
            }
        }
    };
    private TabSelector tabSelector;
    private TabTipManager tipManager;
    private List<View> tabViews;
    OnSelectedListener onSelectedListener;
    /**
     * Updated only after the listener and TabSelector have run, so during onSelected it still
     * holds the previous tab.
     */
    int lastIndex;


    public abstract class DoubleClickListener implements OnClickListener {
        // The time in which the second tap should be done in order to qualify as
        // a double click.
        private static final long DEFAULT_QUALIFICATION_SPAN = 300;
        /**
         * Zero means no pending first tap; it is reset after a double so a third quick tap counts
         * as a single.
         */
        long timestampLastClick = 0;

        /**
         * 仅处理单击事件的onClick方法
         * @param v the click view
         */
        public abstract void onSingleClick(View v);

        /**
         * 仅处理双击事件的onClick方法
         * @param v the click view
         */
        public abstract void onDoubleClick(View v);

        @Override
        public void onClick(View v) {
            // uptimeMillis is monotonic, so wall-clock changes cannot create or break a double
            // tap.
            long now = SystemClock.uptimeMillis();

            // Taps at 1000 and 1250 ms are 250 ms apart, under 300, so the second is a double; a
            // third tap at 1400 is a single because the stamp was reset to 0.
            if (now - timestampLastClick < DEFAULT_QUALIFICATION_SPAN) {
                onDoubleClick(v);
                timestampLastClick = 0;
            } else {
                onSingleClick(v);
                timestampLastClick = now;
            }
        }

    }

    public TabContainer(Context context) {
        super(context);
        initHelpers();
    }

    public TabContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initHelpers();
    }

    public TabContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initHelpers();
    }

    private void initHelpers() {
        tabSelector = new TabSelector();
        tipManager = new TabTipManager();
        tabViews = new ArrayList<>();
    }

    public void initLayoutChild(int defaultIndex) {
        this.defaultIndex = defaultIndex;
        // Starting lastIndex at the default makes the first onSelected report the default as the
        // previous tab.
        lastIndex = defaultIndex;

        int countChild = getChildCount();
        // Only TabItem children are registered; other children stay in the layout with no listener
        // or tag, so tab indexes skip them.
        for (int i = 0; i < countChild; i++) {
            View childView = getChildAt(i);
            if (childView instanceof TabItem) {
                childView.setOnClickListener(tabClickListener);
                addTabView(childView);
            }
        }

        // Commits whenever there are any children, even if none is a TabItem, which gives
        // TabSelector an empty array.
        if (countChild > 0) {
            commitAdd();
        }
    }

    public void configBottomIcon(StateListDrawable  stateListDrawable, int i) {
        // Here i is a raw child position, not a tab index, so the two differ when non-TabItem
        // children come first.
        View tabView = getChildAt(i);
        if (tabView instanceof TabItem) {
            ImageView iconView = ((TabItem) tabView).getTabImageView();
            if (null != iconView) {
                iconView.setImageDrawable(stateListDrawable);
            }
        }
    }

    /**
     * 调用此方法以确认tab结构已构建完成
     */
    public void commitAdd() {
        // Each view passed to addItem must implement TabItem, or storing it in this TabItem array
        // throws ArrayStoreException.
        tabSelector.setTabItems(tabViews.toArray(new TabItem[tabViews.size()]))
                .setDefaultIndex(defaultIndex);
        updateTipItems();
    }

    private void updateTipItems() {
        // Adds null for views without tips so list positions stay aligned with tab indexes.
        List<TabItemTip> itemTips = new ArrayList<>(tabViews.size());
        for (View tabView : tabViews) {
            if (tabView instanceof TabItemTip) {
                itemTips.add((TabItemTip) tabView);
            } else {
                itemTips.add(null);
            }

            tipManager.setTabItems(itemTips);
        }
    }

    private void addTabView(View view) {
        tabViews.add(view);
        // The tag equals the view's position in tabViews, so the first tab gets 0.
        view.setTag(tabViews.size() - 1);
    }

    public void selectTab(int index) {
        LogUtil.d("TabContainer",String.format("selectTab index :%d, lastIndex:%d",index,lastIndex));
        if (onSelectedListener != null) {
            // Runs before TabSelector changes state. A single click on the current tab also
            // notifies, with equal indexes.
            onSelectedListener.onSelected(index, lastIndex);
        }
        tabSelector.selectTab(index);
        lastIndex = index;
    }

    /**
     *　添加tab view到容器
     */
    public TabContainer addItem(View childView) {
        // Detaches from any previous parent first, since addView throws if the view already has
        // one.
        ViewGroup parent = (ViewGroup) childView.getParent();
        if (null != parent) {
            parent.removeView(childView);
        }
        addView(childView);
        childView.setOnClickListener(tabClickListener);

        addTabView(childView);

        // Returns this for chaining; commitAdd must follow the last addItem.
        return this;
    }

    /**
     * 点击事件的监听器
     */
    public TabContainer setListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
        return this;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public int getDefaultIndex() {
        return 0;
    }

    /**
     * Uses the same index space as the tags, which counts only registered tabs.
     */
    public void showTip(int index) {
        tipManager.showTip(index);
    }

    public void showTip(int index, int count) {
        tipManager.showTip(index, count);
    }

    public void hideTip(int index) {
        tipManager.hideTip(index);
    }

    public boolean isShowRedDotTip(int index) {
        return tipManager.isShowRedDotTip(index);
    }

    public boolean isShowCountTip(int index) {
        return tipManager.isShowCountTip(index);
    }

    public interface OnSelectedListener {
        /**
         * 点击Tab的监听器
         * @param curTabPosition 要新选中的index
         * @param lastTabPosition 上次选中的index
         */
        void onSelected(int curTabPosition, int lastTabPosition);

        /**
         * 双击当前选中的Tab
         * @param curTabPosition 双击Index
         */
        void onDoubleClick(int curTabPosition);
    }
}
