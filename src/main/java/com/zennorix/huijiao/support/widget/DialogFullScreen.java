/*
 * Shows a full-screen overlay with two animated image buttons (packup and quit) and a close
 * button. Each of them dismisses the dialog and then calls the matching DialogFullCallback method.
 * The layout is inflated in the constructor, so the public setters can style the buttons, texts
 * and background before show is called. show plays a scale-and-fade entrance on both buttons, and
 * onDismiss hides them again so that the next show starts from the same hidden state. Touch
 * handling gives the buttons a pressed shrink effect and returns false, so their click listeners
 * still run.
 */
package com.zennorix.huijiao.support.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

/**
 * 全屏弹窗，支持设置背景图，背景色
 */

public class DialogFullScreen extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener, View.OnTouchListener {
    private View rootView;
    private LinearLayout quitLayout, packupLayout;
    private View alphaBackground;
    private ScaleImageView packupButton, quitButton;
    private TextView quitText, packupText;
    private ButtonFrame closeButton;
    private DialogFullCallback dialogCallback;
    private ObjectAnimator packupAnimator, quitAnimator;
    private PropertyValuesHolder scaleXHolder, scaleYHolder, alphaHolder;
    /**
     * Set to true by onTouch on press and move, and cleared on release.
     */
    private boolean packupPressed = false, quitPressed = false;

    public interface DialogFullCallback {

        void packup();

        void quit();

        void close();
    }

    /**
     * 复写构造函数，自动加载layout，并实例化各个view变量
     */
    public DialogFullScreen(Context context) {
        super(context, R.style.dialog_fullscreen);
        if (context == null) {
            throw new IllegalArgumentException("context参数不能为空");
        }
        // Inflating here rather than in onCreate fills every view field as soon as the object
        // exists, which the setters rely on when they are called before show.
        rootView = View.inflate(context, R.layout.call_function_packup_or_quit, null);
        setContentView(rootView);
        initViews();
    }

    /**
     * 实例化各个view变量，设置点击事件和触摸事件
     */

    private void initViews() {
        alphaBackground = rootView.findViewById(R.id.alpha_background);
        packupButton = (ScaleImageView) rootView.findViewById(R.id.ib_cfpoq_packup);
        quitButton = (ScaleImageView) rootView.findViewById(R.id.ib_cfpoq_quit);
        closeButton = (ButtonFrame) rootView.findViewById(R.id.bf_finish);
        closeButton.setOnClickListener(this);
        packupText = (TextView) rootView.findViewById(R.id.tv_packup);
        quitText = (TextView) rootView.findViewById(R.id.tv_quit);
        packupLayout = (LinearLayout) rootView.findViewById(R.id.packup_layout);
        quitLayout = (LinearLayout) rootView.findViewById(R.id.quit_layout);
        quitButton.setOnTouchListener(this);
        packupButton.setOnTouchListener(this);

        quitButton.setOnClickListener(this);
        packupButton.setOnClickListener(this);

        // The root listener receives touches that land outside the buttons; see the default branch
        // of onTouch.
        rootView.setOnTouchListener(this);

        // The dialog listens to its own dismissal to reset the button state after every close.
        setOnDismissListener(this);
    }

    /**
     * 设置关闭按钮的图片
     */
    public void setCloseButtonSrc(int res) {
        closeButton.setImageSrc(res);
    }

    /**
     * 设置关闭按钮的大小信息
     */
    public void setCloseButtonSize(int width, int height) {
        closeButton.setImageSize(width, height);
    }

    /**
     * 设置packupButton背景
     */
    public void setUpButtonBackground(int res) {
        packupButton.setBackgroundResource(res);
        // Clearing the image bitmap leaves only the background resource visible, so the given
        // drawable replaces the button's current picture instead of sitting behind it.
        packupButton.setImageBitmap(null);
    }

    /**
     * 设置quitButton背景
     */
    public void setBottomButtonBackground(int res) {
        quitButton.setBackgroundResource(res);
        quitButton.setImageBitmap(null);
    }

    /**
     * 是否显示各个文本
     */
    public void showUpText(boolean isShow) {
        if (isShow) {
            packupText.setVisibility(View.VISIBLE);
        } else {
            packupText.setVisibility(View.GONE);
        }
    }

