/*
 * Shows a modal loading indicator whose options travel as a serialized Builder in the fragment
 * arguments. The lifecycle sets it up in order. onCreate reads the Builder and picks a style.
 * onCreateView inflates the layout, shows optional text and starts decoding an SVGA animation from
 * assets. onStart sizes the window and sets cancelability, and onDestroy stops the animation. Most
 * steps read the builder field, so the dialog must be created through newInstance or
 * Builder.build.
 */
package com.dorvarex.velsanor.framework.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.dorvarex.velsanor.framework.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import app.log3.Logger2;

/**
 * This dialog use R.layout.layout_dialog_loading, Make sure it in your project.
 * This dialog show svga rotating loading until you hide it, You should invoke the hide api to hide it
 */
public class LoadingDialog extends BaseDialog {

    public SVGAImageView svgaView;
    public ProgressBar progressBar;
    public Builder builder;
    public TextView contentView;
    public DialogListener dialogListener;
    /**
     * new Handler() binds to the looper of the constructing thread; SVGA results are posted
     * through it before the view is touched.
     */
    public Handler handler = new Handler();

    /**
     * Storing the Builder as a Serializable argument lets the options come back when the fragment
     * is recreated from its arguments.
     */
    public static LoadingDialog newInstance(Builder builder) {
        Logger2.info("LoadingDialog", "newInstance，" + builder);
        LoadingDialog dialog = new LoadingDialog();

        Bundle args = new Bundle();
        args.putSerializable("ARG_BUILDER", builder);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * getArguments is null unless newInstance set it, so this must only run on an instance created
     * that way.
     */
    public final void initArgs() {
        builder = (Builder) getArguments().getSerializable("ARG_BUILDER");
        Logger2.info("LoadingDialog", "builder: " + builder);
    }

    public final void initView(View view) {
        contentView = view.findViewById(R.id.content);
        // TextUtils.isEmpty covers both null and "", so an unset text hides the label.
        if (!TextUtils.isEmpty(builder.content)) {
            contentView.setText(builder.content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        svgaView = view.findViewById(R.id.loading_progress);
        progressBar = view.findViewById(R.id.loading_progress_bar);

        // showSvga runs after svgaView is assigned because its callback writes to that field; the
        // progress bar is hidden since the animation is the indicator.
        showSvga();
        progressBar.setVisibility(View.GONE);
        svgaView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // When no dialog exists yet, onGetLayoutInflater is called first so the dialog is built
        // before the superclass setup uses it.
        if (getDialog() == null) {
            onGetLayoutInflater(savedInstanceState);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initArgs must come before setStyle, which reads builder.styleId.
        initArgs();
        setStyle();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Full-screen flags are set only if showFullScreen is true and the dialog and its window
        // already exist at this point; otherwise nothing changes.
        showFullScreen();
        View view = inflater.inflate(R.layout.layout_dialog_loading, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animation and hides the view once the fragment is destroyed.
        hideSvga();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // dialogListener is a public field set by callers; a null listener is skipped.
        if (dialogListener != null) {
            dialogListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A zero width or height falls back to a 100dp square, for example 300x300 px at
                // density 3; otherwise both values are used as raw pixels.
                if (builder.width == 0 || builder.height == 0) {
                    dialog.getWindow().setLayout(dpToPx(100), dpToPx(100));
                } else {
                    dialog.getWindow().setLayout(builder.width, builder.height);
                }
            }
            // setCancelable also governs the back key, so a false flag blocks both outside touches
            // and back.
            dialog.setCancelable(builder.canceledOnTouchOutside);
        }
    }

    public final void setStyle() {
        // A style id of 0 means unset and selects R.style.LoadingDialog.
        if (builder.styleId != 0) {
            setStyle(STYLE_NO_TITLE, builder.styleId);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.LoadingDialog);
        }
    }

    public final void showFullScreen() {
        if (getDialog() != null && getDialog().getWindow() != null && builder.showFullScreen) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public final void showSvga() {
        Logger2.info("LoadingDialog", "showSVGA");
        // Decoding is asynchronous. On success the entity is posted through handler and applied
        // only if svgaView is set. onError only logs, leaving the animation view as inflated.
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("dialog_loading.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.info("LoadingDialog", "showSVGA success");
                        if (svgaView != null) {
                            svgaView.setVisibility(View.VISIBLE);
                            svgaView.setVideoItem(videoItem);
                            svgaView.startAnimation();
                        }
                    }
                });
            }

            @Override
            public void onError() {
                Logger2.info("LoadingDialog", "showSVGA fail");
            }
        });
    }

    public final void hideSvga() {
        Logger2.info("LoadingDialog", "hideSVGA");
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getDialogTag() {
        return "login_dialog";
    }

    /**
     * Truncates toward zero: 100dp at density 2.625 gives 262.5, stored as 262.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Every option defaults to zero, false or null except canceledOnTouchOutside, which is true;
     * it is Serializable so newInstance can put it in a Bundle.
     */
    public static class Builder implements Serializable {
        private String content;
        private boolean canceledOnTouchOutside = true;
        private int styleId;
        private boolean showFullScreen;
        private int width;
        private int height;

        public Builder() {
        }

        public LoadingDialog build() {
            return newInstance(this);
        }

        public Builder text(String val) {
            content = val;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean val) {
            canceledOnTouchOutside = val;
            return this;
        }

        public Builder style(@StyleRes int val) {
            styleId = val;
            return this;
        }

        public Builder showFullScreen(boolean val) {
            showFullScreen = val;
            return this;
        }

        public Builder width(int val) {
            width = val;
            return this;
        }

        public Builder height(int val) {
            height = val;
            return this;
        }
    }

    /**
     * Extends Serializable, though the listener is assigned through the public field rather than
     * the arguments.
     */
    public interface DialogListener extends Serializable {
        void onDismiss();
    }
}
