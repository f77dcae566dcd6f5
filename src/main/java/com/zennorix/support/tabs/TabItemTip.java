/*
 * Contract for a tab's notification marks: show a red dot or a count, hide both, and query which
 * is showing.
 */
package com.zennorix.support.tabs;

public interface TabItemTip {
    /**
     * 隐藏提醒效果（红点／数字均隐藏）
     */
    void hideTip();

    /**
     * 显示红点提醒
     */
    void showTip();

    /**
     * 显示提醒数字
     * @param messageCount   显示提醒数字
     */
    void showTip(int messageCount);

    boolean isShowRedDotTip();
    boolean isShowCountTip();
}
