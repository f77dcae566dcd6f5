/*
 * Filter parameter for a mask video effect, holding an effect path, a seek time offset and an
 * event callback. The path and offset are written to and read from JSON, and loader entries keyed
 * 1 and 64 set them. The callback is only handed along by copyFrom, so both parameters share the
 * same callback object.
 */
package com.zalsaza.gpuimagefilter.param;

import com.zalsaza.gpuimagefilter.filter.MaskVideoFilter;
import app.log3.Logger2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaskVideoFilterParameter extends BaseFilterParameter {

    /**
     * 特效资源的本地路径
     */
    public String effectPath = null;
    /**
     * Not marshalled, so a parameter rebuilt from JSON has a null callback until one is set or
     * copied in.
     */
    public MaskVideoFilter.MaskVideoEventCallBack eventCallback = null;
    public int seekTimeOffset = 0;

    @Override
    public void marshall(JSONObject parcel) {
        try {
            super.marshall(parcel);
            parcel.put("key_maskvideo_effectpath", effectPath);
            parcel.put("key_seekTimeOffset", seekTimeOffset);
        } catch (Exception e) {
            Logger2.e(this, "[exception] PressedMaskVideoFilterParameter.marshall: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void loadEntry(Map.Entry<Integer, Object> entry) {
        super.loadEntry(entry);

        switch (entry.getKey()) {
            case 1: {
                effectPath = (String) entry.getValue();
                break;
            }
            case 64: {
                // Unboxing requires an Integer value; a Long throws ClassCastException and null
                // throws NullPointerException.
                seekTimeOffset = (Integer) entry.getValue();
                break;
            }
        }
    }


    @Override
    public void copyFrom(BaseFilterParameter filter) {
        super.copyFrom(filter);
        MaskVideoFilterParameter realFilter = (MaskVideoFilterParameter) filter;
        effectPath = realFilter.effectPath;
        seekTimeOffset = realFilter.seekTimeOffset;
        eventCallback = realFilter.eventCallback;

    }

    @Override
    public void unmarshall(JSONObject parcel) throws JSONException {
        super.unmarshall(parcel);
        effectPath = parcel.getString("key_maskvideo_effectpath");
        if(parcel.has("key_seekTimeOffset")){
            // The offset key is optional: a parcel without it sets the offset to 0 instead of
            // keeping the current value. A missing effect path, by contrast, makes getString throw
            // above.
            seekTimeOffset = parcel.getInt("key_seekTimeOffset");
        }else{
            seekTimeOffset = 0;
        }
    }

}
