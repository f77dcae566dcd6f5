/*
 * Global-layout listener that runs on each layout pass and compares the activity's current
 * keyboard height with the last saved value. Only when the height has changed does it set the
 * view's bottom padding to basePaddingBottom plus the activity's bottom inset, and then it saves
 * the new height. The activity, view and basePaddingBottom fields must be set before the listener
 * is registered.
 */
package tv.athena.util.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener{
    /**
     * The activity.
     */
    public Activity activity;
    /**
     * The view.
     */
    public View view;
    /**
     * The base padding bottom.
     */
    public int basePaddingBottom;

    @Override
    public void onGlobalLayout() {
        int keyboardHeight = KeyboardUtils.getKeyboardHeight(activity);
        if (KeyboardUtils.getSavedKeyboardHeight() != keyboardHeight) {
            view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    basePaddingBottom + KeyboardUtils.getBottomInset(activity)
            );
            KeyboardUtils.saveKeyboardHeight(keyboardHeight);
        }
    }
}
