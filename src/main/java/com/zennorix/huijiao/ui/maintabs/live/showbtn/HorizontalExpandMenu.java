/*
 * A floating button widget that slides its left edge outward to show a room-info panel beside a
 * control icon, while its right edge stays fixed. Clicks on the control, close and center views
 * are passed to a Listener. enterRoom fills the texts and loads an avatar into the icon; once the
 * bitmap arrives, the icon starts rotating, and the rotation's start callback shows the filled
 * background and calls expandMenu 50 ms later. exitRoom clears the room flags and slides back;
 * when that slide ends, the idle icon and a transparent background return. Until the first
 * expandMenu call, measuring shrinks the widget to the icon plus its border.
 */
package com.zennorix.huijiao.ui.maintabs.live.showbtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.imageloader.interf.BitmapCallBack;
import com.zennorix.huijiao.activity.R;

public class HorizontalExpandMenu extends RelativeLayout {

    private Context context;
    private AttributeSet attrs;
    /*initial width*/
    private int width;
    /*measured width*/
    private int measuredWidth;
    /*measured height*/
    private int measuredHeight;
    /*initial height*/
    private int height;
    /* control view width*/
    private float iconWidth;
    /*control view height*/
    private float iconHeight;
    private View llMenu;
    private ImageView controlView;
    private TextView roomNameView;
    private TextView anchorNameView;
    private View closeView;
    private View centerView;
    private float slideOffset;
    private float maxSlideOffset;
    private int rightEdge;
    private GradientDrawable background;
    /* whether need sizing*/
    private boolean needsSizing;
    /*whether first layout*/
    private boolean firstLayout;
    /*whether show room info*/
    private boolean showingRoomInfo;
    private boolean showBackground = false;
    /*whether the slide animation finished or not*/
    private boolean animationFinished;
    /*whether in room or not*/
    private boolean inRoom = false;
    private float borderWidth;
    private HorizontalExpandMenu.Listener listener;
    private SlideAnimation slideAnimation;
    /* animation duration*/
    private int duration;
    /*fill color*/
    private int fillColor;
    /*stroke width*/
    private float strokeWidth;
    /*stroke color*/
    private int strokeColor;
    /*corner radius*/
    private float cornerRadius;
    private RotateAnimation rotateAnimation;
    /**
     * Created while the view is constructed, so it is bound to that thread's Looper; it only
     * delays the expand call.
     */
    private Handler handler = new Handler();

    public HorizontalExpandMenu(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public HorizontalExpandMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initViews(context);
    }

