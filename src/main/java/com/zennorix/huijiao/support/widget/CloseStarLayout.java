/*
 * Shows four selectable star views and a red dot from an inflated layout. setCloseStar chooses how
 * many stars are selected.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorranex.renlera.R;

public class CloseStarLayout extends LinearLayout   {
    private LinearLayout mStarContainer;

    public CloseStarLayout(Context context) {
        super(context);
        initView(context);
    }

    public CloseStarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_close_star, this, true);
        mStarContainer = (LinearLayout) view.findViewById(R.id.close_star_container);
    }

    /**
     * Selects children 0 to num-1 of the first four. num 2 selects two, 0 or less clears all, and
     * 4 or more selects all; the container needs at least four children.
     */
    public void setCloseStar(int num) {
        for(int i = 0;i < 4;i++) {
            if (i < num) {
                mStarContainer.getChildAt(i).setSelected(true);
            } else {
                mStarContainer.getChildAt(i).setSelected(false);
            }
        }
    }
    
    /**
     * Takes a View visibility constant such as View.GONE, not a boolean.
     */
    public void setRedDot(int isVisiable){
    	this.findViewById(R.id.reddot).setVisibility(isVisiable);
    }
}
