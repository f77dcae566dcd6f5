package com.dorvarex.velsanor.framework.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Supplies one hint view together with its placement relative to the guide's highlighted target.
 */
public interface Component {
    /**
     * 创建组件的提示视图
     *
     * @param inflater 创建您的视图的 LayoutInflater
     * @return 组件视图
     */
    View getView(LayoutInflater inflater);

    /**
     * 获取组件相对目标区域的锚点
     *
     * @return 锚点
     */
    int getAnchor();

    /**
     * 获取组件在锚点上的对齐位置
     *
     * @return 对齐位置
     */
    int getFitPosition();

    /**
     * 获取组件距锚点的x偏移量
     *
     * @return xOffset
     */
    int getXOffset();

    /**
     * 获取组件距锚点的y偏移量
     *
     * @return yOffset
     */
    int getYOffset();
}
