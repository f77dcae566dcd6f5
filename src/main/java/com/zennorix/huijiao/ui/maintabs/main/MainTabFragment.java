/*
 * Base class for main tab page fragments. It stores its pager position, which is -1 until set, and
 * a public selected flag that onSelected sets and onUnSelected clears. The other pager callbacks
 * are empty hooks that subclasses may override.
 */
package com.zennorix.huijiao.ui.maintabs.main;

import android.os.Bundle;

import com.zennorix.huijiao.base.BaseFragment;

public abstract class MainTabFragment extends BaseFragment implements IPagerPosition {

    private int position = -1;
    /**
     * Public, so subclasses and callers can check whether this page is the current one.
     */
    public boolean selected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onRestore() {
    }

    @Override
    public void onSelected(int position) {
        this.selected = true;
    }

    @Override
    public void onPageScrollComplete(int position) {

    }

    @Override
    public void onUnSelected(int position) {
        this.selected = false;
    }

    @Override
    public void onDoubleSelected() {

    }

    @Override
    public void onSameItemClick() {

    }

}
