/*
 * Places children built by an AutoLineAdapter at absolute positions inside a RelativeLayout.
 * onMeasure computes each child's spot and stores it in the child's leftMargin and topMargin, and
 * onLayout places each VISIBLE child there at its measured size. layoutMode picks the rule: 0
 * wraps children into rows by their own widths, MODE_GRID uses equal square cells per column, and
 * MODE_SINGLE_LINE keeps one row and hides children that don't fit. The init*Mode methods only
 * store settings and request no layout, so they take effect on the next measure pass.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zennorix.huijiao.adapter.AutoLineAdapter;

/**
 * 自动折行布局，支持网格、流式、单行三种模式
 */
public class AutoLinesLayout2 extends RelativeLayout {
    public AutoLinesLayout2(Context context) {
        super(context);
    }

    ;

    public AutoLinesLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 布局方式
     */
    private int layoutMode = 0;
    /**
     * layoutMode 0, the initial value, is the flow mode set by initNormalMode; only the other two
     * modes have named constants.
     */
    private static int MODE_GRID = 1;
    private static int MODE_SINGLE_LINE = 2;

    private AutoLineAdapter adapter;
    OnItemClickListener itemClickListener;

    /**
     * Rebuilds every child from scratch, with no convert view, whenever the adapter notifies it.
     * addViewInLayout requests no layout by itself, hence the single requestLayout after the loop.
     */
    AutoLineAdapter.AutoLineAdapterObserver adapterObserver = new AutoLineAdapter.AutoLineAdapterObserver() {
        @Override
        public void onDataSetChanged() {
            removeAllViews();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                View v = adapter.getView(i, null, null);
                addViewInLayout(v, -1, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            requestLayout();
        }
    };
    private OnClickListener childClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A child's index equals its adapter position, because children are added in adapter
            // order and surplus ones are only hidden.
            int index = indexOfChild(v);
            if (itemClickListener != null) {
                itemClickListener.onClick(index, v);
            }
        }
    };

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置数据源
     */
    public void setAdapter(AutoLineAdapter adapter, boolean preCreate) {
        // The old adapter is detached first so its later changes can no longer rebuild this
        // layout's children.
        if (this.adapter != null) {
            this.adapter.unregistObserver(adapterObserver);
            this.adapter = null;
        }
        if (!preCreate) {
            removeAllViews();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                View v = adapter.getView(i, null, null);
                addViewInLayout(v, -1, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        } else {
            // With preCreate, existing children are passed to getView as convert views and shown,
            // new ones are added only past the current child count, and surplus children are
            // hidden. For example, 5 children and 3 items reuse children 0 to 2 and set 3 and 4
            // GONE. With 2 children and 3 items, both children are reused and one is added.
            int count = getChildCount();
            int adapterCount = adapter.getCount();
            for (int i = 0; i < adapterCount; i++) {
                if (i < count) {
                    adapter.getView(i, getChildAt(i), null).setVisibility(View.VISIBLE);
                } else {
                    View v = adapter.getView(i, null, null);
                    addViewInLayout(v, -1, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
            }
            for (int i = adapterCount; i < count; i++) {
                getChildAt(i).setVisibility(View.GONE);
            }

        }
        this.adapter = adapter;
        // After this, data changes go through adapterObserver, which rebuilds without reuse
        // whatever preCreate was.
        this.adapter.registObserver(adapterObserver);
        requestLayout();
    }

    public void setAdapter(AutoLineAdapter adapter) {
        setAdapter(adapter, false);
    }

    /**
     * 选择出某个控件
     */
    public void setSelectChild(int index) {
        int childCount = getChildCount();
        // An index at or past the child count leaves every selection state as it was. A negative
        // index matches no child and clears them all.
        if (index < childCount) {
            for (int i = 0; i < childCount; i++) {
                if (i == index) {
                    getChildAt(i).setSelected(true);
                } else {
                    getChildAt(i).setSelected(false);
                }
            }
        }
    }

    public void setSelectChild(View v) {
        int childCount = getChildCount();
        // If v is not a child here, every child ends up deselected.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt != v) {
                childAt.setSelected(false);
            } else {
                childAt.setSelected(true);
            }
        }
    }

    /**
     * Returns the first selected child in index order, or null.
     */
    public View getSelectChild() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.isSelected()) {
                return childAt;
            }
        }
        return null;
    }

    /**
     * 设置点击回调
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * Settings read by onMeasure. columns, the margins, the offsets and squareItems apply only to
     * grid mode. horizontalSpacing is used by every mode, and verticalSpacing by grid and flow.
     */
    private int columns = 1;
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int startMargin = 0;
    private int endMargin = 0;
    private int topOffset = 0;
    private int bottomOffset = 0;
    private boolean squareItems = false;

    /**
     * 网格布局模式  列，横向间隔，纵向间隔，起始间隔、结尾间隔，向上偏移，向下偏移，是否方形
     */
    public void initGridMode(int columns, int horizontalSpacing, int verticalSpacing, int startMargin, int endMargin, int topOffset, int bottomOffset, boolean square) {
        this.layoutMode = MODE_GRID;
        this.columns = columns;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
        this.squareItems = square;
    }

    /**
     * 自由流式布局模式
     *
     * @param horizontalSpacing 横向间隔，纵向间隔
     */
    public void initNormalMode(int horizontalSpacing, int verticalSpacing) {
        this.layoutMode = 0;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * 单行布局模式
     *
     * @param horizontalSpacing 横向间隔
     */
    public void initSingleLineMode(int horizontalSpacing) {
        this.layoutMode = MODE_SINGLE_LINE;
        this.horizontalSpacing = horizontalSpacing;
    }

    private boolean centerChildren = false;

    /**
     * Unlike the one-argument overload, this sets centerChildren; that overload leaves it as it
     * was.
     */
    public void initSingleLineMode(int horizontalSpacing, boolean isCenter) {
        this.layoutMode = MODE_SINGLE_LINE;
        this.horizontalSpacing = horizontalSpacing;
        centerChildren = isCenter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure supplies the width each mode lays out against. Each mode then sets its
        // own content height and takes the width from the spec size. With no children every branch
        // returns early and keeps super's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //绝对布局方式
        int measuredWidth = getMeasuredWidth();
        int lineTop = 0;
        int contentHeight = 0;

        // Grid mode splits the width left after the margins and inner gaps evenly. With width
        // 1000, 3 columns, spacing 20 and margins of 30, cells are (1000-40-60)/3 = 300 wide.
        // Every child is measured exactly 300 by 300, whatever squareItems says.
        if (layoutMode == MODE_GRID) {
            //格式齐整
            int childWidth = (measuredWidth - horizontalSpacing * (columns - 1) - startMargin - endMargin) / columns;
            //遍历计算WidthHeight
            int count = getChildCount();
            if (count <= 0) {
                return;
            }
            int width = startMargin;
            int height = topOffset;
            int line = 1;
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(childWidth, LayoutParams.WRAP_CONTENT);
                } else {
                    lp.width = childWidth;
                    if (squareItems) {
                        lp.height = childWidth;
                    } else {
                        lp.height = LayoutParams.WRAP_CONTENT;
                    }
                    view.setLayoutParams(lp);
                }
                view.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY));
                int viewWidth = view.getMeasuredWidth();
                int viewHeight = view.getMeasuredHeight();
                // A row wraps when the next cell would pass the end margin. In the example, cells
                // start at 30, 350 and 670. The fourth would start at 990 and end past 970, so it
                // starts a new row at 30.
                if (width + viewWidth > measuredWidth - endMargin) {
                    width = startMargin;
                    // height is the next row's top counted from topOffset, while lineTop and
                    // contentHeight track row top and bottom without that offset.
                    height = verticalSpacing + (height + viewHeight);
                    lineTop = contentHeight + verticalSpacing;
                    contentHeight = Math.max(lineTop, lineTop + viewHeight);
                    line++;
                } else {
                    contentHeight = Math.max(lineTop, lineTop + viewHeight);
                }
                LayoutParams marginLayoutParams = (LayoutParams) view.getLayoutParams();
                marginLayoutParams.leftMargin = width;
                marginLayoutParams.topMargin = height;
                width += horizontalSpacing + viewWidth;
            }
            // Two 300-high rows with verticalSpacing 20 give a contentHeight of 620.
            height = topOffset + contentHeight + bottomOffset;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
        // Flow mode keeps children at their natural or fixed sizes and wraps when a child would
        // pass the right padding. With left padding 10, 500 px inside the padding, spacing 10 and
        // children 200 wide, children start at 10, 220 and 430. The third would end at 630, past
        // 510, so it wraps to 10.
        if (layoutMode == 0) {
            int widthNoPadding = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            //遍历计算WidthHeight
            int count = getChildCount();
            if (count <= 0) {
                return;
            }
            int width = getPaddingLeft();
            int height = getPaddingTop();
            int allHeight = getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                measureChild(view);
                int viewWidth = view.getMeasuredWidth();
                int viewHeight = view.getMeasuredHeight();
                // The next row starts below the lowest bottom so far plus verticalSpacing. That
                // bottom is allHeight less the bottom padding.
                if (width + viewWidth > widthNoPadding + getPaddingLeft()) {
                    width = getPaddingLeft();
                    height = allHeight - getPaddingBottom();
                    height += verticalSpacing;
                }
                LayoutParams marginLayoutParams = (LayoutParams) view.getLayoutParams();
                marginLayoutParams.leftMargin = width;
                marginLayoutParams.topMargin = height;
                // allHeight is the lowest child bottom plus bottom padding; it is both the final
                // height and the basis of the next row's top.
                allHeight = Math.max(allHeight, height + viewHeight + getPaddingBottom());
                width += viewWidth + horizontalSpacing;
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), allHeight);
        }
        // Single-line mode places children left to right until one doesn't fit, then makes that
        // child and every later one GONE with zeroed params. GONE children are skipped at the
        // loop's top, so hidden ones stay hidden on later passes even if the width grows. They
        // stay hidden until something makes them VISIBLE, as setAdapter with preCreate does.
        if (layoutMode == MODE_SINGLE_LINE) {
            int widthNoPadding = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            //遍历计算WidthHeight
            int count = getChildCount();
            if (count <= 0) {
                return;
            }
            int width = getPaddingLeft();
            int height = getPaddingTop();
            int allHeight = getPaddingTop() + getPaddingBottom();
            boolean outOverflow = false;
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view.getVisibility() == View.GONE) {
                    continue;
                }
                if (outOverflow) {
                    LayoutParams marginLayoutParams = (LayoutParams) view.getLayoutParams();
                    marginLayoutParams.leftMargin = 0;
                    marginLayoutParams.topMargin = 0;
                    marginLayoutParams.width = 0;
                    marginLayoutParams.height = 0;
                    view.setVisibility(View.GONE);
                    continue;
                }
                measureChild(view);
                int viewWidth = view.getMeasuredWidth();
                int viewHeight = view.getMeasuredHeight();
                if (width + viewWidth > widthNoPadding + getPaddingLeft()) {
                    LayoutParams marginLayoutParams = (LayoutParams) view.getLayoutParams();
                    marginLayoutParams.leftMargin = 0;
                    marginLayoutParams.topMargin = 0;
                    marginLayoutParams.width = 0;
                    marginLayoutParams.height = 0;
                    view.setVisibility(View.GONE);
                    outOverflow = true;
                } else {
                    LayoutParams marginLayoutParams = (LayoutParams) view.getLayoutParams();
                    marginLayoutParams.leftMargin = width;
                    marginLayoutParams.topMargin = height;
                    width += viewWidth + horizontalSpacing;
                    allHeight = Math.max(allHeight, height + viewHeight + getPaddingBottom());
                }
            }
            // Shifts every visible child right by half the leftover width. With 500 px inside the
            // padding, two children 100 wide and spacing 20, there is one gap. The offset is
            // (500-200-20)/2 = 140, so the children start 140 and 260 past the left padding.
            if (centerChildren) {
                int totalWidth = 0;
                int totalCount = 0;
                for (int i = 0; i < count; i++) {
                    View view = getChildAt(i);
                    if (view.getVisibility() == View.GONE) {
                        continue;
                    }
                    totalCount++;
                    totalWidth += view.getMeasuredWidth();
                }
                totalCount--;
                int offset = (widthNoPadding - totalWidth - totalCount * horizontalSpacing) / 2;
                for (int i = 0; i < count; i++) {
                    View view = getChildAt(i);
                    if (view.getVisibility() == View.GONE) {
                        continue;
                    }
                    LayoutParams marginLayoutParams = (LayoutParams) view.getLayoutParams();
                    marginLayoutParams.leftMargin += offset;
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), allHeight);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child is then moved to the position onMeasure stored in its margins. Children that
        // are not VISIBLE, INVISIBLE ones included, get zero size.
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == VISIBLE) {
                int leftMargin = ((LayoutParams) view.getLayoutParams()).leftMargin;
                int topMargin = ((LayoutParams) view.getLayoutParams()).topMargin;
                view.layout(leftMargin, topMargin, leftMargin + view.getMeasuredWidth(), topMargin + view.getMeasuredHeight());
            } else {
                view.layout(0, 0, 0, 0);
            }
        }
        // Set on each layout pass and only if an item listener exists, so one set later takes
        // effect at the next layout.
        if (itemClickListener != null) {
            for (int i = 0; i < childCount; i++) {
                getChildAt(i).setOnClickListener(childClickListener);
            }
        }
    }

    /**
     * 按子控件的固定宽高精确测量，未同时指定宽高时不限制大小
     */
    private void measureChild(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // For example, a fixed width with a WRAP_CONTENT height counts as not fully fixed, so both
        // dimensions are measured unconstrained.
        if (lp == null || lp.width <= 0 || lp.height <= 0) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = lp.width;
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = lp.height;
        view.measure(widthSpec,
                height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public interface OnItemClickListener {
        /**
         * position is the child's index in this layout.
         */
        void onClick(int position, View childView);
    }

}
