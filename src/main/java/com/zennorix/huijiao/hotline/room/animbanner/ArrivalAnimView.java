/*
 * Queues arrival notices and shows them one at a time as a banner that slides in from the left,
 * stays for the notice's duration, then slides out. addInAnimList appends to arrivalQueue and
 * tries to start a banner. showNextArrivalAnim inflates a fresh banner for the queue head, fills
 * it as a static image card or an SVGA animation, and chains slide-in, a delayed handler post and
 * slide-out. When slide-out ends, the head and its banner are removed and the next entry is
 * started, so while animRunning is true the queue head is the entry on screen. onDestory stops
 * this chain.
 */
package com.zennorix.huijiao.hotline.room.animbanner;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.imageloader.interf.DrawableCallBack;
import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.hotline.room.bean.ArrivalInfo;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.support.AdornHeaderView;
import com.lorranex.renlera.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ArrivalAnimView extends FrameLayout {


    /**
     * Pending notices in show order; while animRunning is true, index 0 is the one on screen, and
     * it is removed only when its slide-out ends.
     */
    private List<ArrivalInfo> arrivalQueue = new ArrayList<>();


    /**
     * Keeps a second banner from starting. It is set before inflating, cleared only in the
     * slide-out end listener, and forced to true by onDestory.
     */
    private boolean animRunning = false;          // 是否正在执行动画
    /**
     * Banner inflated for the current entry; it is replaced on each start and removed from this
     * view when its slide-out ends or in onDestory.
     */
    private View animRoot;

    private SVGAImageView svgaView;
    /**
     * Used only when the parsed animation's height is exactly 80; svgaView is used for every other
     * height.
     */
    private SVGAImageView svgaView80;
    private ImageView bgImage;                    // 背景图
    private TextView welcomeTitle;                // 欢迎标题
    private AdornHeaderView headerView;
    private RelativeLayout staticLayout;


    private ObjectAnimator slideInAnimator;       // 动画 - 平移进入
    private ObjectAnimator slideOutAnimator;      // 动画 - 平移退出

    /**
     * Bound to the looper of the thread that builds the view; it holds the delayed slide-out so
     * onDestory can cancel it.
     */
    private Handler handler = new Handler();


    public ArrivalAnimView(@NonNull Context context) {
        super(context);
    }

    public ArrivalAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrivalAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 来显动画入场
     */
    public void addInAnimList(ArrivalInfo info) {
        // Entries are compared with equals, so a notice already waiting or showing is not queued a
        // second time.
        if (!arrivalQueue.contains(info)) {
            arrivalQueue.add(info);
            // Returns at once if a banner is already running; the new entry then waits until the
            // current slide-out ends.
            showNextArrivalAnim();
        }
    }

    /**
     * 移出队列
     */
    public void removeInAnimList(ArrivalInfo info) {
        int index = arrivalQueue.indexOf(info);
        // Index 0 is the banner on screen while animRunning is true, so it is left for the
        // slide-out listener to remove. Waiting entries (index above 0) are removed at once, and
        // an absent entry (-1) is ignored.
        if (index > 0 || (index == 0 && !animRunning)) {
            arrivalQueue.remove(index);
        }
    }

    /**
     * 执行来显动画
     */
    private void showNextArrivalAnim() {

        LogUtil.i("ArrivalAnimView", "showArrivalAnim = " + arrivalQueue.size() + " isAnimRunning = " + animRunning);

        // 有持有动画则执行动画，否则直接结束
        if (arrivalQueue.size() <= 0 || animRunning) {
            return;
        }
        // Set before the asynchronous loads start, so re-entrant calls from addInAnimList return
        // early.
        animRunning = true;

        // The head stays in the queue until its slide-out ends.
        final ArrivalInfo info = arrivalQueue.get(0);

        // 创建并配置动画
        animRoot = LayoutInflater.from(getContext()).inflate(R.layout.layout_arrival_anim, this, false);

        // The banner is inflated without attaching it, so it can be filled before addView. A new
        // tree per entry means no view state carries over from the previous banner.
        svgaView = animRoot.findViewById(R.id.svga_view);
        svgaView80 = animRoot.findViewById(R.id.svga_view80);

        bgImage = animRoot.findViewById(R.id.bg_image);
        welcomeTitle = animRoot.findViewById(R.id.welcome_title);
        headerView = animRoot.findViewById(R.id.header_view);
        staticLayout = animRoot.findViewById(R.id.static_layout);

        welcomeTitle.setSelected(true);
        LogUtil.i("ArrivalAnimView", "getDetail() != null ：" + (info.getDetail() != null));

        // With no detail, the banner slides in empty, is held for 0 ms, slides out, and an empty
        // uid is reported.
        if (info.getDetail() != null) {

            final ArrivalInfo.ArrivalDetail detail = info.getDetail();
            LogUtil.i("ArrivalAnimView", "getShowType()=" + detail.getShowType());

            // 静态动画
            if (detail.getShowType() == 0) {
                svgaView.setVisibility(GONE);
                staticLayout.setVisibility(VISIBLE);

                // Loads the background asynchronously. On failure, ic_arrival_bg is shown, both
                // through the error option and through the failure callback.
                ImageLoader2.getInstance().load(detail.getBgUrl())
                        .context(getContext())
                        .error(R.drawable.ic_arrival_bg)
                        .drawable(new DrawableCallBack() {
                            @Override
                            public void onDrawableLoaded(Drawable resource) {
                                bgImage.setImageDrawable(resource);
                            }

                            @Override
                            public void onDrawableFailed(Exception e, Drawable errorDrawable) {
                                bgImage.setImageResource(R.drawable.ic_arrival_bg);
                            }
                        });
                headerView.setHeaderUrl(detail.getAvatar(), detail.getHeadgearUrl());
                welcomeTitle.setText(detail.getNotes());


            } else {
                // Any showType other than 0 takes the SVGA path, where bgUrl is parsed as the
                // animation file's URL.
                svgaView.setVisibility(VISIBLE);
                staticLayout.setVisibility(GONE);
                URL url = null;
                try {
                    url = new URL(detail.getBgUrl());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                LogUtil.i("ArrivalAnimView", "url = " + url);
                // A malformed URL leaves url null. Nothing is parsed, and the banner still slides
                // in with svgaView visible but empty.
                if (url != null) {

                    SVGADynamicEntity dynamicEntity2 = new SVGADynamicEntity();


                    String url0 = detail.getAvatar();
                    String name0 = "userhead";
                    // The avatar URL is bound to the image slot keyed userhead.
                    dynamicEntity2.setDynamicImage(url0, name0);


                    // The notes are drawn in white, 20 px, left-aligned text into the slot keyed
                    // username8.
                    TextPaint textPaint2 = new TextPaint();
                    textPaint2.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
                    textPaint2.setTextSize(20);
                    textPaint2.setTextAlign(Paint.Align.LEFT);
                    dynamicEntity2.setDynamicText(detail.getNotes(), textPaint2, "username8");

                    /**
                     * 加载SVGA动画
                     */
                    final SVGADynamicEntity dynamicEntity = dynamicEntity2;
                    new SVGAParser(getContext()).parse(url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {

                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);

                            int height = (int) svgaVideoEntity.getVideoSize().getHeight();
                            int width = (int) svgaVideoEntity.getVideoSize().getWidth();

                            float videoHeight = height;
                            float videoWidth = width;


                            // The view is sized at half the animation's native size, converted
                            // from dp to px. For example, a 600x160 animation gives 300x80 dp,
                            // which is 900x240 px at density 3.
                            int height1 = DensityUtil.dp2px(getContext(), videoHeight / 2);
                            int width1 = DensityUtil.dp2px(getContext(), videoWidth / 2);

                            measure(getSuggestedMinimumWidth(), height1);

                            // At height 80, the animation plays in svgaView80 with staticLayout
                            // shown again, and no layout size is changed.
                            if (height == 80) {
                                staticLayout.setVisibility(VISIBLE);
                                svgaView80.setVisibility(VISIBLE);
                                svgaView.setVisibility(GONE);
                                svgaView80.setImageDrawable(drawable);
                                svgaView80.startAnimation();
                            } else {
                                // For other heights, staticLayout is hidden and svgaView is
                                // resized to the computed px size before the drawable is assigned.
                                staticLayout.setVisibility(GONE);
                                svgaView80.setVisibility(GONE);
                                svgaView.setVisibility(VISIBLE);
                                ViewGroup.LayoutParams layoutParams = svgaView.getLayoutParams();
                                layoutParams.height = height1;
                                layoutParams.width = width1;
                                svgaView.requestLayout();

                                svgaView.setImageDrawable(drawable);
                                svgaView.startAnimation();
                            }

                        }

                        @Override
                        public void onError() {
                            // On a parse failure, the static layout is shown with the default
                            // background; the avatar and notes are not filled on this path.
                            LogUtil.i("ArrivalAnimView", "= onError = ");
                            svgaView.setVisibility(GONE);
                            staticLayout.setVisibility(VISIBLE);
                            bgImage.setImageResource(R.drawable.ic_arrival_bg);

                        }
                    });
                }


            }

        }

        // The banner starts 230 dp left of its resting place (690 px at density 3), and each slide
        // takes 500 ms.
        int width = DensityUtil.dp2px(getContext(), 230);
        slideInAnimator = ObjectAnimator.ofFloat(animRoot, "translationX", -width, 0);
        slideInAnimator.setDuration(500);

        slideOutAnimator = ObjectAnimator.ofFloat(animRoot, "translationX", 0, -width);
        slideOutAnimator.setDuration(500);

        // 执行动画
        addView(animRoot);

        // Reports one display event per banner, with the uid or an empty string.
        final String uid = info.getDetail() != null ? info.getDetail().getUid() : "";
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180034, new String[]{uid});

        slideInAnimator.start();
        // 进出动画监听
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            // This listener is added right after start(); the animator ends on a later frame, so
            // it still receives onAnimationEnd.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Holds the banner for the detail's duration in seconds (for example, 3 gives 3000
                // ms). Posting through handler lets onDestory cancel the hold.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slideOutAnimator.start();
                    }
                }, (info.getDetail() != null ? info.getDetail().getDuration() : 0) * 1000);
            }
        });


        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // After onDestory has cleared the queue, this block is skipped, so animRunning
                // stays true.
                if (arrivalQueue.size() > 0) {
                    // The head is dropped and animRunning cleared before the next start. Otherwise
                    // showNextArrivalAnim would replay the same entry or return at once.
                    arrivalQueue.remove(0);
                    removeView(animRoot);
                    animRunning = false;
                    showNextArrivalAnim();
                }
            }
        });

    }


    /**
     * Removes the current banner, cancels any pending hold and leaves animRunning true. After
     * this, addInAnimList still queues entries but no banner starts.
     */
    public void onDestory() {

        if (animRoot != null) {
            removeView(animRoot);
        }

        handler.removeCallbacksAndMessages(null);
        animRunning = true;
        arrivalQueue.clear();
    }
}
