/*
 * A three-item in-call action panel. After inflation it looks up three item groups with their
 * icons and labels, builds a pair of flip animations, and sends clicks on the three icons to an
 * OnItemClickListener as positions 0, 1 and 2. setItem and setItemBackground use the same position
 * numbers to restyle an item. showWithAnim slides the first two groups in from opposite sides with
 * an elastic bounce and can lift the third group up from below. upToDown and downToUp turn the
 * third icon by 180 degrees and back. All fields stay null until onFinishInflate runs, so the
 * panel must be inflated from a layout holding the looked-up ids before any other method is
 * called.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorranex.renlera.R;

/**
 * Description:通话中面板
 */
public class CallTalkActionLayout extends RelativeLayout {

    /**
     * The three item containers that showWithAnim moves; layout1 enters from the left, layout2
     * from the right and layout3 from below.
     */
    private View layout1;
    private View layout2;
    private View layout3;
    private ImageView speakerIcon;//扬声器
    private ImageView hangUpIcon;//挂断
    private ImageView minIcon;
    private TextView speakerText;
    private TextView hangUpText;
    private TextView minText;
    private RotateAnimation showRotateAnim;
    private RotateAnimation hideRotateAnim;

    private OnItemClickListener itemClickListener;

    public CallTalkActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layout1 = findViewById(R.id.linearLayout1);
        layout2 = findViewById(R.id.linearLayout2);
        layout3 = findViewById(R.id.linearLayout3);

        speakerIcon = (ImageView) findViewById(R.id.iv_speaker);
        speakerText = (TextView) findViewById(R.id.tv_speaker);
        hangUpIcon = (ImageView) findViewById(R.id.bt_talking_hang_up);
        hangUpText = (TextView) findViewById(R.id.tv_3);
        minIcon = (ImageView) findViewById(R.id.iv_min);
        minText = (TextView) findViewById(R.id.tv_min);
        //上下的动画
        showRotateAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Fill-after keeps the icon at 180 degrees when the animation ends instead of snapping
        // back to 0.
        showRotateAnim.setFillAfter(true);
        showRotateAnim.setDuration(200);
        showRotateAnim.setInterpolator(new AccelerateInterpolator());

        // Mirror of showRotateAnim, turning from 180 back to 0, so downToUp undoes upToDown.
        hideRotateAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hideRotateAnim.setFillAfter(true);
        hideRotateAnim.setDuration(200);
        hideRotateAnim.setInterpolator(new AccelerateInterpolator());

        // Only the icons get the click listener; the labels do not react to taps.
        speakerIcon.setOnClickListener(clickListener);
        hangUpIcon.setOnClickListener(clickListener);
        minIcon.setOnClickListener(clickListener);

    }


    /**
     * Maps the clicked id to a position: speaker is 0, hang-up is 1 and min is 2, the same numbers
     * setItem uses. Clicks are dropped while no listener is set.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_speaker) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v, 0);
                }
            } else if (id == R.id.bt_talking_hang_up) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v, 1);
                }
            } else if (id == R.id.iv_min) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v, 2);
                }
            }
        }
    };

    public void upToDown() {
        minIcon.startAnimation(showRotateAnim);
    }

    public void downToUp() {
        minIcon.startAnimation(hideRotateAnim);

    }

    /**
     * Description:显示时的动画
     */
    public void showWithAnim(boolean upAndDown, boolean leftAndRight) {
        // Each side group starts one full own width off its place (-1 or +1) and slides to 0 over
        // 1000 ms, overshooting slightly on the elastic curve.
        if (leftAndRight) {
            //从左边出现
            TranslateAnimation leftAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            ElasticInterpolator elasticInterpolator = new ElasticInterpolator();
            leftAnim.setDuration(1000);
            leftAnim.setInterpolator(elasticInterpolator);
            layout1.startAnimation(leftAnim);
            //从右边出现
            TranslateAnimation rightAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            rightAnim.setDuration(1000);
            rightAnim.setInterpolator(new ElasticInterpolator());
            layout2.startAnimation(rightAnim);
        }

        // The third group starts half its own height lower and rises over 200 ms with the default
        // interpolator.
        if (upAndDown) { //下面出现
            TranslateAnimation downAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0);
            downAnim.setDuration(200);
            layout3.startAnimation(downAnim);
        }
    }

    public void hiddenWithAnim() {

    }

    /**
     * Positions other than 0, 1 or 2 are ignored.
     */
    public void setItem(int position, int drawableId, String text) {
        if (position == 0) {
            speakerIcon.setImageResource(drawableId);
            speakerText.setText(text);
        } else if (position == 1) {
            hangUpIcon.setImageResource(drawableId);
            hangUpText.setText(text);
        } else if (position == 2) {
            minIcon.setImageResource(drawableId);
            minText.setText(text);
        }
    }

    public void setItemBackground(int position, int drawableId) {
        if (position == 0) {
            speakerIcon.setBackgroundResource(drawableId);
        } else if (position == 1) {
            hangUpIcon.setBackgroundResource(drawableId);
        } else if (position == 2) {
            minIcon.setBackgroundResource(drawableId);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {

        public void onClick(View view, int position);
    }

    /**
     * An elastic ease-out that rises from 0, passes 1 early, overshoots, and then settles on 1 in
     * decaying waves.
     */
    public class ElasticInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Scales the input to a 0..1000 range for calculate with start 0, change 1000 and
            // duration 1000, then divides the result back into 0..1.
            return calculate(input * 1000, 0, 1000, 1000) / 1000;
        }

        public Float calculate(float t, float b, float c, float d) {
            Float s;
            Float p;
            Float a;
            if (t == 0) {
                return b;
            }
            // Normalises t to 0..1. At the exact end it returns b + c, so the animation finishes
            // at exactly 1.
            if ((t /= d) == 1) {
                return b + c;
            }
            // With d = 1000, this gives a period of 600 and a phase shift of 150, so the sine term
            // is 0 where t * 1000 = 150.
            p = d * .6f;
            a = c;
            s = p / 4;

            // Worked values after dividing by 1000: t = 0.15 gives sin(0) + 1 = 1.0. t = 0.3 gives
            // 2^-3 * sin(π/2) + 1 = 1.125, the peak overshoot. Near t = 0 it gives about sin(-π/2)
            // + 1 = 0.
            return (a * (float) Math.pow(2, -10 * t) * (float) Math.sin((t * d - s) * (2 * (float) Math.PI) / p) + c + b);
        }
    }
}
