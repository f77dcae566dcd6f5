/*
 * Lets the signed-in user change their password. The title bar's save action checks the three
 * fields, then posts the old and new passwords, each hashed twice with ContextUtil.md5, to the
 * server. At creation a background task reads the current account's password flag; when the flag
 * is "0", it marks the old password as not required and hides that row on the main thread. The
 * canSubmit flag is cleared while a request is in flight and set back by every callback path, so
 * repeated taps do not send duplicate requests.
 */
package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.ApiCallback;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.support.widget.OneButtonConfirmDialog;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModifyPasswordSetActivity extends BaseActivity {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText repeatPasswordEdit;
    private LinearLayout oldPasswordLayout;
    /**
     * Guards against duplicate submissions. It is set false just before the request and back to
     * true in both the success and failure callbacks.
     */
    boolean canSubmit = true;

    /**
     * Read by the save handler on the main thread but written by the background task in
     * checkPasswordSet. Until that task runs, the old password stays required.
     */
    private boolean oldPasswordRequired = true; //旧密码是否需要填写，根据用户是否设置过密码决定


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_set);

        initViews();
        // Checks run in order and stop at the first failure: the old password (only when
        // required), then the new password, then the repeat, then ClickUtil.passwordIsLawful on
        // the new password, and finally whether the new and repeat passwords are equal.
        setTitleFunction("保存", view -> {
            //修改完成上传服务器
            if (canSubmit) {
                String oldPassword = oldPasswordEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();
                String repeatPassword = repeatPasswordEdit.getText().toString();
                LogUtil.e("ModifyPasswordSetActivity", "oldPassword length:++" + oldPassword.length());
                LogUtil.e("ModifyPasswordSetActivity", "newPassword length:++" + newPassword.length());

                // When oldPasswordRequired is false, an empty old password passes this check and
                // is still hashed and sent.
                if (oldPasswordRequired && (oldPassword == null || oldPassword.length() <= 0)) {
                    showToast("旧密码不能为空");
                } else if (newPassword == null || newPassword.length() <= 0) {
                    showToast("新密码不能为空");
                } else if (repeatPassword == null || repeatPassword.length() <= 0) {
                    showToast("重复密码不能为空");
                } else if (ClickUtil.passwordIsLawful(newPassword, ModifyPasswordSetActivity.this)) {
                    if (newPassword.equals(repeatPassword)) {
                        // Cleared before the request so further taps are ignored until a callback
                        // resets it.
                        canSubmit = false;
                        requestModifyPassword(oldPassword, newPassword);
                    } else {
                        new OneButtonConfirmDialog(ModifyPasswordSetActivity.this, "提示",
                                "对不起，您的密码输入不一致，请重新输入", "确定").show();
                    }
                }
            }
        });

        // Runs after initViews so oldPasswordLayout is already assigned before the background task
        // can post setVisibility on it.
        checkPasswordSet();
    }

    /**
     * 检查用户是否有密码
     */
    private void checkPasswordSet() {
        TaskExecutor.execute(() -> {
            Account account = AccountManager.getInstance().getCurrentAccount();
            if (account != null) {
                String passwordIfValued = account.getPasswordValid();
                // Only the exact string "0" removes the old-password requirement. Null, empty or
                // any other value keeps it required and the row visible.
                if (StringUtil.isNotEmpty(passwordIfValued) && passwordIfValued.equals("0")) {
                    oldPasswordRequired = false;
                    TaskExecutor.postToMainThread(() -> oldPasswordLayout.setVisibility(View.GONE));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        repeatPasswordEdit = (EditText) findViewById(R.id.et_repeat_password);
        oldPasswordLayout = (LinearLayout) findViewById(R.id.rl_old_password);
    }

    /**
     * 请求服务端修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    private void requestModifyPassword(String oldPassword, String newPassword) {
        String url = ContextUtil.makeUrlBeforeLogin("modifyUserPassword.html");
        // Both values are hashed twice, so the server never receives the typed text. An empty old
        // password is hashed the same way.
        oldPassword = ContextUtil.md5(ContextUtil.md5(oldPassword));
        newPassword = ContextUtil.md5(ContextUtil.md5(newPassword));
        EasyApi.Companion.post("oldPassword", oldPassword, "newPassword",
                newPassword).setUrl(url).enqueue(new ApiCallback() {

            @Override
            protected void onSuccess(@NotNull Object data) {
                JSONObject json = (JSONObject) data;
                handleModifyResult(json);
            }

            protected void handleModifyResult(@NotNull JSONObject json) {
                // Only a result equal to "success" shows the toast and closes the screen. Any
                // other value only re-enables saving, with no message.
                String result = json.getString("result");
                if ("success".equals(result)) {
                    //修改成功
                    showToast("修改成功");
                    finish();
                }
                canSubmit = true;
            }

            @Override
            protected void onFail(int errorCode, @Nullable String message) {
                // Error code 612 gets a dialog asking to re-enter the password, and every other
                // code gets a generic failure toast. Both paths re-enable saving.
                if (errorCode == 612) {
                    new OneButtonConfirmDialog(ModifyPasswordSetActivity.this, "提示",
                            "对不起，您输入的密码不正确，请重新输入", "确定").show();
                    canSubmit = true;
                } else {
                    ToastUtil.showToast("密码修改失败");
                    canSubmit = true;
                }
            }

        });
    }
}
