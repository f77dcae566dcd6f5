/*
 * Shows a loading indicator as a DialogFragment whose settings come from a serializable Builder.
 * Builder.build passes the builder through newInstance into the fragment arguments, and onCreate
 * reads it back before the style is applied. The inflated layout, an optional label, full-screen
 * flags and window size in onStart all come from that builder, with 0, null or empty values
 * falling back to library defaults. Showing and hiding are guarded by isAdded and wrapped in
 * try/catch so failures are logged instead of thrown, and an optional listener is told after each
 * dismissal.
 */
package com.yy.simpleui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yy.simpleui.R;

import java.io.Serializable;

public class LoadingDialog extends DialogFragment {
    public static final String TAG = "LoadingDialog";

    /**
     * Key under which newInstance stores the Builder and initArgs reads it back; because the
     * Builder is Serializable, a fragment recreated from its arguments gets the same settings
     * again.
     */
    public static final String ARG_BUILDER = "ARG_BUILDER";

    /**
     * Inflated content view, assigned in onCreateView from the builder's layout or the default
     * loading layout.
     */
    public View root;

    /**
     * Held only in this field, not in the arguments bundle, so a recreated fragment has no
     * listener until setListener is called again.
     */
    private DialogListener listener;

    /**
     * Read by setStyle, onCreateView, initView and onStart, so it must be loaded in onCreate
     * before any of them run.
     */
    private Builder mBuilder;

    private TextView labelView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initArgs must come first because setStyle reads mBuilder; the style is set here because
        // DialogFragment applies it when it builds the dialog, which happens after onCreate.
        initArgs();
        setStyle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        showFullScreen();
        // A layout of 0 means no custom layout was given, so the library's default loading layout
        // is used.
        root = inflater.inflate(mBuilder.layout == 0 ? R.layout.layout_dialog_loading : mBuilder.layout, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        // A textId of 0 selects R.id.content, so a custom layout without a custom textId must
        // still contain a view with that id.
        labelView = root.findViewById(mBuilder.textId == 0 ? R.id.content : mBuilder.textId);
        // Null or empty text hides the label entirely; for example text("Loading") shows it, while
        // no text call leaves only the indicator.
        if (!TextUtils.isEmpty(mBuilder.content)) {
            labelView.setText(mBuilder.content);
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setVisibility(View.GONE);
        }
    }

    private void initArgs() {
        // Arguments are only filled by newInstance, which is reached through Builder.build, so
        // fragments are expected to come from the builder.
        mBuilder = (Builder) getArguments().getSerializable(ARG_BUILDER);
        new StringBuilder().append("builder: ").append(mBuilder);
    }

    /**
     * Private, so Builder.build is the only way to create a configured instance.
     */
    private static LoadingDialog newInstance(Builder builder) {
        new StringBuilder().append("newInstance，").append(builder);
        LoadingDialog fragment = new LoadingDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_BUILDER, builder);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置style
     */
    private void setStyle() {
        // A styleId of 0 falls back to R.style.LoadingDialog; in both cases the title bar is
        // removed.
        if (mBuilder.styleId != 0) {
            setStyle(STYLE_NO_TITLE, mBuilder.styleId);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.LoadingDialog);
        }
    }

    /**
     * 设置全屏
     */
    private void showFullScreen() {
        // Does nothing when there is no dialog or window yet, or when showFullScreen was left
        // false.
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (mBuilder.showFullScreen) {
                // FLAG_FULLSCREEN hides the status bar, and the system UI flags hide the
                // navigation bar in sticky immersive mode, so the bars reappear only briefly after
                // a swipe.
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the superclass has handled the dismissal, and only when setListener was
        // called.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onGetLayoutInflater runs only when no dialog exists yet, and it runs before the
        // superclass call.
        if (getDialog() == null) {
            onGetLayoutInflater(savedInstanceState);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                // A custom size is used only when both width and height are non-zero; for example
                // width(300) with height 0 still gets the default 124 x 100 dp.
                if (mBuilder.width != 0 && mBuilder.height != 0) {
                    dialog.getWindow().setLayout(mBuilder.width, mBuilder.height);
                } else {
                    dialog.getWindow().setLayout(dpToPx(124), dpToPx(100));
                }
            }
            // The builder's canceledOnTouchOutside flag, true by default, is passed to
            // setCancelable, which controls whether the back key dismisses the dialog.
            dialog.setCancelable(mBuilder.canceledOnTouchOutside);
        }
    }

    /**
     * 显示
     */
    public void show(FragmentActivity activity) {
        try {
            // Skips a second show while the fragment is already added, so repeated calls do not
            // add it twice.
            if (isAdded()) {
                return;
            }
            // FragmentManager.show commits a transaction, which throws IllegalStateException after
            // the activity state is saved; the catch below logs that instead of crashing.
            show(activity.getSupportFragmentManager(), "login_dialog");
        } catch (Exception e) {
            Log.e(TAG, "loading dialog show failed:", e);
        }
    }

    /**
     * 显示
     */
    public void show(Fragment fragment) {
        try {
            if (isAdded()) {
                return;
            }
            // The child fragment manager ties the dialog to the host fragment's lifecycle instead
            // of the activity's.
            show(fragment.getChildFragmentManager(), "login_dialog");
        } catch (Exception e) {
            Log.e(TAG, "loading dialog show failed:", e);
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        try {
            // Goes through the overridden dismiss, so hiding a dialog that was never shown does
            // nothing.
            dismiss();
        } catch (Exception e) {
            Log.e(TAG, "loading dialog hide failed:", e);
        }
    }

    @Override
    public void dismiss() {
        // Returns early when not added, so dismiss and hide are no-ops before show or after an
        // earlier dismissal.
        if (!isAdded()) {
            return;
        }
        super.dismiss();
    }

    /**
     * dp转px
     */
    private int dpToPx(int dp) {
        // Uses the system display density and truncates; at density 1.5, 124 dp gives 186 px and
        // 100 dp gives 150 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    // Dialog设置监听
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    // 接口监听
    public interface DialogListener extends Serializable {

        // 取消
        void onDismiss();

    }

    public static class Builder implements Serializable {

        /**
         * For layout, width, height, styleId and textId, the default 0 means use the library
         * default.
         */
        private int layout;

        private int width;

        private int height;

        private int styleId;

        private boolean showFullScreen;

        private String content;

        private int textId;

        // 是否可点击物理返回键取消
        private boolean canceledOnTouchOutside = true;

        // 设置style
        public Builder style(@StyleRes int styleId) {
            this.styleId = styleId;
            return this;
        }

        // 设置layout
        public Builder layout(int layout) {
            this.layout = layout;
            return this;
        }

        // 设置width
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        // 设置height
        public Builder height(int height) {
            this.height = height;
            return this;
        }

        // 设置是否全屏
        public Builder showFullScreen(boolean showFullScreen) {
            this.showFullScreen = showFullScreen;
            return this;
        }

        // 设置是否可点击物理返回键取消
        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            // Despite its name, this value is passed to setCancelable in onStart, so it decides
            // whether the back key can dismiss the dialog.
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Null or empty text hides the label view.
         */
        public Builder text(String content) {
            this.content = content;
            return this;
        }

        public Builder textId(int textId) {
            this.textId = textId;
            return this;
        }

        /**
         * Stores this builder in the new fragment's arguments, so it is serialized with them.
         */
        public LoadingDialog build() {
            return newInstance(this);
        }

    }

}
