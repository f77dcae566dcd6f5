package com.me.emojilibrary.gifexpression;

/**
 * 显示自定义的GIF表情时的回调接口类
 */
public interface OnGifExpClickListener {
    /**
     * 当选中某个GIF表情时的回调
     */
    void onSelect(GifExpInfo gifExpInfo);
}
