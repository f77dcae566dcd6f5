/*
 * Supplies ZoomImageView pages for an Android Gallery from one of two photo sources: a fixed list
 * given to setData, or a GalleryAdapterInterface that is asked again on every lookup. Each setter
 * clears the other source, and a non-null list always wins in getCount and getItem. getView reuses
 * a recycled view after clearing it, sizes it to fill the gallery and loads the photo's path
 * through ImageLoader2.
 */
package com.zennorix.huijiao.dynamic.publish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.dynamic.bean.Photo;
import com.zennorix.huijiao.support.selectpicture.ZoomImageView;
import com.zennorix.huijiao.utils.StringUtil;

import java.util.List;

/**
 * Gallery gallery adapter
 * 
 */
public class GalleryAdapter extends BaseAdapter {

    /**
     * getGalleryData is called anew on each count or item lookup, so a changed list shows on the
     * next refresh.
     */
    public interface GalleryAdapterInterface {

	    List<Photo> getGalleryData();

    }

    private Context context;
    private List<Photo> photos;
    private GalleryAdapterInterface adapterInterface;

    public GalleryAdapter(Context ctx) {
        this.context = ctx;
    }

    public void setAdapterInterface(GalleryAdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
        photos = null;
    }

    public void setData(List<Photo> photos) {
        this.photos = photos;
        adapterInterface = null;
    }

    @Override
    public int getCount() {
        // A null list from the interface counts as empty, giving 0.
        if (photos != null) {
            return photos.size();
        } else if (adapterInterface != null && adapterInterface.getGalleryData() != null) {
            return adapterInterface.getGalleryData().size();
        }
        return 0;
    }

    @Override
    public Photo getItem(int position) {
        if (photos != null) {
            return photos.get(position);
        } else if (adapterInterface != null && adapterInterface.getGalleryData() != null) {
            return adapterInterface.getGalleryData().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are not distinct: every item reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZoomImageView imageView;
        if (convertView != null) {
            imageView = (ZoomImageView) convertView;
            // A recycled view may still show another position, so it is cleared before reuse.
            imageView.clearCache();
        } else {
            imageView = new ZoomImageView(context);
        }
        imageView.setLayoutParams(new Gallery.LayoutParams(
                Gallery.LayoutParams.FILL_PARENT,
                Gallery.LayoutParams.FILL_PARENT));
        Photo item = getItem(position);
        // A null item or an empty path leaves the view without a new load.
        if (null != item && !StringUtil.isEmpty(item.getPath())) {
            ImageLoader2.getInstance().load(item.getPath()).into(imageView);
        }
        return imageView;
    }

}
