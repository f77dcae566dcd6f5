/*
 * Shows one medal banner per showLocalTycoonAnim call. Its background is a static image (media
 * type 1) or an SVGA animation (media type 2), shown with an avatar, a medal icon and a title.
 * Only a successful background load reaches showBanner. showBanner resets the view, fades the
 * title in, decides after layout whether the title must scroll, and posts a hide that calls
 * finishHandler after the banner's duration. Empty URLs, malformed SVGA URLs and SVGA parse errors
 * hide the view and call finishHandler at once. All delayed work shares one handler so it can be
 * cleared together.
 */
package com.zennorix.huijiao.hotline.room.animbanner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
 * 房间顶部勋章横幅动画（图片或SVGA）
 */
public class LocalMedalAnimView extends RelativeLayout {

    private ImageView tycoonView;
    private SVGAImageView svgaView;
    private MarqueeTextViewEx titleView;
    private ImageView avatarView;
    private ImageView medalView;
    /**
     * Holds the delayed fade-in and hide posts. getHandler also returns it, so external posts are
     * cleared together with them.
     */
    private Handler handler = new Handler();

    /**
     * Invoked after the banner has been hidden or skipped, so the caller can show its next banner.
     */
    public interface OnAnimShowFinish {
        void onFinish();
    }

    public LocalMedalAnimView(Context context) {
        this(context, null);
    }

    public LocalMedalAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalMedalAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // The layout is attached here once, and its child views are reused for every banner.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_local_medal, this, true);
        tycoonView = findViewById(R.id.local_tycoon_view);
        svgaView = findViewById(R.id.svga_local_tycoon_view);
        titleView = findViewById(R.id.tycoon_title);
        avatarView = findViewById(R.id.iv_avatar);
        medalView = findViewById(R.id.iv_medal);
    }


    public void showLocalTycoonAnim(LocalTycoonInfo bean, OnAnimShowFinish finishHandler) {
        // With no banner data there is nothing to show, and the callback runs synchronously.
        if (bean.getBanner() == null) {
            finishHandler.onFinish();
            return;
        }

        final LocalTycoonInfo info = bean;
        final LocalTycoonInfo.BannerInfo bannerInfo = bean.getBanner();


        // Media type 1 is a static image and 2 is SVGA; any other value returns without touching
        // the view or calling finishHandler.
        if (bannerInfo.getMediaType() == 1) {
            if (!TextUtils.isEmpty(bannerInfo.getImageUrl())) {
                svgaView.setVisibility(View.GONE);
                tycoonView.setVisibility(View.VISIBLE);
                // onDrawableFailed is not overridden here, so only a successful load reaches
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
                            // The animation starts before showBanner, so the background is already
                            // playing when the view becomes visible.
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
                // Same as hideAndFinish, except that the title text is not reset.
                hideView();
                finishHandler.onFinish();
            }

        }
    }

    private void showBanner(final LocalTycoonInfo info, final OnAnimShowFinish finishHandler) {
        LogUtil.d("LocalMedalAnimView", "[show anim] doTask:" + info.toString());


        final LocalTycoonInfo.BannerInfo bannerInfo = info.getBanner();

        avatarView.setVisibility(VISIBLE);
        // The avatar and the medal fall back to the b3b3b3 colour resource if loading fails.
        ImageLoader2.getInstance().load(bannerInfo.getAvatarImageUrl()).error(R.color.b3b3b3).into(avatarView);
        medalView.setVisibility(VISIBLE);
        ImageLoader2.getInstance().load(bannerInfo.getMedalImageUrl()).error(R.color.b3b3b3).into(medalView);

        //对齐方式
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // The text width is compared only after layout, when getMeasuredWidth is valid. The
        // listener removes itself, so it runs once per showBanner.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TextPaint tp = titleView.getPaint();
                tp.setTextSize(titleView.getTextSize());
                int txtw = (int) tp.measureText(titleView.getText().toString());
                // Scrolling starts only when the notes are wider than the view. For example,
                // duration 8 and scrollDelay 2 wait 2000 ms and then give the scroll 6000 ms.
                if (txtw > titleView.getMeasuredWidth()) {
                    titleView.setScrollFirstDelay(bannerInfo.getScrollDelay() * 1000);
                    titleView.setRndDuration((int) ((bannerInfo.getDuaration() - bannerInfo.getScrollDelay()) * 1000));
                    titleView.setWidth(titleView.getMeasuredWidth());
                    titleView.startScroll();
                } else {
                    // Text that fits is fully centred only when the alignment flag is 1; otherwise
                    // it stays vertically centred.
                    if (bannerInfo.getNotesAliginMent() == 1) {
                        titleView.setGravity(Gravity.CENTER);
                    }
                }

                // Hides the banner after its duration in seconds (8 gives 8000 ms). It is posted
                // from the layout callback, after the reset below has run, so that reset does not
                // clear it.
                handler.postDelayed(() -> {
                    svgaView.stopAnimation(true);
                    hideView();
                    titleView.stopScroll();
                    titleView.setText("");
                    avatarView.setVisibility(INVISIBLE);
                    medalView.setVisibility(INVISIBLE);
                    finishHandler.onFinish();
                }, bannerInfo.getDuaration() * 1000);

                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });


        // Cancels earlier posts and any fade left by hideView, then restores full alpha, because
        // hideView leaves alpha heading to 0.
        handler.removeCallbacksAndMessages(null);
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
        titleView.stopScroll();
        titleView.setTranslationX(0f);
        // The title starts transparent and fades in over 500 ms after a 500 ms wait.
        titleView.setAlpha(0f);
        titleView.setText(bannerInfo.getNotes());


        handler.postDelayed(() -> {
            titleView.animate().setDuration(500).alpha(1).start();
            try {
                // Color.parseColor throws IllegalArgumentException for an unrecognised string. The
                // exception is caught, so a bad value keeps the current text colour.
                if (!TextUtils.isEmpty(bannerInfo.getFontColor())) {
                    titleView.setTextColor(Color.parseColor(bannerInfo.getFontColor()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);
    }


    private void hideAndFinish(final OnAnimShowFinish finishHandler) {
        hideView();
        titleView.stopScroll();
        titleView.setText("");
        finishHandler.onFinish();
    }


    /**
     * Returns this view's own handler instead of the one View provides when attached, so posts
     * made through getHandler are cancelled by showBanner and onDestory.
     */
    @Override
    public Handler getHandler() {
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
        // The fade is started, but GONE takes effect at once, so the view disappears immediately;
        // showBanner restores alpha and visibility.
        animate().setDuration(300).alpha(0).start();
        setVisibility(GONE);
    }
}