    public void showBottomText(boolean isShow) {
        if (isShow) {
            quitText.setVisibility(View.VISIBLE);
        } else {
            quitText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置各个文本的颜色和内容
     */
    public void setUpText(String textContent, int res) {
        packupText.setText(textContent);
        // res is passed straight to setTextColor, so it must be a color value such as 0xFFFFFFFF,
        // not a color resource id.
        packupText.setTextColor(res);
    }

    public void setBottomText(String textContent, int res) {
        quitText.setText(textContent);
        quitText.setTextColor(res);
    }

    public void setBackgroundColor(int res) {
        // res is used as a color value, not as a resource id.
        alphaBackground.setBackgroundColor(res);
    }

    /**
     * 传入背景bitmap
     */
    public void setBackground(Bitmap bitmap) {
        LogUtil.i("DialogFullScreem", bitmap == null ? "background is null" : "background is not null");
        // A null bitmap is logged and ignored, and whatever background image is already shown
        // stays in place.
        if (bitmap == null) {
            LogUtil.e("DialogFullScreem", "background参数不能为空");
            return;
        }
        ((ImageView) rootView.findViewById(R.id.iv_background)).setImageBitmap(bitmap);
    }

    public void setDialogCallback(DialogFullCallback callback) {
        dialogCallback = callback;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ib_cfpoq_packup){
            // Each branch dismisses first and then calls the callback, which is optional; with no
            // callback set, the button only closes the dialog.
            dismiss();
            if(dialogCallback != null){
                dialogCallback.packup();
            }
        }else if(v.getId() == R.id.ib_cfpoq_quit){
            dismiss();
            if(dialogCallback != null){
                dialogCallback.quit();
            }
        }else if(v.getId() == R.id.bf_finish){
            dismiss();
            if(dialogCallback != null){
                dialogCallback.close();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int viewId = v.getId();
        switch (viewId){
            case R.id.ib_cfpoq_packup:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        packupPressed = true;
                        // Pressing shrinks the button to 95% as feedback and releasing restores
                        // full size; a move keeps the pressed flag set but leaves the scale
                        // unchanged.
                        packupButton.setScaleX(0.95f);
                        packupButton.setScaleY(0.95f);
                        break;
                    case MotionEvent.ACTION_UP:
                        packupButton.setScaleX(1f);
                        packupButton.setScaleY(1f);
                        packupPressed = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        packupPressed = true;
                        break;
                }
                break;
            case R.id.ib_cfpoq_quit:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        quitPressed = true;
                        quitButton.setScaleX(0.95f);
                        quitButton.setScaleY(0.95f);
                        break;
                    case MotionEvent.ACTION_UP:
                        quitButton.setScaleX(1f);
                        quitButton.setScaleY(1f);
                        quitPressed = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        quitPressed = true;
                        break;
                }
                break;
            default:
                // Any other view that reaches this branch is the root view. On ACTION_DOWN the
                // event is forwarded to packupButton, and if that button consumes it, the dialog
                // is dismissed without calling any callback.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if(packupButton.dispatchTouchEvent(event)){
                        dismiss();
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so each button's own click handling still
        // fires onClick after the touch.
        return false;
    }

    @Override
    public void show() {
        // super.show and the animation share one try block, so an exception from showing the
        // window is logged rather than passed to the caller.
        try{
            super.show();
            playShowAnimation();
        }catch(Exception e){
            LogUtil.e("DialogFullScreem", e);
        }
    }

    private void playShowAnimation() {
        // New holders and animators are built on every show because onDismiss clears them. Both
        // animators share the same holders, taking each button from 80% scale and 20% alpha to
        // full size and full opacity.
        scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f);
        scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f);
        alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.2f, 1f);
        packupAnimator = ObjectAnimator.ofPropertyValuesHolder(packupButton, scaleXHolder, scaleYHolder, alphaHolder);
        quitAnimator = ObjectAnimator.ofPropertyValuesHolder(quitButton, scaleXHolder, scaleYHolder, alphaHolder);
        // Both animations run for 400 ms, and quit starts 100 ms later, so the buttons appear one
        // after the other: packup over 0–400 ms and quit over 100–500 ms.
        quitAnimator.setDuration(400).setStartDelay(100);
        packupAnimator.setDuration(400).addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The button is made visible only when its animation starts, because onDismiss
                // leaves it INVISIBLE. The image alpha of 0 means only its background is drawn
                // while the view alpha animates.
                packupButton.setVisibility(View.VISIBLE);
                packupButton.setImageAlpha(0);
            }
        });
        quitAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                quitButton.setVisibility(View.VISIBLE);
                quitButton.setImageAlpha(0);
            }
        });
        packupAnimator.start();
        quitAnimator.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dropping the animators and holders lets show rebuild them next time.
        packupAnimator = null;
        quitAnimator = null;
        scaleXHolder = null;
        scaleYHolder = null;
        alphaHolder = null;
        // Hiding both buttons and zeroing their image alpha puts them back in the state the
        // entrance animation expects on the next show.
        packupButton.setVisibility(View.INVISIBLE);
        quitButton.setVisibility(View.INVISIBLE);
        packupButton.setImageAlpha(0);
        quitButton.setImageAlpha(0);
    }


}
