/*
 * EditText that reports the clipboard text to a listener whenever the user chooses paste from the
 * text context menu, and then still performs the normal paste. The clip is read through
 * ClipboardHook.getPrimaryClip rather than directly from the manager, and only the first item's
 * text is reported; missing clip data gives an empty string. The listener is dropped when the view
 * is detached from its window.
 */
package com.dorvarex.velsanor.framework.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lorranex.meta.privacy.fix.ClipboardHook;

public class ClipEditText extends EditText {

    public interface IClipListener {
        void onPaste(final String clip);
    }

    /**
     * Null until setClipListener is called and again after detach; dispatchPaste checks for null
     * before calling it.
     */
    private IClipListener mListener;

    public ClipEditText(Context context) {
        super(context);
    }

    public ClipEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClipListener(IClipListener listener) {
        mListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mListener = null;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // With no primary clip the listener is not notified at all and only the default paste
            // runs.
            if (!clipboardManager.hasPrimaryClip()) {
                // 没粘贴数据
                return super.onTextContextMenuItem(id);
            }

            ClipData clipData = ClipboardHook.getPrimaryClip(clipboardManager);
            if (clipData == null) {
                dispatchPaste("");
            } else if (clipData.getItemCount() == 0) {
                dispatchPaste("");
            } else {
                // An item without text gives null here and is reported as an empty string.
                CharSequence cs = clipData.getItemAt(0).getText();
                if (null == cs) {
                    dispatchPaste("");
                } else {
                    dispatchPaste(cs.toString());
                }
            }
        }

        return super.onTextContextMenuItem(id);
    }

    public final void dispatchPaste(final String clip) {
        if (null != mListener) {
            mListener.onPaste(clip);
        }
    }
}
