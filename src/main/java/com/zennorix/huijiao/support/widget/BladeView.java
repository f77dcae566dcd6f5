/*
 * Vertical index bar that draws "#" and the letters A to Z in equal horizontal bands and turns the
 * finger's position into a letter. dispatchTouchEvent maps each touch's y to a band index. When
 * the index changes, selectItem reports the letter to the OnItemClickListener and showLetterPopup
 * shows it in a centred popup. onDraw paints the band at selectedIndex in a second colour. On
 * release or cancel the highlight clears, and the popup is hidden after a delay through the shared
 * handler and dismissRunnable.
 */
package com.zennorix.huijiao.support.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorranex.renlera.R;

/**
 * <strong>Bladeview</strong>
 * <p/>
 * 弹跳视图的描述: 字母侧边栏，支持选择
 */
public class BladeView extends View {

    private PopupWindow popupWindow;
    private TextView     popupText;

    private OnItemClickListener itemClickListener;


    /**
     * Order matters: position 0 is "#" and position n for n >= 1 is the nth letter, which
     * showLetterPopup relies on when it rebuilds the letter from the index.
     */
    String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * -1 means no letter is highlighted. It is reset on ACTION_UP and ACTION_CANCEL.
     */
    int selectedIndex = -1;

    Paint  paint   = new Paint();
    boolean pressed = false;
    private Handler handler  = new Handler();
    /**
     * Posted by dismissDelayed and removed again whenever a new letter is shown; skips the
     * dismissal when the hosting activity is finishing or destroyed.
     */
    Runnable dismissRunnable = new Runnable() {
        public void run() {
            boolean activityDestroyed = false;
            Context context = getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activityDestroyed = (activity.isFinishing() || activity.isDestroyed());
            }

            if (popupWindow != null && !activityDestroyed) {
                popupWindow.dismiss();
            }
        }
    };

    public BladeView(Context context) {
        super(context);
    }

    public BladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed) {
        }

        int height = getHeight();
        int width = getWidth();
        // Integer division: in a 540-pixel-tall view each of the 27 bands is 20 pixels, and any
        // leftover pixels stay empty at the bottom.
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#f79100"));
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.bladeview_fontsize));
            paint.setFakeBoldText(true);
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
            }
            // Centres each letter horizontally and puts its baseline at the bottom of its band, so
            // letter 0 sits on y = singleHeight and the last letter on y = 27 * singleHeight.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // The paint is reset after each letter and set up again at the top of the loop, so the
            // highlight colour never carries over to the next letter.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int lastIndex = selectedIndex;
        int action = event.getAction();
        float y = event.getY();
        // Example: height 540 and y = 100 give 100 / 540 * 27 = 5.0, index 5, "E". A drag above or
        // below the view yields an index outside 0 to 26, which the range checks below ignore.
        int selectIndex = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // Only a change of band notifies, so moving within one letter does not fire the
                // listener again and again.
                if (lastIndex != selectIndex) {
                    if (selectIndex >= 0 && selectIndex < letters.length) {
                        selectItem(selectIndex);
                        selectedIndex = selectIndex;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (lastIndex != selectIndex) {
                    if (selectIndex >= 0 && selectIndex < letters.length) {
                        selectItem(selectIndex);
                        selectedIndex = selectIndex;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressed = false;
                selectedIndex = -1;
                dismissDelayed();
                invalidate();
                break;

        }
        // Every event is consumed, so the view keeps receiving the moves and the release of the
        // same gesture.
        return true;
    }

    private void showLetterPopup(int index) {
        // Cancels a pending dismissal so the popup stays up while the finger is still choosing.
        handler.removeCallbacks(dismissRunnable);
        if (popupWindow == null) {
            popupText = new TextView(getContext());
            popupText.setBackgroundColor(Color.GRAY);
            popupText.setTextColor(Color.WHITE);
            popupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.bladeview_popup_fontsize));
            popupText.setGravity(Gravity.CENTER);
            int width = getResources().getDimensionPixelSize(R.dimen.bladeview_popup_height);
            popupWindow = new PopupWindow(popupText, width, width);
        }

        String text = "#";
        if (index != 0) {
            // Index 1 gives 'A' and 26 gives 'Z', matching the letters array.
            int ch = 'A' + index - 1;
            text = Character.toString((char) ch);
        }
        popupText.setText(text);

        if (popupWindow.isShowing()) {
            popupWindow.update();
        } else {
            popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }

    }

    private void dismissDelayed() {
        // The popup closes 800 milliseconds after release unless a new selection removes the
        // runnable first.
        handler.postDelayed(dismissRunnable, 800);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface OnItemClickListener {
        void onItemClick(String s);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Both the callback and the popup depend on a listener; without one, touching still highlights
     * letters but no popup appears.
     */
    private void selectItem(int index) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(letters[index]);
            showLetterPopup(index);
        }
    }
}
