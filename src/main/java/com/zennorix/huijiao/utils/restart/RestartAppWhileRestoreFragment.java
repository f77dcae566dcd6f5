package com.zennorix.huijiao.utils.restart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import kotlinx.android.extensions.LayoutContainer;

/**
 * A fragment that can't be rebuilt from saved state (it is handed its presenter by the screen that
 * adds it): when the system restores it, the app is restarted instead.
 */
public class RestartAppWhileRestoreFragment extends Fragment implements LayoutContainer {
    @Override
    public View getContainerView() { return getView(); }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            RestartApp.restart();
        }
    }
}
