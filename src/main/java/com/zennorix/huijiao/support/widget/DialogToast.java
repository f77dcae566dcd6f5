/*
 * Builds a centred prompt dialog with an optional title, content and up to three buttons
 * (positive, negative, ok), then shows it. Each constructor stores the texts and callbacks and
 * calls initViews, which inflates the layout, sizes the window and binds each text so that an
 * empty value hides its view. All constructors but the isShow variant call show() right away.
 * Clicks go through onClick: positive runs the listener then dismisses, negative dismisses then
 * forwards the click, and ok only dismisses.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

public class DialogToast extends BaseDialog implements View.OnClickListener {

    private String okText;
    private String titleText;
    private String contentText;
    private String positiveText;
    private String negativeText;
    private TextView titleView;
    private TextView contentView;
    private Button positiveButton;
    private Button negativeButton;
    private Button okButton;
    /**
     * Called on a positive click before dismissal; when null, the positive button only closes the
     * dialog.
     */
    private OnClickDialogToastListener listener;

    public interface OnClickDialogToastListener {
        void onPositiveClick();
    }

    /**
     * Receives the negative button's click after the dialog is dismissed; null when the first
     * constructor is used.
     */
    private View.OnClickListener clickListener;

    public DialogToast(Context context, String titleText, String contentText,
            String positiveText, String negativeText, String okText,
            OnClickDialogToastListener listener) {
        // Delegates with no clickListener, so the negative button only dismisses.
        this(context, titleText, contentText, positiveText, negativeText, okText, listener, null);
    }

    public DialogToast(Context context, String titleText, String contentText,
            String positiveText, String negativeText, String okText, OnClickDialogToastListener listener,
            View.OnClickListener clickListener) {
        super(context, R.style.dialog_fullscreen_menu_transparent);
        this.titleText = titleText;
        this.contentText = contentText;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.okText = okText;
        this.listener = listener;
        this.clickListener = clickListener;
        initViews();
        show();
    }

    public DialogToast(Context context, String titleText, String contentText,
            String positiveText, String negativeText, String okText,
            OnClickDialogToastListener listener, View.OnClickListener clickListener, int gravity) {
        super(context, R.style.dialog_fullscreen_menu_transparent);
        this.titleText = titleText;
        this.contentText = contentText;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.okText = okText;
        this.listener = listener;
        this.clickListener = clickListener;
        initViews();
        // Applied after initViews, so it overrides the left alignment that initViews sets for the
        // "prePublishVideo" title.
        contentView.setGravity(gravity);
        show();
    }

    public DialogToast(Context context, boolean cancelOnTouchOutSide, String titleText, String contentText,
            String positiveText, String negativeText, String okText, OnClickDialogToastListener listener,
            View.OnClickListener clickListener) {
        super(context, R.style.dialog_fullscreen_menu_transparent);
        this.titleText = titleText;
        this.contentText = contentText;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.okText = okText;
        this.listener = listener;
        this.clickListener = clickListener;
        initViews();
        // Only this constructor sets outside-touch cancelling; this class's setupWindow does not.
        setCanceledOnTouchOutside(cancelOnTouchOutSide);
        show();
    }

    public DialogToast(Context context, String titleText, String contentText,
                       String positiveText, String negativeText, String okText, boolean isShow,
                       OnClickDialogToastListener listener, View.OnClickListener clickListener) {
        super(context, R.style.dialog_fullscreen_menu_transparent);
        this.titleText = titleText;
        this.contentText = contentText;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.okText = okText;
        this.listener = listener;
        this.clickListener = clickListener;
        initViews();
        // With isShow false the dialog is fully built but hidden, and the caller shows it later.
        if (isShow) {
            show();
        }
    }

    /**
     * Must run before any view field is used, since setContent and onClick rely on it. Views are
     * looked up on the inflated layout.
     */
    private void initViews() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_toast, null);
        setContentView(layout);
        setupWindow();
        titleView = layout.findViewById(R.id.dialog_toast_title);
        contentView = layout.findViewById(R.id.dialog_toast_content);
        positiveButton = layout.findViewById(R.id.dialog_toast_button_positive);
        negativeButton = layout.findViewById(R.id.dialog_toast_button_negative);
        okButton = layout.findViewById(R.id.dialog_toast_button_ok);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        bindContent();
        // The title value "prePublishVideo" acts as a flag. It is checked after bindContent, so it
        // hides the title that bindContent has just shown with that text, and left-aligns the
        // content.
        if ("prePublishVideo".equals(titleText)) {
            contentView.setGravity(Gravity.LEFT);
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the content text without changing visibility, so the content stays invisible if the
     * constructor's content was empty.
     */
    public void setContent(String content) {
        contentView.setText(content);
    }

    private void bindContent() {
        if (StringUtil.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        }
        if (StringUtil.isEmpty(contentText)) {
            // INVISIBLE rather than GONE keeps the content's space in the layout, while the title
            // and buttons collapse when empty.
            contentView.setVisibility(View.INVISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(contentText);
        }
        if (StringUtil.isEmpty(okText)) {
            okButton.setVisibility(View.GONE);
        } else {
            okButton.setVisibility(View.VISIBLE);
            okButton.setText(okText);
        }
        if (StringUtil.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
        }
        if (StringUtil.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        }
    }

    /**
     * Full display width, content height, centred; outside-touch behaviour is left unchanged here.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_toast_button_positive:
                if (null != listener) {
                    listener.onPositiveClick();
                }
                // The listener runs first, while the dialog is still showing.
                dismiss();
                break;
            case R.id.dialog_toast_button_negative:
                // Unlike the positive case, the dismissal comes before the forwarded click.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                break;
            case R.id.dialog_toast_button_ok:
                dismiss();
                break;
            default:
                break;
        }
    }
}
