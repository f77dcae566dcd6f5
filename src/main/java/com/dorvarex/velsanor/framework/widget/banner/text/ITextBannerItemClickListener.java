package com.dorvarex.velsanor.framework.widget.banner.text;

/**
 * @Description banner item点击事件回调
 */
public interface ITextBannerItemClickListener {
    /**
     * banner item点击
     *
     * @param s 当前item数据
     * @param position 当前item的index
     */
    void onItemClick(String s, int position);
}
