/*
 * Composite avatar widget: it inflates one layout holding the avatar photo, a decorative frame, a
 * hat, a level badge, an SVGA animation and a verification overlay. It sizes these from XML
 * attributes and loads their images from URLs through the image loaders. The SVGA animation and
 * the static frame take turns: while the animation shows, the frame is hidden, and stopping it
 * brings the frame back or hides both. svgaParseToken lets stop and hide calls cancel a parse
 * still in flight, because a completion whose token no longer matches is dropped.
 */
package com.zennorix.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.interf.DrawableCallBack;
import com.zennelia.baseall.utils.DensityUtil;
import com.zennelia.baseall.widget.rclayout.RCImageView;
import com.zennorix.huijiao.activity.R;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import android.graphics.drawable.Drawable;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class AdornHeaderView extends RelativeLayout {

    /** 用户头像 */
    private RCImageView avatarImage;

    /** 头像表情边框 */
    private ImageView avatarFrame;

    /** 头像头饰 */
    private ImageView hatView;

    /** 等级图标 */
    private ImageView levelIcon;

    /** 特效SVGA */
    private SVGAImageView svgaImage;

    /** Identifies the latest SVGA parse; a stop or hide moves it on. */
    private int svgaParseToken;

    /** 真人认证布局 */
    private FrameLayout verifyLayout;
    /**
     * Label inside verifyLayout; its text is only set when the overlay is made visible.
     */
    private TextView statusText;

    public AdornHeaderView(Context context) {
        this(context, null, 0);
    }

    public AdornHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by index into R.styleable.AdornHeaderView with pixel defaults: 100 for
     * the avatar, 120 for the frame, wrap-content by 11dp for the badge, and zero margins. The
     * layout is inflated with attachToRoot true, so its children belong to this view before the
     * findViewById calls.
     */
    public AdornHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdornHeaderView);
        int headerWidth = ta.getDimensionPixelSize(6, 100);
        int headerHeight = ta.getDimensionPixelSize(4, 100);
        int frameWidth = ta.getDimensionPixelSize(1, 120);
        int frameHeight = ta.getDimensionPixelSize(0, 120);
        int levelWidth = ta.getDimensionPixelSize(3, ViewGroup.LayoutParams.WRAP_CONTENT);
        int levelHeight = ta.getDimensionPixelSize(2, DensityUtil.dp2px(context, 11.0f));
        int headerLeft = ta.getDimensionPixelSize(8, 0);
        int headerTop = ta.getDimensionPixelSize(11, 0);
        int frameLeft = ta.getDimensionPixelSize(9, 0);
        int frameBottom = ta.getDimensionPixelSize(12, 0);
        int levelRight = ta.getDimensionPixelSize(10, 0);
        int levelBottom = ta.getDimensionPixelSize(13, 0);
        int backgroundRes = ta.getResourceId(5, -1);
        boolean visibility = ta.getBoolean(7, false);
        // Recycled once every value has been copied out; the TypedArray must not be read after
        // this.
        ta.recycle();

        LayoutInflater.from(getContext()).inflate(com.lorranex.renlera.R.layout.layout_adorn_header, this, true);
        avatarImage = (RCImageView) findViewById(com.lorranex.renlera.R.id.adorn_user_avatar);
        avatarFrame = (ImageView) findViewById(com.lorranex.renlera.R.id.avatar_frame);
        hatView = (ImageView) findViewById(com.lorranex.renlera.R.id.hatView);
        levelIcon = (ImageView) findViewById(com.lorranex.renlera.R.id.img_card_pkg);
        svgaImage = (SVGAImageView) findViewById(com.lorranex.renlera.R.id.svga_gif);
        verifyLayout = (FrameLayout)findViewById(com.lorranex.renlera.R.id.verifyLayout);
        statusText = (TextView)findViewById(com.lorranex.renlera.R.id.avatar_status);

        // 头像布局参数
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(headerWidth, headerHeight);
        headerParams.gravity = Gravity.CENTER;
        if (headerLeft != 0) {
            headerParams.leftMargin = headerLeft;
        }
        if (headerTop != 0) {
            headerParams.topMargin = headerTop;
        }
        avatarImage.setLayoutParams(headerParams);
        // verifyLayout shares the very same params object, so it matches the avatar's size and
        // margins; setHeaderSize later gives avatarImage a new object and leaves verifyLayout as
        // it was.
        verifyLayout.setLayoutParams(headerParams);
        // Without the attribute the overlay starts GONE; type 0 only matters when it starts
        // visible, and then it shows the under-review text.
        setVerifyLayoutVisibility(visibility ? View.VISIBLE : View.GONE,0);

        // 头像表情框和头饰布局参数
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(frameWidth, frameHeight);
        if (frameLeft != 0) {
            frameParams.leftMargin = frameLeft;
        }
        if (frameBottom != 0) {
            frameParams.bottomMargin = frameBottom;
        }
        frameParams.gravity = Gravity.CENTER;
        avatarFrame.setLayoutParams(frameParams);
        hatView.setLayoutParams(frameParams);
        // Frame, hat and SVGA views share one params object, so all three are stacked at the same
        // size and centred over the avatar.
        svgaImage.setLayoutParams(frameParams);

        // 等级图标布局参数
        FrameLayout.LayoutParams levelParams = new FrameLayout.LayoutParams(levelWidth, levelHeight);
        levelParams.rightMargin = levelRight;
        // The badge always sits 10dp above the bottom plus any configured offset; e.g. a 4px
        // offset gives dp2px(10) + 4.
        levelParams.bottomMargin = DensityUtil.dp2px(context, 10.0f) + levelBottom;
        levelParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        levelIcon.setAdjustViewBounds(true);
        levelIcon.setLayoutParams(levelParams);

        // -1 is the default passed to getResourceId, meaning no background attribute was set.
        if (backgroundRes != -1) {
            avatarImage.setImageResource(backgroundRes);
        }
    }


    /**
     * 只设置头像及边框图片大小
     */
    public void setHeaderSize(int headerWidth, int headerHeight) {

        // 头像布局参数
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(
                DensityUtil.dp2px(getContext(), headerWidth),
                DensityUtil.dp2px(getContext(), headerHeight));
        // Arguments are in dp, unlike the constructor's pixel attributes; margins set in XML are
        // lost because new params objects replace the old ones.
        headerParams.gravity = Gravity.CENTER;
        if (avatarImage != null) {
            avatarImage.setLayoutParams(headerParams);
        }

        // 头像表情框和头饰布局参数
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                DensityUtil.dp2px(getContext(), headerWidth + 10),
                DensityUtil.dp2px(getContext(), headerHeight + 10));
        // The frame layer is 10dp larger in each direction: a 50x50 avatar gets a 60x60 frame, hat
        // and SVGA area.
        frameParams.gravity = Gravity.CENTER;
        if (avatarFrame != null) {
            avatarFrame.setLayoutParams(frameParams);
        }
        if (hatView != null) {
            hatView.setLayoutParams(frameParams);
        }
        if (svgaImage != null) {
            svgaImage.setLayoutParams(frameParams);
        }
    }


    /**
     * 设置头像边框颜色和宽度
     */
    public void setStrokeColorAndWidth(int color, int width) {
        if (null != avatarImage) {
            avatarImage.setStrokeColor(color);
            avatarImage.setStrokeWidth(width);
        }
    }

    /**
     * 设置真人认证显示隐藏
     * @param visibility
     * @param type 0是审核中，其他是真人识别未通过
     */
    public void setVerifyLayoutVisibility(int visibility, int type) {
        // Hiding leaves the label text as it was; the text is rewritten on the next show.
        verifyLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            statusText.setText(type == 0 ? "审核中" : "真人识别\n未通过");
        }
    }

    /**
     * 设置图片
     *
     * @param avatarImageUrl 头像照片 url 地址
     * @param avatarFrameUrl 头像表情框 url 地址
     */
    public void setHeaderUrl(String avatarImageUrl, String avatarFrameUrl, boolean isRegionLive) {
        loadHeaderImage(getContext(), avatarImageUrl, avatarFrameUrl, isRegionLive);
    }

    /**
     * 设置图片
     *
     * @param avatarImageUrl 头像照片 url 地址
     * @param avatarFrameUrl 头像表情框 url 地址
     */
    public void setHeaderUrl(String avatarImageUrl, String avatarFrameUrl) {
        // Same as the four-argument form with isRegionLive false.
        loadHeaderImage(getContext(), avatarImageUrl, avatarFrameUrl, false);
    }

    /**
     * 设置svga图片
     */
    public void setDynamicSvga(String svgaUrl) {
        // An empty or null URL is ignored, leaving the current animation and frame as they are.
        if (!TextUtils.isEmpty(svgaUrl)) {
            // SVGA 正在播放时只隐藏边框，否则解析并播放 SVGA
           if (svgaImage.getVisibility() == VISIBLE && svgaImage.isAnimating()) {
               // A playing animation is kept even if svgaUrl differs; only the frame is hidden
               // again.
               avatarFrame.setVisibility(GONE);
           } else {
               try {
                   // Each new parse takes a fresh token; setUserVolume(false), hideSvgaImage and
                   // any later parse bump it, which makes this parse's completion obsolete.
                   final int token = ++svgaParseToken;
                   SVGAParser parser = new SVGAParser(getContext());
                   // new URL throws on a malformed address; that is caught below, after the token
                   // has already advanced.
                   parser.parse(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
                       @Override
                       public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                           LogUtil.i("AdornHeaderView ParseCompletion onComplete");
                           // Stale completion: the view was stopped, hidden or re-parsed
                           // meanwhile, so showing it would override the newer state.
                           if (token != svgaParseToken) {
                               return;
                           }
                           svgaImage.setVisibility(View.VISIBLE);
                           avatarFrame.setVisibility(GONE);
                           SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                           svgaImage.setImageDrawable(drawable);
                           svgaImage.startAnimation();
                       }

                       @Override
                       public void onError() {
                           LogUtil.i("AdornHeaderView ParseCompletion onError");
                           // Parse failures fall back to the static frame; this path does not
                           // check the token.
                           svgaImage.setVisibility(GONE);
                           avatarFrame.setVisibility(VISIBLE);
                       }
                   });
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }

        }
    }

    /**
     * 加载头像和边框
     */
    private void loadHeaderImage(Context context, String avatarImageUrl, String avatarFrameUrl, boolean isRegionLive) {
        // An invalid context skips all loading and leaves every view unchanged.
        if (ContextUtil.isContextValid(context)) {
            // 加载头像
            if (!TextUtils.isEmpty(avatarImageUrl)) {
                ImageLoader2.loadCircleImageWithUrl(avatarImageUrl, avatarImage, isRegionLive);
            } else {
                // With no photo URL, the round default head is set right away.
                avatarImage.setImageResource(com.lorranex.renlera.R.drawable.default_head_round);
            }

            // 加载表情框
            if (!TextUtils.isEmpty(avatarFrameUrl)) {
                com.zennelia.baseall.imageloader.ImageLoader2.getInstance()
                    .load(avatarFrameUrl)
                    .context(context)
                    .drawable(new DrawableCallBack.EmptyDrawableCallBack() {
                        @Override
                        public void onDrawableLoaded(Drawable drawable) {
                            super.onDrawableLoaded(drawable);
                            // The frame stays hidden while the SVGA view is visible, but its
                            // drawable is still replaced, so the frame is ready when the animation
                            // stops.
                            if (svgaImage.getVisibility() != VISIBLE) {
                                avatarFrame.setVisibility(View.VISIBLE);
                            }
                            avatarFrame.setImageDrawable(drawable);
                        }
                    });
            } else {
                // INVISIBLE rather than GONE keeps the frame's space in the layout.
                avatarFrame.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 更新头像边框
     *
     * @param avatarFrameUrl 头像表情框 url 地址
     */
    public void updateAvatarFrame(String avatarFrameUrl) {
        if (!TextUtils.isEmpty(avatarFrameUrl)) {
            // Unlike loadHeaderImage, this shows the frame even while an SVGA animation is
            // visible.
            avatarFrame.setVisibility(View.VISIBLE);
            com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(avatarFrameUrl).into(avatarFrame);
        } else {
            avatarFrame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新头饰
     *
     * @param hatUrl 头饰 URL 地址
     */
    public void updateUserHat(String hatUrl) {
        if (!TextUtils.isEmpty(hatUrl)) {
            hatView.setVisibility(View.VISIBLE);
            com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(hatUrl).into(hatView);
        } else {
            // INVISIBLE for an empty URL keeps the hat's layout space, as with the frame.
            hatView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置动态音浪
     *
     * @param isPlaying 是否正在播放
     * @param svgaUrl svgaUrl
     */
    public void setUserVolume(boolean isPlaying, String svgaUrl) {
        // true starts or keeps the SVGA animation through setDynamicSvga; false tears it down.
        if (isPlaying) {
            setDynamicSvga(svgaUrl);
        } else {
            // Bumped first so a parse still in flight is dropped when it completes and cannot
            // restart the animation that was just stopped.
            svgaParseToken++;
            svgaImage.setVisibility(GONE);
            if (svgaImage.isAnimating()) {
                svgaImage.stopAnimation();
            }
            // Stopping brings the static frame back, whereas hideSvgaImage leaves it invisible.
            avatarFrame.setVisibility(VISIBLE);
        }
    }

    /**
     * 按指定尺寸设置图片，头像默认图为圆形默认头像
     */
    public void setHeaderUrl(String avatarImageUrl, String avatarFrameUrl, int reqSize, boolean isRegionLive) {
        loadHeaderImageWithSize(getContext(), avatarImageUrl, avatarFrameUrl, reqSize, isRegionLive);
    }


    /**
     * 按指定尺寸加载头像及边框
     */
    private void loadHeaderImageWithSize(Context context, String avatarImageUrl, String avatarFrameUrl, int reqSize, boolean isRegionLive) {

        if (ContextUtil.isContextValid(context)) {

            if (!TextUtils.isEmpty(avatarImageUrl)) {
                // The sized loader also receives the round default head as a fallback, matching
                // the empty-URL case below.
                ImageLoader2.loadCircleImageWithUrl(avatarImageUrl, avatarImage, isRegionLive, reqSize, com.lorranex.renlera.R.drawable.default_head_round);
            } else {
                avatarImage.setImageResource(com.lorranex.renlera.R.drawable.default_head_round);
            }

            if (!TextUtils.isEmpty(avatarFrameUrl)) {
                // Here the frame is shown at once and loaded straight into the view, without the
                // SVGA visibility check that loadHeaderImage makes.
                avatarFrame.setVisibility(View.VISIBLE);
                com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(avatarFrameUrl).into(avatarFrame);
            } else {
                avatarFrame.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置默认bitmap图片
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            avatarImage.setImageBitmap(bitmap);
        }
        // The frame is hidden even when bitmap is null and the old photo stays.
        avatarFrame.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置默认图片
     */
    public void setImageResource(int resId) {
        avatarImage.setImageResource(resId);
        avatarFrame.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置默认Drawable图片
     */
    public void setImageDrawable(Drawable drawable) {
        // A null drawable changes nothing, not even the frame.
        if (drawable != null) {
            avatarImage.setImageDrawable(drawable);
            avatarFrame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置等级图标图片
     */
    public void setLevelIconUrl(String levelIconUrl) {
        loadLevelIcon(getContext(), levelIconUrl);
    }

    private void loadLevelIcon(final Context context, final String levelIconUrl) {
        if (ContextUtil.isContextValid(context)) {

            if (!TextUtils.isEmpty(levelIconUrl)) {
                levelIcon.setVisibility(View.VISIBLE);
                com.zennelia.baseall.imageloader.ImageLoader2.getInstance()
                    .load(levelIconUrl)
                    .into(levelIcon);
            } else {
                // GONE, unlike the frame and hat, so a missing badge takes no space.
                levelIcon.setVisibility(GONE);
            }
        }
    }

    public void hideLevelIconImage() {
        levelIcon.setVisibility(GONE);
    }

    public void hideSvgaImage() {
        // Invalidates any pending parse before stopping, as setUserVolume does.
        svgaParseToken++;
        if (svgaImage.isAnimating()) {
            svgaImage.stopAnimation(true);
        }
        svgaImage.setVisibility(GONE);
        // The frame ends INVISIBLE here, so hiding the animation leaves no decoration at all;
        // setUserVolume(false) shows the frame instead.
        avatarFrame.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the live view; changes made through it are not tracked by svgaParseToken.
     */
    public SVGAImageView getSVGAImageView() {
        return svgaImage;
    }

}
