/*
 * A full-screen layer with a centred progress view and message, laid over an activity's content on
 * demand. show builds and attaches the layer once and then reuses it. hide only makes it GONE,
 * while dismiss detaches it so the next show builds it again.
 */
package com.norvino.voicegroup.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvino.voicegroup.R;

public class LoadingOverlay {

    public Activity activity;
    public TextView messageView;
    public FrameLayout overlayLayout;
    /**
     * Read only when the layer is built, so a change takes effect after dismiss and a new show.
     */
    public boolean touchBlocked;

    public LoadingOverlay(Activity context) {
        activity = context;
    }

    public void hide() {
        if (overlayLayout != null) {
            overlayLayout.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        if (overlayLayout != null) {
            // Assumes the activity's content view is a FrameLayout.
            FrameLayout parentView = (FrameLayout) activity.getWindow().getDecorView().findViewById(
                    android.R.id.content);
            overlayLayout.setVisibility(View.GONE);
            parentView.removeView(overlayLayout);
            // Clearing both fields makes the next show build a fresh layer.
            overlayLayout = null;
            messageView = null;
        }
    }

    public void show(CharSequence message) {
        // The layer is built only on first use after creation or dismiss.
        if (overlayLayout == null) {
            FrameLayout parentView = (FrameLayout) activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            View loadingView = LayoutInflater.from(activity)
                    .inflate(R.layout.groupchat_progress_view, null);
            messageView = loadingView.findViewById(R.id.message_tv);
            overlayLayout = new FrameLayout(activity);
            overlayLayout.addView(loadingView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            if (touchBlocked) {
                // A listener that returns true consumes every touch, so views underneath receive
                // none.
                overlayLayout.setOnTouchListener((v, event) -> true);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            parentView.addView(overlayLayout, lp);
        }
        // Called on every show, so an open overlay just updates its text.
        messageView.setText(message);
        if (overlayLayout.getVisibility() != View.VISIBLE) {
            overlayLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setTouchBlocked(boolean touchBlocked) {
        this.touchBlocked = touchBlocked;
    }

    public void showLoading() {
        show("努力加载中");
    }
}
