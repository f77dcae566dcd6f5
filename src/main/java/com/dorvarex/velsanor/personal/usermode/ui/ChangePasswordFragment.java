/*
 * Checks the user's current PIN before it can be replaced, inside the activity that hosts the
 * password flow. A completed PIN goes to UserModeManager.checkPassword. A match moves the
 * activity-scoped SettingPasswordViewModel to settingPassword, which the host observes to swap in
 * the new-PIN screen. A miss clears the field and shows a toast. onResume and onPause share one
 * main-thread handler, so the delayed keyboard focus does not fire after the fragment pauses.
 */
package com.dorvarex.velsanor.personal.usermode.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dorvarex.velsanor.commonresource.widget.PinEntryEditText;
import com.dorvarex.velsanor.feedback.IFeedbackLogService;
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt;
import com.dorvarex.velsanor.framework.util.KeyboardUtil;
import com.dorvarex.velsanor.framework.util.ToastWrapUtil;
import com.dorvarex.velsanor.personal.R;
import com.dorvarex.velsanor.personal.usermode.UserModeManager;
import com.dorvarex.velsanor.personal.usermode.vm.SettingPasswordViewModel;

import tv.athena.core.axis.Axis;

public class ChangePasswordFragment extends Fragment {

    public PinEntryEditText passwordInput;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Called by the PIN widget once the entry is complete. The view model comes from the activity
     * scope, so the status change reaches the host activity rather than a fragment-local copy.
     */
    private void verifyPassword(CharSequence charSequence) {
        String password = charSequence.toString();

        SettingPasswordViewModel viewModel = ViewModelProviders.of(getActivity()).get(SettingPasswordViewModel.class);
        if (UserModeManager.getInstance().checkPassword(password)) {
            viewModel.setStatus(SettingPasswordViewModel.Status.settingPassword);
        } else {
            // Clearing the field lets the user type the PIN again from the first digit.
            passwordInput.setText("");
            ToastWrapUtil.showToastResId(R.string.user_mode_invalid_password_tip);
        }
    }

    private void focusPasswordInput() {
        // This runs 500 ms after resume, when the host may already be finishing, so focus and
        // keyboard are requested only for a live activity.
        if (null != passwordInput && null != getActivity() && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            passwordInput.requestFocus();
            KeyboardUtil.showKeyboard(passwordInput);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already inflated the layout by this point, so getView() returns the
        // inflated tree.
        passwordInput = getView().findViewById(R.id.et_password);
        passwordInput.setOnPinEnteredListener(this::verifyPassword);

        getView().findViewById(R.id.tv_forget_password).setOnClickListener(this::onContactServiceClick);

        GlideUtilsKt.INSTANCE.loadImageWithListener((ImageView) getView().findViewById(R.id.iv_bottom), "http://assets.example/common/personal_teenager_password_bg.webp", -1, -1, -1, -1, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending focus post, so a pause within 500 ms of resuming does not raise the
        // keyboard over another screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(this::focusPasswordInput, 500);
    }

    private void onContactServiceClick(View view) {
        // The forgotten-PIN link opens the feedback service looked up through Axis, with the host
        // activity as context.
        Axis.getService(IFeedbackLogService.class).toKefu(getActivity(), "", 0, true);
    }



    public static Fragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.personal_fragment_change_password, container, false);
    }
}
