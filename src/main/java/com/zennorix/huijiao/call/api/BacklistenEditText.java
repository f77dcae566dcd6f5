/*
 * EditText that tells an optional listener when the back key is released while the input method
 * manager reports an active view. The key event is then still passed on to the normal handling, so
 * the listener sees it without taking it away.
 */
package com.zennorix.huijiao.call.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zennorix.huijiao.utils.LogUtil;

/**
 * 用来监听返回事件的ET
 *
 */
public class BacklistenEditText extends EditText {
    /**
     * Optional; when null, back releases are only logged.
     */
    OnKeyBoardListener keyBoardListener;

    public BacklistenEditText(Context context) {
        super(context);
    }

    /**
     * Runs before the input method handles the key. Only ACTION_UP of KEYCODE_BACK triggers the
     * listener, so one press gives one callback. It always returns the superclass result and never
     * consumes the event itself.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        LogUtil.i("BacklistenEditText", "dispatchKeyEventPreIme ");

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP) {
                LogUtil.i("BacklistenEditText", "dispatchKeyEventPreIme KEYCODE_BACK");
                if (keyBoardListener != null) {
                    keyBoardListener.onKeyBack();
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public BacklistenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BacklistenEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnKeyBoardListener {
        void onKeyBack();
    }

    public void setOnKeyBoardListener(OnKeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

}
