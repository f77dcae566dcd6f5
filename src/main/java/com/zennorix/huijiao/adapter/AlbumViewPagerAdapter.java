/*
 * ViewPager adapter that shows one zoomable photo per page. Photos come from adapterInterface's
 * gallery data when that list is present, and otherwise from the local list set by setData. Each
 * page is inflated fresh and its bitmap is loaded asynchronously into a
 * SubsamplingScaleImageView3. Tapping the image reports the page position to ClickCallBack.
 * getItemPosition returns POSITION_NONE, so every page is rebuilt after notifyDataSetChanged.
 */
package com.zennorix.huijiao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.imageloader.interf.BitmapCallBack;
import com.zennorix.huijiao.dynamic.bean.Photo;
import com.zennorix.huijiao.dynamic.publish.GalleryAdapter;
import com.zennorix.huijiao.image.FingerPanGroup;
import com.zennorix.huijiao.image.ImageSource;
import com.zennorix.huijiao.image.SubsamplingScaleImageView3;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumViewPagerAdapter extends PagerAdapter {
    private GalleryAdapter.GalleryAdapterInterface adapterInterface;
    private List<Photo> photos;
    private Context context;
    private ClickCallBack clickCallBack;
    /**
     * Keyed by page position. Weak references let the bitmaps be garbage-collected even while they
     * sit in this map.
     */
    private Map<Integer, WeakReference<Bitmap>> bitmapCache = new HashMap<Integer, WeakReference<Bitmap>>();


    /**
     * Copies the given list into an adapter-owned list rather than keeping the caller's reference.
     * A null argument makes addAll throw. It does not notify the pager, so callers must call
     * notifyDataSetChanged.
     */
    public void setData(List<Photo> photos) {
        if (this.photos != null) {
            this.photos.clear();
            this.photos.addAll(photos);
        } else {
            this.photos = new ArrayList<>();
            this.photos.addAll(photos);
        }
    }

    public void setAdapterInterface(GalleryAdapter.GalleryAdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public AlbumViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A non-null gallery list from the interface takes precedence over the local photos, and
        // getItem uses the same rule so count and items stay consistent.
        if (adapterInterface != null && adapterInterface.getGalleryData() != null) {
            return adapterInterface.getGalleryData().size();
        } else {
            return photos == null ? 0 : photos.size();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Photo getItem(int position) {
        if (adapterInterface != null && adapterInterface.getGalleryData() != null) {
            return adapterInterface.getGalleryData().get(position);
        } else {
            return photos == null ? null : photos.get(position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Photo photo = getItem(position);
        // Inflated without a parent; it is attached to the container further down and returned as
        // the page key.
        View view = LayoutInflater.from(context).inflate(R.layout.image_detail_item,null);
        FingerPanGroup fingerPanGroup = view.findViewById(R.id.fingerGroup);
        fingerPanGroup.setFragment(true);
        SubsamplingScaleImageView3 imageView = view.findViewById(R.id.icon);
        loadImage(photo.getPath(), imageView, position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && clickCallBack != null) {
                    clickCallBack.onImageClick(position);
                }
            }
        });
        container.addView(view);
        view.setTag(position);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the ViewPager to destroy and re-create every page on notifyDataSetChanged, so
        // replaced data shows instead of stale pages.
        return POSITION_NONE;
    }

    private void loadImage(String url, final SubsamplingScaleImageView3 photoView, final int position) {
        // The callback captures photoView and position, so the bitmap goes into the view created
        // for this page even if it arrives later.
        ImageLoader2.getInstance().load(url).skipLocalCache(true).context(context).bitmap(new BitmapCallBack.EmptyBitmapCallBack() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    try {
                        bitmapCache.put(position, new WeakReference<Bitmap>(bitmap));
                        ImageSource m = ImageSource.bitmap(bitmap);
                        photoView.setImage(m);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    public interface ClickCallBack {
        void onImageClick(int position);
    }
}
