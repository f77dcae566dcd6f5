/*
 * Hosts a web page's title bar as a fragment: back and close buttons, a title shown as text or
 * image, and an optional right button. onCreateView inflates the layout, reads the back-button
 * argument, wires both buttons to listeners looked up at click time, and applies any title
 * recorded earlier. Title setters only record state until views exist, while most other setters
 * touch views directly and so need onCreateView to have run. Text and image titles exclude each
 * other: setting one clears the other's field.
 */
package com.dorvarex.velsanor.webview.title;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorvarex.velsanor.framework.glide.GlideUtilsKt;
import com.dorvarex.velsanor.webview.R;

import tv.athena.util.FP;
import tv.athena.util.AppContextUtil;

public class CommonTitleFragment extends Fragment {
    /**
     * -1 means no image title; a positive id set before view creation beats titleText in
     * onCreateView.
     */
    public int imageTitleResId = -1;
    public boolean showBackBtn = true;
    /**
     * When true, setTitleText stores the text without touching views and setTitleTextColor does
     * nothing.
     */
    public boolean hideTitle = false;
    public TextView titleTextView;
    public ImageView titleImage;
    public ImageView backButton;
    public ImageView rightImage;
    public TextView rightText;
    public View.OnClickListener backClickListener;
    public View.OnClickListener closeClickListener;
    public String titleText;
    public View divider;
    public ViewGroup root;
    public ImageView closeButton;
    /**
     * Once true, setCloseButtonVisibility forces GONE whatever visibility is asked for.
     */
    public boolean hideCloseButton = false;

    public CommonTitleFragment() {
    }

    private void onBackClick(View view) {
        if (backClickListener != null) {
            backClickListener.onClick(view);
        }
    }

    private void onCloseClick(View view) {
        if (closeClickListener != null) {
            closeClickListener.onClick(view);
        }
    }

    /**
     * The flag travels in arguments so it survives fragment recreation; onCreateView copies it
     * into showBackBtn.
     */
    public static CommonTitleFragment newInstance(boolean isShowBackBtn) {
        CommonTitleFragment fragment = new CommonTitleFragment();
        Bundle args = new Bundle();
        args.putBoolean("isShowBackBtn", isShowBackBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_layout_common_title, container, false);
        // Without arguments, showBackBtn keeps its field value, true unless changed.
        if (getArguments() != null) {
            showBackBtn = getArguments().getBoolean("isShowBackBtn");
        }
        titleTextView = view.findViewById(R.id.text_title);
        titleImage = view.findViewById(R.id.image_title);
        backButton = view.findViewById(R.id.back);
        closeButton = view.findViewById(R.id.iv_close);
        rightImage = view.findViewById(R.id.right_image);
        rightText = view.findViewById(R.id.right_title);
        backButton.setOnClickListener(v -> onBackClick(v));
        closeButton.setOnClickListener(view1 -> onCloseClick(view1));
        backButton.setVisibility(this.showBackBtn ? View.VISIBLE : View.GONE);
        // Close starts hidden; only setCloseButtonVisibility shows it.
        closeButton.setVisibility(View.GONE);
        // Applies a title recorded before views existed; for example setTitleText("Help") called
        // right after newInstance only stored the text, and it is shown here.
        if (this.imageTitleResId > 0) {
            setTitleImageRes(this.imageTitleResId);
        } else if (!FP.isEmpty(this.titleText)) {
            setTitleText(this.titleText);
        }
        divider = view.findViewById(R.id.divider);
        root = view.findViewById(R.id.root);
        return view;
    }

    public void setDividerVisibility(boolean isShow) {
    }

    public void setBackButtonVisibility(int visibility) {
        this.backButton.setVisibility(visibility);
    }

    public void setBackImageResource(int resource) {
        if (this.backButton != null) {
            this.backButton.setImageResource(resource);
        }
    }


    /**
     * Clearing imageTitleResId makes a later onCreateView show this text instead of an old image.
     */
    public void setTitleText(String title) {
        this.titleText = title;
        this.imageTitleResId = -1;
        if (this.titleTextView != null && this.titleImage != null && !this.hideTitle) {
            this.titleTextView.setText(title);
            this.titleImage.setVisibility(View.INVISIBLE);
            this.titleTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A resource of zero or less hides both text and image, leaving a blank title; clearing
     * titleText keeps old text from returning on recreation.
     */
    public void setTitleImageRes(int resource) {
        this.titleText = "";
        this.imageTitleResId = resource;
        if (this.titleTextView != null && this.titleImage != null) {
            this.titleImage.setVisibility(View.VISIBLE);
            this.titleTextView.setVisibility(View.INVISIBLE);
            if (this.imageTitleResId > 0) {
                this.titleImage.setImageResource(this.imageTitleResId);
            } else {
                this.titleImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setTitleTextColor(int color) {
        if (this.titleTextView != null && this.titleImage != null && !this.hideTitle) {
            this.titleTextView.setTextColor(color);
        }

    }

    /**
     * Passing false only clears the flag; the button stays hidden until
     * setCloseButtonVisibility(View.VISIBLE).
     */
    public void setCloseButtonHidden(boolean isHidden) {
        this.hideCloseButton = isHidden;
        if (hideCloseButton) {
            setCloseButtonVisibility(View.GONE);
        }

    }

    public void setCloseButtonVisibility(int visibility) {
        if (!this.hideCloseButton) {
            this.closeButton.setVisibility(visibility);
        } else {
            this.closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Colors root and divider once views exist; before that the call does nothing.
     */
    public void setTitleBarColor(int color) {
        if (this.titleTextView != null && this.titleImage != null) {
            this.root.setBackgroundColor(color);
            if (this.divider != null) {
                this.divider.setBackgroundColor(color);
            }
        }

    }

    public void setBackClickListener(View.OnClickListener listener) {
        this.backClickListener = listener;
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
    }

    /**
     * An image URL takes precedence over the title; with neither, nothing changes. Only the shown
     * view gets the listener, and the other is hidden, so switching from text to image leaves the
     * old listener on a hidden view.
     */
    public void setRightButton(RightBtnInfo info, View.OnClickListener listener) {
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.img)) {
            this.rightText.setVisibility(View.GONE);
            this.rightImage.setVisibility(View.VISIBLE);
            GlideUtilsKt.INSTANCE.loadImageWithListener(rightImage, info.img, -1, -1, -1, -1, null);
            this.rightImage.setOnClickListener(listener);
        } else {
            if (TextUtils.isEmpty(info.title)) {
                return;
            }
            this.rightImage.setVisibility(View.GONE);
            this.rightText.setVisibility(View.VISIBLE);
            this.rightText.setText(info.title);
            this.rightText.setTextColor(info.color);
            this.rightText.setOnClickListener(listener);
        }
    }

    /**
     * The filter is cleared first so enabling removes any earlier grey tint; disabling tints with
     * SRC_IN, which recolors the icon's visible pixels and keeps its shape.
     */
    public void setBackButtonEnabled(boolean isTrue) {
        backButton.clearColorFilter();
        if (isTrue) {
            backButton.setEnabled(true);
        } else {
            backButton.setEnabled(false);
            backButton.setColorFilter(ContextCompat.getColor(AppContextUtil.appContext, R.color.bg_19_cccccc), PorterDuff.Mode.SRC_IN);
        }
    }

    public static class EmptyHolder {
    }
}
