/*
 * Shows photos in a swipeable full-screen pager where the photo on screen can be ticked or
 * unticked, with a title bar and a bottom bar that slide away and back on each tap of the image.
 * The host activity must be a PhotoSelectActivity: the fragment reads the selected count, the
 * limit check and the preview type from it, and reports tick changes and the finish tap to it.
 * Data and the starting page may arrive before the view exists: setPreviewData and setItemIndex
 * store them, and onAttach and setupGallery apply them once the adapter and pager are built. The
 * pager's page listener keeps currentIndex and currentPhoto on the page shown.
 */
package com.zennorix.huijiao.dynamic.select;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.widget.banner.view.BannerViewPager;
import com.zennorix.huijiao.adapter.AlbumViewPagerAdapter;
import com.zennorix.huijiao.dynamic.bean.Photo;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewFragment extends Fragment implements View.OnClickListener {
    private TextView numText;//选中数目
    private BannerViewPager gallery;
    private View titleBar;
    private View bottomBar;
    private List<Photo> photos;
    private AlbumViewPagerAdapter adapter;

    private int currentIndex;//当前选中项下标
    private Photo currentPhoto;//当前选中的图片

    private ImageView statusView;//选中状态图标
    private TextView completeText;//完成
    private TextView bottomNumText;

    /**
     * Milliseconds for the bar slide, taken from the platform short animation time when first
     * attached and kept afterwards.
     */
    private long animDuration;
    /**
     * Bar heights in pixels, 0 until the first image tap measures them.
     */
    private int titleHeight;
    private int bottomHeight;
    private boolean barsVisible;
    private AdapterView.OnItemSelectedListener itemSelectedListener;

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (animDuration == 0) {
            animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        }

        // Built here, before onViewCreated, because setupGallery hands it to the pager; photos
        // stored earlier by setPreviewData are pushed into it now.
        adapter = new AlbumViewPagerAdapter(activity);
        if (photos != null) {
            adapter.setData(photos);
        }

        // On first attach the views aren't bound yet, so the guard in updateSelectedPhotoesNum
        // makes this a no-op; onViewCreated repeats the call.
        updateSelectedPhotoesNum(((PhotoSelectActivity) activity).getCurSelectedPhotoesSize());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_photo_preview, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar = view.findViewById(R.id.dynamic_photo_preview_title);
        bottomBar = view.findViewById(R.id.dynamic_photo_preview_bottom);

        view.findViewById(R.id.dynamic_photo_preview_back).setOnClickListener(this);
        statusView = (ImageView) view.findViewById(R.id.dynamic_photo_preview_status);
        numText = (TextView) view.findViewById(R.id.textNums);
        statusView.setOnClickListener(this);

        gallery = (BannerViewPager) view.findViewById(R.id.dynamic_photo_preview_gallery);
        setupGallery();

        completeText = (TextView) view.findViewById(R.id.dynamic_photo_preview_tv_complete);
        completeText.setOnClickListener(this);

        bottomNumText = (TextView) view.findViewById(R.id.dynamic_photo_preview_bottom_tv_num);

        //默认title和bottom是显示的，通过点击隐藏和显示
        barsVisible = true;
        if (getActivity() != null) {
            updateSelectedPhotoesNum(((PhotoSelectActivity) getActivity()).getCurSelectedPhotoesSize());
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    /**
     * bottomNumText is bound after numText and completeText, so a non-null value means all three
     * exist. For num 3 the count reads 已选(3) and the complete button shows the formatted string
     * with 3; for 0 or less both reset.
     */
    public void updateSelectedPhotoesNum(int num) {
        if (bottomNumText != null) {
            if (num > 0) {
                numText.setText("已选(" + num + ")");
                completeText.setText(String.format(getResources().getString(R.string.userinfo_photowall_select_complete), String.valueOf(num)));
            } else {
                numText.setText("");
                completeText.setText("完成");
            }
        }
    }

    /**
     * Copies the list, so later changes to the caller's list don't alter the pager; null keeps the
     * previous photos. Before attach the adapter is null and onAttach applies the stored list.
     */
    public void setPreviewData(@Nullable List<Photo> data) {
        if (data != null) {
            photos = new ArrayList<>(data.size());
            photos.addAll(data);
        }
        if (adapter != null) {
            adapter.setData(photos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_photo_preview_back:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.dynamic_photo_preview_status:
                LogUtil.i("PhotoPreviewFragment", "onClickStatus");
                if (currentPhoto != null && getActivity() != null) {
                    PhotoSelectActivity activity = (PhotoSelectActivity) getActivity();
                    // The icon's selected state mirrors whether the current photo is ticked.
                    // Preview type 2 reports the Photo object, any other type reports the page
                    // index.
                    if (statusView.isSelected()) {
                        statusView.setSelected(false);
                        if (activity.getPreviewType() == 2) {
                            activity.onPhotoSelectedChanged(currentPhoto, false);
                        } else {
                            activity.onPhotoSelectedChanged(currentIndex, false);
                        }
                        updateSelectedPhotoesNum(activity.getCurSelectedPhotoesSize());
                    } else {
                        // At the activity's limit, ticking is refused, its limit message is shown
                        // and the icon stays unticked.
                        if (activity.canSelectAnymore()) {
                            statusView.setSelected(true);
                            if (activity.getPreviewType() == 2) {
                                activity.onPhotoSelectedChanged(currentPhoto, true);
                            } else {
                                activity.onPhotoSelectedChanged(currentIndex, true);
                            }
                            updateSelectedPhotoesNum(activity.getCurSelectedPhotoesSize());
                        }else{
                            ToastUtil.showToast(activity.limitMessage());
                        }
                    }
                }
                break;
            case R.id.dynamic_photo_preview_tv_complete:
                if (getActivity() != null) {
                    PhotoSelectActivity activity = (PhotoSelectActivity) getActivity();
                    ArrayList<Photo> selectedPhotoes = activity.getSelectedPhotoes();
                    // When the selection is empty, the photo on screen is appended to the list
                    // returned by getSelectedPhotoes, or to a fresh list when that is null, before
                    // onComplete.
                    if ((selectedPhotoes == null || selectedPhotoes.size() == 0)) {
                        if (selectedPhotoes == null) {
                            selectedPhotoes = new ArrayList<>();
                        }
                        selectedPhotoes.add(currentPhoto);
                    }
                    activity.onComplete();
                }

                break;
        }
    }

    /**
     * An index outside the photo list still sets currentIndex but leaves currentPhoto unchanged.
     * Before the view exists, only the index is stored and setupGallery later opens the pager on
     * it.
     */
    public void setItemIndex(int index) {
        currentIndex = index;
        if (photos != null && currentIndex >= 0 && currentIndex < photos.size()) {
            currentPhoto = photos.get(currentIndex);
        }
        if (gallery != null) {
            gallery.setCurrentItem(currentIndex);
            if (itemSelectedListener != null) {
                // Called with null parent and view and id 0, so the listener can rely only on the
                // position.
                itemSelectedListener.onItemSelected(null, null, currentIndex, 0);
            }
        }
    }

    /**
     * To hide, slides the title bar up by its height and the bottom bar down by its height; to
     * show, slides them back. For example, a 120-pixel title moves from 0 to -120. fillAfter keeps
     * the bars at the end position, since the animation moves only their drawing and not their
     * layout.
     */
    private void animateBars(boolean visible) {
        if (visible) {
            TranslateAnimation titleBarAnim = new TranslateAnimation(0, 0, -titleHeight, 0);
            titleBarAnim.setDuration(animDuration);
            titleBarAnim.setFillAfter(true);
            TranslateAnimation bottomBarAnim = new TranslateAnimation(0, 0, bottomHeight, 0);
            bottomBarAnim.setDuration(animDuration);
            bottomBarAnim.setStartOffset(0);
            bottomBarAnim.setFillAfter(true);
            titleBar.startAnimation(titleBarAnim);
            bottomBar.startAnimation(bottomBarAnim);
            barsVisible = true;
        } else {
            TranslateAnimation titleBarAnim = new TranslateAnimation(0, 0, 0, -titleHeight);
            titleBarAnim.setDuration(animDuration);
            titleBarAnim.setFillAfter(true);
            TranslateAnimation bottomBarAnim = new TranslateAnimation(0, 0, 0, bottomHeight);
            bottomBarAnim.setDuration(animDuration);
            bottomBarAnim.setStartOffset(0);
            bottomBarAnim.setFillAfter(true);
            titleBar.startAnimation(titleBarAnim);
            bottomBar.startAnimation(bottomBarAnim);
            barsVisible = false;
        }
    }

    private void setupGallery() {
        gallery.setVerticalFadingEdgeEnabled(false);
        gallery.setHorizontalFadingEdgeEnabled(false);
        adapter.setClickCallBack(new AlbumViewPagerAdapter.ClickCallBack() {
            @Override
            public void onImageClick(int index) {
                // Heights are read on the first tap, after layout has run, because getHeight is 0
                // before layout; a zero result is read again on the next tap.
                if (titleHeight == 0) {
                    titleHeight = titleBar.getHeight();
                    bottomHeight = bottomBar.getHeight();
                }
                if (barsVisible) {
                    animateBars(false);
                } else {
                    animateBars(true);
                }
            }
        });

        gallery.setAdapter(adapter);

        gallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the tick icon to the selected state of the photo now on screen.
                if (photos != null) {
                    currentPhoto = photos.get(position);
                    currentIndex = position;
                    statusView.setSelected(currentPhoto.isSelected());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the index from an earlier setItemIndex, 0 by default, and sets the icon for
        // that photo when the index is within the list.
        gallery.setCurrentItem(currentIndex);
        if (photos != null && currentIndex >= 0 && currentIndex < photos.size()) {
            currentPhoto = photos.get(currentIndex);
            statusView.setSelected(currentPhoto.isSelected());
        }
    }

}
