/*
 * Dialog button click listener that holds both the more-options component and its
 * FragmentActivity; onClick is declared native, so what a click does happens in native code.
 */
package com.duowan.voice.room.more;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem;

public final class MoreOptionItemClickListener implements ButtonItem.OnClickListener {
    public final MoreOptionComponent component;
    public final FragmentActivity activity;

    public MoreOptionItemClickListener(MoreOptionComponent moreOptionComponent, FragmentActivity fragmentActivity) {
        component = moreOptionComponent;
        activity = fragmentActivity;
    }

    @Override
    public final native void onClick();
}
