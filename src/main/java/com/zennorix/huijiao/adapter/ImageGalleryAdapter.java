/*
 * Shows a swipeable gallery of zoomable images, one per entry map; an entry may hold a remote
 * "bigUrl", a "smallUrl" thumbnail with optional "width" and "height", or a "localPath". For an
 * http bigUrl, getView asks for a half-screen-width variant of it. Load progress is written back
 * into the entry map and passed to a weakly held listener, and a loaded image is saved to a file
 * named from that variant URL. Non-http big paths and local paths load straight into the view.
 * getItemPath and getItemUrl rebuild the same URL to find that file or the source, and
 * downLoadNextBigImage fetches position+1 early.
 */
package com.zennorix.huijiao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.imageloader.interf.DrawableCallBack;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.support.selectpicture.ZoomImageView;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.config.BaseListAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import tv.athena.util.common.ImageUtils;

/**
 * 从本地或者网络加载相册
 * 图片可能是列表
 */
public class ImageGalleryAdapter extends BaseListAdapter {
    /**
     * The constructor replaces this default; it is used as both width and height when an entry has
     * no "width" key.
     */
    private float thumbSize = 75;//缩略图尺寸
    /**
     * The constructor keeps the caller's list itself, so removals here and the progress keys
     * written by getView change the caller's maps and list.
     */
    ArrayList<HashMap<String, Object>> imageList;
    /**
     * A weak reference does not keep the listener alive, which matters when the listener is the
     * hosting Context; every use checks both the reference and get() for null.
     */
    private WeakReference<LoadImagePercentListener> listenerRef;

    public ImageGalleryAdapter(Context context, ArrayList<HashMap<String, Object>> data, float thumbSize) {
        super(context);
        this.context = context;
        // A Context that implements the listener is registered automatically;
        // setOnLoadImagePercentListener can replace it later.
        if(context instanceof LoadImagePercentListener){
            listenerRef = new WeakReference<LoadImagePercentListener>((LoadImagePercentListener)context);
        }
        this.imageList = data;
        this.thumbSize = thumbSize;
    }

    /**
     * 代码里设置监听器
     */
    public void setOnLoadImagePercentListener(LoadImagePercentListener listener) {
        listenerRef = new WeakReference<LoadImagePercentListener>(listener);
    }

