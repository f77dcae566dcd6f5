/*
 * One measurement box, sized and placed by `MeasureLayout` over a single measured view, that shows
 * its width and height. The show and hide calls toggle only the inner root, so the box stays
 * attached while its content appears or disappears.
 */
package com.yy.simpleui.measure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yy.simpleui.R;
import com.yy.simpleui.measure.bean.BaseViewInfo;

public class MeasureView extends RelativeLayout {

    private TextView tv_height;
    private TextView tv_width;
    private View rootView;

    public MeasureView(Context context) {
        super(context);
        init(context);
    }

    public MeasureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MeasureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The width, height and root ids must exist in the inflated layout.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.layout_measure_view, this);
        tv_width = findViewById(R.id.tv_width);
        tv_height = findViewById(R.id.tv_height);
        rootView = findViewById(R.id.rl_root);
    }

    /**
     * Text comes from the string form of the info's width and height beans.
     */
    public void setContent(BaseViewInfo viewInfo) {
        tv_width.setText("" + viewInfo.width);
        tv_height.setText("" + viewInfo.height);
    }

    /**
     * Hides only the inflated root; the box itself stays in the overlay until the overlay clears
     * its views.
     */
    public void hideContent(){
        rootView.setVisibility(GONE);
    }

    public void showContent(){
        rootView.setVisibility(VISIBLE);
    }
}
