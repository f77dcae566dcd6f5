/*
 * Shows an icon, or a text label, with a small badge image in its corner that notify shows or
 * hides. The constructors inflate a fixed layout and read the XML attributes into fields. When the
 * view is inflated from XML, onFinishInflate finds the child views and applies those fields. If
 * viewText is empty the icon is shown, sized from viewSize plus paddings; otherwise the label is
 * shown. The badge's size, margins and background are then set. The one-argument constructor looks
 * up the children itself and never applies the attributes.
 */
package com.yy.simpleui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.simpleui.R;

/**
 * 红点显示自定义view
 */
public class RedPointView extends ConstraintLayout {
    /**
     * Attribute values are read in pixels; the drawable ids use -1 for not set.
     */
    private float viewSize;
    private int viewDrawableId;
    private float redSize;
    private int redDrawableId;
    private float redPaddingTop;
    private float redPaddingRight;
    private float redPaddingBottom;
    private float redPaddingLeft;
    private String viewText;
    private int viewTextColor;
    private float viewTextSize;
    private TextView sourceTextView;
    private ImageView redView;
    private ImageView sourceView;
    private FrameLayout flContainer;

    public RedPointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    /**
     * Views built in code get no onFinishInflate call, so the children are looked up here. All
     * attribute fields keep their defaults and none of the sizing below is applied.
     */
    public RedPointView(@NonNull Context context) {
        super(context);
        init(context,null);
        sourceView=findViewById(R.id.iv_notify_icon);
        redView=findViewById(R.id.view_new_tips);
        sourceTextView=findViewById(R.id.tv_notify);
        flContainer=findViewById(R.id.fl_container);
    }

    public RedPointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * The layout is inflated before the attributes are read. For views inflated from XML the child
     * views are looked up later, in onFinishInflate.
     */
    private void init(Context context,AttributeSet attrs) {
        inflate(context,R.layout.layout_red_point_view,this);
        TypedArray mTypedArray=context.obtainStyledAttributes(attrs,R.styleable.RedPointView);
        viewSize=mTypedArray.getDimension(R.styleable.RedPointView_viewSize,0);
        // -1 means no drawable was given; onFinishInflate then keeps the layout's own images.
        viewDrawableId=mTypedArray.getResourceId(R.styleable.RedPointView_viewDrawable,-1);
        redSize=mTypedArray.getDimension(R.styleable.RedPointView_redSize,0);
        redDrawableId=mTypedArray.getResourceId(R.styleable.RedPointView_redDrawable,-1);
        redPaddingTop=mTypedArray.getDimension(R.styleable.RedPointView_redPaddingTop,0);
        redPaddingRight=mTypedArray.getDimension(R.styleable.RedPointView_redPaddingRight,0);
        redPaddingBottom=mTypedArray.getDimension(R.styleable.RedPointView_redPaddingBottom,0);
        redPaddingLeft=mTypedArray.getDimension(R.styleable.RedPointView_redPaddingLeft,0);
        viewText=mTypedArray.getString(R.styleable.RedPointView_viewText);
        viewTextColor=mTypedArray.getColor(R.styleable.RedPointView_viewTextColor,0);
        // Used as a guard in onFinishInflate: text, size and colour are applied only when this is
        // nonzero.
        viewTextSize=mTypedArray.getDimension(R.styleable.RedPointView_viewTextSize,15);
        mTypedArray.recycle();
    }

    public ImageView getRedView() {
        return redView;
    }

    public TextView getSourceTextView() {
        return sourceTextView;
    }

    public ImageView getSourceView() {
        return sourceView;
    }

    /**
     * For views inflated from XML the child views are assigned in onFinishInflate. Until then these
     * setters throw and the getters return null.
     */
    public void setTextColor(@ColorInt int textColor){
        sourceTextView.setTextColor(textColor);
    }

    public void setTextSize(float textSize){
        sourceTextView.setTextSize(textSize);
    }
    /**
     * 设置view显示逻辑
     * @param isNotify true：显示红点；否则不显示
     */
    public void notify(boolean isNotify){
        if(isNotify){
            // GONE removes the badge from layout instead of just hiding it.
            redView.setVisibility(View.VISIBLE);
        }else{
            redView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        sourceView=findViewById(R.id.iv_notify_icon);
        redView=findViewById(R.id.view_new_tips);
        sourceTextView=findViewById(R.id.tv_notify);
        flContainer=findViewById(R.id.fl_container);
        // TextUtils.isEmpty is true for both null and "", so a missing viewText attribute selects
        // the icon.
        if(TextUtils.isEmpty(viewText)){
            sourceTextView.setVisibility(GONE);
            sourceView.setVisibility(VISIBLE);
            if(viewDrawableId!=-1){
                sourceView.setImageResource(viewDrawableId);
            }
            // The cast expects the icon's parent in the layout to be a FrameLayout. Width adds
            // redPaddingLeft and height adds redPaddingBottom, so viewSize 40 with both paddings
            // at 6 gives 46x46.
            FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)sourceView.getLayoutParams();
            params.width=(int)(viewSize+redPaddingLeft);
            params.height=(int)(viewSize+redPaddingBottom);
            sourceView.setLayoutParams(params);

        }else{
            sourceTextView.setVisibility(VISIBLE);
            sourceView.setVisibility(GONE);
            if(viewTextSize!=0){
                sourceTextView.setText(viewText);
                sourceTextView.setTextSize(viewTextSize);
                sourceTextView.setTextColor(viewTextColor);
            }
        }
        // Pads the container on top by redPaddingBottom and on the right by redPaddingLeft, which
        // leaves room at that corner for the badge.
        flContainer.setPadding(0,(int)redPaddingBottom,(int)redPaddingLeft,0);
        // Badge size and margins change only when redSize was given and the badge sits directly in
        // this ConstraintLayout.
        if(redSize!=0 && redView.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
            ConstraintLayout.LayoutParams params=(ConstraintLayout.LayoutParams) redView.getLayoutParams();
            params.width=(int)redSize;
            params.height=(int)redSize;
            params.topMargin=(int)redPaddingTop;
            params.rightMargin=(int)redPaddingRight;
            redView.setLayoutParams(params);
        }
        if(redDrawableId!=-1){
            redView.setBackgroundResource(redDrawableId);
        }
    }
}
