/*
 * A TextView that sends all text through emoji replacement at emojiconSize, plus a link movement
 * method that handles clicks on ClickableSpans. When consumeTouch is true (the default),
 * onTouchEvent reports a touch as consumed only if SpanLinkMovementMethod hit a link during that
 * event. Touches elsewhere then return false and stay available to parent views. touchConsumed is
 * set only by SpanLinkMovementMethod, so with any other movement method it stays false.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zennorix.huijiao.activity.R;
import com.me.emojilibrary.emoji.EmojiInitializer;

public class TextViewFixTouchConsume extends TextView {
    private int emojiconSize;

    public TextViewFixTouchConsume(Context context) {
        super(context);
        initAttributes(null);

    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs == null) {
            // The superclass constructor runs before this class's fields are set, so any text it
            // set used an emojiconSize of 0. Setting the text again redoes the emoji pass with the
            // real size.
            emojiconSize = (int) getTextSize();
            setText(getText());
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            // Falls back to the current text size when the attribute is absent.
            emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            a.recycle();
            setText(getText());
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            super.setText(text, type);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // The final flag is true only when this view's id is emojicon_icon.
            EmojiInitializer.addEmojis(builder, emojiconSize,
                    getId() == com.lorranex.renlera.R.id.emojicon_icon);
            super.setText(builder, type);
        }
    }

    public void setEmojiconSize(int pixels) {
        // Affects only later setText calls; text already shown keeps its emoji size.
        emojiconSize = pixels;
    }

    public static class SpanLinkMovementMethod extends LinkMovementMethod {
        static SpanLinkMovementMethod instance;

        public static SpanLinkMovementMethod getInstance() {
            // Created lazily on first use and then shared by every caller.
            if (instance == null)
                instance = new SpanLinkMovementMethod();
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // These steps turn view coordinates into layout coordinates by removing padding
                // and adding the scroll offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Finds spans covering the touched character; if several overlap, the first one is
                // used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    // Up fires the click and down highlights the span range, so a tap is shown and
                    // then acted on.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    // Tells the view that a link took this event, so its onTouchEvent returns
                    // true.
                    if (widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume) widget).touchConsumed = true;
                    }
                    return true;
                } else {
                    // With no link under the touch, the highlight is cleared and Touch still
                    // handles scrolling. Returning false leaves the event unconsumed.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
            // Moves and other actions go straight to Touch without any link lookup.
            return Touch.onTouchEvent(widget, buffer, event);
        }

    }

    boolean touchConsumed;
    boolean consumeTouch = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset before super, since super dispatches to the movement method, which may set it
        // again for this event.
        touchConsumed = false;
        boolean result = super.onTouchEvent(event);
        // With consumeTouch set, TextView's own result is ignored and only a link hit counts as
        // consumed.
        return consumeTouch ? touchConsumed : result;
    }

    @Override
    public boolean hasFocusable() {
        // Always reports that it has no focusable content, whatever links or movement method it
        // has.
        return false;
    }

    public void setTextViewHTML(String text) {
        // The converted HTML still goes through the overridden setText, so emoji replacement
        // applies to it.
        Spanned span = Html.fromHtml(text);
        setText(new SpannableStringBuilder(span));
    }
}
