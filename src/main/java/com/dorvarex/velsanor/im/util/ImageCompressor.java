/*
 * Shrinks an image file. It reads only the bounds, fits the size into the requested box, decodes
 * with a sample size and scales to the exact fit. It then applies EXIF rotation and encodes,
 * re-encoding at quality 90 up to three times while over the size limit, and writes the bytes to
 * the output path.
 */
package com.dorvarex.velsanor.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.dorvarex.velsanor.framework.util.IoUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压缩图片
 */
public class ImageCompressor {

    /**
     * Example: a 800x600 source within 1080x1080 returns 1; a 3000x2000 source against 1000x1000
     * gives min(3, 2) = 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, float reqWidth, float reqHeight) {
        float srcWidth = options.outWidth;
        float srcHeight = options.outHeight;
        //当图片的宽高都不大于目标宽高，则缩放比例为1
        if (srcWidth > reqWidth || srcHeight > reqHeight) {
            return Math.min(Math.round(srcWidth / reqWidth), Math.round(srcHeight / reqHeight));
        }
        return 1;
    }

    /**
     * 压缩图片并写入到输出文件
     *
     * @param filename       图片路径
     * @param outputFilePath 输出文件路径
     * @param reqWidth       压缩后图片的宽，单位像素
     * @param reqHeight      压缩后图片的高，单位像素
     * @param maxSizeInK     最大字节，单位K
     * @return 压缩后的文件路径；写入失败时返回原图片路径；解码或读取失败时返回null
     */
    public static String compressImage(String filename, String outputFilePath, int reqWidth, int reqHeight, int maxSizeInK, Bitmap.CompressFormat format, boolean keepRatio) {
        //只读取图片宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        //原图片宽高
        float origWidth = options.outWidth;
        float origHeight = options.outHeight;

        //目标宽高
        float targetWidth = reqWidth;
        float targetHeight = reqHeight;

        float ratio1 = origWidth / origHeight;
        // ratio2 is taken from the requested box before any keepRatio adjustment.
        float ratio2 = targetWidth / targetHeight;
        if (keepRatio) {//如果需要保持原图比例，按原图比例调整目标宽或高
            // With keepRatio, the box is stretched to the source's shape: 3000x4000 in 1080x1080
            // gives a target height of 1080 / 0.75 = 1440.
            if (origWidth < origHeight) {
                targetHeight = targetWidth / ratio1;
            } else {
                targetWidth = targetHeight * ratio1;
            }
        }
        //原图大于目标尺寸时，按宽高比计算压缩后的宽高
        if (origWidth > targetWidth || origHeight > targetHeight) {
            // From here origWidth and origHeight hold the output size; without keepRatio,
            // 4000x3000 into 1080x1080 has ratio1 1.33 > 1, so the output is 1080x810.
            if (ratio1 < ratio2) {
                origWidth = targetHeight * ratio1;
                origHeight = targetHeight;
            } else if (ratio1 > ratio2) {
                origHeight = targetWidth / ratio1;
                origWidth = targetWidth;
            } else {
                origWidth = targetWidth;
                origHeight = targetHeight;
            }
        }
        // options still holds the source size, so 4000x3000 against 1080x810 samples by 4 and
        // decodes 1000x750, which createScaledBitmap then brings to 1080x810.
        int inSampleSize = calculateInSampleSize(options, origWidth, origHeight);
        //设置options的inJustDecodeBounds=false，降采样和返回Bitmap都会用到options参数
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap srcBitmap = null;
        try {
            //通过BitmapFactory.decodeFile()得到降采样后的Bitmap
            srcBitmap = BitmapFactory.decodeFile(filename, options);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        if (srcBitmap == null) {
            // A decode failure and an out-of-memory error both end here with null.
            return null;
        }
        //通过Bitmap.createScaledBitmap()得到按前面算出的宽高处理后的Bitmap
        Bitmap tagBitmap = Bitmap.createScaledBitmap(srcBitmap, (int) origWidth, (int) origHeight, true);
        //回收原Bitmap，免得占内存
        if (tagBitmap != srcBitmap) {
            // createScaledBitmap can return the same bitmap when no resize is needed, and
            // recycling it then would break the steps that follow.
            srcBitmap.recycle();
        }
        //纠正一些有旋转角度的图片
        try {
            ExifInterface exif = new ExifInterface(filename);
            // Orientations other than the three rotations keep an identity matrix and are not
            // rotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix m = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                m.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                m.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                m.postRotate(270);
            }
            tagBitmap = Bitmap.createBitmap(tagBitmap, 0, 0, tagBitmap.getWidth(), tagBitmap.getHeight(), m, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        //如果到这里图片还是大于maxSize则继续压缩，最多3次
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        tagBitmap.compress(format, 100, baos);
        byte[] body = baos.toByteArray();
        int byteLength = body.length;
        int attempCount = 0;
        // Size is compared in whole KiB using integer division, so 500 KiB plus up to 1023 bytes
        // still passes a limit of 500.
        while (byteLength / 1024 > maxSizeInK) {
            baos.reset();
            tagBitmap.compress(format, 90, baos);
            body = baos.toByteArray();
            byteLength = body.length;
            attempCount++;
            if (attempCount >= 3) {
                break;
            }
        }
        // The encoded bytes now live in baos, so the bitmap can be released before writing.
        tagBitmap.recycle();

        FileOutputStream outputStream = null;
        BufferedOutputStream bos = null;
        try {
            outputStream = new FileOutputStream(outputFilePath);
            bos = new BufferedOutputStream(outputStream);
            bos.write(baos.toByteArray());
            bos.flush();
        } catch (IOException e) {
            // A write failure returns the input path, so callers get the uncompressed original.
            return filename;
        } finally {
            // All three streams are closed here whether or not the write succeeded.
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(bos);
        }
        return outputFilePath;
    }
}
