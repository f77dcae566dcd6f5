package com.me.emojilibrary.im;

/**
 * IM系统 默认静态表情
 */
public interface OnImExpClickListener {
    /**
     * 当选中某个表情时的回调
     */
    void onSelect(ImExpInfo expInfo);
}
