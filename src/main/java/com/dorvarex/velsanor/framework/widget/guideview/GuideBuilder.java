/*
 * Fluent builder that gathers a target view, mask opacity, highlight corner, tip components and a
 * visibility listener, then hands them to a new Guide. Setters write into one Configuration
 * object, which createGuide passes on as that same object. The components are copied into an array
 * at that moment.
 */
package com.dorvarex.velsanor.framework.widget.guideview;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public List<Component> components = new ArrayList<Component>();

    public Configuration configuration = new Configuration();

    private OnVisibilityChangedListener onVisibilityChangedListener;

    public GuideBuilder setTargetView(android.view.View view) {
        configuration.targetView = view;
        return this;
    }

    /**
     * Mask opacity, 0..255 (for example 178 is about 70%).
     */
    public GuideBuilder setAlpha(int alpha) {
        // Clamped to 0..255: 300 becomes 255, -5 becomes 0.
        configuration.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        // A negative radius becomes 0.
        configuration.corner = Math.max(0, corner);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        // Components added after this call do not reach a guide already created, since the list is
        // copied into a new array here.
        return new Guide(configuration, components.toArray(new Component[0]), onVisibilityChangedListener);
    }


    public static interface OnVisibilityChangedListener {
        /**
         * 当指南显示时调用。
         */
        void onShown();

        /**
         * 关闭引导时调用。
         */
        void onDismiss();
    }

    public static interface OnTargetViewClickListener {
        /**
         * 当引导上的目标视图被单击时调用。
         */
        void onClick();
    }

    public static interface OnSlideListener {

        /**
         * 滑动监听
         * @param slideState:滑动状态
         */
        void onSlideListener(SlideState slideState);
    }

    /**
     * 滑动方向
     */
    public static enum SlideState {
        /** 向上滑动 */
        UP,
        /** 向下滑动 */
        DOWN
    }
}
