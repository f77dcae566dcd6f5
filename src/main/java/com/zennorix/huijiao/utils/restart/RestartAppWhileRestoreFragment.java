package com.zennorix.huijiao.utils.restart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.huijiao.utils.LogUtil;

/**
 * Reacts only when the system recreates it with saved state, and then restarts the app instead of
 * rebuilding. Added fresh, with no saved state, it does nothing.
 */
public class RestartAppWhileRestoreFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != savedInstanceState) {
            LogUtil.i("RestartAppWhileRestoreFragment", "onActivityCreated called");
            RestartApp.restart();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            LogUtil.i("RestartAppWhileRestoreFragment", "onCreate called");
            RestartApp.restart();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            LogUtil.i("RestartAppWhileRestoreFragment", "onCreateView called");
            RestartApp.restart();
        }
        // Has no view of its own.
        return null;
    }
}
