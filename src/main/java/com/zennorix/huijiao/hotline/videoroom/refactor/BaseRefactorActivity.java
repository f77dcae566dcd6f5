/*
 * Base activity whose setup hooks run from setContentView rather than onCreate, after the layout
 * is set.
 */
package com.zennorix.huijiao.hotline.videoroom.refactor;

import android.os.Bundle;

import com.zennorix.huijiao.utils.restart.RestartAppWhileRestoreActivity;

public abstract class BaseRefactorActivity extends RestartAppWhileRestoreActivity {
   private static final String TAG = "BaseRefactorActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only this int overload runs the hooks, in order initModule, initView, initData.
     */
    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        initModule();
        initView();
        initData();
    }

    protected void initModule() {

    }

    protected abstract void initView();

    protected abstract void initData();
}
