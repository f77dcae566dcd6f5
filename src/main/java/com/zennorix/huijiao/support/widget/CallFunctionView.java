/*
 * Panel of six function items in two rows of three, each an icon with a label, inflated from one
 * layout into this view. Callers fill items with setFunction, hide them with setItemVisibility and
 * force their state with setSelected. All three use positions 0 to 2 for the top row and 3 to 5
 * for the bottom row, left to right. A click toggles the item's selected state and reports its
 * position, label and new state to the CallFunctionListener. show and dismiss slide and fade the
 * panel, and the end of the hide animation also tells the listener it was dismissed.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.interf.CallFunctionListener;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

public class CallFunctionView extends RelativeLayout implements View.OnClickListener {

    private Animation translateInAnimation;
    private Animation translateOutAnimation;
    private Animation alphaInAnimation;
    private Animation alphaOutAnimation;
    private AnimationSet showAnimationSet;
    private AnimationSet hideAnimationSet;

    /**
     * Outer containers, one per position; only setItemVisibility changes them.
     */
    private View topLeftLayout;
    private View topCenterLayout;
    private View topRightLayout;
    private View bottomLeftLayout;
    private View bottomCenterLayout;
    private View bottomRightLayout;

    /**
     * Clickable inner items; they carry the selected state and are disabled while the hide
     * animation runs.
     */
    private View topLeftItem;
    private View topCenterItem;
    private View topRightItem;
    private View bottomLeftItem;
    private View bottomCenterItem;
    private View bottomRightItem;

    private TextView topLeftText;
    private TextView topCenterText;
    private TextView topRightText;
    private TextView bottomLeftText;
    private TextView bottomCenterText;
    private TextView bottomRightText;

    private ImageView topLeftIcon;
    private ImageView topCenterIcon;
    private ImageView topRightIcon;
    private ImageView bottomLeftIcon;
    private ImageView bottomCenterIcon;
    private ImageView bottomRightIcon;

    /**
     * Optional; each call through it is null-checked, so clicks and dismissals work without one.
     */
    private CallFunctionListener functionListener;

    public CallFunctionView(Context context) {
        this(context, null);
    }

    public CallFunctionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so each instance inflates its children and builds
     * both animation sets exactly once.
     */
    public CallFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAnimation();
    }

    private void initAnimation() {
        alphaInAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaOutAnimation = new AlphaAnimation(1.0f, 0.0f);

        // RELATIVE_TO_SELF values are fractions of this view's own size. The panel starts half its
        // height below its place and slides up, so a 400-pixel panel starts 200 pixels lower.
        translateInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0
                , TranslateAnimation.RELATIVE_TO_SELF, 0
                , TranslateAnimation.RELATIVE_TO_SELF, 0.5f
                , TranslateAnimation.RELATIVE_TO_SELF, 0);

        // Mirror of the show slide: the panel moves from its place down by half its own height.
        translateOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0
                , TranslateAnimation.RELATIVE_TO_SELF, 0
                , TranslateAnimation.RELATIVE_TO_SELF, 0
                , TranslateAnimation.RELATIVE_TO_SELF, 0.5f);

        // setDuration on the set gives both the fade and the slide 100 milliseconds; true makes
        // them share one interpolator.
        showAnimationSet = new AnimationSet(true);
        showAnimationSet.addAnimation(alphaInAnimation);
        showAnimationSet.addAnimation(translateInAnimation);
        showAnimationSet.setDuration(100);

        hideAnimationSet = new AnimationSet(true);
        hideAnimationSet.addAnimation(alphaOutAnimation);
        hideAnimationSet.addAnimation(translateOutAnimation);
        hideAnimationSet.setDuration(100);
        // Items are disabled for the length of the hide animation, so no click fires on a panel
        // that is going away. onDismiss is sent when the animation ends, not when dismiss is
        // called.
        hideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setClickEnable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Items are re-enabled before onDismiss, so they are already clickable again when
                // the listener runs.
                setClickEnable(true);
                if (functionListener != null) {
                    functionListener.onDismiss();
                }
            }
        });
    }

    private void initView() {
        LogUtil.i("CallFunctionView", "initView");
        // attachToRoot is true, so the layout's children are added to this view and the returned
        // view is this view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.call_function_view, this, true);
        topLeftItem = view.findViewById(R.id.call_function_ll_top_left);
        // Every item shares this view as its click listener, and onClick tells the items apart by
        // id.
        topLeftItem.setOnClickListener(this);
        topLeftIcon = (ImageView) view.findViewById(R.id.call_function_iv_top_left);
        topLeftText = (TextView) view.findViewById(R.id.call_function_tv_top_left);
        topCenterItem = view.findViewById(R.id.call_function_ll_top_center);
        topCenterItem.setOnClickListener(this);
        topCenterIcon = (ImageView) view.findViewById(R.id.call_function_iv_top_center);
        topCenterText = (TextView) view.findViewById(R.id.call_function_tv_top_center);
        topRightItem = view.findViewById(R.id.call_function_ll_top_right);
        topRightItem.setOnClickListener(this);
        topRightIcon = (ImageView) view.findViewById(R.id.call_function_iv_top_right);
        topRightText = (TextView) view.findViewById(R.id.call_function_tv_top_right);
        bottomLeftItem = view.findViewById(R.id.call_function_ll_bottom_left);
        bottomLeftItem.setOnClickListener(this);
        bottomLeftIcon = (ImageView) view.findViewById(R.id.call_function_iv_bottom_left);
        bottomLeftText = (TextView) view.findViewById(R.id.call_function_tv_bottom_left);
        bottomCenterItem = view.findViewById(R.id.call_function_ll_bottom_center);
        bottomCenterItem.setOnClickListener(this);
        bottomCenterIcon = (ImageView) view.findViewById(R.id.call_function_iv_bottom_center);
        bottomCenterText = (TextView) view.findViewById(R.id.call_function_tv_bottom_center);
        bottomRightItem = view.findViewById(R.id.call_function_ll_bottom_right);
        bottomRightItem.setOnClickListener(this);
        bottomRightIcon = (ImageView) view.findViewById(R.id.call_function_iv_bottom_right);
        bottomRightText = (TextView) view.findViewById(R.id.call_function_tv_bottom_right);

        topLeftLayout = view.findViewById(R.id.call_function_rl_top_left);
        topCenterLayout = view.findViewById(R.id.call_function_rl_top_center);
        topRightLayout = view.findViewById(R.id.call_function_rl_top_right);
        bottomLeftLayout = view.findViewById(R.id.call_function_rl_bottom_left);
        bottomCenterLayout = view.findViewById(R.id.call_function_rl_bottom_center);
        bottomRightLayout = view.findViewById(R.id.call_function_rl_bottom_right);

    }

    /**
     * Only the inner items change; the containers' visibility is untouched.
     */
    private void setClickEnable(boolean clickEnable) {
        topLeftItem.setEnabled(clickEnable);
        topCenterItem.setEnabled(clickEnable);
        topRightItem.setEnabled(clickEnable);
        bottomLeftItem.setEnabled(clickEnable);
        bottomCenterItem.setEnabled(clickEnable);
        bottomRightItem.setEnabled(clickEnable);
    }

    public void setFunctionListener(CallFunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    /**
     * @param position 0~5，上排与下排，从左到右
     */
    public void setFunction(int position, int resId, String functionText) {
        ImageView imageView = null;
        TextView textView = null;
        // Any position that is not 0 to 4, including a negative one, falls through to the
        // bottom-right item.
        if (position == 0) {
            imageView = topLeftIcon;
            textView = topLeftText;
        } else if (position == 1) {
            imageView = topCenterIcon;
            textView = topCenterText;
        } else if (position == 2) {
            imageView = topRightIcon;
            textView = topRightText;
        } else if (position == 3) {
            imageView = bottomLeftIcon;
            textView = bottomLeftText;
        } else if (position == 4) {
            imageView = bottomCenterIcon;
            textView = bottomCenterText;
        } else {
            imageView = bottomRightIcon;
            textView = bottomRightText;
        }

        // The fields are null only if the layout lacks the matching ids, and then the call does
        // nothing.
        if (imageView == null || textView == null) {
            return;
        }

        imageView.setImageResource(resId);
        textView.setText(functionText);
    }

    /**
     * @param position 0~5，上排与下排，从左到右
     */
    public void setItemVisibility(int position, int visibility) {
        // Same mapping as setFunction, so an out-of-range position hides or shows the bottom-right
        // container.
        if (position == 0) {
            topLeftLayout.setVisibility(visibility);
        } else if (position == 1) {
            topCenterLayout.setVisibility(visibility);
        } else if (position == 2) {
            topRightLayout.setVisibility(visibility);
        } else if (position == 3) {
            bottomLeftLayout.setVisibility(visibility);
        } else if (position == 4) {
            bottomCenterLayout.setVisibility(visibility);
        } else {
            bottomRightLayout.setVisibility(visibility);
        }
    }

    /**
     * The panel becomes visible first, so the fade-in and slide-up are drawn.
     */
    public void show() {
        setVisibility(VISIBLE);
        startAnimation(showAnimationSet);
    }

    public void dismiss() {
        // The view is marked invisible at once; the listener hears of it only at the end of the
        // 100-millisecond hide animation.
        setVisibility(INVISIBLE);
        startAnimation(hideAnimationSet);
    }

    @Override
    public void onClick(View v) {
        // The listener receives the state the item is about to take, and only then does the item
        // flip. A click on an unselected item reports true and leaves the item selected. If the
        // listener changes this item's selection during the callback, the toggle that follows
        // flips that new state.
        int id = v.getId();
        switch (id) {
            case R.id.call_function_ll_bottom_center:
                // Reported numbers follow the same order as setFunction, top row 0 to 2 and bottom
                // row 3 to 5, whatever order the cases are listed in.
                notifyFunctionClicked(4, bottomCenterText.getText().toString(), !v.isSelected());
                v.setSelected(!v.isSelected());
                break;
            case R.id.call_function_ll_bottom_left:
                notifyFunctionClicked(3, bottomLeftText.getText().toString(), !v.isSelected());
                v.setSelected(!v.isSelected());
                break;
            case R.id.call_function_ll_bottom_right:
                notifyFunctionClicked(5, bottomRightText.getText().toString(), !v.isSelected());
                v.setSelected(!v.isSelected());
                break;
            case R.id.call_function_ll_top_center:
                notifyFunctionClicked(1, topCenterText.getText().toString(), !v.isSelected());
                v.setSelected(!v.isSelected());
                break;
            case R.id.call_function_ll_top_left:
                notifyFunctionClicked(0, topLeftText.getText().toString(), !v.isSelected());
                v.setSelected(!v.isSelected());
                break;
            case R.id.call_function_ll_top_right:
                notifyFunctionClicked(2, topRightText.getText().toString(), !v.isSelected());
                v.setSelected(!v.isSelected());
                break;
        }
    }

    /**
     * Without a listener, clicks still toggle the item but report nothing.
     */
    private void notifyFunctionClicked(int functionId, String functionName, boolean selected) {
        if (functionListener != null) {
            functionListener.onFunctionClicked(functionId, functionName, selected);
        }
    }

    /***
     * @param position 0~5，上排与下排，从左到右
     * @param selected 选中状态
     */
    public void setSelected(int position, boolean selected) {
        ImageView imageView = null;
        TextView textView = null;
        View view = null;
        if (position == 0) {
            imageView = topLeftIcon;
            textView = topLeftText;
            view = topLeftItem;
        } else if (position == 1) {
            imageView = topCenterIcon;
            textView = topCenterText;
            view = topCenterItem;
        } else if (position == 2) {
            imageView = topRightIcon;
            textView = topRightText;
            view = topRightItem;
        } else if (position == 3) {
            imageView = bottomLeftIcon;
            textView = bottomLeftText;
            view = bottomLeftItem;
        } else if (position == 4) {
            imageView = bottomCenterIcon;
            textView = bottomCenterText;
            view = bottomCenterItem;
        } else {
            imageView = bottomRightIcon;
            textView = bottomRightText;
            view = bottomRightItem;
        }

        if (imageView == null || textView == null || view == null) {
            return;
        }

        imageView.setSelected(selected);
        textView.setSelected(selected);
        view.setSelected(selected);
    }

}
