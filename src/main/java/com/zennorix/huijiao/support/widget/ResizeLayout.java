/*
 * A LinearLayout that passes each size change to an optional listener after the superclass has
 * handled it. Measuring and layout only delegate to LinearLayout.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout{

    public interface OnResizeListener{
        public void onResize(int w, int h, int oldw, int oldh);
    }
    
    /**
     * Null means size changes are not reported.
     */
    private OnResizeListener resizeListener;
    
    public void setOnResizeListener(OnResizeListener l){
        resizeListener = l;
    }
    
    

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
    
    @Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called with the new and previous width and height, in pixels.
        if(resizeListener != null){
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }
}
