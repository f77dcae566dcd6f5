/*
 * Tab view contract: toggle the selected look and expose the icon view so its drawable can be
 * replaced.
 */
package com.zennorix.support.tabs;

import android.widget.ImageView;

public interface TabItem {
    /**
     * 设置选中态
     */
    void setSelected();
    /**
     * 取消选中态（复位）
     */
    void revert();

    ImageView getTabImageView();
}
