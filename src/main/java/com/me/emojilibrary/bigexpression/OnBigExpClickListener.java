/*
 * Callback that BigExpAdapter invokes with the entry whose cell was tapped.
 */
package com.me.emojilibrary.bigexpression;

public interface OnBigExpClickListener {
    void onSelect(BigExpInfo expInfo);
}
