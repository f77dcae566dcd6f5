/*
 * Verifies the PIN and only then turns teenager mode off. A completed PIN is first checked locally
 * with UserModeManager.checkPassword, then network availability is tested, and only after both
 * does the asynchronous closeTeenagerMode run. Success sends an event, sets RESULT_OK and
 * finishes, so the caller that used start() learns the outcome in onActivityResult. Each created
 * instance stays in a static list until onDestroy, which lets ConfirmPasswordFragment close them
 * through finishAll.
 */
package com.dorvarex.velsanor.personal.usermode.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dorvarex.velsanor.commonresource.callback.IDataCallback;
import com.dorvarex.velsanor.commonresource.widget.PinEntryEditText;
import com.dorvarex.velsanor.feedback.IFeedbackLogService;
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt;
import com.dorvarex.velsanor.framework.platform.BaseActivity;
import com.dorvarex.velsanor.framework.util.KeyboardUtil;
import com.dorvarex.velsanor.framework.util.RomUtils2;
import com.dorvarex.velsanor.framework.util.ToastUtil;
import com.dorvarex.velsanor.framework.util.ToastWrapUtil;
import com.dorvarex.velsanor.framework.widget.titlebar.SimpleTitleBar;
import com.dorvarex.velsanor.wellato.api.IWellato;
import com.dorvarex.velsanor.personal.R;
import com.dorvarex.velsanor.personal.usermode.UserModeManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import tv.athena.util.AppContextUtil;
import tv.athena.util.NetworkUtils;
import tv.athena.core.axis.Axis;

/**
 * Close the teenager mode, Verify the password.
 */
public class CloseTeenagerModeActivity extends BaseActivity {

    public PinEntryEditText passwordInput;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Filled in onCreate and emptied in onDestroy, so it holds the instances that have been
     * created and not yet destroyed.
     */
    public static List<Activity> activeInstances = new ArrayList<>();
    /**
     * Skips instances already finishing or destroyed so finish() is not requested on them again;
     * removal from the list is left to onDestroy.
     */
    public static void finishAll() {
        for (Activity activity : activeInstances) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    /**
     * Started for a result: the caller gets RESULT_OK only after a successful close, otherwise the
     * activity's default canceled result.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CloseTeenagerModeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void focusPasswordInput() {
        if (null != passwordInput && !isFinishing() && !isDestroyed()) {
            passwordInput.requestFocus();
            KeyboardUtil.showKeyboard(passwordInput);
        }
    }

    /**
     * The checks run in order: a wrong PIN never reaches the network check, and with no network
     * the close request is never sent.
     */
    private void verifyPassword(CharSequence charSequence) {
        String password = charSequence.toString();

        if (UserModeManager.getInstance().checkPassword(password)) {
            if (NetworkUtils.isNetworkStrictlyAvailable(AppContextUtil.appContext)) {
                UserModeManager.getInstance().closeTeenagerMode(new IDataCallback<Boolean>() {
                    @Override
                    public void onDataLoaded(Boolean data) {
                        IWellato service = Axis.getService(IWellato.class);
                        if (null != service) {
                            service.sendEvent("1014", "0026");
                        }

                        ToastUtil.showToastResId(R.string.user_mdoe_password_correct);
                        // The result is set before finish so it is delivered when this activity
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onDataNotAvailable(int errorCode, @NotNull String message) {
                        // On failure the activity stays open and the user can try again on the
                        // same screen.
                        ToastUtil.showToastResId(R.string.teenager_mode_close_fail);
                    }
                });
            } else {
                ToastWrapUtil.showToastResId(R.string.network_error);
            }
        } else {
            // A wrong PIN clears the field so the next attempt starts from the first digit; the
            // keyboard is refocused only when RomUtils2.shouldRefocusKeyboard() returns true.
            passwordInput.setText("");
            ToastUtil.showToastResId(R.string.user_mode_invalid_password_tip);
            if (RomUtils2.shouldRefocusKeyboard()) {
                KeyboardUtil.refocusKeyboard(passwordInput);
            }
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_fragment_close_teenager_mode);

        SimpleTitleBar titleBar = findViewById(R.id.title_bar);
        // The title-bar back button finishes without setting a result, so the caller sees a
        // canceled outcome.
        titleBar.setLeftBtn(R.drawable.ico_back_b_mirror, this::onBackClick);

        passwordInput = findViewById(R.id.et_password);
        passwordInput.setOnPinEnteredListener(this::verifyPassword);

        findViewById(R.id.tv_forget_password).setOnClickListener(this::onForgetPasswordClick);

        GlideUtilsKt.INSTANCE.loadImageWithListener((ImageView) findViewById(R.id.iv_bottom), "http://assets.example/common/personal_teenager_password_bg.webp", -1, -1, -1, -1, null);

        // Registered so ConfirmPasswordFragment can close this screen through finishAll once
        // teenager mode has been opened.
        activeInstances.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activeInstances.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the delayed focus request posted by onResume.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause: each resume queues one focus attempt, which a pause within 500 ms
        // cancels.
        handler.postDelayed(this::focusPasswordInput, 500);
    }



    private void onBackClick(View v) {
        finish();
    }

    private void onForgetPasswordClick(View v) {
        // The forgotten-PIN link opens the feedback service obtained through Axis, with this
        // activity as context.
        Axis.getService(IFeedbackLogService.class).toKefu(CloseTeenagerModeActivity.this, "", 0, true);
    }
}
