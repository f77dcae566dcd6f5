/*
 * Shows an empty-state view from empty_layout with an optional tip and a refresh button whose
 * click is forwarded to an OnRefreshListener. The listener is read at click time, so it can be set
 * after construction, and with none set a click does nothing.
 */
package com.me.emojilibrary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EmptyEmotion extends RelativeLayout {

    private TextView tipText;
    private TextView refreshButton;

    private EmptyEmotion.OnRefreshListener refreshListener;

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public EmptyEmotion(Context context, String tip) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, this, true);
        tipText = findViewById(R.id.empty_tip);
        refreshButton = findViewById(R.id.btn_refresh);
        // A null or empty tip keeps the text defined in the layout.
        if (!TextUtils.isEmpty(tip)) {
            tipText.setText(tip);
        }
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
