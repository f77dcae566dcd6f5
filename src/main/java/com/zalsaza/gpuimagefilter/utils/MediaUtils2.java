/*
 * Static helpers that keep no state: they pack two ints into a long, read JSON parameters with
 * Gson, wrap GL texture ids as RGBA 2D OF_Texture descriptors, and map timestamps onto ordered
 * ranges or keyed rectangles. The range and rect lookups rely on LinkedHashMap insertion order:
 * offsetRanges lays ranges end to end and indexAtTime walks them back the same way, while
 * indexOfRect and rectAt expect keys inserted in ascending time order.
 */
package com.zalsaza.gpuimagefilter.utils;

import android.graphics.Point;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.orangefilter.OrangeFilter.OF_Texture;
import com.zalsaza.svplayer.TimeRange;
import com.zalsaza.ymrmodel.YYMediaSample;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaUtils2 {
    /**
     * Puts a in the low 32 bits and b in the high 32 bits; masking a stops sign extension from
     * filling the high half. Example: packInts(-1, 2) is 0x00000002FFFFFFFF, and lowInt and
     * highInt give back -1 and 2.
     */
    static public long packInts(int a, int b) {
        return ((long)a & 0xFFFFFFFFL) | (long)b << 32L;
    }

    static public int lowInt(long number) {
        return (int)number;
    }

    static public int highInt(long number) {
        return (int)(number >> 32);
    }

    /**
     * Returns null when outWidth or outHeight is absent; input that is not a JSON object makes the
     * parse throw instead.
     */
    public static Point parseSize(String parmInfo) {
        JsonParser parser = new JsonParser();
        JsonObject rootObject = parser.parse(parmInfo).getAsJsonObject();
        if (rootObject.get("outWidth") == null) {
            return null;
        }
        if (rootObject.get("outHeight") == null) {
            return null;
        }
        int width = rootObject.get("outWidth").getAsInt();
        int height = rootObject.get("outHeight").getAsInt();

        return new Point(width, height);
    }

    /**
     * Returns one slot per id plus one for the sample's own texture, all sized from the sample.
     * Example: ids {5, 6} with mTextureId 9 give textures 5, 6 and 9; with mTextureId -1 the last
     * slot stays null.
     */
    static public OF_Texture[] buildTextures(int[] textureIds, YYMediaSample sample) {
        if (sample == null) {
            return null;
        } else {
            OF_Texture[] textures = new OF_Texture[textureIds.length + 1];

            int i = 0;
            for (int textureId : textureIds) {
                textures[i] = new OF_Texture();
                textures[i].format = GLES20.GL_RGBA;
                textures[i].width = sample.mWidth;
                textures[i].height = sample.mHeight;
                textures[i].target = GLES20.GL_TEXTURE_2D;
                textures[i].textureID = textureId;
                ++i;
            }

            if (sample.mTextureId != -1) {
                textures[i] = new OF_Texture();
                textures[i].format = GLES20.GL_RGBA;
                textures[i].width = sample.mWidth;
                textures[i].height = sample.mHeight;
                textures[i].target = GLES20.GL_TEXTURE_2D;
                textures[i].textureID = sample.mTextureId;
            }

            return textures;
        }
    }

    static public OF_Texture[] createTexture(int width, int height, int textureId) {
        OF_Texture[] textures = new OF_Texture[1];
        textures[0] = new OF_Texture();
        textures[0].format = GLES20.GL_RGBA;
        textures[0].width = width;
        textures[0].height = height;
        textures[0].target = GLES20.GL_TEXTURE_2D;
        textures[0].textureID = textureId;
        return textures;
    }

    /**
     * Treats each range's mEndDts as a length and shifts every range by the summed lengths before
     * it, keeping key order. Example: [0,100], [0,50] and [10,30] become [0,100], [100,150] and
     * [160,180].
     */
    public static LinkedHashMap<String, TimeRange> offsetRanges(LinkedHashMap<String, TimeRange> rangesMap) {
        if (rangesMap != null) {
            LinkedHashMap<String, TimeRange> newRangesMap = new LinkedHashMap<String, TimeRange>();
            long ptsOffset = 0;
            for (Map.Entry<String, TimeRange> entry : rangesMap.entrySet()) {
                TimeRange timeRange = new TimeRange();
                timeRange.mStartDts = ptsOffset + entry.getValue().mStartDts;
                timeRange.mEndDts = ptsOffset + entry.getValue().mEndDts;
                newRangesMap.put(entry.getKey(), timeRange);
                ptsOffset += entry.getValue().mEndDts;
            }

            return newRangesMap;
        } else {
            return null;
        }
    }

    /**
     * Subtracts each range's mEndDts until the remaining time fits, with a boundary counting
     * toward the earlier range. Example: ends 100 and 50 with stampTime 120 give index 1; a time
     * past the total returns -1, as does a null map.
     */
    public static int indexAtTime(LinkedHashMap<String, TimeRange> rangesMap, long stampTime) {
        if (rangesMap != null) {
            int i = 0;
            for (Map.Entry<String, TimeRange> entry : rangesMap.entrySet()) {
                if (stampTime <= entry.getValue().mEndDts) {
                    return i;
                } else {
                    stampTime -= entry.getValue().mEndDts;
                }

                ++i;
            }
        }

        return -1;
    }

    public static ArrayList<String> parseVideoList(String jsonParam)
    {
        JsonParser parser = new JsonParser();
        JsonObject rootObj = parser.parse(jsonParam).getAsJsonObject();
        // A missing videos key leaves this null, so the method returns null rather than an empty
        // list.
        JsonElement videoElement = rootObj.getAsJsonArray("videos");
        ArrayList<String> videoList = null;

        if (videoElement != null)
        {
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() { }.getType();
            videoList = gson.fromJson(videoElement.toString(), type);
        }

        return videoList;
    }

    /**
     * Unlike buildTextures, this copies mTextureId even when it is -1.
     */
    static public OF_Texture[] createSampleTexture(YYMediaSample sample) {
        if (sample == null) {
            return null;
        } else {
            OF_Texture[] textures = new OF_Texture[1];
            textures[0] = new OF_Texture();
            textures[0].format = GLES20.GL_RGBA;
            textures[0].width = sample.mWidth;
            textures[0].height = sample.mHeight;
            textures[0].target = GLES20.GL_TEXTURE_2D;
            textures[0].textureID = sample.mTextureId;
            return textures;
        }
    }

    /**
     * Counts the leading keys not greater than milliSecond, so it returns -1 before the first key
     * or on an empty map. Example: keys 0, 500 and 1000 with milliSecond 700 give 1.
     */
    public static int indexOfRect(LinkedHashMap<Integer, RectF> rectMap, int milliSecond) {
        if (rectMap == null) {
            return -1;
        }

        int index = -1;
        Iterator<Map.Entry<Integer, RectF>> it = rectMap.entrySet().iterator();
        while (it.hasNext() && milliSecond >= it.next().getKey()) {
            ++index;
        }
        return index;
    }

    /**
     * Uses the same rule as indexOfRect but returns the rect of the last key at or below
     * milliSecond, or null before the first key; with keys 0, 500 and 1000, milliSecond 500 yields
     * the rect keyed 500.
     */
    public static RectF rectAt(LinkedHashMap<Integer, RectF> rectMap, int milliSecond) {
        if (rectMap == null) {
            return null;
        }

        RectF rect = null;
        Iterator<Map.Entry<Integer, RectF>> iterator = rectMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, RectF> entry = iterator.next();
            if (milliSecond < entry.getKey()) {
                break;
            }
            rect = entry.getValue();
        }
        return rect;
    }

    /**
     * Gson fills each RectF by matching JSON field names to its fields; a missing cliprects key
     * returns null.
     */
    public static ArrayList<RectF> parseClipRects(String jsonParam)
    {
        JsonParser parser = new JsonParser();
        JsonObject rootObj = parser.parse(jsonParam).getAsJsonObject();
        JsonElement videoElement = rootObj.getAsJsonArray("cliprects");
        ArrayList<RectF> rectList = null;

        if (videoElement != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<RectF>>() { }.getType();
            rectList = gson.fromJson(videoElement.toString(), type);
        }

        return rectList;
    }

}
