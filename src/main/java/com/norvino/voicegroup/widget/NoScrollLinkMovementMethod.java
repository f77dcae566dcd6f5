/*
 * A link movement method that swallows move events unless moveAllowed is set, so dragging over the
 * text does not scroll it. Taps and other events still reach LinkMovementMethod as usual.
 */
package com.norvino.voicegroup.widget;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class NoScrollLinkMovementMethod extends LinkMovementMethod {

    /**
     * Static, so one setting applies to every TextView using this method; false by default.
     */
    public static boolean moveAllowed;
    public static Object noCopySpan = new NoCopySpan.Concrete();
    public static NoScrollLinkMovementMethod instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new NoScrollLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(
            final TextView widget, final Spannable buffer, final MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            if (!moveAllowed) {
                // Returning true marks the move as handled without passing it on.
                return true;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
