/*
 * Backs a pager of full-screen images, one page per map in a list, each map giving its image by
 * "bigUrl" or else "localPath". For each page, instantiateItem inflates a layout and has Glide
 * load the url. An animated GIF is shown in a plain ImageView and its raw bytes are kept in
 * gifCache by url; any other image is turned into a bitmap for the zoomable view and kept in
 * bitmapCache by position. A tap goes to the ClickCallBack or closes the activity. A long press,
 * when no callback is set, opens a menu or the save prompt. Saving confirms with a dialog, asks
 * for storage permission, then writes to the DCIM folder on a new thread from those two caches, so
 * a page can be saved only once its load has finished.
 */
package com.zennorix.huijiao.adapter;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.image.SubsamplingScaleImageView3;
import com.zennorix.huijiao.image.ImageSource;
import com.zennorix.huijiao.service.DynamicPublishManager;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.dialog.DynamicBigPicMenu;
import com.zennorix.huijiao.utils.BitmapUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorranex.renlera.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageDetailPagerAdapter extends PagerAdapter {
    /**
     * When set, taps go to it instead of closing the activity, and long presses no longer open the
     * menu or save prompt.
     */
    private ClickCallBack clickCallBack;
    /**
     * The adapter's own list of pages. The constructor copies the caller's entries into it, so
     * later adds or removes on the caller's list do not change the pages.
     */
    private ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    private BaseActivity activity;
    /**
     * gifUrl and gifData are overwritten by each GIF load, so they hold only the most recent one;
     * saving reads gifCache instead.
     */
    private String gifUrl;
    private byte[] gifData;
    /**
     * GIF bytes by url; whether a url has an entry here decides if a save writes a GIF or a JPEG.
     */
    private Map<String, byte[]> gifCache = new HashMap<>();
    /**
     * Passed unchanged to DynamicBigPicMenu.
     */
    private String tag;
    /**
     * When non-null, a long press opens DynamicBigPicMenu for this dynamic; when null, it goes
     * straight to the save prompt.
     */
    private Dynamic dynamic;
    /**
     * Weak references let the garbage collector reclaim page bitmaps; once one is cleared, saving
     * that page reports that the image is not loaded yet.
     */
    private Map<Integer, WeakReference<Bitmap>> bitmapCache = new HashMap<>();

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * A null list leaves the adapter with zero pages.
     */
    public ImageDetailPagerAdapter(ArrayList<HashMap<String, Object>> allItems, BaseActivity activity, String tag, Dynamic dynamic) {
        if (allItems != null) {
            items.addAll(allItems);
        }
        this.tag = tag;
        this.activity = activity;
        this.dynamic = dynamic;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; the cached bitmap and GIF bytes for that page stay in the
        // maps.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the page key, so identity comparison is
        // enough here.
        return arg0 == arg1;
    }

    /**
     * Builds a page: picks the url, inflates the layout, starts the asynchronous load, wires both
     * image views to the same tap and long-press handlers, then attaches the view.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // bigUrl wins over localPath; with neither key set the url stays empty, the same order
        // getItemUrl uses.
        HashMap<String, Object> item = items.get(position);
        String url = "";
        if (item.get("bigUrl") != null) {
            url = item.get("bigUrl").toString();
        } else if (item.get("localPath") != null) {
            url = item.get("localPath").toString();
        }
        // Inflated with no parent; it is attached by container.addView below.
        View view = LayoutInflater.from(activity).inflate(R.layout.image_detail_item, null);// 得到每个页面
        View.OnClickListener onClickListener = v -> {
            if (activity != null) {
                if (clickCallBack != null) {
                    clickCallBack.onImageClick(position);
                } else {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        };
        String finalUrl = url;
        // Returns true, consuming the long press, only when there is no callback and the menu was
        // opened; otherwise it returns false.
        View.OnLongClickListener onLongClickListener = v -> {
            if (clickCallBack == null) {
                showPicMenu(position, finalUrl);
            }
            return clickCallBack == null;
        };
        SubsamplingScaleImageView3 imageView = (SubsamplingScaleImageView3) view.findViewById(com.yy.pushsvc.R.id.icon);// 找到ImageView
        ImageView gifImageView = (ImageView) view.findViewById(R.id.gifIcon);
        // Loading is asynchronous, so the listeners below are in place before the image arrives,
        // and the caches fill only when it does.
        loadImage(url, imageView, gifImageView, position);
        imageView.setOnClickListener(onClickListener);
        imageView.setOnLongClickListener(onLongClickListener);
        gifImageView.setOnClickListener(onClickListener);
        gifImageView.setOnLongClickListener(onLongClickListener);
        container.addView(view);// 添加页卡
        view.setTag(position);
        return view;
    }

    /**
     * The menu's url callbacks ignore the index they get and use this page's position. Deleting a
     * dynamic removes it through DynamicPublishManager and then leaves the screen with
     * onBackPressed.
     */
    private void showPicMenu(final int position, final String url) {
        if (dynamic != null) {
            DynamicBigPicMenu dynamicBigPicMenu = new DynamicBigPicMenu(activity, dynamic, position, new DynamicBigPicMenu.DynamicBigPicMenuInterface() {
                @Override
                public String getSavePicUrl(int index) {
                    return getItemUrl(position);
                }

                @Override
                public String getSavePicPath(int index) {
                    return getItemPath(position);
                }

                @Override
                public void onDeleteDynamic(Dynamic dynamic) {
                    DynamicPublishManager.getInstance().delDynamicAction(dynamic);
                    activity.onBackPressed();
                }
            }, tag);
            dynamicBigPicMenu.setDownloadCallBack(new DynamicBigPicMenu.DownloadCallBack() {
                @Override
                public void callBack() {
                    // Saving opens a dialog on the activity, so it runs only while the activity is
                    // neither finishing nor destroyed.
                    if (activity != null) {
                        if (activity.isFinishing() == false && activity.isDestroyed() == false) {
                            confirmSavePicture(position, url);
                        }
                    }
                }
            });
            dynamicBigPicMenu.showMenu();
        } else {
            if (activity != null) {
                if (activity.isFinishing() == false && activity.isDestroyed() == false) {
                    confirmSavePicture(position, url);
                }
            }
        }

    }

    /**
     * Installs the same save action as showPicMenu on an outside menu, guarded by isFinishing
     * alone.
     */
    public void setDownloadCallBack(DynamicBigPicMenu dynamicBigPicMenu, final int position, final String url) {
        dynamicBigPicMenu.setDownloadCallBack(new DynamicBigPicMenu.DownloadCallBack() {
            @Override
            public void callBack() {
                if (activity != null) {
                    if (activity.isFinishing() == false) {
                        confirmSavePicture(position, url);
                    }
                }
            }
        });
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page when notifyDataSetChanged is
     * called, so entries removed by deleteImagesWithLongValue disappear from view.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    private void loadImage(final String url, final SubsamplingScaleImageView3 imageView,final ImageView gifImageView, final int position) {
        ImageLoader2.getInstance().load(url).context(activity).intoGlideDrawableTarget(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                if (resource != null) {
                    LogUtil.d(this, "resource "+resource);
                    // A GIF is shown in the plain ImageView, because only that view plays the
                    // animation, while the zoomable view is hidden.
                    if (resource instanceof GifDrawable) {

                        gifImageView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        gifImageView.setImageDrawable(resource);
                        ((GifDrawable) resource).start();
                        gifUrl = url;
                        // duplicate() gives a separate position, so reading does not move the
                        // drawable's own buffer; a buffer with 1,000 bytes remaining yields a
                        // 1,000-byte copy.
                        java.nio.ByteBuffer gifBuffer = ((GifDrawable) resource).getBuffer().duplicate(); gifData = new byte[gifBuffer.remaining()]; gifBuffer.get(gifData);
                        gifCache.put(url, gifData);
                    } else {
                        try {
                            gifImageView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            Bitmap bitmap = BitmapUtil.drawableToBitmap(resource);
                            // Stored by position so confirmSavePicture can find this page's
                            // bitmap.
                            bitmapCache.put(position, new WeakReference<Bitmap>(bitmap));
                            ImageSource imageSource = ImageSource.bitmap(bitmap);
                            imageView.setImage(imageSource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With no resource the failure placeholder is shown and cached like a loaded
                    // image, so saving this page writes the placeholder.
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.dynamic_big_picture_fail);
                    bitmapCache.put(position, new WeakReference<Bitmap>(bitmap));
                    ImageSource imageSource = ImageSource.bitmap(bitmap);
                    imageView.setImage(imageSource);
                }
            }
        });
    }

    /**
     * Always returns an empty string.
     */
    public String getItemPath(int index) {
        return "";
    }

    /**
     * Same key order as instantiateItem; an index outside the list throws from ArrayList.get.
     */
    public String getItemUrl(int index) {
        HashMap<String, Object> item = items.get(index);
        if (item.get("bigUrl") != null) {
            return item.get("bigUrl").toString();
        } else if (item.get("localPath") != null) {
            return item.get("localPath").toString();
        } else {
            return "";
        }
    }

    /**
     * Returns null after a toast when there is no DCIM directory or the target file already
     * exists; callers treat null as a reason to stop.
     */
    public File getSaveFile(String url, boolean isGif) {
        File DCIMPath = ContextUtil.getDCIMDir();
        File saveFile;
        if (DCIMPath == null) {
            ToastUtil.showToast("内存卡不存在！");
            saveFile = null;
        } else {
            // The file name comes from the url's hash, so the same url always maps to the same
            // file; for example, the url "a" hashes to 97 and gives "RenleRa_97.jpg". Hashes can
            // be negative, giving names like "RenleRa_-5.jpg".
            String savePath = DCIMPath.getPath() + "/" + "RenleRa" + "_" + String.valueOf(url.hashCode()) + (isGif ? ".gif" : ".jpg");
            saveFile = new File(savePath);
            if (saveFile.exists()) {
                // 图片已经保存
                ToastUtil.showToast("图片已保存！");
                saveFile = null;
            }
        }
        return saveFile;
    }

    /**
     * Writes the GIF's raw bytes unchanged. With no bytes cached for the url, write receives null
     * and throws; that error is caught like any write failure, so the partial file is deleted and
     * a failure toast shown. The finally block closes the stream even on that early return.
     */
    public void saveGifToGallery(String url) {
        File saveFile = getSaveFile(url, true);
        if (saveFile == null) {
            return;
        }
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(saveFile));
            bufferedOutputStream.write(gifCache.get(url));
            bufferedOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            saveFile.delete();
            ToastUtil.showToast("图片保存失败");
            return;
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ToastUtil.showToast("图片保存成功");
        ContextUtil.scanFile(saveFile);
    }

    /**
     * Quality 100 keeps the most JPEG detail. A false result from compress is turned into an
     * IOException so the partial file is deleted. The gallery scan runs in every case, and the
     * caller judges success by whether the file exists.
     */
    public void saveImageToGallery(File saveFile, Bitmap bmp) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveFile);
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            saveFile.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 最后通知图库更新
        ContextUtil.scanFile(new File(saveFile.getPath()));
    }

    /**
     * Chain: confirm dialog, then the WRITE_EXTERNAL_STORAGE request, then the save on a
     * background thread.
     */
    void confirmSavePicture(final int position, final String url) {
        new DialogToast(activity, null, "是否保存图片?", "保存", "取消", null,
                () -> PermissionHelper.showPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        // Compressing and writing to storage block, so they run off the main
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A GIF is saved from its raw bytes when GIF bytes are kept
                                    // for this page's url; otherwise the cached bitmap for this
                                    // position is saved as JPEG.
                                    if (!TextUtils.isEmpty(url) && gifCache.get(url) != null) {
                                        saveGifToGallery(url);
                                    } else {
                                        File saveFile = getSaveFile(url, false);
                                        if (saveFile == null) {
                                            return;
                                        }
                                        WeakReference<Bitmap> bitmapWeakReference = bitmapCache.get(position);
                                        if (bitmapWeakReference != null && bitmapWeakReference.get() != null) {
                                            saveImageToGallery(saveFile, bitmapWeakReference.get());
                                            // saveImageToGallery reports nothing itself; a deleted
                                            // or never-created file is how failure shows here.
                                            if (saveFile.exists()) {
                                                ToastUtil.showToast("图片保存成功");
                                                ContextUtil.scanFile(saveFile);
                                            } else {
                                                ToastUtil.showToast("图片保存失败");
                                            }
                                        } else {
                                            ToastUtil.showToast("图片尚未加载完毕！");
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void permissionDenied() {

                    }

                    @Override
                    public void permissionNeverAsked() {
                        // When the permission was refused with "never ask again", a dialog
                        // explains that it is missing instead of asking again.
                        PermissionUtils.showMissingPermissionDialog(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }), null);
    }

    /**
     * 删除所有有特定标志的图片
     */
    public int deleteImagesWithLongValue(long value, String key) {
        // Matches are collected first and removed with removeAll afterwards, because removing from
        // items while looping over it would throw ConcurrentModificationException. The cast
        // unboxes the stored value, so it must be a Long or the cast throws. For example, value 5
        // with key "id" removes every page whose "id" is 5L and returns how many there were.
        if (items == null) {
            return 0;
        }
        int count;
        ArrayList<HashMap<String, Object>> imagesToDelete = new ArrayList<>();
        for (HashMap<String, Object> imageItem : items) {
            if (imageItem.containsKey(key) && (long) imageItem.get(key) == value) {
                imagesToDelete.add(imageItem);
            }
        }
        count = imagesToDelete.size();
        if (count > 0) {
            items.removeAll(imagesToDelete);
        }
        return count;
    }

    /**
     * Unlike getItemUrl, an out-of-range position returns null instead of throwing.
     */
    public HashMap<String, Object> getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Receives the tapped page's position; setting it also turns off the long-press menu.
     */
    public interface ClickCallBack {
        void onImageClick(int position);
    }
}
