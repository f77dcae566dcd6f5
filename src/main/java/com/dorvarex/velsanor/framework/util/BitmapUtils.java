/*
 * Encodes a Bitmap as JPEG and returns it as unwrapped Base64, re-encoding at lower quality while
 * the data stays over 1000 KB; a null bitmap or an IOException gives null.
 */
package com.dorvarex.velsanor.framework.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static String compressToBase64(Bitmap image) {
        ByteArrayOutputStream baos = null;
        if (image != null) {
            try {
                baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // After the full-quality pass, the loop tries qualities 80, 60, 40, 20 and 0 while
                // the data is at least 1001 KB (1,025,024 bytes). After the quality-0 pass
                // mQuality becomes -20, so that last output is returned whatever its size.
                int mQuality = 80; //压缩质量
                // 如果图片大于1000k,进行压缩
                while (baos.toByteArray().length / 1024 > 1000 && mQuality >= 0) {
                    //清空baos
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, mQuality, baos);
                    mQuality -= 20; //降低压缩质量
                }

                baos.flush();
                baos.close();
                return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
