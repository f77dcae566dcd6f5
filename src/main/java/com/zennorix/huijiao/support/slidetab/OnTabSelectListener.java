/*
 * Callback taking a tab position, once when a tab is selected and once when it is selected again.
 */
package com.zennorix.huijiao.support.slidetab;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
