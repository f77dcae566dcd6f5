/*
 * Shows a swipeable full-screen preview of images and videos that start() passes through static
 * fields, so start must run before onCreate reads them. The adapter inflates a photo or video
 * layout per page and stores each view in a three-slot cache keyed by position modulo 3. The
 * page-change listener takes the selected page from that cache, resets any video that is playing
 * and sets up the new item. Videos play in a VideoView: HTTP URLs go through a proxy URL from
 * VideoCacheUtil, and other strings are played as file paths only if the file exists. Errors and
 * completion return the page to its thumbnail-and-play-button state.
 */
package com.dorvarex.velsanor.commonresource.mediapreview;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.dorvarex.velsanor.commonresource.R;
import com.dorvarex.velsanor.commonresource.util.ResourceUtil;
import com.dorvarex.velsanor.commonresource.util.VideoCacheUtil;
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt;
import com.dorvarex.velsanor.framework.platform.BaseActivity;
import com.dorvarex.velsanor.framework.util.UriUtils;
import com.dorvarex.velsanor.framework.util.ToastUtil;

import app.log3.Logger2;

import java.io.File;
import java.util.List;

public class PreviewActivity extends BaseActivity {

    /**
     * Handoff from start() to onCreate, shared by all instances; onDestroy clears it but leaves
     * startIndex at its last value.
     */
    public static List<MediaEntry> mediaList;
    public static int startIndex = -1;

    public ViewPager viewPager;
    public MediaPagerAdapter adapter;
    /**
     * Set when the first page shown is not index 0; once true it stays true, so every page
     * instantiated afterwards is initialised as soon as it is created.
     */
    public boolean startPending;
    /**
     * Slots are keyed by position % 3; with an offscreen limit of 1, the live pages p-1, p and p+1
     * fall into distinct slots (positions 4, 5 and 6 use slots 1, 2 and 0).
     */
    public SparseArray<View> viewCache26;
    /**
     * Root view of the page whose video was last started, so switching pages can stop it.
     */
    public View currentView;


