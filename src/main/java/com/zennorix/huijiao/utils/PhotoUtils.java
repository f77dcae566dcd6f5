/*
 * Gets an image from the camera or the gallery and passes back a local file path for it.
 * selectPicFromCamera stores the target file in static state, and onActivityResult reads it back,
 * so the two must be called on the same process-wide fields. onActivityResult tells the three
 * sources apart by request code: 1221 for the camera, 2332 for the system picker, and 3123 for the
 * in-app folder picker used as a fallback. A gallery URI is resolved to a path through MediaStore,
 * and every path goes through deliverPhotoPath, which drops files over 10 MB before calling the
 * listener.
 */
package com.zennorix.huijiao.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.zennelia.baseall.utils.PermissionListener;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.yy.yycloud.bs2.uploader.IUploader;

import java.io.File;

public class PhotoUtils {
    /**
     * Set by selectPicFromCamera and read when result code 1221 arrives; a later camera call
     * replaces it.
     */
    public static File cameraPhotoFile;
    public static String cameraCachePath;

    /**
     * Also stores the cache path in cameraCachePath as a side effect.
     */
    public static Uri getImageUri() {
        cameraCachePath = ContextUtil.getCameraCache();
        return Uri.fromFile(new File(cameraCachePath));
    }

    /**
     * 从相机获取图片
     * @param activity
     */
    public static void selectPicFromCamera(Activity activity) {
        if (!isSdcardExist()) {
            ToastUtil.showToast("SD card 不存在");
            return;
        }
        // Appends ".jpg" to the cache path. The parent directories are created here, and
        // openCamera checks them again.
        cameraPhotoFile = new File(ContextUtil.getCameraCache() + ".jpg");
        cameraPhotoFile.getParentFile().mkdirs();
        // The activity must be a BaseActivity, or the cast throws; 1221 is the code
        // onActivityResult expects back.
        PermissionUtils.openCamera((BaseActivity)activity, cameraPhotoFile.getAbsolutePath(), 1221);
    }

    /**
     * 从相册获取图片
     * @param activity
     */
    @SuppressLint("IntentReset")
    public static void selectPicFromLocal(final Activity activity) {
        PermissionHelper.showPermission((BaseActivity)activity, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionListener() {
            @Override
            public void permissionGranted() {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // If no app can handle ACTION_PICK, the catch falls back to the in-app picker,
                    // whose result arrives with code 3123.
                    activity.startActivityForResult(intent, 2332);
                }catch (Exception e) {
                    e.printStackTrace();
                    if (activity instanceof FragmentActivity) {
                        AllFolderImagesActivity.skipToForResult((FragmentActivity) activity, false, false, 3123);
                    } else {
                        LogUtil.e("PhotoUtils", "selectPicFromLocal error : " + activity);
                    }
                }
            }

            @Override
            public void permissionDenied() {
                //权限被拒绝时的回调,第二次询问时就会出发这个拒绝
            }

            @Override
            public void permissionNeverAsked() {
                // 点击不再询问时拒绝授权会被回调到此方法
                PermissionUtils.showMissingPermissionDialog(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * 图片回调结果
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     * @param listener
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultPhotoPathListener listener) {
        // Results with any code other than RESULT_OK are ignored, including a cancelled camera.
        // For the camera, the file must exist, because the camera app writes it only on success.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1221) {
                if (cameraPhotoFile != null && cameraPhotoFile.exists()) {
                    deliverPhotoPath(cameraPhotoFile.getAbsolutePath(), listener);
                }
            } else if (requestCode == 2332) {
                // 发送照片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(activity, selectedImage, listener);
                    }
                }
            } else if (requestCode == 3123) {
                if (data != null) {
                    // The in-app picker returns its path in the "path" extra instead of a URI.
                    deliverPhotoPath(data.getStringExtra("path"), listener);
                }
            }
        }
    }

    /**
     * 图片local地址转换
     * @param selectedImage
     * @param listener
     */
    public static void sendPicByUri(Activity activity, Uri selectedImage, OnResultPhotoPathListener listener) {
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Asks MediaStore for the DATA column to get a file path. The cursor is closed in
            // finally even if reading fails.
            Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                String picturePath;
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }

                // Also treats the literal text "null" as missing.
                if (picturePath == null || picturePath.equals("null")) {
                    ToastUtil.showToast("找不到图片");
                } else {
                    deliverPhotoPath(picturePath, listener);
                }
            } else {
                File file = new File(selectedImage.getPath());
                if (!file.exists()) {
                    ToastUtil.showToast("找不到图片");
                } else {
                    deliverPhotoPath(file.getAbsolutePath(), listener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("找不到图片");
        }
    }

    /**
     * 图片local地址回调
     * @param photoPath
     * @param listener
     */
    private static void deliverPhotoPath(String photoPath, OnResultPhotoPathListener listener) {
        File file = new File(photoPath);
        // The limit is 10*1024*1024 = 10,485,760 bytes, so an 11 MB photo is rejected with a
        // toast. A file that does not exist has length 0 and passes to the listener.
        if (file.length()>10*1024*1024) {
            ToastUtil.showToast("图片太大不能发送哟～");
        } else {
            if (listener != null) {
                listener.onPhotoPath(photoPath);
            }
        }
    }

    public interface OnResultPhotoPathListener {
        void onPhotoPath(String path);
    }

    /**
     * 本地SD卡是否就绪
     * @return
     */
    public static boolean isSdcardExist() {
        // True only when external storage is mounted read-write.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static Uri getUriForFile(Activity activity, File file) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 适配Android 7.0 以上的FileProvide，用它进行文件uri的转换
            uri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileProvider",
                    file);
        } else {
            // 7.0以下使用原来的方法进行uri转换
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Empty implementations of every upload callback, so a subclass overrides only the events it
     * needs.
     */
    public static abstract class UploadEventAdapter implements IUploader.IUploaderEventListener {
        @Override
        public void onStart(IUploader uploader) {
        }

        @Override
        public void onProcess(IUploader uploader, float percent, long uploadedFileLen, long totalFileLen) {
        }

        @Override
        public void onComplete(IUploader uploader, String resp) {
        }

        @Override
        public void onError(IUploader uploader, int errorCode) {
        }
    }
}
