/*
 * Holds combo-target buttons inflated from its own layout, each tagged with a numeric count, and
 * reports the tapped button's count to an OnComboToListener. Callers can show, hide, enable or dim
 * the buttons by value, and can fetch the countdown button by id. createButtonTranslateAnimatorSet
 * builds an animation once that slides every button to this view's centre and hides the buttons
 * when it ends. Because it reads positions, the view must already be laid out when it is first
 * called.
 */
package com.zennorix.huijiao.hotline.videoroom.gift.sendbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorranex.renlera.R;

import java.util.ArrayList;

/**
 * Combo 连送布局
 */
public class GiftComboView extends RelativeLayout implements View.OnClickListener {
    private OnComboToListener comboToListener;
    /**
     * Buttons collected in init; every method that acts on all buttons walks this list.
     */
    private ArrayList<GiftComboButton> comboButtons;
    private AnimatorSet buttonAnimatorSet;
    private boolean audioMode;

    public interface OnComboToListener {
        void onComboTo(int count);
    }

    public GiftComboView(Context context) {
        super(context);
        comboButtons = new ArrayList<>();
        audioMode = false;
        init(context);
    }

    public GiftComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        comboButtons = new ArrayList<>();
        audioMode = false;
        init(context);
    }

    public GiftComboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        comboButtons = new ArrayList<>();
        audioMode = false;
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiftComboView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        comboButtons = new ArrayList<>();
        audioMode = false;
        init(context);
    }

    public void setAudioMode() {
        audioMode = true;
    }

    private void init(Context context) {
        inflate(context, R.layout.view_gift_combo_view, this);
        // Only direct children are scanned, so buttons nested inside an inner layout are not
        // registered.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof GiftComboButton && !(childAt instanceof GiftComboCountButton)) {
                childAt.setOnClickListener(this);
                comboButtons.add((GiftComboButton) childAt);
            }
        }
    }

    public void reset() {
    }

    @Override
    public void onClick(View v) {
        if (comboToListener != null) {
            // The tag must be a numeric string: a tag "10" reports 10, and a non-numeric tag makes
            // parseInt throw. Views without a tag are ignored.
            String comboTo = (String) v.getTag();
            if (comboTo != null) {
                comboToListener.onComboTo(Integer.parseInt(comboTo));
            }
        }
    }

    public GiftComboCountButton getComboCountButton() {
        return (GiftComboCountButton) findViewById(R.id.btn_combo_primary);
    }

    public void setOnComboToListener(OnComboToListener listener) {
        comboToListener = listener;
    }

    public void disableComboButtonOnBelowValue(int value) {
        for (GiftComboButton comboButton : comboButtons) {
            // Every registered button needs a tag here, since toString is called on it directly.
            int comboValue = Integer.parseInt(comboButton.getTag().toString());
            // With value 50 and tags 10, 50 and 100, the first two are disabled and dimmed to half
            // opacity. Buttons above the value are left unchanged rather than re-enabled.
            if (value >= comboValue) {
                comboButton.setEnabled(false);
                comboButton.setAlpha(0.5f);
            }
        }
    }

    public void setAllComboToButtonsVisibility(int visibility) {
        for (GiftComboButton comboButton : comboButtons) {
            comboButton.setVisibility(visibility);
        }
        // Showing the buttons also shows the panel background; any other visibility clears it with
        // resource 0.
        setBackgroundResource(visibility == VISIBLE ? R.drawable.bg_gift_combo_view : 0);
    }

    public void setAllComboToButtonEnabled(boolean enabled) {
        for (GiftComboButton comboButton : comboButtons) {
            comboButton.setEnabled(enabled);
        }
    }

    public AnimatorSet createButtonTranslateAnimatorSet() {
        // The set is built once and cached, so later calls return the same animator with the
        // offsets measured on the first call.
        if (buttonAnimatorSet == null) {
            buttonAnimatorSet = new AnimatorSet();
            buttonAnimatorSet.setDuration(150);
            int parentX = getWidth() / 2;
            int parentY = getHeight() / 2;
            ArrayList<Animator> buttonAnimatorList = new ArrayList<>(comboButtons.size());
            for (GiftComboButton comboButton : comboButtons) {
                // The offset moves the button's centre onto the parent's centre. With a 400 px
                // wide parent and a button at x=20 that is 80 px wide, translateX is 200 − 60 =
                // 140.
                float translateX = parentX - (comboButton.getX() + comboButton.getWidth() / 2);
                float translateY = parentY - (comboButton.getY() + comboButton.getHeight() / 2);
                buttonAnimatorList.add(ObjectAnimator.ofFloat(comboButton, View.TRANSLATION_X, 0, translateX));
                buttonAnimatorList.add(ObjectAnimator.ofFloat(comboButton, View.TRANSLATION_Y, 0, translateY));
            }
            // The X and Y animators of every button run together over the shared 150 ms duration.
            buttonAnimatorSet.playTogether(buttonAnimatorList);
            buttonAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE removes the buttons from layout once the slide ends; their translation
                    // stays at the end values.
                    for (GiftComboButton audioComboButton : comboButtons) {
                        audioComboButton.setVisibility(GONE);
                    }
                }
            });
        }
        return buttonAnimatorSet;
    }
}