    /**
     * A null or empty list launches nothing; position is not range-checked here and is used as-is
     * by onCreate.
     */
    public static void start(Context context, List<MediaEntry> entries, int position) {
        if(entries == null || entries.isEmpty()){
            return ;
        }

        mediaList = entries;
        startIndex = position;

        // The intent carries no extras because the list and index travel through the static
        // fields.
        Intent intent = new Intent(context, PreviewActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_media_preview);
        viewCache26 = new SparseArray<>(3);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new MediaPagerAdapter(mediaList);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // At index 0 the pager is already on that item, so no selection event fires; the first
        // page is selected by hand in a posted task, after the pages have been created.
        if (startIndex == 0) {
            viewPager.post(() -> {
                selectFirstPage();
            });
        } else {
            // For other indexes the selection event fires before any page exists, so the listener
            // finds an empty slot; startPending makes instantiateItem do the set-up instead.
            viewPager.setCurrentItem(startIndex);
            startPending = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaList = null;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onPhotoBackClick(View v) {
        finish();
    }

    /**
     * A tap anywhere on the photo closes the preview.
     */
    private void onPhotoTap(ImageView view, float x, float y) {
        finish();
    }


    private void onImageClick(final View rootView, final ImageView btnVideo, MediaEntry entry, View v) {
        playVideo(rootView, btnVideo, entry);

    }


    private void onVideoButtonClick(final View rootView, final ImageView btnVideo, MediaEntry entry, View v) {
        playVideo(rootView, btnVideo, entry);
    }

    /**
     * Returning true marks the error as handled, so VideoView does not also call the completion
     * listener.
     */
    private boolean onPlayError(View rootView, MediaPlayer mp, int what, int extra) {
        Toast.makeText(PreviewActivity.this, "play error", Toast.LENGTH_SHORT).show();
        resetView(rootView);
        return true;
    }

    private void onVideoCompletion(final View rootView, MediaPlayer mp) {
        resetView(rootView);
    }

    /**
     * Hides the play button and then chooses the source: HTTP URLs are streamed through the cache
     * proxy, and anything else is treated as a local path that must exist, otherwise a "video
     * deleted" toast is shown.
     */
    public final void playVideo(final View rootView, final ImageView btnVideo, MediaEntry entry) {
        String url = entry.getMediaUrl();
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        btnVideo.setVisibility(View.INVISIBLE);
        // 播放视频
        final Uri uri = Uri.parse(url);
        if (UriUtils.isHttpScheme(uri)) {
            final VideoCacheUtil cacheUtils = VideoCacheUtil.INSTANCE;
            String localUrl = cacheUtils.getProxyUrl(url);
            startVideo(rootView, localUrl);
        } else {
            final File file = new File(url);
            boolean exists = file.exists();
            if (exists) {
                startVideo(rootView, url);
            } else {
                ToastUtil.showToast(ResourceUtil.getString2(R.string.im_chat_video_deleted));
            }
        }


    }

    private void selectFirstPage() {
        pageChangeListener.onPageSelected(0);
    }

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A null slot means the page has not been instantiated yet, so nothing is set up.
            View itemView = viewCache26.get(position % 3);
            if (itemView == null) {
                return;
            }
            // Stops the previous video before the new page is set up, so at most one plays at a
            // time.
            if (currentView != null) {
                resetView(currentView);
                currentView = null;
            }
            MediaEntry entry = adapter.getEntry(position);
            initItem(itemView, entry);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Every caller passes a video page root; it restores the thumbnail, spinner-hidden,
     * play-button-visible state and stops playback.
     */
    public final void resetView(View rootView) {
        ImageView imageview = (ImageView) rootView.findViewById(R.id.imageView);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
        ImageView btnVideo = (ImageView) rootView.findViewById(R.id.btnVideo);
        VideoView videoView = (VideoView) rootView.findViewById(R.id.videoView);
        imageview.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        btnVideo.setVisibility(View.VISIBLE);
        videoView.stopPlayback();
        videoView.setVisibility(View.GONE);
    }


    public final void initItem(View rootView, MediaEntry entry) {
        if (entry.isVideoType()) {
            initVideo(rootView, entry);
        } else {
            initImage(rootView, entry);
        }
    }

    /**
     * The thumbnail URL loads first, followed by the full photo URL; tap and back listeners are
     * attached only if the layout has a PhotoView.
     */
    public final void initImage(View rootView, MediaEntry entry) {
        Logger2.info("PreviewActivity", "initImage view: " + rootView + "  type： " + entry.getType());
        PhotoView photoView = (PhotoView) rootView.findViewById(R.id.ivPreview);
        GlideUtilsKt.INSTANCE.loadWithThumbnail(photoView, R.drawable.avatar_loading_default_pic, entry.getThumbnailUrl(), entry.getPhotoUrl());
        if (photoView != null) {
            photoView.setOnPhotoTapListener((view, x, y) -> onPhotoTap(view, x, y));
            rootView.findViewById(R.id.iv_back).setOnClickListener(this::onPhotoBackClick);
        }
    }

    public final void initVideo(final View rootView, MediaEntry entry) {
        Logger2.info("PreviewActivity", "initVideo view: " + rootView + "  type： " + entry.getType());
        // A new MediaController is built each time the page is initialised.
        MediaController ctrl = new MediaController(rootView.getContext());

        ImageView ivPreview = (ImageView) rootView.findViewById(R.id.imageView);
        if (ivPreview == null) {
            Logger2.info("PreviewActivity", "imageView is null");
            return;
        }

        GlideUtilsKt.INSTANCE.loadWithThumbnail(ivPreview, R.drawable.avatar_loading_default_pic, entry.getThumbnailUrl(), entry.getPhotoUrl());

        final VideoView videoView = (VideoView) rootView.findViewById(R.id.videoView);
        // Kept invisible until startVideo shows it, so the thumbnail stays on screen.
        videoView.setVisibility(View.INVISIBLE);
        videoView.setMediaController(ctrl);
        final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
        progressBar.setVisibility(View.GONE);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        ImageView btnVideo = (ImageView) rootView.findViewById(R.id.btnVideo);
        btnVideo.setVisibility(View.VISIBLE);

        ivPreview.setOnClickListener(v -> onImageClick(rootView, btnVideo, entry, v));
        btnVideo.setOnClickListener(v -> onVideoButtonClick(rootView, btnVideo, entry, v));

        // A single-entry list cannot be swiped, so its one video starts playing at once.
        if (adapter != null && adapter.getCount() == 1) {
            Logger2.info("PreviewActivity", "only one video,play now");
            playVideo(rootView, btnVideo, entry);
        }
    }

    public final void startVideo(View rootView, String url) {
        final VideoView videoView = (VideoView) rootView.findViewById(R.id.videoView);
        videoView.setVisibility(View.GONE);
        final ImageView btnVideo = (ImageView) rootView.findViewById(R.id.btnVideo);
        final ImageView ivPreview = (ImageView) rootView.findViewById(R.id.imageView);
        btnVideo.setVisibility(View.GONE);
        final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
        progressBar.setVisibility(View.VISIBLE);

        // Recorded before playback so a later page change can reset this view.
        currentView = rootView;
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(url);
        videoView.setOnErrorListener((mp, what, extra) -> onPlayError(rootView, mp, what, extra));


        // The spinner and thumbnail stay visible until the player is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                progressBar.setVisibility(View.GONE);
                ivPreview.setVisibility(View.GONE);
            }
        });

        videoView.setOnCompletionListener(mp -> onVideoCompletion(rootView, mp));
        // Called before preparation finishes; VideoView defers the actual start until the player
        // is prepared.
        videoView.start();
    }


    public class MediaPagerAdapter extends PagerAdapter {

        public List<MediaEntry> entries;

        public MediaPagerAdapter(List<MediaEntry> entries) {
            this.entries = entries;
        }

        /**
         * Out-of-range positions throw, as List.get does.
         */
        public MediaEntry getEntry(int position) {
            return entries.get(position);
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View rootView;
            MediaEntry entry = entries.get(position);
            if (entry.isVideoType()) {
                // Inflated without a parent and then added to the container by hand on the next
                // line.
                rootView = LayoutInflater.from(PreviewActivity.this).inflate(R.layout.common_preview_video, null);
            } else {
                rootView = LayoutInflater.from(PreviewActivity.this).inflate(R.layout.common_preview_photo, null);
            }
            container.addView(rootView);
            // Overwrites whatever view held the same residue before.
            viewCache26.put(position % 3, rootView);
            if (startPending) {
                initItem(rootView, entry);
            }
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // The cache slot still points at the removed view until another page with the same
            // residue replaces it.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return entries == null ? 0 : entries.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page's key object is its root view.
            return view == o;
        }
    }

}
