/*
 * Builds an animated layout made of three stacked background rings, a centred avatar with a
 * rotating overlay, a sex icon and three dots, plus small round heads added once a second at
 * random spots around the centre. init creates the fixed children, then schedules the
 * AnimController animations and, later, the head loop. show, hide and the attach and detach
 * callbacks start or stop that loop through handler messages: 0 adds a head and reschedules, 1
 * cancels pending adds. onSizeChanged derives the centre, margin and radius. onLayout places each
 * child by its view id and uses computePosition for generated heads, whose ring level and angle
 * are cached per id until removeKey drops them.
 */
package com.zennorix.huijiao.utils;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.support.circleimageview.CircleImageView;
import com.lorranex.renlera.R;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class RandomCircleView extends FrameLayout implements AnimController.AnimatorListener {
    private Context context;
    private String[] imagePaths;
    AnimController animController;
    float centerX;
    float centerY;
    float radius;

    /**
     * 动画偏转效果的位置
     */
    private int margin = 0;
    /**
     * Toggled by show and hide; addRandomHead adds nothing while it is false, and
     * onAttachedToWindow restarts the loop only if it is true.
     */
    private boolean visible = true;
    /**
     * Lets onAttachedToWindow tell a reattach, which must restart the loop, from the first attach,
     * whose start init already schedules.
     */
    private boolean detached = false;
    /**
     * Message 0 removes any other queued 0 before adding a head and queueing the next one.
     * Repeated show calls or reattaches therefore leave at most one pending tick, giving one head
     * per second. Message 1 only cancels that pending tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (handler != null) {
                        handler.removeMessages(0);
                        addRandomHead();
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    if (handler != null) {
                        handler.removeMessages(0);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public RandomCircleView(@NonNull Context context) {
        this(context, null);
    }

    public RandomCircleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomCircleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public RandomCircleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Creates the fixed children. imagePaths gets eight paths, with i + 2 so indexes 0..7 map to
     * file numbers 2..9. A slot stays null if getCanonicalPath throws.
     */
    private void initViews(Context context) {
        this.context = context;

        ImageView ivBgCircle1;
        ImageView ivBgCircle2;
        ImageView ivBgCircle3;
        CircleImageView ivHead;
        ImageView ivRotate;
        ImageView ivSexIcon;

        ivBgCircle1 = new ImageView(context);
        ivBgCircle2 = new ImageView(context);
        ivBgCircle3 = new ImageView(context);
        ivHead = new CircleImageView(context);
        ivRotate = new ImageView(context);
        ivSexIcon = new ImageView(context);

        imagePaths = new String[8];

        for (int i = 0; i <= 7; i++) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(Environment.getExternalStorageDirectory().getCanonicalPath()).append("/").append("RenleRa").append("/lottie/").append("img_").append(i + 2).append(".png");
                imagePaths[i] = sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 放大镜手指图
        ivBgCircle1.setImageResource(R.drawable.ic_random_call_circle_1);
        ivBgCircle1.setId(R.id.bg_circle_big);

        // 背景图
        ivBgCircle2.setImageResource(R.drawable.ic_random_call_circle_2);
        ivBgCircle2.setId(R.id.bg_circle_middle);

        // 背景图
        ivBgCircle3.setImageResource(R.drawable.ic_random_call_circle_3);
        ivBgCircle3.setId(R.id.bg_circle_small);

        // 圆形头像
        int borderWidth = DipUtil.dip2px(context, 4);
        int headSize = DipUtil.dip2px(context, 84);

        // Any exception while reading the account or starting the load is only printed, and the
        // avatar is left without an image.
        try {
            String imgUrl = AccountManager.getInstance().getCurrentAccount().getRandomCallHeadUrl();
            ImageLoader2.getInstance().load(imgUrl).into(ivHead);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ivHead.setId(R.id.iv_head);
        ivHead.setBorderColor(ContextCompat.getColor(context, android.R.color.white));
        ivHead.setBorderWidth(borderWidth);

        //旋转手指图
        ivRotate.setImageResource(R.drawable.ic_random_call_rotate);
        ivRotate.setId(R.id.bg_circle_progress);
        // The rotating overlay starts hidden through visibility only; it is not passed to
        // resetView, so its scale and alpha keep their defaults.
        ivRotate.setVisibility(INVISIBLE);

        // 性别
        int sexIconSize = DipUtil.dip2px(context, 40);
        ivSexIcon.setImageResource(R.drawable.icon_head_sex_male);
        ivSexIcon.setId(R.id.iv_sex);

        // Scale and alpha at 0 start these views fully collapsed and transparent, so they stay
        // invisible until those values are animated back.
        resetView(ivBgCircle1);
        resetView(ivBgCircle2);
        resetView(ivBgCircle3);
        resetView(ivHead);
        resetView(ivSexIcon);

        // Add order is drawing order: the rings sit under the avatar, the overlay over it, and the
        // sex icon on top. The rings are added with default size because onLayout sets their
        // bounds itself.
        addView(ivBgCircle1);
        addView(ivBgCircle2);
        addView(ivBgCircle3);
        addView(ivHead, headSize, headSize);
        addView(ivRotate, headSize, headSize);
        addView(ivSexIcon, sexIconSize, sexIconSize);
    }

    @Override
    public void show() {
        visible = true;
        handler.sendEmptyMessage(0);
    }

    @Override
    public void hide() {
        visible = false;
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detached) {
            detached = false;
            if (visible) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    /**
     * Returns 0..99,999,999; computePosition takes it mod 361, giving an angle of 0..360 degrees.
     */
    private long getRandomArc() {
        Random random = new Random();
        return random.nextInt(100000000);
    }

    /**
     * Keyed by child view id, so a generated head keeps the same ring and angle across every
     * layout pass. Entries stay until removeKey is called for that id.
     */
    SparseIntArray radiusLevels = new SparseIntArray(20);
    SparseIntArray angles = new SparseIntArray(20);

    public void removeKey(int key) {
        radiusLevels.delete(key);
        angles.delete(key);
    }

    // 控件宽高
    int viewWidth;
    int viewHeight;


    /**
     * 计算坐标位置
     */
    private Point2 computePosition(int childViewId) {
        int random = new Random().nextInt(3);

        if (radiusLevels.indexOfKey(childViewId) >= 0) {
            random = radiusLevels.get(childViewId);
        } else {
            radiusLevels.put(childViewId, random);
        }

        float radiusNeed = 0;

        if (random == 0) {
            radiusNeed = radius / 2f;
        } else if (random == 1) {
            radiusNeed = radius * 3f / 4;
        } else if (random == 2) {
            radiusNeed = radius;
        }

        int angle = (int) (getRandomArc() % 361);

        if (angles.indexOfKey(childViewId) >= 0) {
            angle = angles.get(childViewId);
        } else {
            angles.put(childViewId, angle);
        }
        float rad = (float) (angle / 180.0 * Math.PI);

        Point2 point = new Point2();
        point.setX((int) (radius - radiusNeed * Math.cos(rad) + margin));
        point.setY((int) (radius - radiusNeed * Math.sin(rad) + margin));
        return point;
    }

    class Point2 {
        int x;
        int y;

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }
    }

    /**
     * Copied from AnimController.circleSize in init; it sets margin and shrinks the measured size.
     */
    int iconSize;
    // 屏幕宽高
    int screenWidth;
    int screenHeight;

    /**
     * init rotate dots
     */
    private void initRotateDots(Context context) {
        ImageView ivDot3;
        ImageView ivDot2;
        ImageView ivDot1;

        ivDot3 = new ImageView(context);
        ivDot2 = new ImageView(context);
        ivDot1 = new ImageView(context);

        ivDot3.setId(R.id.bg_rotate_small);
        ivDot2.setId(R.id.bg_rotate_middle);
        ivDot1.setId(R.id.bg_rotate_big);

        ivDot3.setVisibility(INVISIBLE);
        ivDot2.setVisibility(INVISIBLE);
        ivDot1.setVisibility(INVISIBLE);

        ivDot3.setImageResource(R.drawable.ic_random_call_dot_3);
        ivDot2.setImageResource(R.drawable.ic_random_call_dot_2);
        ivDot1.setImageResource(R.drawable.ic_random_call_dot_1);

        int dotSize3 = DipUtil.dip2px(context, 6);
        int dotSize2 = DipUtil.dip2px(context, 16);
        int dotSize1 = DipUtil.dip2px(context, 26);

        addView(ivDot3, dotSize3, dotSize3);
        addView(ivDot2, dotSize2, dotSize2);
        addView(ivDot1, dotSize1, dotSize1);
    }

    /**
     * AnimController is created and its circleSize read before any view exists. Both delayed
     * runnables are posted on this view, so they run on the UI thread: animations start after 300
     * ms and head spawning after 1500 ms.
     */
    private void init(Context context) {
        animController = new AnimController(context, this);
        animController.setListener(this);
        iconSize = animController.circleSize;

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // init view
        initViews(context);
        initRotateDots(context);

        // delay start
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animController.initAnim();
            }
        }, 300);

        postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1500);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view measures itself as a square of screen width minus iconSize/8, whatever size the
        // parent offers; children are still measured with the given specs. Example: screen 1080,
        // iconSize 160 gives 1060 × 1060.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int size = screenWidth - iconSize / 8;
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w = h = 1060 with iconSize 160 gives margin 80, centre 530 and radius 450. In a
        // square view the centre equals radius + margin, which is why every offset in onLayout is
        // radius-based plus margin.
        margin = iconSize / 2;
        viewWidth = w;
        viewHeight = h;

        centerX = w / 2f;
        centerY = h / 2f;

        radius = Math.min(centerX, centerY) - margin;

        animController.setNeedInfo(centerX, centerY, radius);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int childLeftInner = 0;
            int childTopInner = 0;

            int childHeightInner = childView.getMeasuredHeight();
            int childWidthInner = childView.getMeasuredWidth();

            switch (childView.getId()) {
                case R.id.iv_head:
                    // 外圆大小
                    childLeftInner = (int) (radius - radius / 4) + margin;
                    childTopInner = (int) (radius - radius / 4) + margin;
                    childWidthInner = childHeightInner = (int) (radius / 2f);
                    break;

                case R.id.bg_circle_big:
                    // 背景圆
                    childLeftInner = (int) (viewWidth / 2 - radius);
                    childTopInner = (int) (viewHeight / 2 - radius);
                    childWidthInner = childHeightInner = (int) (radius * 2f);
                    break;

                case R.id.bg_circle_middle:
                    // 背景圆
                    childLeftInner = (int) (radius / 4) + margin;
                    childTopInner = (int) (radius / 4) + margin;
                    childWidthInner = childHeightInner = (int) (radius * 2f - radius / 2f);
                    break;

                case R.id.bg_circle_small:
                    // 背景圆
                    childLeftInner = (int) (radius / 2) + margin;
                    childTopInner = (int) (radius / 2) + margin;
                    childWidthInner = childHeightInner = (int) (radius);
                    break;

                case R.id.bg_circle_progress:
                    //旋转手指
                    childLeftInner = (int) (radius - radius / 4) + margin;
                    childTopInner = (int) (radius - radius / 4) + margin;
                    childWidthInner = childHeightInner = (int) (radius / 2f);
                    break;

                case R.id.iv_sex:
                    //y =1/2 x; y= 根号3 /2
                    childLeftInner = (int) (radius + radius / 4) - childWidthInner / 2 + margin;
                    childTopInner = (int) (radius + radius / 2 * (Math.sqrt(3) / 2)) - childHeightInner / 2 + margin;
                    break;

                // 大小点
                case R.id.bg_rotate_big:
                    // Dots sit on ring lines: the big one 3·radius/4 above the centre, the small
                    // one on the bottom edge (top = 2·radius), the middle one on the left edge at
                    // centre height.
                    childLeftInner = (int) (radius - childWidthInner / 2) + margin;
                    childTopInner = (int) (radius - radius * 3f / 4 - childHeightInner / 2) + margin;
                    break;

                case R.id.bg_rotate_small:
                    childLeftInner = (int) (radius - childWidthInner / 2) + margin;
                    childTopInner = (int) (2 * radius - childHeightInner / 2) + margin;
                    break;

                case R.id.bg_rotate_middle:
                    childLeftInner = (0 - childWidthInner / 2) + margin;
                    childTopInner = (int) (radius - childHeightInner / 2) + margin;
                    break;

                //往外出来的圆形
                default:
                    Point2 point = computePosition(childView.getId());
                    childLeftInner = point.getX() - childWidthInner / 2;
                    // Generated heads are added square, so half the width also centres them
                    // vertically.
                    childTopInner = point.getY() - childWidthInner / 2;
                    break;
            }

            childView.layout(childLeftInner, childTopInner, childLeftInner + childWidthInner, childTopInner + childHeightInner);
        }
    }

    // 获取本地路径拿图
    private String getRandomImageResource() {
        Random random = new Random();
        int imageRandom = random.nextInt(8);
        return imagePaths[imageRandom];
    }

    /**
     * Generated heads take ids from 100 upward, each used once, so each falls to onLayout's
     * default case and gets its own cached position.
     */
    int nextChildId = 100;

    /**
     * Adds a head only while the hosting Activity is neither finishing nor destroyed, the view is
     * visible and the chosen file exists. Otherwise the tick adds nothing; a finishing or
     * destroyed Activity also sends message 1 to stop the loop. The head starts collapsed and
     * transparent for doHeadPortraitAnim to reveal. Any exception is printed and the loop still
     * reschedules, because handleMessage queues the next tick regardless.
     */
    private void addRandomHead() {
        try {

            if (this.context != null) {
                if (!((Activity)this.context).isFinishing() && !((Activity)this.context).isDestroyed()) {
                    if (visible) {
                        CircleImageView ivHead = new CircleImageView(context);
                        ivHead.setAlpha(0);
                        ivHead.setScaleX(0);
                        ivHead.setScaleY(0);
                        File attr = new File(getRandomImageResource());

                        if (context != null && !((Activity)context).isDestroyed() && !((Activity)context).isFinishing() && attr.exists()) {
                            ImageLoader2.getInstance().load(attr).into(ivHead);

                            // 外圆大小
                            int headSize = DipUtil.dip2px(context, 46);
                            ivHead.setId(nextChildId++);
                            addView(ivHead, headSize, headSize);
                            animController.doHeadPortraitAnim(ivHead);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化view动画
     */
    private void resetView(View view) {
        view.setScaleX(0);
        view.setScaleY(0);
        view.setAlpha(0);
    }

    // 上升动画
    public void startUpAnimation(ObjectAnimator animator) {
        animController.doScaleUpAim(animator);
    }

    public void startDownAnimation(ObjectAnimator animator, AnimController.DownAnimatorEndListener listener) {
        animController.doScaleDownAim(animator, listener);
    }

    public void startOriginalAnimation(ObjectAnimator animator, AnimController.OriginAnimatorEndListener listener) {
        animController.doScaleOrignalAim(animator, listener);
    }
}
