/*
 * Handles the first entry of a new PIN. The completed PIN is stored in the activity-scoped
 * SettingPasswordViewModel, and the status moves to confirmPassword. The host activity then swaps
 * in ConfirmPasswordFragment, which compares the second entry with this stored value. Title and
 * hint texts depend on the view model's mode. Keyboard focus is posted 500 ms after resume and
 * cancelled on pause.
 */
package com.dorvarex.velsanor.personal.usermode.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dorvarex.velsanor.commonresource.widget.PinEntryEditText;
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt;
import com.dorvarex.velsanor.framework.util.KeyboardUtil;
import com.dorvarex.velsanor.personal.R;
import com.dorvarex.velsanor.personal.usermode.vm.SettingPasswordViewModel;

public class SettingPasswordFragment extends Fragment {

    public SettingPasswordViewModel viewModel;
    public PinEntryEditText passwordInput;

    public static final String TAG = SettingPasswordFragment.class.getSimpleName();

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The PIN is stored first so the value is already in place when the flow moves to the confirm
     * step that reads it.
     */
    private void onPasswordEntered(CharSequence charSequence) {
        String password = charSequence.toString();

        viewModel.setPassword(password);
        viewModel.setStatus(SettingPasswordViewModel.Status.confirmPassword);
    }

    private void focusPasswordInput() {
        // The post runs 500 ms after resume, when the host may already be finishing, so focus is
        // requested only for a live activity.
        if (null != passwordInput && null != getActivity() && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            passwordInput.requestFocus();
            KeyboardUtil.showKeyboard(passwordInput);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Taken from the activity scope, so the mode set by SettingPasswordActivity and the PIN
        // saved here are shared with the other steps.
        viewModel = ViewModelProviders.of(getActivity()).get(SettingPasswordViewModel.class);

        TextView tvTitle = getView().findViewById(R.id.tv_title);
        TextView tvInputTip = getView().findViewById(R.id.tv_input_tip);
        // Mode 1 shows the set-PIN title and the teenager-mode hint. Every other mode, including
        // 3, shows the new-PIN title and the change hint.
        if (viewModel.getMode() == 1) {
            tvTitle.setText(R.string.user_mode_setting_password);
            tvInputTip.setText(R.string.user_mode_enable_teenager_mode_input_tip);
        } else {
            tvTitle.setText(R.string.user_mode_input_new_password);
            tvInputTip.setText(R.string.user_mode_change_password_input_tip);
        }

        passwordInput = getView().findViewById(R.id.et_password);
        passwordInput.setOnPinEnteredListener(this::onPasswordEntered);

        GlideUtilsKt.INSTANCE.loadImageWithListener((ImageView) getView().findViewById(R.id.iv_bottom), "http://assets.example/common/personal_teenager_password_bg.webp", -1, -1, -1, -1, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the focus request from onResume if the fragment pauses first, for instance when
        // the activity replaces it with the confirm step.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(this::focusPasswordInput, 500);
    }



    public static Fragment newInstance() {
        return new SettingPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.personal_fragment_setting_password, container, false);
    }

}
