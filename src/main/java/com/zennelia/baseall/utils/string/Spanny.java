package com.zennelia.baseall.utils.string;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

/**
 * Spanny is a helper class to create Spannable
 * Strings with style easily.
 */
public class Spanny extends SpannableStringBuilder {
    //defaults to SPAN_EXCLUSIVE_EXCLUSIVE, can be changed with setFlag.
    private int flags = SPAN_EXCLUSIVE_EXCLUSIVE;

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    public Spanny(CharSequence text, Object what) {
        super(text);
        applySpan(what, 0, text.length());
    }

    /**
     * 给这个text同时设置多个style
     *
     * @param text       text
     * @param subStrings what
     */
    public Spanny(CharSequence text, Object... subStrings) {
        super(text);
        for (Object what : subStrings) {
            applySpan(what, 0, length());
        }
    }

    /**
     * append part of the String and spans it with 'spans'
     *
     * @param text text
     * @param spans what
     * @return Spanny
     */
    public Spanny append(CharSequence text, Object... spans) {
        // After the append, the new text runs from length()-text.length() to length(). Example:
        // "ab" plus "cde" spans 2..5.
        append(text);
        for (Object what : spans) {
            applySpan(what, length() - text.length(), length());
        }
        return this;
    }

    /**
     * append part of the String and spans it with 'what'
     *
     * @param text text
     * @param what what
     * @return Spanny
     */
    public Spanny append(CharSequence text, Object what) {
        // With a single span argument, Java picks this overload over the varargs one.
        append(text);
        applySpan(what, length() - text.length(), length());
        return this;
    }

    /**
     * Prepends "." and spans only that character, so the image replaces the dot and txt follows as
     * plain text. Example: "hi" after "abc" spans 3..4.
     */
    public Spanny append(CharSequence txt, ImageSpan imageSpan) {
        CharSequence text = "." + txt;
        append(text);
        applySpan(imageSpan, length() - text.length(), length() - text.length() + 1);
        return this;
    }

    /**
     * appends without span.
     * this function is just for overriding
     * so that we make sure that append() always
     * returns Spanny
     *
     * @param text text
     * @return Spanny
     */
    @Override
    public Spanny append(CharSequence text) {
        // Returns Spanny so chained appends keep the Spanny type.
        super.append(text);
        return this;
    }

    @Deprecated
    public Spanny appendText(CharSequence text) {
        append(text);
        return this;
    }

    /**
     * sets flag with which the span
     * will be spanned. By default it is
     * SPAN_EXCLUSIVE_EXCLUSIVE. Consult
     * android docs for other options.
     *
     * @param flag flag for spans
     */
    public void setFlag(int flag) {
        // Affects only spans applied after this call.
        this.flags = flag;
    }

    /**
     * Applies span with current flag
     *
     * @param what  span to apply
     * @param start start index
     * @param end   end index
     */
    private void applySpan(Object what, int start, int end) {
        setSpan(what, start, end, flags);
    }

    /**
     * Spans every occurrence of subString with a span
     * obtained from spanObj.
     *
     * @param subString subString to span
     * @param spanObj   the object which gives span
     * @return this Spanny, with every occurrence of subString spanned.
     */
    public Spanny findAndSpan(CharSequence subString, GetSpan spanObj) {
        // subString must not be empty: an empty one never advances start, so the loop never ends.
        // Matches do not overlap. getSpan is called for each match because setting the same span
        // object again only moves it.
        int start = 0;
        while (start != -1) {
            start = toString().indexOf(subString.toString(), start);
            if (start != -1) {
                applySpan(spanObj.getSpan(), start, start + subString.length());
                start += subString.length();
            }
        }
        return this;
    }

    /**
     * spans a string with a single style.
     * you can also attach multiple styles by passing multiple
     * objects as arguments
     *
     * @param str   string to be spanned
     * @param spans style
     * @return spanned string
     */
    public static SpannableString spanText(CharSequence str, Object... spans) {
        // Always uses SPAN_EXCLUSIVE_EXCLUSIVE; being static, it ignores setFlag.
        SpannableString spannable = new SpannableString(str);
        for (Object s : spans) {
            spannable.setSpan(s, 0, str.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * this is short-hand for spanText(CharSequence str, Object... spans)
     * this function only allows single span.
     *
     * @param str  string to be spanned
     * @param span style
     * @return spanned string
     */
    public static SpannableString spanText(CharSequence str, Object span) {
        SpannableString spannable = new SpannableString(str);
        spannable.setSpan(span, 0, str.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public interface GetSpan {
        Object getSpan();
    }
}
