package com.dorvarex.velsanor.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvarex.velsanor.login.R;

import tv.athena.util.common.SizeUtils;
import tv.athena.util.AppContextUtil;

/**
 * Vertical A to Z index strip that splits its height into 26 equal rows and draws one letter per
 * row. The selected letter is drawn in white bold. A touch maps its y position to a row and
 * reports a letter only when it differs from the last one. If a TextView is set, it shows the
 * letter while the finger is down. Release or cancel clears the selection.
 */
public class SideBar extends View {


    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * The row count everywhere comes from this array's length, so drawing, measuring and touch
     * mapping all follow it.
     */
    public static String[] mChars = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z"};

    /**
     * -1 means no letter is selected. Resetting it on release lets the next touch on the same
     * letter fire again.
     */
    private int mChoose = -1;
    private Paint mPaint;
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int mTextBaseLine;
    private int mItemMargin = 0;
    private int mSingleHeight;
    private int mTextX;


    /**
     * Resolved at class load from the app context, so AppContextUtil.sAppContext must be set
     * before SideBar is first used.
     */
    private static final int DEFAULT_COLOR = ContextCompat.getColor(AppContextUtil.sAppContext, R.color.text_14_7f1d1d1d);

    private static final int DEFAULT_ITEM_MARGIN = SizeUtils.dp2px(5.0F);

    private static final int DEFAULT_TEXT_SIZE = SizeUtils.dp2px(11.0F);

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SideBar(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint(){
        mPaint = new Paint();
        mPaint.setColor(DEFAULT_COLOR);
        mPaint.setTextSize(DEFAULT_TEXT_SIZE);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemMargin = DEFAULT_ITEM_MARGIN;
    }

    public int getFontHeight() {
        return (int) (mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent);
    }

    public int getRequestHeight() {
        // The margin only grows the requested height. Actual row spacing comes from onSizeChanged
        // dividing the real height.
        int height = mChars.length * (getFontHeight() + mItemMargin) + getPaddingBottom() + getPaddingTop();
        return height;
    }

    public int getRequestWidth() {
        // "W" is treated as the widest letter, so its width sets the strip width.
        float width = mPaint.measureText("W");
        return (int) (getPaddingLeft() + getPaddingRight() + width);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = getRequestWidth();
        int measuredHeight= getRequestHeight();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mChars.length; i++) {
            if(i == mChoose){
                mPaint.setColor(0XFFFFFFFF);
                mPaint.setFakeBoldText(true);
            }else {
                mPaint.setColor(DEFAULT_COLOR);
                mPaint.setFakeBoldText(false);
            }
            // Row i's baseline is the first row's baseline plus i row heights.
            float textY = mTextBaseLine + mSingleHeight * i;
            canvas.drawText(mChars[i], mTextX, textY, mPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: h 520 gives 20 per row. With a font height of 14, the pad is 3 and the baseline
        // sits at 17 within each row.
        mSingleHeight = h / mChars.length;
        int singleTextHeight = getFontHeight();
        int textHeightPad = (mSingleHeight - singleTextHeight) / 2;
        mTextBaseLine = mSingleHeight - textHeightPad ;
        mTextX = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = mChoose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Example: y 130 on a height of 520 gives 130/520*26 = 6.5, truncated to 6, which is "G".
        final int c = (int) (y / getHeight() * mChars.length);
        // On release or cancel the selection clears and the popup hides. No callback fires.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else {
            // Callbacks fire only on a change of row. A touch outside the letter range is ignored,
            // so the last selected letter stays.
            if (oldChoose != c) {
                if (c >= 0 && c < mChars.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(mChars[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(mChars[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }

                    mChoose = c;
                    invalidate();
                }
            }
        }
        // Every event is consumed, so this view keeps the whole gesture.
        return true;
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public void setItemMargin(int px){
        this.mItemMargin = px;
        // When detached, the new value is simply used at the next measure.
        if(isAttachedToWindow()){
            requestLayout();
        }
    }

    public void setTextSize(int px){
        mPaint.setTextSize(px);
        if(isAttachedToWindow()){
            requestLayout();
        }
    }



}
