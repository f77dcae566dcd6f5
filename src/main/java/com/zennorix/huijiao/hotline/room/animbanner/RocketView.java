/*
 * Shows a progress badge made of a circular wave gauge and a rocket picture. The gauge's water
 * level and label follow a percent value, and the picture is either a still image or an SVGA
 * animation loaded from a URL. The constructor inflates the layout and starts the wave at once.
 * updateEnergyValue then drives the gauge, and it swaps the media only when the URL differs from
 * the one kept in mediaUrl. smoothScrollTo animates any float property of the view, and clear
 * stops the property animator, the wave and the SVGA playback.
 */
package com.zennorix.huijiao.hotline.room.animbanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennorix.huijiao.hotline.room.bean.LocalTycoonInfo;
import com.zennorix.support.wave.WaveAnimator;
import com.zennorix.support.wave.WaveProgressView;
import com.lorranex.renlera.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class RocketView extends RelativeLayout {

    private SVGAImageView svgaImageView;
    private ImageView imageView;
    private WaveProgressView waveProgressView;
    private WaveAnimator waveAnimator;
    private ObjectAnimator animator;
    private LinearInterpolator interpolator;
    private String mediaUrl;

    public RocketView(Context context) {
        this(context, null);
    }

    public RocketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RocketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root and attach set to true places the layout's children directly
        // inside this RelativeLayout, so the findViewById calls below resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rocket, this, true);
        svgaImageView = findViewById(R.id.svga_rocket);
        imageView = findViewById(R.id.image_rocket);
        waveProgressView = findViewById(R.id.text_percent);
        waveProgressView.setShapeType(WaveProgressView.ShapeType.CIRCLE);
        waveProgressView.setWaveColor(Color.parseColor("#28dbff"), Color.parseColor("#71dbff"));
        waveAnimator = new WaveAnimator(waveProgressView);
        // The wave runs from construction onward, whether or not any data has arrived; only clear
        // cancels it.
        waveAnimator.start();
    }

    /**
     * 设置上边距
     */
    public void marginTop(int marginTop) {
        // The cast is to RelativeLayout.LayoutParams, so the view must already sit under a
        // RelativeLayout parent with layout params set.
        LayoutParams parentLayoutParams = (LayoutParams) getLayoutParams();
        parentLayoutParams.topMargin = marginTop;
        requestLayout();
    }

    /**
     * 更新数据
     */
    @SuppressLint("SetTextI18n")
    public void updateEnergyValue(LocalTycoonInfo localTycoonInfo) {
        // Without a progress block the call returns early, leaving visibility, gauge and media as
        // they were.
        if (localTycoonInfo.getProgress() == null) {
            return;
        }
        LocalTycoonInfo.ProgressInfo progressInfo = localTycoonInfo.getProgress();
        if (progressInfo == null) {
            setVisibility(GONE);
            return;
        }

        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }

        float ratio = 0.0f;
        try {
            // The percent string is on a 0 to 100 scale, so "45" gives 0.45. A value that fails to
            // parse leaves the level at 0, while the label below still shows the raw text.
            ratio =  Float.parseFloat(progressInfo.getPercent()) / 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        waveProgressView.updateCurrProgressText(progressInfo.getPercent() + "%");
        waveProgressView.setWaterLevelRatio(ratio);
        // TextUtils.equals treats two nulls as equal, so repeated updates with the same URL leave
        // the media alone. A null new URL is stored but loads nothing, so the last picture stays
        // on screen.
        boolean isMediaChanged = !TextUtils.equals(progressInfo.getMediaUrl(), mediaUrl);
        if (isMediaChanged) {
            mediaUrl = progressInfo.getMediaUrl();
        }
        if (isMediaChanged && mediaUrl != null) {
            // The suffix test is case-sensitive: only lower-case .png, .jpg or .jpeg go to the
            // image loader, and everything else is handed to the SVGA parser.
            if (mediaUrl.endsWith(".png") || mediaUrl.endsWith(".jpg") || mediaUrl.endsWith(".jpeg")) {
                svgaImageView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(mediaUrl)
                    .placeholder(R.drawable.ic_default_rocket)
                    .error(R.drawable.ic_default_rocket)
                    .into(imageView);
            } else {
                svgaImageView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);
                URL url = null;
                try {
                    url = new URL(mediaUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (url != null) {
                    new SVGAParser(getContext())
                        .parse(url, new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                svgaImageView.setImageDrawable(drawable);
                                svgaImageView.startAnimation();
                            }

                            @Override
                            public void onError() {
                                svgaImageView.setVisibility(GONE);
                                imageView.setVisibility(VISIBLE);
                                imageView.setImageResource(R.drawable.ic_default_rocket);
                                setVisibility(GONE);
                            }
                        });
                } else {
                    setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 以动画改变属性值
     */
    public void smoothScrollTo(String propertyName, float values) {
        // With one value, ofFloat animates from the property's current value to that target over
        // 200 ms at constant speed. Each call replaces the stored animator, so clear only reaches
        // the latest one.
        animator = ObjectAnimator.ofFloat(this, propertyName, values);
        interpolator = new LinearInterpolator();
        animator.setDuration(200);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    public void clear() {
        if (animator != null) {
            // end() jumps the property to its final value rather than leaving it part-way.
            animator.end();
        }

        if (waveAnimator != null) {
            waveAnimator.cancel();
        }

        if (svgaImageView != null) {
            svgaImageView.stopAnimation(true);
        }
    }
}
