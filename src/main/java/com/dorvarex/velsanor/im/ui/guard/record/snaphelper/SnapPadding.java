package com.dorvarex.velsanor.im.ui.guard.record.snaphelper;

/**
 * <p> 用来存储左右边距</p>
 */
public class SnapPadding {
    //左边距
    public int startPadding = 12;
    //右边距
    public int endPadding = 25;
}
