/*
 * Plugs this module's status layout into BasePageStatusLayout. The overrides return the layout
 * resource and the ids of its loading, error and empty containers, plus the ids of the text and
 * image views inside them, for the base class to use. Every method returns a constant, so renaming
 * an id in the layout XML means changing it here too.
 */
package com.dorvarex.velsanor.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvarex.velsanor.framework.R;
import com.yy.simpleui.common.BasePageStatusLayout;

public class PageStatusLayout extends BasePageStatusLayout {

    public PageStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.framework_layout_status;
    }

    @Override
    public int getLoadingLayout() {
        return R.id.loading_layout;
    }

    @Override
    public int getErrorLayout() {
        return R.id.error_layout;
    }

    @Override
    public int getErrorTextView() {
        return R.id.error_tips;
    }

    @Override
    public int getRefreshTextView() {
        return R.id.tv_title;
    }

    @Override
    public int getEmptyTextView() {
        return R.id.empty_tv;
    }

    @Override
    public int getEmptyImageView() {
        return R.id.empty_iv;
    }

    @Override
    public int getEmptyLayout() {
        return R.id.empty_layout;
    }
}
