/*
 * Holds a compositor's source description as a JSON string, along with the name list, clip
 * rectangles and size parsed from it, a handler, a name and optional time-range data. Setting the
 * source JSON through setEntry key 32 or through unmarshall reparses it at once, so the derived
 * fields follow the string. The handler is read and written under the instance lock. copyFrom
 * takes over another instance's state and moves the rectangle list and the handler by clearing
 * them on the source.
 */
package com.zalsaza.gpuimagefilter.param;

import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;

import com.zalsaza.gpuimagefilter.utils.MediaUtils2;
import com.zalsaza.svplayer.TimeRange;
import app.log3.Logger2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SourceCompositorFilterParameter extends FilterInfo {
    public String compositorSourceJson;
    public ArrayList<String> stringList = new ArrayList<>();
    public ArrayList<RectF> rectList = null;
    public String timeRangesJson = null;
    public Handler handler = null;
    public String compositorName = null;
    public LinkedHashMap<String, TimeRange> timeRanges = null;
    public Point size = null;

    /**
     * Replaces all three derived fields from one string. Subclasses override this to pull more out
     * of the same JSON, so every path that sets the source JSON should go through here.
     */
    public void parseSourceJson(String sourceJson) {
        //parse json to list
        stringList = MediaUtils2.parseVideoList(sourceJson);
        rectList = MediaUtils2.parseClipRects(sourceJson);
        size = MediaUtils2.parseSize(sourceJson);
    }

    /**
     * Locks on this instance, as setHandler does, so a handler stored on one thread is seen by a
     * reader on another.
     */
    public Handler getHandler() {
        synchronized (this) {
            return this.handler;
        }
    }

    @Override
    public void marshall(JSONObject jsonObject) {
        try {
            super.marshall(jsonObject);
            jsonObject.put("key_CompositorSourceJson", compositorSourceJson);
            // When no time ranges are set, the key is left out entirely rather than written as
            // null.
            if (timeRangesJson != null) {
                jsonObject.put("key_TimeRangesJson", timeRangesJson);
            }
        } catch (Exception ex) {
            Logger2.error(this, "[exception] SourceCompositorFilterParameter.marshall: " + ex.toString());
            ex.printStackTrace();
        }
    }

    @Override
    public void setEntry(Map.Entry<Integer, Object> entry) {
        // Only unhandled keys reach the base setEntry, through default. Keys 32, 64 and 128 are
        // consumed here and are never passed up.
        switch (entry.getKey()) {
            case 32: {
                compositorSourceJson = (String) entry.getValue();
                parseSourceJson(compositorSourceJson);
                break;
            }
            case 64: {
                setHandler((Handler) entry.getValue());
                break;
            }
            case 128: {
                setCompositorName((String) entry.getValue());
                break;
            }
            default:
                super.setEntry(entry);
                break;
        }
    }

    @Override
    public void copyFrom(FilterInfo filterInfo) {
        super.copyFrom(filterInfo);
        SourceCompositorFilterParameter param = (SourceCompositorFilterParameter) filterInfo;
        this.compositorSourceJson = param.compositorSourceJson;
        this.timeRangesJson = param.timeRangesJson;
        this.stringList = param.stringList;
        this.rectList = param.rectList;
        // The rectangle list is handed over, and the source loses it. The name list and the
        // timeRanges map stay shared by both instances.
        param.rectList = null;
        this.size = param.size;
        this.setHandler(param.getHandler());
        // The handler is moved the same way. Each step goes through the synchronized accessors.
        param.setHandler(null);
        this.setCompositorName(param.getCompositorName());
        this.timeRanges = param.timeRanges;
    }

    public void setHandler(Handler handler) {
        synchronized (this) {
            this.handler = handler;
        }
    }

    @Override
    public void unmarshall(JSONObject jsonObject) throws JSONException {
        super.unmarshall(jsonObject);
        compositorSourceJson = jsonObject.optString("key_CompositorSourceJson");
        if (compositorSourceJson != null) {
            parseSourceJson(compositorSourceJson);
        }
        // optString yields an empty string, not null, for an absent key. A time-ranges value that
        // marshall skipped therefore comes back as empty here.
        timeRangesJson = jsonObject.optString("key_TimeRangesJson");
    }

    public String getCompositorName() {
        return compositorName;
    }

    public void setCompositorName(String compositorName) {
        this.compositorName = compositorName;
    }

}
