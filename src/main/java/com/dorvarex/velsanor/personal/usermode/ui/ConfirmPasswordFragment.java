/*
 * Second step of setting a PIN: the user enters it again, and it must equal the value
 * SettingPasswordFragment stored in the activity-scoped SettingPasswordViewModel. On a match with
 * a network connection, UserModeManager.openTeenagerMode is called with the PIN. Its callback
 * shows a message chosen by the view model's mode. On success it ends the host activity together
 * with every registered SettingPasswordActivity and CloseTeenagerModeActivity. A mismatch clears
 * the field and stays on this step.
 */
package com.dorvarex.velsanor.personal.usermode.ui;

import android.app.Activity;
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

import com.dorvarex.velsanor.commonresource.callback.IDataCallback;
import com.dorvarex.velsanor.commonresource.widget.PinEntryEditText;
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt;
import com.dorvarex.velsanor.framework.util.AppContext;
import com.dorvarex.velsanor.framework.util.FrameworkUtilsKtKt;
import com.dorvarex.velsanor.framework.util.KeyboardUtil;
import com.dorvarex.velsanor.framework.util.ToastWrapUtil;
import com.dorvarex.velsanor.wellato.api.IWellato;
import com.dorvarex.velsanor.personal.R;
import com.dorvarex.velsanor.personal.usermode.UserModeManager;
import com.dorvarex.velsanor.personal.usermode.vm.SettingPasswordViewModel;

import org.jetbrains.annotations.NotNull;

import tv.athena.core.axis.Axis;

public class ConfirmPasswordFragment extends Fragment {

    public PinEntryEditText passwordInput;

    public Handler handler = new Handler(Looper.getMainLooper());

    private void focusPasswordInput() {
        if (null != passwordInput && null != getActivity() && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            passwordInput.requestFocus();
            KeyboardUtil.showKeyboard(passwordInput);
        }
    }

    /**
     * localPassword is the PIN from the first step. For example, 1234 followed by 1243 fails and
     * stays here, while 1234 entered twice goes on to the network check.
     */
    private void confirmPassword(CharSequence charSequence) {
        String password = charSequence.toString();

        SettingPasswordViewModel viewModel = ViewModelProviders.of(getActivity()).get(SettingPasswordViewModel.class);
        String localPassword = viewModel.getPassword();

        if (password.equals(localPassword)) {
            // The network is checked before the request, so an offline attempt shows network_error
            // without contacting UserModeManager.
            if (FrameworkUtilsKtKt.isNetworkConnected()) {
                UserModeManager.getInstance().openTeenagerMode(password, new IDataCallback<Boolean>() {
                    @Override
                    public void onDataLoaded(Boolean data) {
                        // The reply arrives asynchronously. If the fragment has since lost its
                        // activity, or is being removed or detached, the toast and finish are
                        // skipped. This also keeps the message helpers from calling getActivity()
                        // or getString() without an attached activity.
                        if (null == getActivity() || isRemoving() || isDetached()) {
                            return;
                        }
                        ToastWrapUtil.showToast(getSuccessMessage());
                        // The result is set before finish so the activity that launched the host
                        // receives RESULT_OK.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        // Both static lists are swept, so any other open password screens close
                        // too, not only this host.
                        SettingPasswordActivity.finishAll();
                        CloseTeenagerModeActivity.finishAll();
                    }

                    @Override
                    public void onDataNotAvailable(int errorCode, @NotNull String message) {
                        if (null == getActivity() || isRemoving() || isDetached()) {
                            return;
                        }
                        // A failed request leaves the user on this screen to try again.
                        ToastWrapUtil.showToast(getFailureMessage());
                    }
                });
            } else {
                ToastWrapUtil.showToastResId(R.string.network_error);
            }
        } else {
            passwordInput.setText("");
            ToastWrapUtil.showToastResId(R.string.user_mode_password_inconformity);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        passwordInput = getView().findViewById(R.id.et_password);
        passwordInput.setOnPinEnteredListener(this::confirmPassword);

        GlideUtilsKt.INSTANCE.loadImageWithListener((ImageView) getView().findViewById(R.id.iv_bottom), "http://assets.example/common/personal_teenager_password_bg.webp", -1, -1, -1, -1, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(this::focusPasswordInput, 500);
    }


    /**
     * Mode 1 gets the setting-success text and also sends an event through IWellato when that
     * service is available. Any other mode gets the change-success text.
     */
    public final String getSuccessMessage() {
        if (1 == ViewModelProviders.of(getActivity()).get(SettingPasswordViewModel.class).getMode()) {
            IWellato service = Axis.getService(IWellato.class);
            if (null != service) {
                service.sendEvent("1014", "0025");
            }

            // AppContext resolves the string without going through the fragment.
            return AppContext.getString(R.string.user_mode_setting_password_success);
        } else {
            return AppContext.getString(R.string.user_mode_change_password_success);
        }
    }

    /**
     * Uses the same mode split as getSuccessMessage with the failure texts. Mode 1 sends the same
     * event pair here as on the success path.
     */
    public final String getFailureMessage() {
        if (1 == ViewModelProviders.of(getActivity()).get(SettingPasswordViewModel.class).getMode()) {
            IWellato service = Axis.getService(IWellato.class);
            if (null != service) {
                service.sendEvent("1014", "0025");
            }

            // Fragment getString needs an attached fragment, which the callback's guard confirms
            // before calling in.
            return getString(R.string.teenager_mode_open_fail);
        } else {
            return getString(R.string.user_mode_change_password_fail);
        }
    }

    public static Fragment newInstance() {
        return new ConfirmPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.personal_fragment_confirm_password, container, false);
    }
}