    /**
     * init view
     */
    private void initViews(Context context) {
        //init attributes from the HorizontalExpandMenu styleable
        TypedArray ty = this.context.obtainStyledAttributes(attrs, R.styleable.HorizontalExpandMenu);
        // Default 200dp by 40dp sizes, used by measureSize when the parent does not fix a size.
        width = dpToPx(this.context, 200);
        height = dpToPx(this.context, 40);
        // Attributes are read by their index in the HorizontalExpandMenu styleable, so these
        // indexes must follow the declared attribute order. Defaults: 1dp border, black fill, no
        // stroke, black stroke color, 100dp corners, 400 ms slide.
        borderWidth = ty.getDimension(1, dpToPx(this.context, 1));
        fillColor = ty.getColor(0, Color.BLACK);
        strokeWidth = ty.getDimension(5, 0);
        strokeColor = ty.getColor(4, Color.BLACK);
        cornerRadius = ty.getDimension(2, dpToPx(this.context, 100));
        duration = ty.getInteger(3, 400);
        // Recycled only after every read, because reading from a recycled TypedArray is not
        // allowed.
        ty.recycle();
        //init child views
        View view = LayoutInflater.from(context).inflate(com.lorranex.renlera.R.layout.item_show_btn, null);
        addView(view);
        llMenu = view.findViewById(com.lorranex.renlera.R.id.ll_menu);
        controlView = (ImageView) view.findViewById(com.lorranex.renlera.R.id.iv_control);
        roomNameView = (TextView) view.findViewById(com.lorranex.renlera.R.id.tv_room_name);
        anchorNameView = (TextView) view.findViewById(com.lorranex.renlera.R.id.tv_anchor_name);
        closeView = view.findViewById(com.lorranex.renlera.R.id.tv_close);
        centerView = view.findViewById(com.lorranex.renlera.R.id.ll_center);
        closeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseViewClick();
            }
        });
        centerView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCenterViewClick();
            }
        });
        controlView.setOnClickListener(v -> {
            if (listener != null) {
                // Sends true while not in a room, meaning the click asks to enter one;
                // needEnterRoom returns the same value.
                listener.onControlViewClick(!inRoom);
            }
        });
        //init flags
        needsSizing = true;
        firstLayout = true;
        showingRoomInfo = false;
        animationFinished = false;
        slideAnimation = new SlideAnimation();
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Lets onSizeChanged snap the bounds back to the icon once a slide is over.
                animationFinished = true;
                // Inside a room the rotating avatar and filled background stay; only after a
                // collapse are the idle icon and transparent background restored.
                if (!inRoom) {
                    showBackground = false;
                    showIdleIcon();
                    updateBackground();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if(rotateAnimation == null) {
            // One full turn about the icon's center every 15 seconds, at constant speed, repeating
            // until stopIconRotation cancels it.
            rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(15000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Starting the rotation doubles as the trigger for expanding: the background
                    // becomes visible first and the slide is posted 50 ms later. Repeats call
                    // onAnimationRepeat rather than this method, so each attached rotation expands
                    // only once.
                    showBackground = true;
                    updateBackground();
                    handler.postDelayed(() -> HorizontalExpandMenu.this.expandMenu(), 50);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first so the control view has a measured size before it is read
        // for the icon dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = measureSize(height, heightMeasureSpec);
        int measuredWidth = measureSize(width, widthMeasureSpec);
        this.measuredHeight = measuredHeight;
        this.measuredWidth = measuredWidth;
        if (needsSizing) {
            iconHeight = controlView.getMeasuredHeight();
            iconWidth = controlView.getMeasuredWidth();
            // Collapsed width is the icon plus a border on each side, for example 40 + 2*3 = 46
            // px.
            this.measuredWidth = (int) (iconWidth + borderWidth*2);
        }
        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
        // The distance the left edge can travel; it is 0 while collapsed by needsSizing. For
        // example, 600 measured, 120 icon and a 3 px border give 474.
        maxSlideOffset = this.measuredWidth - iconWidth - borderWidth*2;
        // Every measure resets the offset to fully open.
        slideOffset = maxSlideOffset;
        updateBackground();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            if (firstLayout) {
                // Recorded once, on the first changed layout; the slide and onSizeChanged keep the
                // right edge pinned to this value.
                rightEdge = getRight();
                firstLayout = false;
            }
            // square layout params for the control view, aligned to the end
            LayoutParams lp =
                    new LayoutParams((int) iconWidth, (int) iconWidth);
            lp.setMargins(0, (int) borderWidth, (int) borderWidth, (int) borderWidth);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            if (getChildCount() > 0) {
                if (showingRoomInfo) {
                    // measure and layout the ll_menu view
                    llMenu.layout(0, 0, (int) (measuredWidth - iconWidth), measuredHeight);
                    LayoutParams lp1 =
                            new LayoutParams(measuredWidth, measuredHeight);
                    lp1.setMargins(0, 0, (int)iconWidth, 0);
                    llMenu.setLayoutParams(lp1);
                    // layout control view
                    controlView.layout((int) (measuredWidth - iconWidth - borderWidth), controlView.getTop(), (int) (measuredWidth - borderWidth), controlView.getBottom());
                } else {
                    // Without room info, the panel is hidden and only the square control view is
                    // placed at the end, inset by the border.
                    llMenu.setVisibility(GONE);
                    controlView.setLayoutParams(lp);
                    controlView.layout((int) (measuredWidth - iconWidth - borderWidth), controlView.getTop(), (int) (measuredWidth - borderWidth), controlView.getBottom());
                }
            }
            if (getChildCount() > 2) {
                throw new IllegalStateException(
                        "HorizontalExpandMenu can host only one direct child");
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Overwrites the measured width with the real new width, which the next onLayout uses to
        // place the children.
        measuredWidth = w;
        if (animationFinished) {
            if (!showingRoomInfo) {
                // After a finished slide with no room info, the bounds snap to the icon plus one
                // border width, ending at rightEdge.
                layout((int) (rightEdge - iconWidth - borderWidth), getTop(), rightEdge,
                        getBottom());
            }
        }
    }

    /**
     * Animates by calling layout() on the whole widget each frame rather than by changing layout
     * params, moving only the left edge.
     */
    private class SlideAnimation extends Animation {

        SlideAnimation() {
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Left edge of the collapsed button; the frame's left edge is this value minus
            // slideOffset. With rightEdge 1000, icon 120 and border 3, this is 874.
            float left = rightEdge
                    - iconWidth
                    - borderWidth * 2;
            if (llMenu != null) {
                // The panel stays hidden during the motion and reappears only when the slide is
                // fully open.
                llMenu.setVisibility(GONE);
            }
            if (showingRoomInfo) {
                // Opening: the offset grows from 0 to max. Halfway with max 474 it is 237, so the
                // left edge is 874 - 237 = 637.
                slideOffset = maxSlideOffset * interpolatedTime;
                // Exact equality holds only at interpolatedTime 1, the last frame.
                if (slideOffset == maxSlideOffset) {
                    if (llMenu != null) {
                        llMenu.setVisibility(VISIBLE);
                    }
                }
            } else {
                // Closing: the offset shrinks from max to 0, returning the left edge to the
                // collapsed position.
                slideOffset = maxSlideOffset - (maxSlideOffset * interpolatedTime);
            }
            layout((int) (left - slideOffset), getTop(), rightEdge, getBottom());
            postInvalidate();
        }
    }

    /**
     * update the radius ,fillcolor and strokecolor of the background
     */
    private void updateBackground() {
        // A single drawable is reused and only restyled on later calls.
        if (background == null) {
            background = new GradientDrawable();
        }
        if (showBackground) {
            background.setColor(fillColor);
            background.setStroke((int) strokeWidth, strokeColor);
            background.setCornerRadius(cornerRadius);
        } else {
            // The hidden style keeps the stroke width and corner radius but makes the fill and
            // stroke fully transparent, so the shape's geometry does not change between the two
            // styles.
            background.setColor(Color.argb(0,0,0,0));
            background.setStroke((int) strokeWidth, Color.argb(0,0,0,0));
            background.setCornerRadius(cornerRadius);
        }
        // setBackground exists only from API 16; older releases need the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            this.setBackground(background);
        else
            this.setBackgroundDrawable(background);
    }

    /**
     * 这里设置控制器的默认显示样式(图标)
     */
    private void showIdleIcon() {
        // The rotation is stopped before the icon is replaced, so the idle icon is not left
        // spinning.
        stopIconRotation();
        controlView.setImageDrawable(getResources().getDrawable(com.lorranex.renlera.R.drawable.publish_audio_btn));
    }

    /**
     * sizing helper function
     */
    private int measureSize(int size, int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY uses the spec size, AT_MOST caps the default at the spec size, and UNSPECIFIED
        // uses the default. For example, a 400 px default under AT_MOST 300 gives 300.
        result = specMode == MeasureSpec.EXACTLY ? specSize :
                specMode == MeasureSpec.AT_MOST ?
                        Math.min(size, specSize) :
                        size;
        return result;
    }

    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 1.5 gives 1.5 +
        // 0.5 = 2.
        return (int) (dp * scale + 0.5f);
    }

    private void startIconRotation() {
        // Skipped if any animation is already attached, so repeated bitmap callbacks do not
        // restart the rotation or trigger a second expand.
        if(controlView.getAnimation() == null) {
            controlView.startAnimation(rotateAnimation);
        }
    }

    private void stopIconRotation() {
        Animation animation = controlView.getAnimation();
        if(animation != null) {
            animation.cancel();
            // Detaching the animation makes getAnimation() return null, which lets a later
            // startIconRotation attach the rotation again.
            controlView.setAnimation(null);
        }
    }


    /**
     * helper function to animate the menu in/out
     */
    private void animateExpand(int duration) {
        slideAnimation.setDuration(duration);
        if (listener != null) {
            // The listener learns the target state before the slide starts: true means opening to
            // show room info.
            listener.onExpandCallback(showingRoomInfo);
        }
        startAnimation(slideAnimation);
        // Cleared when the slide starts so onSizeChanged does not snap the bounds back mid-slide;
        // onAnimationEnd sets it again.
        animationFinished = false;

    }

    public void expandMenu() {
        // Once cleared, it is never set again, so later measures keep the full measured width
        // instead of collapsing to the icon.
        needsSizing = false;
        animateExpand(duration);
    }


    /**
     * 进入某个语音房间的显示样式
     * @param roomName 房间名字
     * @param anchorName 连麦人姓名
     * @param avatarUrl 展示的连麦主播头像的Url
     */
    public void enterRoom(@NonNull String roomName, @NonNull String anchorName, @NonNull String avatarUrl) {
        // Nothing slides here; the expansion comes from the rotation's start callback once the
        // avatar bitmap has loaded.
        inRoom = true;
        roomNameView.setText(roomName);
        anchorNameView.setText(anchorName);
        showingRoomInfo = true;
        ImageLoader2.getInstance().load(avatarUrl)
                .context(this.getContext())
                .placeholder(com.lorranex.renlera.R.drawable.default_head)
                .error(com.lorranex.renlera.R.drawable.default_head)
                .bitmap(new BitmapCallBack.EmptyBitmapCallBack() {

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        super.onBitmapLoaded(bitmap);
                        controlView.setImageBitmap(bitmap);
                        startIconRotation();
                    }
                });

    }

    /**
     * 退出语音房后，悬浮窗镜缩成默认样式
     */
    public void exitRoom() {
        inRoom = false;
        // Both flags are cleared before the slide, so it closes, and its end restores the idle
        // icon and transparent background.
        showingRoomInfo = false;
        expandMenu();
    }

    /**
     * 是否有必要进入房间
     * @return true进入房间，false关闭房间
     */
    public boolean needEnterRoom() {
        return !inRoom;
    }

    public void setListener(HorizontalExpandMenu.Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        /**
         * expand carries the value of !inRoom at click time.
         */
        void onControlViewClick(final boolean expand);

        void onCloseViewClick();

        void onCenterViewClick();

        /**
         * state is showingRoomInfo when a slide starts: true for opening, false for closing.
         */
        void onExpandCallback(final boolean state);
    }
}
