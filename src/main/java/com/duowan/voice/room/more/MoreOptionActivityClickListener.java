/*
 * Dialog button click listener holding a FragmentActivity; onClick is declared native, so the
 * action a click triggers runs in native code.
 */
package com.duowan.voice.room.more;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem;

public final class MoreOptionActivityClickListener implements ButtonItem.OnClickListener {
    public final FragmentActivity activity;

    public MoreOptionActivityClickListener(FragmentActivity fragmentActivity) {
        activity = fragmentActivity;
    }

    @Override
    public final native void onClick();
}