    /**
     * Removes every entry whose valueName key holds a Long equal to deleteValue and returns the
     * count; entries without the key stay. Example: values 5, 7, 5 with deleteValue 5 remove two
     * entries and return 2. A present value must be a non-null Long, because it is cast and then
     * unboxed.
     */
    public int deleteImagesWithLongValue(long deleteValue,String valueName)
    {
        if (imageList==null)
        {
            return 0;
        }
        // Matches are collected first and removed after the loop, because removing inside the
        // for-each would throw ConcurrentModificationException.
        ArrayList<HashMap<String, Object>> nullInfos = new ArrayList<HashMap<String, Object>>();
        for (HashMap<String,Object> info: imageList)
        {
            if(info.containsKey(valueName)){
                long value= (Long)info.get(valueName);
                if (value==deleteValue)
                {
                    nullInfos.add(info);
                }
            }
        }
        int deleteNum = nullInfos.size();
        if(deleteNum>0){
            imageList.removeAll(nullInfos);
        }
        return deleteNum;
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        // An out-of-range position gives null instead of throwing, and getView then returns the
        // empty view.
        if (position>=0&&position<imageList.size())
        {
            return imageList.get(position);
        }
        else
        {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

	@SuppressWarnings({ "unused", "unchecked"})
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is cleared with clearCache before reuse, and a new one is created only
        // when there is nothing to recycle.
        ZoomImageView zoomView = null;
        if (convertView != null) {
            zoomView = (ZoomImageView) convertView;
            zoomView.clearCache();
        } else {
            zoomView = new ZoomImageView(context);
        }
        zoomView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final HashMap<String,Object> map = getItem(position);

        if (map == null) {
            return zoomView;
        }
        // bigUrl is used before localPath; an entry with neither key gets the blank view.
        if(map.containsKey("bigUrl") && map.get("bigUrl")!=null){
            final String finalPath = map.get("bigUrl").toString();
            if (finalPath.startsWith("http")) {
                final ZoomImageView target = zoomView;
                String thumbPicUrl ="";
                // Requests the big image at half the display width, or at 400 when that works out
                // to 0. Example: a width of 1080 gives 540. getItemPath, getItemUrl and
                // downLoadNextBigImage repeat this calculation, so they all reach the same URL.
                int imgWidth = DisplayUtil.getDisWidth()/2;
                if(imgWidth==0){
                    imgWidth = 400;
                    thumbPicUrl = ImageUtil.getDynamicPicByWidth(
                            finalPath, imgWidth);
                }else{
                    thumbPicUrl = ImageUtil.getDynamicPicByWidth(
                            finalPath, imgWidth);
                }
                // The callback needs a final copy, and the saved file is named after exactly this
                // URL.
                final String finalUrl = thumbPicUrl;

                ImageLoader2.getInstance().load(thumbPicUrl)
                        .context(this.context)
                        .addProgressListener((id, bytesRead, totalBytes) -> {
                            // Progress is kept in the entry map under "p" (bytes read), "t"
                            // (total) and "q" (error flag), so it survives view recycling. The
                            // long byte counts are cast to int for the listener.
                            map.put("p", bytesRead);
                            map.put("t", totalBytes);
                            map.put("q", false);
                            if(listenerRef!=null&&listenerRef.get()!=null){
                                listenerRef.get().onLoadImagePercent(id, (int) bytesRead, (int) totalBytes, position, false);
                            }
                        })
                        .drawable(new DrawableCallBack() {
                            @Override
                            public void onDrawableLoaded(android.graphics.drawable.Drawable resource) {
                                target.setImageDrawable(resource);
                                // Success is stored as 100 of 100 with no error, and the listener
                                // gets 100 in the id slot as well.
                                map.put("p", 100);
                                map.put("t", 100);
                                map.put("q", false);
                                if(listenerRef!=null&&listenerRef.get()!=null){
                                    listenerRef.get().onLoadImagePercent(100, 100, 100, position, false);
                                }
                                // The saved file is what getItemPath later looks up through
                                // getFile(finalUrl).
                                saveImage(resource,getFile(finalUrl));
                            }

                            @Override
                            public void onDrawableFailed(Exception e, Drawable errorDrawable) {
                                // Failure is still reported as complete (100 of 100), but with the
                                // error flag set.
                                map.put("p", 100);
                                map.put("t", 100);
                                map.put("q", true);
                                if(listenerRef!=null&&listenerRef.get()!=null){
                                    listenerRef.get().onLoadImagePercent(100, 100, 100, position, true);
                                }
                            }
                        });
                // Entries with bigImage set to true are fit-centred and get no thumbnail. The cast
                // needs a Boolean value under that key.
                if (map.containsKey("bigImage") && (Boolean) map.get("bigImage") == true) {
                    //大图完整居中显示
                    zoomView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else if (imageList!=null){
                    //先显示缩略图
                    HashMap<String,Object> imageMap= imageList.get(position);
                    // Here smallUrl must be present, and an entry with "width" must also hold an
                    // Integer "height".
                    String url = imageMap.get("smallUrl").toString();
                    String sizeUrl = "";
                    if(imageMap.containsKey("width")){
                        int width = (Integer)imageMap.get("width");
                        int height = (Integer)imageMap.get("height");
                        sizeUrl = ImageUtil.getTrueLoadUrlUsePxDynamicWebp(url,width,height);
                    }else{
                        sizeUrl = ImageUtil.getTrueLoadUrl(url, thumbSize,thumbSize);
                    }
                    ImageUtil.loadBitmapWithSubImageView(
                            sizeUrl
                            , zoomView);
                }
            } else {
                // Non-http big paths load directly, with no resizing, progress reporting or
                // saving.
                com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(finalPath).into(zoomView);
            }
        }else if (map.containsKey("localPath")){
            String bigImgPath = map.get("localPath").toString();
            com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(bigImgPath).into(zoomView);
        }
        
        return zoomView;
	}

    @SuppressLint("CheckResult")
    public void saveImage(final Drawable drawable,
                          final File file) {

        // observeOn moves the JPEG save onto the io scheduler. The returned subscription is not
        // kept, which is why CheckResult is suppressed.
        Observable.just(drawable)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Drawable>() {
                    @Override
                    public void accept(final Drawable drawable) throws Exception {
                        ImageUtils.save(
                                ImageUtils.drawable2Bitmap(drawable), file, Bitmap.CompressFormat.JPEG
                        );
                    }
                });
    }

    /**
     * Returns the absolute path of an image already on disk, or null if it is not there yet. For
     * an http bigUrl it rebuilds the half-width URL that getView saved under; for localPath it
     * checks the file that getFile derives from the path. The position must be valid, because the
     * map is used without a null check.
     */
    public String getItemPath(int position){
        final HashMap<String,Object> map = getItem(position);
        if(map.containsKey("bigUrl")){
            final String finalPath = map.get("bigUrl").toString();
            if (finalPath.startsWith("http")) {
                String thumbPicUrl ="";
                int imgWidth = DisplayUtil.getDisWidth()/2;
                if(imgWidth==0){
                    imgWidth = 400;
                    thumbPicUrl = ImageUtil.getDynamicPicByWidth(
                            finalPath, imgWidth);
                }else{
                    thumbPicUrl = ImageUtil.getDynamicPicByWidth(
                            finalPath, imgWidth);
                }
                File dest = getFile(thumbPicUrl);
                if (dest.exists()) {
                    return dest.getAbsolutePath();
                }
            }
        }else if(map.containsKey("localPath")){
            final String path = map.get("localPath").toString();
            File dest = getFile(path);
            if (dest.exists()) {
                return dest.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Maps a URL or path to a File through ContextUtil.makeFilePath; saveImage and getItemPath
     * meet only because both pass the same string here.
     */
    public File getFile(String uri) {
        return new File(ContextUtil.makeFilePath(uri));
    }

    /**
     * Gives the half-width variant for an http bigUrl, bigUrl unchanged if it is not http, and
     * localPath when bigUrl is absent. An entry without bigUrl must therefore have localPath.
     */
    public String getItemUrl(int position){
        final HashMap<String,Object> map = getItem(position);
        String url ="";
        if(map.containsKey("bigUrl")){
            final String finalPath = map.get("bigUrl").toString();
            url = finalPath;
            if (finalPath.startsWith("http")) {
                int imgWidth = DisplayUtil.getDisWidth()/2;
                if(imgWidth==0){
                    imgWidth = 400;
                    url = ImageUtil.getDynamicPicByWidth(
                            finalPath, imgWidth);
                }else{
                    url = ImageUtil.getDynamicPicByWidth(
                            finalPath, imgWidth);
                }
            }
        }else{
            url = map.get("localPath").toString();
        }
        return url;
    }

    /**
     * 预下载下一张的小图和大图
     */
    public void downLoadNextBigImage(int position){
        //预加载下一张小图
        if(imageList!=null&&position+1<imageList.size()){
            // Loading into a throwaway ImageView built on the application context makes the loader
            // fetch the next thumbnail without touching any gallery view.
            HashMap<String,Object> imageMap= imageList.get(position+1);
            if(imageMap!=null){
                if(imageMap.get("smallUrl")!=null){
                    String url = imageMap.get("smallUrl").toString();
                    String sizeUrl = "";
                    if(imageMap.containsKey("width")){
                        int width = (Integer)imageMap.get("width");
                        int height = (Integer)imageMap.get("height");
                        sizeUrl = ImageUtil.getTrueLoadUrlUsePxDynamicWebp(url,width,height);
                    }else{
                        sizeUrl = ImageUtil.getTrueLoadUrl(url, thumbSize,thumbSize);
                    }
                    View v = new ImageView(BLHJApplication.app);
                    com.zennelia.baseall.imageloader.ImageLoader2.getInstance()
                            .load(sizeUrl)
                            .into((ImageView) v);
                }
            }
        }

        // Only a following item is prefetched, and an empty bigUrl stops early. The list must be
        // non-null here, because size() is called on it directly.
        if(position>=0&&position<imageList.size()-1){
            //预加载下一张大图
            final HashMap<String,Object> map = getItem(position+1);
            if(map==null){
                return;
            }
            if(map.get("bigUrl")!=null){
                String url = map.get("bigUrl").toString();
                if(StringUtil.isEmpty(url)){
                    return;
                }
                if (url.startsWith("http")) {
                    String thumbPicUrl ="";
                    // Uses the same half-width URL as getView, so the prefetch asks for the exact
                    // URL getView will request.
                    int imgWidth = DisplayUtil.getDisWidth()/2;
                    if(imgWidth==0){
                        imgWidth = 400;
                        thumbPicUrl = ImageUtil.getDynamicPicByWidth(
                                url, imgWidth);
                    }else{
                        thumbPicUrl = ImageUtil.getDynamicPicByWidth(
                                url, imgWidth);
                    }
                    View v = new ImageView(BLHJApplication.app);
                    com.zennelia.baseall.imageloader.ImageLoader2.getInstance()
                            .load(thumbPicUrl)
                            .into((ImageView) v);
                }
            }
        }
    }

    /**
     * The arguments are id, bytes read, total bytes, gallery position and whether loading failed;
     * on completion or failure the first three are all 100.
     */
    public interface LoadImagePercentListener{
        public void onLoadImagePercent(int id, int bytesRead, int totalBytes,
                                       int position, boolean isError);
    }
}
