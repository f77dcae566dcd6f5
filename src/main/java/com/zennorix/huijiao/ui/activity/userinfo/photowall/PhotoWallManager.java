/*
 * Prepares a photo wall list for saving. Entries whose paths start with http are kept as they are.
 * Local files are compressed with Luban and uploaded through UploadManager, and each result is
 * written back into its original slot before onUploadSuccess reports the whole list. The single
 * shared instance keeps localImages and originalIndexes between uploadThenSave and the later
 * mergeUploadedImages call. Each uploadThenSave clears and rebuilds that state, so one batch
 * should finish before the next starts. Compression runs on an io thread under the activity's
 * lifecycle binding, and results arrive on the main thread.
 */
package com.zennorix.huijiao.ui.activity.userinfo.photowall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseIntArray;

import com.zennorix.huijiao.bean.LocalImage;
import com.zennorix.huijiao.bean.PhotoWallBean;
import com.zennorix.huijiao.dynamic.bean.Photo;
import com.zennorix.huijiao.upload.IUploadListener;
import com.zennorix.huijiao.upload.UploadManager;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class PhotoWallManager {

    private static volatile PhotoWallManager instance = null;

    /**
     * Maps position among local paths to position in localImages. For [url, local, url, local]
     * it holds {0→1, 1→3}.
     */
    private SparseIntArray originalIndexes = new SparseIntArray();

    /**
     * Full list in the original order: URL entries are filled right away, and local positions hold
     * empty LocalImage placeholders until the merge replaces them.
     */
    private List<LocalImage> localImages = new ArrayList<>();

    private List<PhotoWallBean> photoWallBeans = new ArrayList<>();

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static PhotoWallManager getInstance() {
        if (null == instance) {
            synchronized (PhotoWallManager.class) {
                if (null == instance) {
                    instance = new PhotoWallManager();
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void uploadThenSave(final Context context, List<Photo> photos
            , LifecycleProvider<ActivityEvent> lifecycle, final OnUploadCallBack onUploadCallBack) {
        // Both structures are reset on each call, so slots from an earlier batch are not reused.
        originalIndexes.clear();
        localImages.clear();
        if (photos.size() > 0) {
            final List<String> imagePaths = new ArrayList<String>();
            int index = 0;
            // Null photos and empty paths get no slot at all. Example: [url, null, local] gives
            // localImages of size 2 and originalIndexes {0→1}.
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i) == null) {
                    continue;
                }
                String imagePath = photos.get(i).getPath();
                if (StringUtil.isEmpty(imagePath)) {
                    continue;
                }
                LocalImage image = new LocalImage();
                // Any path starting with http counts as already uploaded and is used as both local
                // path and URL; every other path is a file to compress.
                if (imagePath.startsWith("http") || imagePath.startsWith("https")) {
                    image.setLocalImagePath(imagePath);
                    image.setUrl(imagePath);
                } else {
                    imagePaths.add(imagePath);
                    originalIndexes.put(index, localImages.size());
                    index++;
                }
                localImages.add(image);
            }
            // Luban's get() compresses on the io scheduler here. The merge matches results to
            // slots by order, so the nth compressed file must belong to the nth local path. toList
            // collects every file before the upload starts, and bindToLifecycle ends the stream at
            // the activity's matching lifecycle event.
            Observable.just(imagePaths).flatMap(new Function<List<String>, ObservableSource<File>>() {
                @Override
                public ObservableSource<File> apply(List<String> strings) throws Exception {
                    //资源压缩返回的File集合
                    return Observable.fromIterable(Luban.with(context).load(imagePaths).get());
                }
            }).map(new Function<File, LocalImage>() {
                @Override
                public LocalImage apply(File file) throws Exception {
                    LocalImage image = new LocalImage();
                    image.setLocalImagePath(file.getAbsolutePath());
                    LogUtil.i("PhotoWallManager", "图片压缩后大小=" + file.length());
                    return image;
                }
            }).toList().compose(lifecycle.<List<LocalImage>>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<LocalImage>>() {
                @Override
                public void accept(List<LocalImage> localImages) throws Exception {
                    // The parameter shadows the field. An empty result skips the upload, and
                    // merging it changes nothing, so the URL-only list built above is returned.
                    if (localImages != null && localImages.size() > 0) {
                        uploadImages(context, localImages, onUploadCallBack);
                    } else {
                        if (onUploadCallBack != null) {
                            onUploadCallBack.onUploadSuccess(mergeUploadedImages(localImages));
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                // Any error during compression or mapping ends in onUploadFail.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    if (onUploadCallBack != null) {
                        onUploadCallBack.onUploadFail();
                    }
                    LogUtil.i("PhotoWallManager", "发动态#error = " +
                            throwable.getMessage());
                }
            });
        } else {
            // With no photos the callback gets onUploadClear instead of success; it must be
            // non-null on this path.
            onUploadCallBack.onUploadClear();
        }
    }

    /**
     * Starts one upload for all compressed paths, using the single-image call when there is only
     * one. Each success writes the returned key into images at the reported index, and
     * onTotalSuccess decides the outcome after every image has finished.
     */
    private void uploadImages(Context context, final List<LocalImage> images,
                               final OnUploadCallBack onUploadCallBack) {
        final List<String> imagesList = new ArrayList<>();
        for (LocalImage image : images) {
            imagesList.add(image.getLocalImagePath());
        }
        (imagesList.size() == 1
                ? UploadManager.getInstance().uploadImage(imagesList.get(0))
                : UploadManager.getInstance().uploadImage(imagesList))
                .setContext(context)
                .setType("3")
                .setOperation("1")
                .setCompression(false)//已手动在外部完成压缩
                .uploadListener(new IUploadListener.UploadListenerAdapter() {
                    @Override
                    public void onSuccess(int index, String key, String path, String originUrl) {
                        LogUtil.i("第 " + index + " 张图上传成功，url = " + key);
                        // A bad index is caught and printed, which leaves that image without a URL
                        // but lets the other callbacks run.
                        try {
                            images.get(index).setUrl(key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int index, int error, String errorMsg) {
                        super.onFailure(index, error, errorMsg);
                        LogUtil.i("第 " + index + " 张图上传失败，errorMsg = " + errorMsg);
                    }

                    @Override
                    public void onTotalSuccess(int succeededNum, int failNum, int allNum) {
                        LogUtil.i("全部上传完成，成功数量 = " + succeededNum + " 失败数量 = "
                                + failNum + " 总数 = " + allNum);
                        // One failure fails the whole batch: with 4 of 5 uploaded, onUploadFail is
                        // reported and nothing is merged.
                        if (failNum == 0) {//全部上传成功
                            if (onUploadCallBack != null) {
                                onUploadCallBack.onUploadSuccess(mergeUploadedImages(images));
                            }
                        } else {//有失败的情况
                            LogUtil.i("全部上传完成，有失败的情况，失败数量 = " +
                                    failNum);
                            if (onUploadCallBack != null) {
                                onUploadCallBack.onUploadFail();
                            }
                        }

                    }
                }).go();
    }

    /**
     * Puts the ith uploaded image into slot originalIndexes.get(i) of localImages. With the field
     * comment's example, uploaded [a, b] gives [url, a, url, b]. A slot past the end is logged and
     * skipped. The shared field itself is returned, not a copy.
     */
    private List<LocalImage> mergeUploadedImages(final List<LocalImage> uploadedImages) {
        for (int i = 0; i < uploadedImages.size(); i++) {
            try {
                localImages.set(originalIndexes.get(i), uploadedImages.get(i));
            } catch (IndexOutOfBoundsException e) {
                LogUtil.e("reConcat", "" + e.getMessage());
            }
        }
        return localImages;
    }

    /**
     * onUploadClear means there was nothing to save, onUploadFail means compression or any upload
     * failed, and onUploadSuccess carries the full list in its original order with URLs set.
     */
    public interface OnUploadCallBack {
        public void onUploadClear();

        public void onUploadFail();

        public void onUploadSuccess(List<LocalImage> images);
    }


}
