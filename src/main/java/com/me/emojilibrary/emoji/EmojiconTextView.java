/*
 * TextView that copies each text it is given into a SpannableStringBuilder, adds emoji spans sized
 * by emojiconSize, and shows the result. The size comes from the Emojicon emojiconSize attribute
 * and falls back to the text size.
 */
package com.me.emojilibrary.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.me.emojilibrary.R;

public class EmojiconTextView extends TextView {
    private int emojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            emojiconSize = (int) getTextSize();
            // Re-setting the text reapplies the spans with the known size, since the superclass
            // constructor may already have set text while the size was still zero.
            setText(getText());
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            a.recycle();
            setText(getText());
        }
    }

    @Override
    public void setText(CharSequence str, BufferType type) {
        // Null is passed straight through, with no spans.
        if (str == null) {
            super.setText(str, type);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            // The flag is true only for the view with id emojicon_icon, which is the emoji cell
            // that EmojiAdapter inflates.
            EmojiInitializer.addEmojis(builder, emojiconSize, getId() == R.id.emojicon_icon);
            super.setText(builder, type);
        }
    }

    /**
     * Text that is already shown keeps its old span size until setText is called again.
     */
    public void setEmojiconSize(int size) {
        this.emojiconSize = size;
    }
}
