/*
 * Builds a full-width confirm dialog with a title, a message line, an optional text input and
 * cancel/ensure buttons, and reports button presses through ButtonClickListener. The message line
 * shows either normal text from setNormalContent, which is remembered in mInitContent, or red
 * error text from setErrorContent. Any edit in the input brings the remembered normal text back.
 * When setInputLength turns the limit on, the ensure button is enabled only while the input holds
 * at least mMinLength characters. initViews wires every view inside the constructor, so callers
 * set the dialog up through the setters after construction.
 */
package com.zennorix.huijiao.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zennorix.huijiao.support.widget.BaseDialog;
import com.lorranex.renlera.R;

public class NormalDialog extends BaseDialog {

    private TextView mTitle;
    private TextView mContent;
    private EditText mInput;
    private TextView mCancel;
    private TextView mEnsure;
    private ButtonClickListener mListener;
    /**
     * Kept separately for the color lookups in the text watcher and in setInputLength.
     */
    private Context context;
    /**
     * Off by default, so the ensure button stays enabled for any input until setInputLength passes
     * isLimit true.
     */
    private boolean mIsInputTypeLimit;
    private int mMinLength = 0;
    private String mInitContent;

    public NormalDialog(@NonNull final Context context) {
        super(context, R.style.dialog_fullscreen_pop);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_normal, null);
        mTitle = view.findViewById(R.id.tv_title);
        mEnsure = view.findViewById(R.id.tv_ensure);
        mCancel = view.findViewById(R.id.tv_cancel);
        mInput = view.findViewById(R.id.et_pw);
        mContent = view.findViewById(tv.athena.http.R.id.tv_content);
        setContentView(view);
        // Both back press and outside touches are blocked, so the dialog closes only through the
        // cancel button or a caller's dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke replaces any error text with the last normal content; if that
                // content is empty, the message line is hidden instead.
                setNormalContent(mInitContent);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mIsInputTypeLimit) {
                    // Example: with mMinLength 6, the text "abc" (length 3) greys out and disables
                    // ensure, and typing a sixth character enables it again.
                    if (s.toString().length() >= mMinLength) {
                        mEnsure.setTextColor(NormalDialog.this.context.getResources().getColor(R.color.normal_dialg_ensure));
                        mEnsure.setEnabled(true);
                    } else {
                        mEnsure.setTextColor(NormalDialog.this.context.getResources().getColor(R.color.normal_dialg_ensure_disable));
                        mEnsure.setEnabled(false);
                    }
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onCancel();
                // Cancel notifies the listener first and then always dismisses, while the ensure
                // handler below leaves the dialog open.
                dismiss();
            }
        });
        mEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input's text is passed even when setInputType has hidden the input view.
                if (mListener != null)
                    mListener.onEnsure(mInput.getText().toString());
            }
        });
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        this.mListener = listener;
    }

    public void setInputType(boolean isShowInputView) {
        if (isShowInputView) {
            mInput.setVisibility(View.VISIBLE);
            mContent.setGravity(Gravity.LEFT);
        } else {
            mInput.setVisibility(View.GONE);
            mContent.setGravity(Gravity.RIGHT);
        }
    }

    public void setErrorContent(String content) {
        mContent.setVisibility(View.VISIBLE);
        mContent.setTextColor(Color.parseColor("#ff5252"));
        mContent.setText(content);
    }

    public void setNormalContent(String content) {
        // Stored even when empty, so a later keystroke hides the message line rather than
        // restoring an older text.
        mInitContent = content;
        if (TextUtils.isEmpty(content)) {
            mContent.setVisibility(View.GONE);
        } else {
            mContent.setVisibility(View.VISIBLE);
            mContent.setTextColor(Color.parseColor("#000000"));
            mContent.setText(content);
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setRightBtnText(String str) {
        mEnsure.setText(str);
    }

    public void setInputLength(int min, int max, boolean isLimit) {
        mIsInputTypeLimit = isLimit;
        mMinLength = min;
        // Replaces any existing filters on the input, so max caps how many characters can be
        // typed.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        // This only disables the button; it is enabled again in afterTextChanged once the text
        // reaches min characters.
        if (isLimit && mInput.getText().toString().length() < min) {
            mEnsure.setTextColor(context.getResources().getColor(R.color.normal_dialg_ensure_disable));
            mEnsure.setEnabled(false);
        }
    }

    public interface ButtonClickListener {
        void onCancel();

        void onEnsure(String content);
    }
}
