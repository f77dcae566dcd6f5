/*
 * Turns a bitmap in nine-patch source form, with a one-pixel marker border, into a
 * NinePatchDrawable. createNinePatchDrawable scans the top row and left column for opaque black
 * runs and crops the border off. It passes the runs to createNinePatch, which packs them into the
 * chunk built by buildPatchBuffer. Range coordinates refer to the cropped bitmap.
 */
package com.dorvarex.velsanor.im.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description     : 类型转换。</p>
 */
public class NinePatchHelper {

    /**
     * 把Bitmap转换成NinePatchDrawable。
     *
     * @param bitmap 去掉了Border的png。
     */
    public static NinePatchDrawable createNinePatch(Resources res, Bitmap bitmap, List<DivRange> horizontals, List<DivRange> verticaks, String srcName) {

        // array() returns the whole backing array, which allocate sized to exactly buffSize.
        byte[] chunk = buildPatchBuffer(horizontals, verticaks).array();

        //根据Bitmap进行绘制。
        return new NinePatchDrawable(res, bitmap, chunk, new Rect(), srcName);
    }

    /**
     * 生成patch的二进制数据。
     */
    public static ByteBuffer buildPatchBuffer(List<DivRange> horizontals, List<DivRange> verticaks) {
        // The size is a 32-byte header, 8 bytes per range and 36 for the nine colour ints; one
        // range in each direction gives 32 + 8 + 8 + 36 = 84 bytes.
        int buffSize = 32 + horizontals.size() * 8 + verticaks.size() * 8 + /*colors*/ 9 * 4;

        ByteBuffer buffer = ByteBuffer.allocate(buffSize).order(ByteOrder.nativeOrder());
        buffer.put((byte) 0x01);        // 第一个字节固定为1。
        buffer.put((byte) (horizontals.size() * 2));       //  x 分隔的个数 * 2。
        buffer.put((byte) (verticaks.size() * 2));    // y 分隔的个数 * 2。
        buffer.put((byte) 9);       // 颜色个数

        // These seven zero ints fill bytes 4 to 31, so the ranges begin at offset 32, as buffSize
        // assumes.
        buffer.putInt(0);       // 4-7
        buffer.putInt(0);       // 8-11
        buffer.putInt(0);       // 12-15

        buffer.putInt(0);       // 16-19
        buffer.putInt(0);       // 20-23
        buffer.putInt(0);       // 24-27

        buffer.putInt(0);       // 28-31

        // Each range is written start then stop, with all horizontal ranges before all vertical
        // ones.
        for (DivRange hor : horizontals) {
            buffer.putInt(hor.start);
            buffer.putInt(hor.stop);
        }
        for (DivRange hor : verticaks) {
            buffer.putInt(hor.start);
            buffer.putInt(hor.stop);
        }

        // These nine ints must match the colour count of 9 written in the header and the 9 * 4
        // counted in buffSize.
        buffer.putInt(1);       // 9个颜色值.我们的Bitmap没有颜色,所以为1
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);

        return buffer;
    }

    /**
     * 根据bitmap 生成NinePatchDrawable
     */
    public static NinePatchDrawable createNinePatchDrawable(Resources res, Bitmap bitmap) {
        // Ranges are read from the bordered bitmap but already shifted by one, so they fit the
        // cropped bitmap passed on.
        PatchDivisions patchInfo = computePatchInfo(bitmap);
        return createNinePatch(res, cropBorder(bitmap), patchInfo.horizontalDivs, patchInfo.verticalDivs, null);
    }

    /**
     * start is inclusive and stop is exclusive, both in cropped-bitmap pixels.
     */
    public static class DivRange {
        public int stop;
        public int start;
    }

    public static class PatchDivisions {
        public List<DivRange> verticalDivs;
        public List<DivRange> horizontalDivs;
    }


    /**
     * 分析可延伸的分割区域。即找出边框上的黑色点。
     */
    public static PatchDivisions computePatchInfo(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int start = -1;
        List<DivRange> horizontalDivs = new ArrayList<>();

        // Skips the corner pixels at 0 and width - 1; only the inner top row holds markers.
        for (int i = 1; i < width - 1; i++) {
            int pixel = bitmap.getPixel(i, 0);
            int a = Color.alpha(pixel);
            int r = Color.red(pixel);
            int g = Color.green(pixel);
            int b = Color.blue(pixel);
            // Only fully opaque pure black counts as a marker; any other pixel, even
            // semi-transparent black, ends a run.
            if (a == 0xff && r == 0 && g == 0 && b == 0) {
                if (start == -1) {
                    start = i - 1;
                }
            } else if (start != -1) {
                DivRange div = new DivRange();
                div.start = start;
                // Example: with width 10 and black at x 3 to 5, the run gets start 2, and at x 6
                // it gets stop 5.
                div.stop = i - 1;
                horizontalDivs.add(div);
                start = -1;
            }

        }

        // A run that reaches the last inner pixel is closed here with stop width - 2, which is the
        // cropped width.
        if (start != -1) {
            DivRange div = new DivRange();
            div.start = start;
            div.stop = width - 2;
            horizontalDivs.add(div);
        }

        for (DivRange hor : horizontalDivs) {
            System.out.println("(" + hor.start + "," + hor.stop + ")");
        }

        // The reset is needed because a run closed after the loop leaves start set.
        start = -1;
        List<DivRange> verticalDivs = new ArrayList<>();

        // The same scan runs down the left column, closing a trailing run at height - 2.
        for (int i = 1; i < height - 1; i++) {
            int pixel = bitmap.getPixel(0, i);
            int a = Color.alpha(pixel);
            int r = Color.red(pixel);
            int g = Color.green(pixel);
            int b = Color.blue(pixel);
            if (a == 0xff && r == 0 && g == 0 && b == 0) {
                if (start == -1) {
                    start = i - 1;
                }
            } else if (start != -1) {
                DivRange div = new DivRange();
                div.start = start;
                div.stop = i - 1;
                verticalDivs.add(div);
                start = -1;
            }

        }

        if (start != -1) {
            DivRange div = new DivRange();
            div.start = start;
            div.stop = height - 2;
            verticalDivs.add(div);
        }

        for (DivRange hor : verticalDivs) {
            System.out.println("(" + hor.start + "," + hor.stop + ")");
        }

        PatchDivisions divisions = new PatchDivisions();
        divisions.horizontalDivs = horizontalDivs;
        divisions.verticalDivs = verticalDivs;

        return divisions;
    }

    /* 去掉边框 */
    public static Bitmap cropBorder(Bitmap bitmap) {
        // Width and height must both exceed 2; otherwise createBitmap receives a non-positive
        // size.
        return Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
    }

}
