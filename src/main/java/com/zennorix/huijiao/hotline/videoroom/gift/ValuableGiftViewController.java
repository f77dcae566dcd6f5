/*
 * Plays full-screen valuable-gift animations one at a time. Each gift uses SVGA when its item has
 * an svgaarray, and an animated WebP loaded through Fresco otherwise. GiftManager calls the
 * listener registered in setGiftPresenter. While something plays, a gift the user sends waits in
 * the single pendingGift slot; when idle, gifts are pulled from GiftManager's queue. When a WebP
 * animation ends or fails, onAnimationEnd starts the pending or next queued gift; SVGA completion
 * does the same through onSvgaFinished. setGiftPresenter must be called before any gift arrives,
 * because the presenter and manager are only set there.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.utils.ScreenUtil;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lorranex.renlera.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class ValuableGiftViewController {
    private SimpleDraweeView giftImageView;
    /**
     * One listener is shared by every WebP controller this class builds; it starts the animation
     * or moves on to the next gift.
     */
    private ControllerListener frescoListener;
    /**
     * Non-null only while a WebP animation has started and not yet ended; the arrival callbacks
     * read this as "busy".
     */
    private Animatable currentAnimatable;

    /**
     * Holds one gift; a second gift sent while one is already waiting replaces it.
     */
    @Nullable
    private GiftModel.GiftDisplayItemData pendingGift;
    /**
     * Gift whose animation is loading or playing; showPortrait and onSvgaFinished read it.
     */
    @Nullable
    private GiftModel.GiftDisplayItemData currentGift;

    private GiftPresenterBase presenter;
    private GiftManager giftManager;
    private GiftResourceDownloader downloader;
    private TextView messageView;
    private ImageView portraitView;
    //是否正在使用动画播放贵重礼物
    private boolean animating = false;
    private SVGAImageView svgaView;
    /**
     * Must be an AudioRoomActivity, because onSvgaFinished casts it to check whether the activity
     * is finishing.
     */
    private Context context;
    /**
     * Wraps the SVGA view; its background is set per gift kind in showSvgaGift and it is hidden
     * when SVGA playback ends.
     */
    private FrameLayout container;
    private TextView messageText;

    public ValuableGiftViewController(@NonNull SimpleDraweeView giftImageView, @NonNull SVGAImageView svgaView, FrameLayout container, TextView messageText, Context context) {
        this.giftImageView = giftImageView;
        this.svgaView = svgaView;
        this.context = context;
        this.container = container;
        this.messageText = messageText;
        // The presenter is still unset at this point, so no gift can be shown until
        // setGiftPresenter runs.
        initListeners();
    }

    private void initListeners() {
        downloader = new GiftResourceDownloader();
        // onFinished is the only SVGA event used; playback is set to one loop, so it fires once
        // per gift.
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                animating = false;
                onSvgaFinished();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        frescoListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable final ImageInfo imageInfo, @Nullable final Animatable animatable) {
                // Only an AnimatedDrawable2 counts as an animation. A static image, or a null
                // animatable, ends the gift at once so the queue keeps moving.
                if (animatable != null && animatable instanceof AnimatedDrawable2) {
                    ((AnimatedDrawable2) animatable).setAnimationListener(new BaseAnimationListener() {
                        @Override
                        public void onAnimationStop(final AnimatedDrawable2 drawable) {
                            animating = false;
                            onAnimationEnd();
                        }

                        @Override
                        public void onAnimationFrame(final AnimatedDrawable2 drawable, int frameNumber) {
                            // Stops on the last frame so the WebP plays once. For example, with 30
                            // frames it stops at frame 29, which fires onAnimationStop and then
                            // onAnimationEnd.
                            if (frameNumber == drawable.getFrameCount() - 1) {
                                drawable.stop();
                            }
                        }
                    });
                    // Stored before start, so arrivals during playback see the controller as busy.
                    currentAnimatable = animatable;
                    animatable.start();
                    // The portrait is shown only once an animation has actually started.
                    showPortrait();
                } else {
                    animating = false;
                    onAnimationEnd();
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A load failure is handled like a finished animation, so a failing URL does not
                // stall the queue.
                animating = false;
                LogUtil.e("ValuableGiftViewController", id + " " + throwable);
                onAnimationEnd();
            }
        };
    }

    public void stopAnimation() {
        if (currentAnimatable != null) {
            // The listener is detached before stopping, so this stop does not fire onAnimationStop
            // and chain into the next gift.
            if (currentAnimatable instanceof AnimatedDrawable2) {
                ((AnimatedDrawable2) currentAnimatable).setAnimationListener(null);
            }
            currentAnimatable.stop();
            currentAnimatable = null;
            animating = false;
            giftImageView.setVisibility(View.GONE);
        }
        // SVGA playback is stopped whether or not a WebP was playing.
        if (svgaView.isAnimating()) {
            svgaView.stopAnimation(true);
        }
    }

    private void onAnimationEnd() {
        LogUtil.i("ValuableGiftViewController", "animation end");
        // State is cleared before the next gift starts, so showWebpGift or playSvgaGift can set it
        // again.
        giftImageView.setVisibility(View.GONE);
        if (currentAnimatable != null) {
            currentAnimatable = null;
        }
        currentGift = null;

        if (pendingGift != null) {
            // Cleared before starting, so a play that ends at once does not start the same
            // pending gift again.
            GiftModel.GiftDisplayItemData gift = pendingGift;
            pendingGift = null;
            //当使用webp显示贵重礼物的时候，如果遇到要使用svga显示的贵重礼物，就使用svga.如果遇到要使用webp显示的贵重礼物，就使用webp.
             //检查当前pendingGift是否是svga
            if (presenter.getGiftItemById(gift.key.giftId).svgaarray != null) {
                //当前将要显示的pendingGift是svga动画
                playSvgaGift(gift);
            } else {
                //当前将要显示的pendingGift礼物是webp动画
                showWebpGift(gift);
            }
        } else {
            //如果当前没有需要显示的贵重礼物，检查礼物队列中有没有下一个礼物需要显示。
            //获取下一个贵重礼物显示动画
            showNextValuableGift();
        }
        // The attached message and portrait views are hidden on every end, whichever branch above
        // ran.
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
        if (portraitView != null) {
            portraitView.setVisibility(View.GONE);
        }
    }

    /**
     * svga动画播放完毕清空资源
     */
    private void onSvgaFinished() {
        // SVGA views are hidden before anything else, including on the early return below.
        container.setVisibility(View.GONE);
        svgaView.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        // With no context the queue is not advanced here; the next gift starts when a later
        // arrival callback finds nothing playing.
        if (context == null) {
            return;
        }
        // When the activity is finishing, only currentGift is dropped and no further gift is
        // started.
        if (((AudioRoomActivity) context).isFinishing()) {
            currentGift = null;
        } else {
            if (currentGift != null && currentGift.key.senderId == UserUtil.getMyUserIdInt() && !TextUtils.isEmpty(currentGift.expand.getToFyRealPropsId())) {
                GiftModel.GiftItemData giftItem = presenter.getGiftItemById(currentGift.key.giftId);
                String giftName = "";
                if (giftItem != null) {
                    giftName = giftItem.name;
                }
                int currentGiftToFYPropsId = Integer.valueOf(currentGift.expand.getToFyRealPropsId());
                if (currentGift.expand.getRealPropsCount() == 0 && currentGiftToFYPropsId == 0) {
                    String leaveMessageAsCurrentRoomFinish = "";
                    StringBuilder leaveMessageBuilder = new StringBuilder();
                    leaveMessageBuilder.append("我为").append(RoomData.getInstance().getRoomName()).append("打开了")
                            .append(giftName).append(",里面空空如也");
                    leaveMessageAsCurrentRoomFinish = leaveMessageBuilder.toString();
                } else {

                    String lastGiftToFyPropsName = "";
                    StringBuilder lastLeaveMessage = new StringBuilder();
                    GiftModel.GiftItemData lastGiftToPropsGiftItem = presenter.getGiftItemById(currentGiftToFYPropsId);
                    if (lastGiftToPropsGiftItem != null) {
                        lastGiftToFyPropsName = lastGiftToPropsGiftItem.name;
                        lastLeaveMessage.append("我打开了").append(giftName)
                                .append(",为").append(RoomData.getInstance().getRoomName())
                                .append("开出").append(lastGiftToFyPropsName);
                    }
                }
            }
            //当使用svga显示贵重礼物的时候，如果遇到要使用svga显示的贵重礼物，就使用svga.如果遇到要使用webp显示的贵重礼物，就使用webp.
             if (pendingGift != null) {
                //如果在播放贵重礼物时，收到之后的礼物，则将它缓存，播放完当前礼物后再进行播放
                //检查当前pendingGift是否是svga
                GiftModel.GiftDisplayItemData gift = pendingGift;
                pendingGift = null;
                if (presenter.getGiftItemById(gift.key.giftId).svgaarray != null) {
                    playSvgaGift(gift);
                } else {
                    showWebpGift(gift);
                }
            } else {
                //如果当前没有需要显示的贵重礼物，检查礼物队列中有没有下一个礼物需要显示。
                showNextValuableGift();
            }
        }
    }

    /**
     * Optional; every use checks it for null first.
     */
    public void attachMessageView(TextView view) {
        messageView = view;
    }

    /**
     * Optional; used only by showPortrait for suit items and hidden by onAnimationEnd.
     */
    public void attachPortraitView(ImageView view) {
        portraitView = view;
    }

    /**
     * Registers the arrival listener on the presenter's GiftManager; the listener calls back into
     * this controller's playback state.
     */
    public void setGiftPresenter(GiftPresenterBase giftPresenter) {
        this.presenter = giftPresenter;
        this.giftManager = giftPresenter.getGiftManager();
        giftManager.setValuableGiftView(new GiftManager.OnValuableGiftArriveListener() {
            @Override
            public void onMyValuableGiftSent(GiftModel.GiftDisplayItemData gift) {
                // A gift the user sends plays right away when idle, without going through the
                // manager's queue; when busy it waits in pendingGift.
                if (currentAnimatable != null) {
                    //有正在播放webp的动画,就记录本次礼物的数据,在动画播放结束自动播放本次礼物
                    pendingGift = gift;
                } else if (animating) {
                    //当前正在播放svga的动画,就记录本次礼物的数据,在动画播放结束自动播放本次礼物
                    pendingGift = gift;
                } else if (presenter.getGiftItemById(gift.key.giftId).svgaarray != null) {
                    playSvgaGift(gift);
                } else {
                    showWebpGift(gift);
                }
            }

            @Override
            public void onSvgaGifSent(GiftModel.GiftDisplayItemData gift) {
                // A sent SVGA gift only triggers a queue check when nothing is playing; otherwise
                // it waits until the current animation ends.
                if (currentAnimatable == null && !animating) {
                    //如果当前没有贵重礼物在播放，则检测礼物队列中有没有下一个贵重礼物
                    showNextValuableGift();
                }
            }

            @Override
            public boolean onValuableGiftArrive() {
                // Both flags are checked because currentAnimatable covers WebP playback and
                // animating also covers SVGA and the loading gap.
                if (currentAnimatable == null && !animating) {
                    //如果当前没有贵重礼物在播放，则检测礼物队列中有没有下一个贵重礼物
                    //获取下一个贵重礼物的数据显示动画
                    showNextValuableGift();
                }
                // Returns false in every case.
                return false;
            }

            @Override
            public void release() {
                // Stops any WebP or SVGA that is playing.
                stopAnimation();
            }
        });
    }

    /**
     * 获取下一个贵重礼物显示动画
     */
    private void showNextValuableGift() {
        //获取下一个贵重礼物显示的数据
        GiftModel.GiftDisplayItemData nextGift = giftManager.getNextDisplayValuableGift();
        if (nextGift != null) {
            // The media type is chosen per gift: an item with svgaarray plays as SVGA, any other
            // as WebP.
            if (presenter.getGiftItemById(nextGift.key.giftId).svgaarray != null) {
                playSvgaGift(nextGift);
            } else {
                showWebpGift(nextGift);
            }
        }
    }

    /**
     * 播放贵重礼物的webp动画
     */
    private void showWebpGift(GiftModel.GiftDisplayItemData gift) {
        if (gift != null) {
            // The busy flag and currentGift are set before loading starts, so gifts arriving
            // during the load go to pendingGift.
            animating = true;
            currentGift = gift;
            String url = presenter.getGiftItemById(gift.key.giftId).valuableWebpUrl;
            LogUtil.i("ValuableGiftViewController", "show valuable gift " + url);
            Uri uri;
            // A local copy is used if the downloader already has one; otherwise a download starts
            // and this play loads straight from the remote URL.
            File file = downloader.getNativeFile(url);
            if (file.exists()) {
                uri = Uri.fromFile(file);
            } else {
                downloader.downloadFile(url);
                uri = Uri.parse(url);
            }
            LogUtil.i("ValuableGiftViewController", "valuable gift " + uri);
            // setController starts the load; frescoListener then receives either onFinalImageSet
            // or onFailure.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setControllerListener(frescoListener)
                    .build();
            // The view is shown before the controller is attached, so the first frame appears
            // where the load happens.
            giftImageView.setVisibility(View.VISIBLE);
            giftImageView.setController(controller);
        }
    }

    /**
     * 播放svga礼物
     */
    private void playSvgaGift(GiftModel.GiftDisplayItemData gift) {
        if (gift != null) {
            animating = true;
            currentGift = gift;
            String svgaUrl = "";
            //当前礼物为开盲盒是播放空的动画
            if (!TextUtils.isEmpty(gift.expand.getToFyRealPropsId()) && gift.expand.getRealPropsCount() == 0 &&Integer.valueOf((gift.expand.getToFyRealPropsId())) == 0) {
               GiftModel.GiftItemData giftItemData = presenter.getGiftItemById(gift.key.giftId);
                svgaUrl = giftItemData.svgaBlank;
            } else {
                svgaUrl = presenter.getGiftItemById(gift.key.giftId).svgaarray[0];
            }
            // As with WebP, a local file is read as a stream if present; otherwise a download
            // starts and the file is parsed from its URL.
            File file = downloader.getNativeFile(svgaUrl);
            FileInputStream is = null;
            URL url = null;
            if (file != null && file.exists()) {
                try {
                    is = new FileInputStream(file);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                downloader.downloadFile(svgaUrl);
                try {
                    url = new URL(svgaUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            // A new parser is created for each play; both parse paths call showSvgaGift on success
            // and onSvgaFinished on error.
            SVGAParser svgaParser = new SVGAParser(context);
            if (is != null) {
                try {
                    svgaParser.parse(is, svgaUrl, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                            showSvgaGift(gift, svgaVideoEntity);
                        }

                        @Override
                        public void onError() {
                            // A parse failure clears the busy flag and moves on to the next gift.
                            animating = false;
                            onSvgaFinished();
                        }
                    }, true);
                } catch (Exception e) {
                    animating = false;
                    System.out.print(true);
                }
            } else if (url != null) {
                try {
                    svgaParser.parse(url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            showSvgaGift(gift, videoItem);
                        }

                        @Override
                        public void onError() {
                            animating = false;
                            onSvgaFinished();
                        }
                    });
                } catch (Exception e) {
                    animating = false;
                    System.out.print(true);
                }
            } else {
                // Neither a local stream nor a valid URL is available, so the gift ends at once
                // and the next one is tried.
                animating = false;
                onSvgaFinished();
            }
        }
    }

    private void showSvgaGift(GiftModel.GiftDisplayItemData gift, SVGAVideoEntity videoItem) {
        container.setVisibility(View.VISIBLE);
        svgaView.setVisibility(View.VISIBLE);
        SVGADrawable drawable = null;
        // An empty prop id marks an ordinary valuable gift: the animation is pinned to the top,
        // the background is transparent and there is no caption.
        if (TextUtils.isEmpty(gift.expand.getToFyRealPropsId())) {
            //不是开盲盒的贵重礼物,就显示贵重礼物的动画
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) svgaView.getLayoutParams();
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            // Height is set to the screen width, so the animation area is a full-width square.
            lp.height = ScreenUtil.getScreenWidth(context);
            lp.gravity = Gravity.TOP;
            container.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            messageText.setVisibility(View.GONE);
            drawable = new SVGADrawable(videoItem);
        } else if (!TextUtils.isEmpty(gift.expand.getToFyRealPropsId()) && gift.expand.getRealPropsCount() != 0 && Integer.valueOf((gift.expand.getToFyRealPropsId())) != 0) {
            //当前礼物为开盲盒的，并且最后一个礼物不为空,播放开盲盒动画，有替换开出的礼物
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) svgaView.getLayoutParams();
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = ScreenUtil.getScreenWidth(context);
            lp.gravity = Gravity.CENTER;
            container.setBackgroundColor(context.getResources().getColor(R.color.black50));
            messageText.setVisibility(View.VISIBLE);
            //设置播放开盲盒动画中替换开出礼物的svga
            SVGADynamicEntity svgaDynamicEntity = new SVGADynamicEntity();
            GiftModel.GiftItemData itemData = presenter.getGiftItemById(Integer.valueOf(gift.expand.getToFyRealPropsId()));
            if (itemData != null) {
                LogUtil.d("ValuableGiftViewController", "itemData!=null id=" + gift.expand.getToFyRealPropsId() + " url=" + itemData.iconUrl);
                // The won prop's icon replaces the image keyed "_00liwu" in the animation; without
                // item data the file plays unchanged.
                svgaDynamicEntity.setDynamicImage(itemData.iconUrl, "_00liwu");
                drawable = new SVGADrawable(videoItem, svgaDynamicEntity);
            } else {
                LogUtil.d("ValuableGiftViewController", "itemData==null id=" + gift.expand.getToFyRealPropsId());
                drawable = new SVGADrawable(videoItem);
            }
            //显示开盲盒动画时的底部提示文字
            StringBuilder builder = new StringBuilder();
            String myNickName = gift.expand.getNickname();
            String LastGiftName = presenter.getGiftItemById(Integer.valueOf((gift.key.giftId))).name;
            String whoGetThisGift = gift.expand.getReceiveNickname();
            // The caption names the sender in brackets, then the receiver, then the name of the
            // gift that was sent.
            builder.append("【").append(myNickName).append("】").append("给").append(whoGetThisGift).append("送出了").append(LastGiftName);
            String tips = builder.toString();
            messageText.setText(tips);
        } else if (!TextUtils.isEmpty(gift.expand.getToFyRealPropsId()) && gift.expand.getRealPropsCount() == 0 && Integer.valueOf((gift.expand.getToFyRealPropsId())) == 0) {
            //当前礼物为开盲盒的，并且最后一个礼物为空,播放开盲盒动画，没有替换开出的礼物
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) svgaView.getLayoutParams();
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = ScreenUtil.getScreenWidth(context);
            lp.gravity = Gravity.CENTER;
            container.setBackgroundColor(context.getResources().getColor(R.color.black50));
            //显示开盲盒动画时的底部提示文字
            StringBuilder builder = new StringBuilder();
            String myNickName = gift.expand.getNickname();
            String LastGiftName = presenter.getGiftItemById(Integer.valueOf((gift.key.giftId))).name;
            String whoGetThisGift = gift.expand.getReceiveNickname();
            builder.append("【").append(myNickName).append("】").append("给").append(whoGetThisGift).append("送出了").append(LastGiftName);
            String tips = builder.toString();
            messageText.setText(tips);
            messageText.setVisibility(View.VISIBLE);
            drawable = new SVGADrawable(videoItem);
        }
        // The drawable stays null when no branch matches. For example, prop id "5" with count 0
        // matches none of the three, and the gift is treated as finished.
        if (drawable != null) {
            svgaView.setImageDrawable(drawable);
            // One loop, so SVGACallback.onFinished fires after a single pass and the queue moves
            // on.
            svgaView.setLoops(1);
            svgaView.startAnimation();
        } else {
            animating = false;
            onSvgaFinished();
        }
    }

    private void showPortrait() {
        GiftModel.GiftItemData item = null;
        if (currentGift != null) {
            item = presenter.getGiftItemById(currentGift.key.giftId);
        }
        // A portrait is shown only for suit items, and only when a portrait view has been
        // attached.
        if (item != null && item.isSuit() && portraitView != null) {
            portraitView.setVisibility(View.VISIBLE);
            if (currentGift.expand != null) {
                // Asks ImageLoader2 for a 90 by 90 version of the sender's small head image; a
                // blank result leaves the view shown but unloaded.
                String portraitUrl = ImageLoader2.getTrueLoadUrl(currentGift.expand.getSmallHeadUrl(), 90, 90);
                if (StringUtil.isNotBlank(portraitUrl)) {
                    ImageLoader2.loadBitmapWithSubImageView(portraitUrl, portraitView);
                }
            }
        }
    }
}
