/*
 * Carries a segment video path and a segment start timestamp on top of the fields handled by the
 * base FilterInfo. Each override calls its base version first and then moves the two extra fields
 * in or out: from keyed entries, from another instance, or to and from JSON under fixed keys.
 */
package com.zalsaza.gpuimagefilter.param;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.log3.Logger2;

public class PressedMaskVideoFilterParameter extends FilterInfo {
    public String segmentVideoPath;
    public long segmentStartPts;

    @Override
    public void marshall(JSONObject jsonObject) {
        try {
            super.marshall(jsonObject);
            jsonObject.put("key_SegmentStartPts", segmentStartPts);
            jsonObject.put("key_SegmentVideoPath", segmentVideoPath);
        } catch (Exception ex) {
            Logger2.error(this, "[exception] PressedMaskVideoFilterParameter.marshall: " + ex.toString());
            ex.printStackTrace();
        }
    }

    @Override
    public void setEntry(Map.Entry<Integer, Object> entry) {
        super.setEntry(entry);
        switch (entry.getKey()) {
            case 32: {
                // The entry value must be a boxed Integer. It is widened to long here, so a Long
                // value would fail the cast.
                segmentStartPts = (Integer) entry.getValue();
                break;
            }
            case 128: {
                segmentVideoPath = (String) entry.getValue();
                break;
            }
        }
    }

    @Override
    public void copyFrom(FilterInfo filterInfo) {
        super.copyFrom(filterInfo);
        // The argument must be this same class, or the cast throws ClassCastException.
        PressedMaskVideoFilterParameter param = (PressedMaskVideoFilterParameter) filterInfo;
        this.segmentStartPts = param.segmentStartPts;
        this.segmentVideoPath = param.segmentVideoPath;
    }

    @Override
    public void unmarshall(JSONObject jsonObject) throws JSONException {
        super.unmarshall(jsonObject);
        // getLong throws JSONException when the start key is absent. optString falls back to null,
        // so the path stays null when its key is missing.
        segmentStartPts = jsonObject.getLong("key_SegmentStartPts");
        segmentVideoPath = jsonObject.optString("key_SegmentVideoPath", null);
    }
}
