/*
 * Reads local image files, downscales them while decoding, compresses them and returns Base64 text
 * wrapped in JSON for pages. handleImageToBase64 picks a power-of-two sample size against a
 * requested size. It encodes as JPEG or PNG by extension at quality 80. The list and array
 * variants run it on each path and join the non-null results into a JSON array string, or return
 * an empty string when none succeed. handleImgThumbnailToBase64 aims at about 512 pixels and uses
 * quality 100. Each result object holds the Base64 data under "thumbnail" and the path under
 * "localFileName".
 */
package tv.athena.live.component.business.activitybar.webview.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log3.Logger2;
import tv.athena.util.FP;

/**
 * webview工具类
 */
public class WebViewUtils {
    private static final String LABEL_HANDLE_IMG_THUMB_BASE64 = "handleImgThumbnailToBase64";
    private static final String LABEL_HANDLE_IMAGE_TO_BASE64 = "handleImageToBase64";

    /**
     * Uses a fixed 1280 by 720 target. A failing path is skipped silently, so the array can be
     * shorter than the input.
     */
    public static String handleImageToBase64JsonStr(String[] imgSizes) {
        if (imgSizes != null && imgSizes.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < imgSizes.length; i++) {
                JSONObject jsonObject = handleImageToBase64(imgSizes[i], 1280, 720);
                if (jsonObject != null) {
                    jsonArray.put(jsonObject);
                }
            }
            if (jsonArray.length() > 0) {
                Logger2.i("handleImageToBase64JsonStr", "[handleImageToBase64JsonStr].imgSizes=" + jsonArray.length());
                return jsonArray.toString();
            }
        }
        return "";
    }

    public static String handleImageToBase64JsonStr(List<String> imgSizes) {
        return handleImageToBase64JsonStrWithCompress(imgSizes, 1280, 720);
    }

    /**
     * A reqWidth or reqHeight of zero or less leaves the sample size at 1, so the image decodes at
     * full size.
     */
    public static String handleImageToBase64JsonStrWithCompress(List<String> imgSizes, int reqWidth, int reqHeight) {
        if (imgSizes != null && imgSizes.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < imgSizes.size(); i++) {
                JSONObject jsonObject = handleImageToBase64(imgSizes.get(i), reqWidth, reqHeight);
                if (jsonObject != null) {
                    jsonArray.put(jsonObject);
                }
            }
            if (jsonArray.length() > 0) {
                Logger2.i("handleImageToBase64JsonStr", "[handleImageToBase64JsonStr].imgSizes=" + jsonArray.length());
                return jsonArray.toString();
            }
        }
        return "";
    }


    /**
     * Returns null for an empty path, and also when a failure is caught before the result object
     * is built; the bitmap is recycled and the error logged.
     */
    public static JSONObject handleImageToBase64(String imgs, int reqWidth, int reqHeight) {
        if (FP.empty(imgs)) {
            Logger2.w(LABEL_HANDLE_IMAGE_TO_BASE64, "[handleImageToBase64].imgPath is null");
            return null;
        }

        JSONObject jRet = null;
        Bitmap bm = null;
        ByteArrayOutputStream out = null;
        try {
            // 这个参数代表不创建bitmap 只解析图片的尺寸 节约内存
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // returns no bitmap.
            options.inJustDecodeBounds = true;
            bm = BitmapFactory.decodeFile(imgs, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size while both halved dimensions, divided by it, still reach the
            // target. For 4000x3000 against 1280x720, the halves are 2000x1500: size 1 passes and
            // becomes 2, then 1000 falls below 1280, so the image decodes at half size.
            if (reqWidth > 0 && reqHeight > 0) {
                int halfWidth = options.outWidth / 2;
                int halfHeight = options.outHeight / 2;
                while (halfWidth / options.inSampleSize >= reqWidth
                        && halfHeight / options.inSampleSize >= reqHeight) {
                    options.inSampleSize *= 2;
                }
            }
            Logger2.i(LABEL_HANDLE_IMAGE_TO_BASE64, "[handleImageToBase64].Img origin " +
                    " w=" + options.outWidth +
                    ",h=" + options.outHeight +
                    ",reqw=" + reqWidth +
                    ",reqh=" + reqHeight +
                    ",simple=" + options.inSampleSize);


            out = new ByteArrayOutputStream();

            bm = BitmapFactory.decodeFile(imgs, options);

            // The extension is the text after the last dot. With no dot, endIndex is 0 and the
            // whole path is compared, which falls to PNG. A trailing dot leaves ext null, which
            // also gives PNG.
            int endIndex = imgs.lastIndexOf(".") + 1;
            String ext = null;
            if (endIndex < imgs.length()) {
                ext = imgs.substring(endIndex);
            }

            if (FP.empty(ext)) {
                bm.compress(Bitmap.CompressFormat.PNG, 80, out);
            } else {
                // Only "jpg" or "jpeg", in any case, gives JPEG. Every other format, such as webp
                // or gif, is re-encoded as PNG.
                if ("jpg".equalsIgnoreCase(ext) || "jpeg".equalsIgnoreCase(ext)) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } else {
                    bm.compress(Bitmap.CompressFormat.PNG, 80, out);
                }
            }

            // NO_WRAP keeps the Base64 text on one line so it can sit inside a JSON string.
            String base64Img = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);


            Logger2.i(LABEL_HANDLE_IMAGE_TO_BASE64, "[handleImageToBase64].Img now " +
                    " w=" + options.outWidth +
                    ",h=" + options.outHeight +
                    ",inSampleSize=" + options.inSampleSize +
                    ",base64Img.size=" + base64Img.length() +
                    ",base64Img=" + base64Img.substring(0, 50)
            );
            jRet = new JSONObject();
            jRet.put("thumbnail", base64Img);
            jRet.put("localFileName", imgs);
            out.close();
            out = null;
            // Recycling frees the bitmap's pixel memory now rather than waiting for collection.
            bm.recycle();
            bm = null;
            return jRet;
        } catch (Throwable e) {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e1) {
                    Logger2.e(LABEL_HANDLE_IMAGE_TO_BASE64, "[handleImageToBase64].IOException=", e1);
                }
            }
            if (bm != null)
                bm.recycle();

            Logger2.e(LABEL_HANDLE_IMAGE_TO_BASE64, "[handleImageToBase64].e=" + e + ",imgs=" + imgs, e);
            return jRet;
        }
    }

    /*
   base64转码
   */
    public static JSONObject handleImgThumbnailToBase64(String imgs) {
        if (FP.empty(imgs)) {
            Logger2.w(LABEL_HANDLE_IMG_THUMB_BASE64, "[ReturnBase64ImgToWeb].imgPath is null");
            return null;
        }

        JSONObject jRet = null;
        Bitmap bm = null;
        ByteArrayOutputStream out = null;
        try {
            // 这个参数代表不创建bitmap 只解析图片的尺寸 节约内存
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bm = BitmapFactory.decodeFile(imgs, options);
            options.inJustDecodeBounds = false;


            Logger2.i(LABEL_HANDLE_IMG_THUMB_BASE64, "[ReturnBase64ImgToWeb].Img origin " +
                    " w=" + options.outWidth +
                    ",h=" + options.outHeight
            );
            // 计算缩放比
            int scaleW = options.outWidth / 512;
            int scaleH = options.outHeight / 512;
            options.inSampleSize = scaleW < scaleH ? scaleW : scaleH;
            if (options.inSampleSize <= 0) {
                options.inSampleSize = 1;
            }
            out = new ByteArrayOutputStream();

            bm = BitmapFactory.decodeFile(imgs, options);

            // The path ending is matched case-sensitively and without a dot, so "a.JPG" is encoded
            // as PNG.
            if (imgs.endsWith("jpg") || imgs.endsWith("jpeg")) {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else {
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            String base64Img = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);


            Logger2.i(LABEL_HANDLE_IMG_THUMB_BASE64, "[ReturnBase64ImgToWeb].Img now " +
                    " w=" + options.outWidth +
                    ",h=" + options.outHeight +
                    ",inSampleSize=" + options.inSampleSize +
                    ",base64Img.size=" + base64Img.length() +
                    ",base64Img=" + base64Img.substring(0, 50)
            );
            jRet = new JSONObject();
            jRet.put("thumbnail", base64Img);
            jRet.put("localFileName", imgs);
            out.close();
            out = null;
            bm.recycle();
            bm = null;
            return jRet;
        } catch (Throwable e) {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e1) {
                    Logger2.e("handleThumbnailRetToWeb", "[handleThumbnailRetToWeb].IOException=", e1);
                }
            }
            if (bm != null)
                bm.recycle();

            Logger2.e("handleThumbnailRetToWeb", "[handleThumbnailRetToWeb].e=" + e + ",imgs=" + imgs, e);
            return jRet;
        }
    }


}
