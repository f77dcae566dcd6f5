/*
 * Shows one tycoon banner per showLocalTycoonAnim call: a static image or SVGA background with a
 * main title and a sub text. Only a successful background load reaches showBanner. Empty URLs,
 * malformed SVGA URLs and SVGA parse errors hide the view and call finishHandler at once.
 * showBanner resets the view, fades both texts in after 500 ms, always starts the title marquee,
 * and posts a hide that calls finishHandler after the banner's duration. All delays share one
 * handler, which getHandler exposes and onDestory clears.
 */
package com.zennorix.huijiao.hotline.room.animbanner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.imageloader.interf.DrawableCallBack;
import com.zennorix.huijiao.hotline.room.bean.LocalTycoonInfo;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.support.MarqueeTextViewEx;
import android.graphics.drawable.Drawable;
import com.lorranex.renlera.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * 房间顶部横幅动画（图片或SVGA）
 */
public class LocalTycoonAnimView extends RelativeLayout {

    private ImageView tycoonView;
    private SVGAImageView svgaView;
    private MarqueeTextViewEx titleView;
    private TextView tycoonIdView;
    /**
     * Holds the fade-in and hide posts; getHandler returns it, so external posts are cleared
     * together with them.
     */
    private Handler handler = new Handler();

    /**
     * Invoked after the banner has been hidden or skipped, so the caller can show its next banner.
     */
    public interface OnAnimShowFinish {
        void onFinish();
    }

    public LocalTycoonAnimView(Context context) {
        this(context, null);
    }

    public LocalTycoonAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalTycoonAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached once, and its child views are reused for every banner.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_local_tycoon, this, true);
        tycoonView = findViewById(R.id.local_tycoon_view);
        svgaView = findViewById(R.id.svga_local_tycoon_view);
        titleView = findViewById(R.id.tycoon_title);
        tycoonIdView = findViewById(R.id.tycoon_id);
    }

    public void showLocalTycoonAnim(LocalTycoonInfo bean, OnAnimShowFinish finishHandler) {
        // With no banner data, completion is reported synchronously.
        if (bean.getBanner() == null) {
            finishHandler.onFinish();
            return;
        }

        final LocalTycoonInfo info = bean;
        final LocalTycoonInfo.BannerInfo bannerInfo = bean.getBanner();


        // Media type 1 is a static image and 2 is SVGA; any other value returns without calling
        // finishHandler.
        if (bannerInfo.getMediaType() == 1) {
            if (!TextUtils.isEmpty(bannerInfo.getImageUrl())) {
                svgaView.setVisibility(View.GONE);
                tycoonView.setVisibility(View.VISIBLE);
                // onDrawableFailed is not overridden, so only a successful load reaches
                // showBanner.
                ImageLoader2.getInstance().load(bannerInfo.getImageUrl()).context(getContext()).error(R.color.b3b3b3).drawable(new DrawableCallBack.EmptyDrawableCallBack() {

                    @Override
                    public void onDrawableLoaded(Drawable resource) {
                        super.onDrawableLoaded(resource);
                        // Clears a pending hide left by a previous banner before this one is
                        // shown.
                        handler.removeCallbacksAndMessages(null);
                        tycoonView.setImageDrawable(resource);
                        showBanner(info, finishHandler);
                    }

                });
            } else {
                hideAndFinish(finishHandler);
            }
        } else if (bannerInfo.getMediaType() == 2) {

            if (!TextUtils.isEmpty(bannerInfo.getSvga())) {
                svgaView.setVisibility(View.VISIBLE);
                tycoonView.setVisibility(View.GONE);
                URL url = null;
                try {
                    // A malformed URL is only logged; url stays null and the else branch below
                    // finishes the banner.
                    url = new URL(bannerInfo.getSvga());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (url != null) {
                    new SVGAParser(getContext()).parse(url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            svgaView.setImageDrawable(drawable);
                            svgaView.startAnimation();

                            showBanner(info, finishHandler);
                        }

                        @Override
                        public void onError() {
                            hideAndFinish(finishHandler);
                        }
                    });
                } else {
                    hideAndFinish(finishHandler);
                }

            } else {
                // Hides without clearing the texts, then reports completion.
                hideView();
                finishHandler.onFinish();
            }

        }
    }

    /**
     * Resets the view synchronously, then schedules the text fade-in, the marquee and the timed
     * hide.
     */
    private void showBanner(final LocalTycoonInfo info, final OnAnimShowFinish finishHandler) {
        LogUtil.d("LocalTycoonAnimView", "[show anim] doTask:" + info.toString());


        final LocalTycoonInfo.BannerInfo bannerInfo = info.getBanner();

        // Runs before this banner's hide is posted below, so only earlier posts are cancelled.
        handler.removeCallbacksAndMessages(null);
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
        titleView.stopScroll();
        titleView.setTranslationX(0f);
        titleView.setAlpha(0f);
        // Both texts start transparent and fade in together over 500 ms.
        tycoonIdView.setAlpha(0f);
        titleView.setText(bannerInfo.getNotes());
        tycoonIdView.setText(bannerInfo.getNotesSub());


        handler.postDelayed(() -> {
            titleView.animate().setDuration(500).alpha(1).start();
            tycoonIdView.animate().setDuration(500).alpha(1).start();
            try {
                if (!TextUtils.isEmpty(bannerInfo.getFontColor())) {
                    titleView.setTextColor(Color.parseColor(bannerInfo.getFontColor()));
                }
                if (!TextUtils.isEmpty(bannerInfo.getFontColorSub())) {
                    // One try block covers both colours, so a bad main colour throws before the
                    // sub colour is applied.
                    LocalTycoonAnimView.this.tycoonIdView.setTextColor(Color.parseColor(bannerInfo.getFontColorSub()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);


        // The title scrolls regardless of its width: a 2000 ms first delay, then the rest of the
        // duration (duration 6 gives 4000 ms).
        titleView.setScrollFirstDelay(2000);
        titleView.setRndDuration((int) ((bannerInfo.getDuaration() - 2) * 1000));
        titleView.startScroll();

        //无论是否需要滚动，在动画结束后要隐藏界面,注意需要移除消息
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after the duration in seconds (6 gives 6000 ms). stopAnimation(true) stops
                // the SVGA and clears its frame before the view is hidden.
                svgaView.stopAnimation(true);
                hideView();
                titleView.stopScroll();
                titleView.setText("");
                tycoonIdView.setText("");
                finishHandler.onFinish();
            }
        }, bannerInfo.getDuaration() * 1000);
    }


    /**
     * Used on load failures; it clears both texts and reports completion at once.
     */
    private void hideAndFinish(final OnAnimShowFinish finishHandler) {
        hideView();
        titleView.stopScroll();
        titleView.setText("");
        tycoonIdView.setText("");
        finishHandler.onFinish();
    }


    /**
     * Returns the banner's own handler, creating one if the field is null, so posts made through
     * it are cleared by showBanner and onDestory.
     */
    @Override
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * 销毁时移除所有消息并停止动画
     */
    public void onDestory() {
        // The pending hide is dropped without calling finishHandler.
        handler.removeCallbacksAndMessages(null);
        svgaView.stopAnimation();
    }

    private void hideView() {
        // The fade is started, but GONE takes effect at once; showBanner restores alpha and
        // visibility.
        animate().setDuration(300).alpha(0).start();
        setVisibility(GONE);
    }
}
