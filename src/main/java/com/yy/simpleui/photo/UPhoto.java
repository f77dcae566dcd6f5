/*
 * Builds and launches a request to pick a picture from the album or take a photo, handled by
 * PhotoActivity. A caller gets an instance from of(), adds options through the with methods, then
 * calls pickFromAblum or takePhoto. Options are kept in one Bundle, which is copied into a single
 * reused Intent each time it is launched. After the result comes back, isRequestOk matches the
 * request code and getOutput reads the output Uri from the returned Intent.
 */
package com.yy.simpleui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UPhoto {

    /**
     * These request codes are also stored under EXTRA_PHOTO_TYPE, so PhotoActivity can tell which
     * of the two flows it was started for.
     */
    public static final int REQUEST_SELECT_PICTURE = 90;
    public static final int REQUEST_TAKE_PHOTO = 91;

    private static final String EXTRA_PREFIX = "com.yy.simpleui";
    public static final String EXTRA_PHOTO_OUTPUT_URI = EXTRA_PREFIX + ".PhotoOutputUri";
    public static final String EXTRA_PHOTO_TYPE = EXTRA_PREFIX + ".PhotoType";
    public static final String EXTRA_NEED_CROP = EXTRA_PREFIX + ".NeedCrop";

    private Intent mPhotoIntent;
    private Bundle mPhotoOptionsBundle;

    private UPhoto() {
        mPhotoIntent = new Intent();
        mPhotoOptionsBundle = new Bundle();
    }

    /**
     * 获取Intent(没显式启动PhotoActivity)
     */
    public Intent getIntent(@NonNull Context context){
        mPhotoIntent.setClass(context, PhotoActivity.class);
        // The Bundle's entries are copied in at this point, so options added after this call only
        // reach the Intent on the next call.
        mPhotoIntent.putExtras(mPhotoOptionsBundle);
        return mPhotoIntent;
    }

    /**
     * 从相册中挑选图片并裁剪
     * onActivityResult{@code UPhoto.getOutput(data)}
     */
    public void pickFromAblum(@NonNull Activity activity){
        mPhotoOptionsBundle.putInt(EXTRA_PHOTO_TYPE, REQUEST_SELECT_PICTURE);
        activity.startActivityForResult(getIntent(activity), REQUEST_SELECT_PICTURE);
    }

    /**
     * 拍照并裁剪
     * onActivityResult{@code UPhoto.getOutput(data)}
     */
    public void takePhoto(@NonNull Activity activity){
        mPhotoOptionsBundle.putInt(EXTRA_PHOTO_TYPE, REQUEST_TAKE_PHOTO);
        activity.startActivityForResult(getIntent(activity), REQUEST_TAKE_PHOTO);
    }

    /**
     * 获取图片输出地址Uri
     */
    @Nullable
    public static Uri getOutput(@NonNull Intent intent){
        // Gives null when the result Intent has no output Uri extra.
        return intent.getParcelableExtra(EXTRA_PHOTO_OUTPUT_URI);
    }

    /**
     * 判断是否为成功的回调
     */
    public static boolean isRequestOk(int requestCode) {
        // Only the request code is checked here; the result code is not looked at.
        return requestCode == REQUEST_TAKE_PHOTO
                || requestCode == REQUEST_SELECT_PICTURE;
    }

    /**
     * 设置参数
     */
    public static UPhoto of(){
        return new UPhoto();
    }

    public UPhoto withCropEnable(@NonNull boolean needCrop){
        mPhotoOptionsBundle.putBoolean(EXTRA_NEED_CROP, needCrop);
        return this;
    }

    public UPhoto withCropOptions(@NonNull UCrop.Options options){
        // The crop options go into the same Bundle, so any of their keys that match an earlier
        // entry replace it.
        mPhotoOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }
}
