/*
 * Full-width dialog that pages through photo URLs, starting at a given index, with a row of dots
 * marking the current page. onCreate builds the dots first, then attaches the pager adapter, then
 * jumps to currentIndex. A page listener moves the focused dot as the user swipes. Each page is a
 * zoomable PhotoView loaded from its URL, and tapping the photo closes the dialog. The
 * two-argument constructor leaves the URL list empty; the three-argument one fills it.
 */
package com.zennorix.huijiao.ui.activity.userinfo.photowall;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.ScreenUtil;
import com.zennelia.baseall.widget.banner.view.BannerViewPager;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoWallPreviewDialog extends Dialog {

    private Context context;

    /**
     * One dot per URL, in page order. It stays empty when there is a single photo, which
     * onPageSelected checks before indexing.
     */
    private List<View> pointViews = new ArrayList<>();
    private List<String> photoUrls = new ArrayList<>();
    /**
     * Page shown first and dot drawn focused by addPoints. It is read only at creation and not
     * updated on swipes.
     */
    private int currentIndex;

    private BannerViewPager viewPager;
    private LinearLayout pointContainer;
    private ViewPagerAdapter pagerAdapter;

    public PhotoWallPreviewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PhotoWallPreviewDialog(Context context, List<String> photoUrls, int currentIndex) {
        // Applies the photo wall dialog style through the theme constructor. The list passed in is
        // kept by reference.
        this(context, R.style.userinfo_photowall_dialog);
        this.photoUrls = photoUrls;
        this.currentIndex = currentIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_userinfo_photowall_preview);
        // Called after setContentView, so the window spans the full width and takes the pager's
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        viewPager = (BannerViewPager) findViewById(R.id.vp_userinfo_photowall);
        pointContainer = (LinearLayout) findViewById(R.id.ll_userinfo_photowall_point);

        // Dots must exist before page events arrive, and the adapter must be attached before
        // setCurrentItem, or the jump has no pages to land on.
        addPoints();
        refreshViewPager();
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With a single photo there are no dots, so the listener returns at once.
                if (pointViews.size() == 0 || pointViews.get(position) == null) {
                    return;
                }
                // Redraws every dot: the selected page gets the focus shape and all others the
                // normal shape.
                for (int i = 0; i < pointViews.size(); i++) {
                    if (i == position) {
                        pointViews.get(i).setBackgroundResource(R.drawable.shape_point_focus);
                    } else {
                        pointViews.get(i).setBackgroundResource(R.drawable.shape_point_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addPoints() {
        pointViews.clear();
        pointContainer.removeAllViews();

        // One photo hides the dot row. With zero photos the row stays visible but empty, because
        // the loop adds nothing.
        if (photoUrls.size() == 1) {
            pointContainer.setVisibility(View.GONE);
            return;
        }

        // All dots share one params object: a 5dp square with 5dp side and 2dp top and bottom
        // margins, set again on each pass to the same values.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 5f), ScreenUtil.dp2px(context, 5f));

        for (int i = 0; i < photoUrls.size(); i++) {
            View view = new View(context);
            params.setMargins(ScreenUtil.dp2px(context, 5f), ScreenUtil.dp2px(context, 2f), ScreenUtil.dp2px(context, 5f), ScreenUtil.dp2px(context, 2f));
            view.setLayoutParams(params);
            if (i == currentIndex) {
                view.setBackgroundResource(R.drawable.shape_point_focus);
            } else {
                view.setBackgroundResource(R.drawable.shape_point_normal);
            }
            pointViews.add(view);
            pointContainer.addView(view);
        }
    }

    /**
     * The first call creates the adapter and attaches it if the pager was found; later calls only
     * notify it, which is how a changed photoUrls would be shown.
     */
    private void refreshViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new ViewPagerAdapter();
            if(viewPager != null){
                viewPager.setAdapter(pagerAdapter);
            }
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows photoUrls directly, so the list must not be null.
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so matching is by identity.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each position inflates a fresh page; destroyItem removes pages that ViewPager drops,
            // and none is reused.
            View view = View.inflate(context, R.layout.item_userinfo_photowall, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.pv_photowall);
            ImageLoader2.getInstance().load(photoUrls.get(position)).into(photoView);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap on the image closes the dialog; taps outside it do nothing.
                    dismiss();
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
