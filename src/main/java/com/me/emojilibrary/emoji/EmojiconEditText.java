/*
 * EditText that turns the emoji in its text into spans sized by emojiconSize each time the text
 * changes, and that tells an optional PasteListener after a paste. The size comes from the
 * Emojicon emojiconSize attribute and falls back to the text size.
 */
package com.me.emojilibrary.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.me.emojilibrary.R;

public class EmojiconEditText extends EditText {
    private int emojiconSize;
    private PasteListener pasteListener;

    public EmojiconEditText(Context context) {
        super(context);
        // Unlike the other constructors, this one does not re-set the text after the size is
        // known.
        emojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            emojiconSize = (int) getTextSize();
            // Re-setting the current text runs onTextChanged again, so the spans are built with
            // the final size, not with the zero the field holds while the superclass constructor
            // runs.
            setText(getText());
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            a.recycle();
            setText(getText());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Spans are added in place to the editable buffer; the changed range is ignored and the
        // whole text is scanned each time.
        EmojiInitializer.addEmojis(getText(), emojiconSize);
    }

    /**
     * The new size is used only from the next text change; spans that already exist keep their old
     * size.
     */
    public void setEmojiconSize(int size) {
        this.emojiconSize = size;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = false;
        try {
            // The superclass acts first, so by the time onPaste fires the pasted text is already
            // inserted.
            consumed = super.onTextContextMenuItem(id);
            switch (id) {
                case android.R.id.paste:
                    if (pasteListener != null) {
                        pasteListener.onPaste();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return consumed;
    }

    public void setPasteListener(PasteListener pasteListener) {
        this.pasteListener = pasteListener;
    }

    public interface PasteListener {
        void onPaste();
    }
}
