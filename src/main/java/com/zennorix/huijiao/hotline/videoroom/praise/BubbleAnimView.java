/*
 * Draws floating praise bubbles on a translucent SurfaceView stacked on top of this layout, using
 * one render thread shared by every instance. The SurfaceView is created on first measure. Its
 * surfaceCreated callback starts or wakes the thread, and surfaceDestroyed pauses it. The public
 * animation calls post messages to a Handler on the thread's own Looper. There, bubbles move from
 * idle pools into an active list while each bubble's ValueAnimator carries it along a quadratic
 * Bezier path, and return to a pool when the animator ends. A repeating frame animator redraws the
 * active bubbles, and BubbleStyleManager supplies the bitmaps.
 */
package com.zennorix.huijiao.hotline.videoroom.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class BubbleAnimView extends RelativeLayout implements IBubbleAnimView {
    private static final String TAG = "BubbleAnimView";
    private static final String TAG_PRAISE_STYLE = "praise_style";

    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private final AtomicBoolean surfaceReady = new AtomicBoolean(false);
    /**
     * Static, so one thread serves every instance. A later view attaches itself to the existing
     * thread the first time its own surface is created.
     */
    static private BubbleRenderThread renderThread; // 点赞线程
    private boolean firstStart = true;
    /**
     * Divisor for each bubble's rise time, kept between 10 and 30 by modifySpeed(). See
     * launchFromQueue for the resulting durations.
     */
    private int speed = 10;

    public BubbleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleAnimView(Context context) {
        this(context, null);
    }

    @Override
    public void release() {
    }

    @Override
    public void modifySpeed(boolean increase) {
        if (increase && speed < 30) {
            speed++;
        } else if (!increase && speed > 10) {
            speed--;
        }
    }

    private void startRender() {
        if (renderThread == null) {
            renderThread = new BubbleRenderThread(this);
        }
        // The overridden start() wakes a paused thread, or starts a thread that is not alive, and
        // otherwise does nothing.
        renderThread.start(); // 启动气泡线程，已暂停时则唤醒
        // attachView runs once per view instance, after the surface exists, so the thread reads
        // this view's measured size and fills the dynamic pool from it.
        if (firstStart) {
            renderThread.attachView(this);
            firstStart = false;
        }
    }

    private void stopRender() {
        if (renderThread != null) {
            renderThread.finish(); // 停止气泡线程
        }
    }

    private void createSurfaceView() {
        if (surfaceView != null) {
            return;
        }
        surfaceView = new SurfaceView(getContext());
        setupSurfaceCallback();
        surfaceView.setZOrderOnTop(true); // 置于最顶层
        addView(surfaceView);
        // The layout params are read only after addView, which supplies them; both dimensions are
        // then set to fill this layout.
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        surfaceView.setVisibility(View.VISIBLE);
    }

    private void setupSurfaceCallback() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT); // 背景半透明
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogUtil.i(TAG, "surface holder created");
                surfaceReady.set(true);
                startRender();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Locks the same object drawFrame locks, so a frame already being drawn is posted
                // before the surface is marked gone and the thread is paused.
                synchronized (surfaceReady) {
                    surfaceReady.set(false);
                    stopRender();
                }

                LogUtil.i(TAG, "surface holder destroyed");
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null == surfaceView) {
            createSurfaceView(); // 因为view绑定窗口之后才可以绘图，所以要判空调用，进入时要初始化创建SurfaceView
        }
    }

    private boolean isRenderThreadAlive() {
        return renderThread != null && renderThread.isAlive(); // 渲染线程存在且存活的情况下才可以调用
    }

    @Override
    public void stopAnimation() {
        if (isRenderThreadAlive()) {
            renderThread.clearAnimation(); // 停止当前所有已产生气泡动画
        }
    }

    @Override
    public void bubbleAnimation() {
        if (isRenderThreadAlive()) {
            renderThread.addNewBubble(); // 添加一个普通气泡
        }
    }

    @Override
    public void dynamicBubbleAnimation() {
        if (isRenderThreadAlive()) {
            renderThread.addNewDynamicBubble(); // 添加一个动态气泡
        }
    }

    @Override
    public boolean dynamicBubbleEnabled() {
        // True when BubbleStyleManager holds at least one dynamic drawable, which is the list the
        // dynamic pool is built from.
        return BubbleStyleManager.getInstance().dynamicBubbleDrawables.size() > 0;
    }

    @Override
    public void updateBubbleStyle() {
        if (isRenderThreadAlive()) {
            renderThread.updateBubbleStyle();
        }
    }

    private static class BubbleRenderThread extends Thread {
        private WeakReference<BubbleAnimView> viewRef; // 气泡动画view实例
        private AtomicBoolean paused = new AtomicBoolean(false); // 是否暂停
        /**
         * Bound to the main looper until run() calls createHandler(). That call replaces it with a
         * handler on this thread's looper, which is where the MSG_ cases are handled.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        private final int poolSize = 60;    // 气泡池大小
        /**
         * Each pool holds up to 60 bubbles, but launchFromQueue lets at most 30 be active at once.
         */
        private final int maxVisible = 30;  // 最大可显示气泡个数
        private float viewWidth;
        private float viewHeight;

        private final Object lock;
        private final Queue<Bubble> idleBubbles = new LinkedList<>(); // 闲置气泡容器
        private final Queue<Bubble> idleDynamicBubbles = new LinkedList(); // 闲置动态气泡容器
        private List<Bubble> activeBubbles = new LinkedList(); // 浮现的气泡容器
        /**
         * Y of every path's end point, so each bubble finishes at the top edge.
         */
        private float startY = 0f;
        private Random random;  // 气泡产生策略随机数
        private ValueAnimator animator;

        private float bubbleWidth = 120f;   // 气泡的大小，根据dimen配置文件填的宽高
        private float bubbleHeight = 120f;

        BubbleRenderThread(@NonNull BubbleAnimView view) {
            viewRef = new WeakReference<BubbleAnimView>(view);
            random = new Random(System.currentTimeMillis());
            lock = new Object();
            // A frame ticker: its values are never read, and only its update callbacks matter.
            animator = ValueAnimator.ofFloat(0.f, 1.f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE); // 无限循环 -- 会一直调用onFrame()
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    onFrame(); // ValueAnimator的change事件触发
                }
            });

            loadBubbleSize(); // 加载气泡大小
        }

        private void loadBubbleSize() {
            Resources res = BLHJApplication.app.getResources();
            bubbleWidth = res.getDimension(R.dimen.bubble_width);
            bubbleHeight = res.getDimension(R.dimen.bubble_height);
        }

        void attachView(@NonNull BubbleAnimView view) {
            viewRef = new WeakReference<BubbleAnimView>(view); // 绑定当前点赞view
            updateViewMetrics(); // 更新维度
            fillDynamicBubbles(); // 填充动态池
            updateDynamicAnimators();
        }

        private void updateViewMetrics() {
            if (viewRef.get() != null) {
                this.viewHeight = viewRef.get().getHeight();
                // Bubbles are drawn with their left edge at x, so subtracting bubbleWidth keeps
                // room for the bitmap inside the view.
                this.viewWidth = viewRef.get().getWidth() - bubbleWidth; // 出现位置需要减去图片宽度
            }
        }

        @Override
        public void start() {
            // paused is cleared before notify so the while loop in suspendThread exits instead of
            // waiting again. MSG_RESUME then runs on the woken looper and restarts the frame
            // animator.
            if (paused.get()) {
                synchronized (lock) {
                    paused.set(false); // 重新开始，说明不暂停
                    lock.notify();
                }
                handler.sendEmptyMessage(MSG_RESUME); // 使用Handler处理resume
            } else if (!this.isAlive()) { // 按理两分支只走一个
                super.start();
            }
        }

        @Override
        public void run() {
            try {
                // The looper must exist before animator.start(), because a ValueAnimator runs its
                // frames on the looper of the thread that starts it. Every bubble animator later
                // started from the handler runs on this thread too.
                Looper.prepare(); // 新建一个looper
                createHandler(); // 在新建的Looper创建一个handler

                animator.start(); // 会一直执行，在绘制方法中判断气泡个数等，来选择是否重绘
                Looper.loop(); // 消息循环 -> 不断处理关联的looper的messageQueue
            } catch (Exception e) {
                LogUtil.i(TAG, e.getMessage());
                e.printStackTrace();
            }
        }


        private void createHandler() {
            handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LogUtil.d(TAG, "thread msg " + msg.what);
                    switch (msg.what) {
                        case MSG_NEW_BUBBLE: // 普通气泡
                            launchBubble();
                            break;
                        case MSG_NEW_DYNAMIC_BUBBLE: // 动态气泡
                            launchFromQueue(idleDynamicBubbles);
                            break;
                        case MSG_SUSPEND: // 暂停
                            suspendThread();
                            break;
                        case MSG_RESUME: // 恢复
                            resumeThread();
                            break;
                        case MSG_CLEAR_EVENT: // 停止当前浮现气泡动画
                            cancelActiveAnimations();
                            drawFrame();
                            break;
                        case MSG_UPDATE_BUBBLE_STYLE: // 更新气泡样式
                            refreshBubbleStyle();
                            break;
                        default:
                    }
                }
            };
        }

        private void fillIdleBubbles() {
            List<Drawable> drawables = new ArrayList<Drawable>(BubbleStyleManager.getInstance().bubbleDrawables);

            // Fills only an empty pool, and only when drawables exist, with 60 bubbles that each
            // get a randomly picked and scaled bitmap. Regular bubbles exist only after
            // refreshBubbleStyle calls this, so addNewBubble does nothing until a style update has
            // run.
            if (idleBubbles.size() == 0 && drawables.size() > 0) {
                for (int i = 0; i < poolSize; i++) {
                    Bubble b = new Bubble(drawables);
                    idleBubbles.add(b);
                }
            }
        }

        private void fillDynamicBubbles() {
            // Called only from attachView, so the dynamic pool is rebuilt when a view attaches
            // while the manager's flag is set.
            if (BubbleStyleManager.getInstance().isNeedUpdateDynamicBubble()) { // 如果标记了需要更新气泡，就清空准备池，重新添加DynamicBubbleDrawables指定的资源
                synchronized (idleDynamicBubbles) {
                    idleDynamicBubbles.clear();

                    List<Drawable> drawables = new ArrayList<Drawable>(BubbleStyleManager.getInstance().dynamicBubbleDrawables);
                    if (drawables.size() > 0) {
                        for (int i = 0; i < poolSize; i++) {
                            DynamicBubble b = new DynamicBubble(drawables); // 创建动态气泡
                            prepareAnimator(b); // 为每个气泡准备单独的动画执行器
                            idleDynamicBubbles.add(b);
                        }
                    }
                    BubbleStyleManager.getInstance().dynamicBubbleUpdated(); // 清除更新标识
                }
            }
        }

        private void prepareAnimator(Bubble b) { // 准备播放动画
            if (b == null || b.state == null) {
                return;
            }

            ValueAnimator anim = ValueAnimator.ofObject(new BubblePathEvaluator(), b.state);
            // Base duration of 6000 to 6999 ms; launchFromQueue recomputes it from the current
            // speed before every launch.
            anim.setDuration((60000 + random.nextInt(10000)) / 10); // 单个气泡动画播放的总时长

            anim.addListener(new AnimatorListenerAdapter() {

                // Also fires on cancel(), which is how cancelActiveAnimations sends bubbles back
                // to their pools.
                @Override
                public void onAnimationEnd(Animator animation) {
                    activeBubbles.remove(b);
                    // Each bubble returns to the pool that matches its class.
                    if (b instanceof DynamicBubble) {
                        idleDynamicBubbles.add(b);
                    } else {
                        idleBubbles.add(b);
                    }
                }
            });
            b.animator = anim;
        }

        private void onFrame() {
            // Runs on every update of the endless one-second animator; frames are skipped while no
            // bubble is active.
            if (hasActiveBubbles()) {
                drawFrame();
            }
        }

        private void drawFrame() {

            if (viewRef.get() == null || !viewRef.get().surfaceReady.get()) {
                // 此处直接返回，进行丢帧，即直接关闭绘制
                return;
            }

            Surface surface = viewRef.get().surfaceHolder.getSurface();
            if(surface==null || !surface.isValid()) {
                // 此处直接返回，进行丢帧，即直接关闭绘制
                return;
            }


            // Holds the lock surfaceDestroyed also takes, so the surface is not torn down between
            // lockCanvas and unlockCanvasAndPost.
            synchronized (viewRef.get().surfaceReady) {
                try{
                    Canvas canvas = viewRef.get().surfaceHolder.lockCanvas();

                    if (canvas != null) {
                        Paint p = new Paint();
                        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR); // 模式 -- 清空像素 + 结果图像=[0,0] -- 清空目标像素
                        p.setColor(Color.TRANSPARENT);
                        p.setXfermode(xfermode);
                        canvas.drawPaint(p); // 清空画布 -- SurfaceView不会自动清空，每次绘制前清空上次绘制的图像

                        for (Bubble b : activeBubbles) {
                            b.draw(canvas);
                        }
                        viewRef.get().surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "updateParentView exception");
                    e.printStackTrace();
                }

            }

        }

        private boolean hasActiveBubbles() {
            return activeBubbles.size() > 0;
        }

        private void sendMessage(int what) {
            // While paused, requests are dropped rather than queued, so bubbles requested while
            // the surface is gone never appear.
            if (!paused.get()) {
                handler.sendEmptyMessage(what);
            }
        }

        private static final int MSG_NEW_BUBBLE = 1;
        private static final int MSG_SUSPEND = 2; // 暂停播放
        private static final int MSG_CLEAR_EVENT = 3;
        private static final int MSG_RESUME = 4; // 恢复播放
        private static final int MSG_NEW_DYNAMIC_BUBBLE = 5;
        private static final int MSG_UPDATE_BUBBLE_STYLE = 6;

        public void updateBubbleStyle() {
            sendMessage(MSG_UPDATE_BUBBLE_STYLE);
        }

        private void refreshBubbleStyle() {
            // Acts only when the manager flags a change. The regular pool is emptied, refilled
            // from the current drawables and given new animators, and then the flag is cleared.
            // Bubbles still active keep their old bitmaps and rejoin the pool when their animators
            // end.
            if (BubbleStyleManager.getInstance().isNeedUpdateBubble()) {
                synchronized (idleBubbles) {
                    LogUtil.d(TAG_PRAISE_STYLE, "update bubble style.");
                    idleBubbles.clear();
                    fillIdleBubbles();
                    updateBubbleAnimators();
                    LogUtil.d(TAG_PRAISE_STYLE, "bubble items size:" + idleBubbles.size());
                    BubbleStyleManager.getInstance().bubbleUpdated();
                }
            }
        }

        public void addNewBubble() {
            sendMessage(MSG_NEW_BUBBLE);
        }

        public void addNewDynamicBubble() {
            sendMessage(MSG_NEW_DYNAMIC_BUBBLE);
        }

        private void launchBubble() { // 启动普通气泡
            launchFromQueue(idleBubbles); // 从普通图片池出一张气泡图片
        }

        private void launchFromQueue(Queue<Bubble> queue) { // 启动气泡图
            // At most 30 bubbles are active at once; further requests are dropped, not queued.
            if (queue == null || activeBubbles.size() >= maxVisible) {
                return;
            }

            Bubble b = queue.poll();
            if (b == null || b.animator == null) {
                return;
            }
            b.reset();
            activeBubbles.add(b);
            // Duration is (60000 + 0..9999) / speed. At speed 10 a bubble rises in 6000 to 6999
            // ms; at speed 30 it takes 2000 to 2333 ms.
            b.animator.setDuration((random.nextInt(10000) + 60000) / viewRef.get().speed);
            b.animator.start();
        }

        public void finish() {
            // The suspend message is sent before paused is set, because sendMessage drops
            // everything once paused is true.
            if (!paused.get()) {
                sendMessage(MSG_SUSPEND); // 发暂停指令
                paused.set(true); // 设置当前已经暂停
            }
        }

        public void clearAnimation() {
            sendMessage(MSG_CLEAR_EVENT);
        }

        private void cancelActiveAnimations() {
            if (activeBubbles.size() > 0) {
                // Iterates over a copy because each cancel runs onAnimationEnd, which removes the
                // bubble from activeBubbles.
                List<Bubble> list = new ArrayList<>();
                list.addAll(activeBubbles);
                for (Bubble b : list) { // list是按照气泡浮现的先后顺序排的
                    b.animator.cancel();
                }
                list.clear();
            }
        }

        private void suspendThread() {
            LogUtil.i(TAG, "suspend thread");
            animator.cancel(); // 停止帧动画
            cancelActiveAnimations(); // 恢复到初始状态，所有图片都不在屏幕中，以便后续重新顺序浮现
            try {
                synchronized (lock) { // 线程等待 -- resume的时候会notify
                    // Blocks this thread's looper, so messages wait until start() clears paused
                    // and notifies. The loop keeps waiting if the thread wakes while paused is
                    // still set.
                    while (paused.get()) {
                        lock.wait();
                    }
                }
            } catch (InterruptedException e) {
                LogUtil.i(TAG, e.toString());
            }
        }

        private void resumeThread() {
            LogUtil.i(TAG, "wake up");
            animator.start(); // 恢复帧动画
        }

        private void updateDynamicAnimators() {
            LogUtil.i(TAG, "update bubble animator");
            // Gives every idle dynamic bubble a new animator with a new random path, built from
            // the current viewWidth and viewHeight.
            for (Bubble b : idleDynamicBubbles) {
                prepareAnimator(b);
            }
        }

        private void updateBubbleAnimators() {
            LogUtil.i(TAG, "update bubble animator");
            // Same as above for the regular pool.
            for (Bubble b : idleBubbles) {
                prepareAnimator(b);
            }
        }

        private class Bubble { // 气泡，包含真实的资源图片，和状态State，用来在OnFrame()的时候绘制自身
            @Nullable
            protected Bitmap bitmap;
            BubbleState state;
            ValueAnimator animator;
            private final Matrix matrix = new Matrix();
            private final Paint paint = new Paint();

            Bubble(List<Drawable> b) {
                initBitmap(b);
            }

            private void initBitmap(List<Drawable> drawables) { // 初始化气泡资源
                if (viewRef.get() != null) {
                    bitmap = pickBitmap(drawables);
                    if (bitmap != null) {
                        Matrix m = new Matrix();
                        float angle = random.nextInt(60) - 30; // 随机角度，旋转矩阵未使用
                        m.postRotate(angle);
                        // Example: bubbleWidth 120, a 60x90 bitmap and scale 0.5 give width 60 and
                        // height 90 * 0.5 * 120 / 60 = 90, keeping the 2:3 aspect ratio at a width
                        // of bubbleWidth * scale.
                        float scale = 0.5f + (1.0f - 0.5f) * random.nextFloat(); // 0.5 ~ 1.0随机大小，有个宽高比问题，所以搞得有点绕
                        float width = bubbleWidth * scale;
                        float realScale = bitmap.getHeight() * scale * bubbleWidth / bitmap.getWidth();
                        float height = realScale; // 根据高度缩放调整
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
                    }
                    state = new BubbleState(); // 状态对象
                    reset();    // 重置各个状态的默认值
                }
            }

            @Nullable
            private Bitmap pickBitmap(List<Drawable> drawables) { // 随机选一个资源图片作为当前气泡的包装资源
                // Each drawable must be a BitmapDrawable; any other type fails the cast below.
                Drawable d = drawables.get(random.nextInt(drawables.size())); // 随机选一个
                return null != d ? ((BitmapDrawable) d).getBitmap() : null;
            }

            public void reset() {
                state.reset(); // 状态重置为初始值
            }

            void draw(Canvas canvas) { // 绘制自身
                if (bitmap == null) {
                    return;
                } else {
                    // Maps state alpha 0..1 to paint alpha 0..255.
                    paint.setAlpha((int) (state.alpha * 255));
                    float s = state.scale; // 当前缩放比例
                    // While growing, the bitmap is scaled about its own centre before being moved
                    // to x,y, so it expands in place around where it will sit at full size.
                    if (s < 1.f) { // 缩放阶段，以图片中心为缩放原点
                        matrix.reset();
                        matrix.postScale(s, s, bitmap.getWidth() / 2, bitmap.getHeight() / 2); // 缩放 x,y轴 以及原点位置
                        matrix.postTranslate(state.x, state.y); // 平移
                        canvas.drawBitmap(bitmap, matrix, paint); // 画图片
                    } else {
                        // 已缩放至最大，直接按图片大小绘制
                        canvas.drawBitmap(bitmap, state.x, state.y, paint); // 画图 -- x,y为左上角
                    }
                }
            }
        }

        private class BubblePathEvaluator implements TypeEvaluator<BubbleState> {
            float speed = 5.f; // 缩放速度倍数
            float maxScale = 1.0f; // 最大缩放级别
            PointF controlPoint;    // 贝塞尔曲线 - 终点（顶部）
            float controlY;     // 贝塞尔曲线 - 控制点Y
            float controlX;     // 贝塞尔曲线 - 控制点X
            float lastAlphaScale;
            PointF startPoint;      // 贝塞尔曲线 - 起始点
            boolean mirrored    = random.nextBoolean(); // 是否水平镜像

            BubblePathEvaluator() {
                computePath();
            }

            private void computePath() { // 初始化 - 贝塞尔曲线 起点、终点和控制点
                if (viewRef.get() == null) {
                    return;
                }

                // w is half the usable width, so every bubble starts horizontally centred and just
                // above the bottom edge.
                float w = viewWidth / 2.f;
                startPoint = new PointF(w, viewHeight - bubbleHeight / 2.f);
                // End x falls in [1.5w, 2.0w).
                float x = w * ((1 - 0.5f) * random.nextFloat() + (1 + 0.5f)); // 1.5 ~ 2.0
                controlPoint = new PointF(x, startY);

                float y0 = random.nextFloat(); // 在起点和终点之间随机取控制点的高度
                float y1 = 1 - y0;
                // A blend weighted by y0 places the control Y between 25% and 75% of the way from
                // the end point to the start point.
                controlY = y1 * ((1 - 0.25f) * controlPoint.y + startPoint.y * 0.25f) + ((1 - 0.25f) * startPoint.y + controlPoint.y * 0.25f) * y0;
                // The negated geometric mean of the start and end x puts the control point left of
                // the view, bowing the path leftward. Example: viewWidth 600, viewHeight 1000,
                // bubbleHeight 120 and a zero random give start (300, 940), end (450, 0) and
                // control x of about -367.4. At fraction 0.5, x = 0.25*300 + 0.5*(-367.4) +
                // 0.25*450, about 3.8.
                controlX = -(float) Math.sqrt((startPoint.x) * (controlPoint.x)); // -左边的一个X点
            }

            /**
             * Animator change值的计算函数，成为Animator的核心
             */
            @Override
            public BubbleState evaluate(float fraction, BubbleState startState, BubbleState endState) {
                // endState is the bubble's own BubbleState, the single value its animator was
                // given. It is changed in place and returned, so draw() reads the latest values.
                // With speed 5, scale reaches 1 at fraction 0.2.
                if (endState.scale < maxScale) { // 没到1.0(满级)的时候，缩放比随fraction增长
                    endState.scale = speed * fraction;
                    if (endState.scale > maxScale) { // 限制在最大倍数
                        endState.scale = maxScale;
                        lastAlphaScale = endState.alpha; // 记录缩放到最大时的透明度，用于fraction大于0.7后淡出
                    }
                }

                // 下面计算贝塞尔曲线算法，根据当前百分比fraction进行控制
                // 开始 + 终点 + 控制点 -- 贝塞尔曲线
                endState.x = bezier(startPoint.x, controlPoint.x, controlX, fraction);
                endState.y = bezier(startPoint.y, controlPoint.y, controlY, fraction);

                if (mirrored && null != viewRef.get()) { // 水平镜像
                    // Mirrors across the same usable width that x was computed in.
                    endState.x = viewWidth - endState.x; // view宽度 - x,不是surfaceWidth
                }

                if (fraction > 0.7f) { // 最后30%逐渐淡出
                    // Example: at fraction 0.85 alpha is half of lastAlphaScale, and it reaches 0
                    // at fraction 1.0.
                    endState.alpha =  lastAlphaScale * (1 - (fraction - 0.7f) / 0.3f);
                }

                return endState;
            }

            private float bezier(float start, float end, float control, float fraction) {
                float v = 1 - fraction; // fraction:0.00 ~ 1.00
                return v * 2.f * fraction * control + v * v * start + fraction * fraction * end; // 二次贝塞尔曲线计算方式
            }
        }

        private class BubbleState { // 气泡状态对象
            public float scale;
            public float x;
            public float y;
            public float rotation;
            public float alpha = 1.0f;

            public void reset() {
                // Each launch picks an alpha between 0.5 and 1.0 and restarts scale at 0, so the
                // bubble grows from nothing. rotation is set here but draw() never reads it.
                alpha = 0.5f + (1.0f - 0.5f) * random.nextFloat();
                rotation = random.nextInt(30) - 15;
                scale = 0f;
            }

            @Override
            public String toString() {
                return String.format(Locale.getDefault(), "{scale: %.2f, x: %.2f, y: %.2f, alpha: %.2f}", scale, x, y, alpha);
            }
        }

        private class DynamicBubble extends Bubble { // 动态气泡，同普通气泡
            DynamicBubble(List<Drawable> b) {
                super(b);
            }
        }
    }
}
