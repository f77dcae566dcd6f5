/*
 * Builds a single-button message dialog from a Builder of public, chainable settings. build passes
 * the builder to the private constructor, and init applies cancel behaviour, the content layout, a
 * centred 300 dp wide window, message text, line spacing, gravity and the OK button's label and
 * colour. Zero ids and layout fall back to the library's default layout and views, and -1 or 0
 * values leave the layout's own spacing or colour. Clicking OK dismisses the dialog and then calls
 * the optional listener.
 */
package com.yy.simpleui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yy.simpleui.R;

import java.lang.ref.WeakReference;

/**
 * ok dialog
 */
public class OkDialog extends Dialog {



    /**
     * All fields are public and are read when the dialog is constructed, except okListener, which
     * the click handler reads from the builder at click time.
     */
    public static class Builder {
        /**
         * cancel when touched outside
         */
        public boolean outSideCancelable;

        public boolean cancelable;

        public CharSequence message;

        public CharSequence okLabel;

        /**
         * messageId and okId of 0 select R.id.message_content and R.id.btn_ok, so a custom layout
         * without custom ids must contain views with those ids.
         */
        public int messageId;

        public int okId;

        public int layout;

        public OnOkListener okListener;

        public boolean isNeedCenter;

        /**
         * A colour of 0 keeps the layout's text colour, so a colour whose int value is 0 cannot be
         * applied.
         */
        public int okLabelColor;

        /**
         * -1 marks "not set"; spacing is applied only when both this and lineSpacingMultiplier
         * differ from -1.
         */
        public float lineSpacingExtra;

        public float lineSpacingMultiplier;

        public interface OnOkListener {
            void onOk();
        }

        public Builder okListener(OnOkListener okListener){
            this.okListener = new WeakReference<>(okListener).get();
            return this;
        }

        /**
         * The defaults keep the layout's colour and line spacing and centre the message; both
         * cancel flags start false.
         */
        public Builder() {
            this.okLabelColor = 0;
            this.lineSpacingExtra = -1;
            this.lineSpacingMultiplier = -1;
            this.isNeedCenter = true;
        }

        public Builder cancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder layout(int layout){
            this.layout = layout;
            return this;
        }

        public Builder lineSpacingExtra(float lineSpacingExtra){
            this.lineSpacingExtra = lineSpacingExtra;
            return this;
        }

        public Builder lineSpacingMultiplier(float lineSpacingMultiplier){
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public Builder message(CharSequence message){
            this.message = message;
            return this;
        }

        public Builder messageId(int messageId){
            this.messageId = messageId;
            return this;
        }

        public Builder needCenter(boolean isNeedCenter){
            this.isNeedCenter = isNeedCenter;
            return this;
        }

        public Builder okId(int okId){
            this.okId = okId;
            return this;
        }

        public Builder okLabel(CharSequence okLabel){
            this.okLabel = okLabel;
            return this;
        }

        public Builder okLabelColor(int okLabelColor){
            this.okLabelColor = okLabelColor;
            return this;
        }

        public Builder outSideCancelable(boolean outSideCancelable){
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /**
         * Later changes to this builder do not alter a built dialog, except a new okListener,
         * which is read when OK is clicked.
         */
        public OkDialog build(Context context){
            WeakReference<Context> contextWeakReference = new WeakReference<>(context);
            return new OkDialog(contextWeakReference.get(), this);
        }
    }

    private OkDialog(@NonNull Context context, Builder builder) {
        // The window is resized in init after the theme is applied, so the full-screen theme
        // mainly supplies the window style.
        super(context, R.style.Dialog_Fullscreen);
        init(context, builder);
    }

    public void init(Context context, final Builder builder){
        // With a null context no settings or views are applied.
        if (context == null) return;

        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.outSideCancelable);
        // The content view must be set before the findViewById calls below, which search this
        // layout.
        setContentView(builder.layout == 0 ? R.layout.layout_ok_content_text_link_dialog : builder.layout);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 300 dp is converted with the system density; at density 3.0 the window is 900 px wide,
        // and its height follows the content.
        lp.width = dpToPx(300);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        TextView messageTV = findViewById(builder.messageId == 0 ? R.id.message_content : builder.messageId);
        // Both values are needed because setLineSpacing takes them together; for example
        // lineSpacingExtra(4) alone leaves the layout's spacing.
        if(builder.lineSpacingExtra != -1 && builder.lineSpacingMultiplier != -1) {
            messageTV.setLineSpacing(builder.lineSpacingExtra, builder.lineSpacingMultiplier);
        }

        // Empty or null text keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(builder.message))
            messageTV.setText(builder.message);

        // Centred by default; needCenter(false) aligns the message to the start, vertically
        // centred.
        if(builder.isNeedCenter){
            messageTV.setGravity(Gravity.CENTER);
        } else {
            messageTV.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        TextView okTV = findViewById(builder.okId == 0 ? R.id.btn_ok : builder.okId);

        if(builder.okLabelColor != 0){
            okTV.setTextColor(builder.okLabelColor);
        }

        if (!TextUtils.isEmpty(builder.okLabel))
            okTV.setText(builder.okLabel);
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                dismiss();
                if(null != builder.okListener){
                    builder.okListener.onOk();
                }
            }
        });
    }




    /**
     * dp转px
     */
    private int dpToPx(int dp) {
        // Uses the system display density and truncates toward zero.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
