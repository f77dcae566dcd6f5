/*
 * Text view that always reports itself as focused and ignores focus and window-focus changes, so a
 * marquee-ellipsized line keeps scrolling while another view holds input focus.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that is always focusable for use with
 * {@link android.widget.TextView.TruncateAt#MARQUEE}.
 */
public class AlwaysMarqueeTextView extends AppCompatTextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * TextView runs its marquee only while it is focused or selected, so always returning true
     * keeps the scroll running.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Super is skipped on purpose, so losing focus never reaches TextView and never stops the
     * marquee.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // DO NOTHING
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        // DO NOTHING
    }
}
