/*
 * Hosts the PIN flow and switches between the set, confirm and change-PIN screens. The mode passed
 * to start() (default 1) is stored in the SettingPasswordViewModel. The view model's status
 * decides which fragment fills cl_content. The fragments move the flow forward only by changing
 * that status, and this activity reacts in showStatusFragment. Created instances are tracked in a
 * static list so ConfirmPasswordFragment can finish all of them at once.
 */
package com.dorvarex.velsanor.personal.usermode.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.dorvarex.velsanor.framework.platform.BaseActivity;
import com.dorvarex.velsanor.framework.widget.titlebar.SimpleTitleBar;
import com.dorvarex.velsanor.personal.R;
import com.dorvarex.velsanor.personal.usermode.vm.SettingPasswordViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Setting the password for under 18.
 */
public class SettingPasswordActivity extends BaseActivity {

    /**
     * This view model is activity-scoped; the fragments get the same instance through
     * ViewModelProviders.of(getActivity()).
     */
    public SettingPasswordViewModel viewModel;
    public int passwordMode = 1;
    public static List<Activity> activeInstances = new ArrayList<>();

    public static void finishAll() {
        for (Activity activity : activeInstances) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    /**
     * Each status change replaces the content with a new fragment instance, so a screen shown
     * again starts with an empty PIN field. Statuses not listed leave the current screen in place.
     */
    private void showStatusFragment(SettingPasswordViewModel.Status status) {
        switch (status) {
            case settingPassword:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.cl_content, SettingPasswordFragment.newInstance())
                        .commit();
                break;
            case confirmPassword:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.cl_content, ConfirmPasswordFragment.newInstance())
                        .commit();
                break;
            case changePassword:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.cl_content, ChangePasswordFragment.newInstance())
                        .commit();
                break;
            default:
                break;
        }
    }

    public static void start(Activity activity, int mode, int requestCode) {
        Intent intent = new Intent(activity, SettingPasswordActivity.class);
        intent.putExtra("extra_password_mode", mode);
        activity.startActivityForResult(intent, requestCode);
    }

    public final void initView() {
        SimpleTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBtn(R.drawable.ico_back_b_mirror, this::onBackClick);

        // Modes 1 and 3 begin at entering a new PIN; any other mode first verifies the current
        // one. For example, mode 2 runs change, then setting, then confirm.
        if (1 == passwordMode || 3 == passwordMode) {
            viewModel.setStatus(SettingPasswordViewModel.Status.settingPassword);
        } else {
            viewModel.setStatus(SettingPasswordViewModel.Status.changePassword);
        }

        // The observer is registered only after the initial status has been set.
        viewModel.observeStatus(this, this::showStatusFragment);
    }

    @Override
    public void onBackPressed() {
        // Back from the confirm step returns to the first entry step instead of closing, so the
        // user can choose the PIN again. From any other step the activity closes.
        if (SettingPasswordViewModel.Status.confirmPassword == viewModel.getStatus()) {
            viewModel.setStatus(SettingPasswordViewModel.Status.settingPassword);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_setting_password);
        viewModel = ViewModelProviders.of(this).get(SettingPasswordViewModel.class);
        // Read before initView, because initView branches on passwordMode.
        passwordMode = getIntent().getIntExtra("extra_password_mode", 1);
        viewModel.setMode(passwordMode);
        initView();

        activeInstances.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activeInstances.remove(this);
    }

    private void onBackClick(View view) {
        // Routed through onBackPressed so the title-bar button and the system back key behave the
        // same.
        onBackPressed();
    }


}
