/*
 * Filter parameter for a merged video effect that holds an effect path and a list of labelled time
 * points. The list is kept twice: as raw JSON text in decodedVideoInfo, which is what gets
 * marshalled, and as DecodedItem objects. Gson rebuilds those objects whenever the text is loaded
 * from a loader entry or a parcel.
 */
package com.zalsaza.gpuimagefilter.param;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.log3.Logger2;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MergedVideoFilterParameter extends BaseFilterParameter {

    /**
     * Gson fills the fields by name, so [{"label":"a","timeMs":1500}] yields one item with label a
     * and timeMs 1500.
     */
    public static class DecodedItem {
        public String label;
        public long timeMs;
    }

    /**
     * 特效资源的本地路径
     */
    public String effectPath = null;
    public String decodedVideoInfo;
    public List<DecodedItem> decodedItems;

    @Override
    public void marshall(JSONObject parcel)
    {
        try
        {
            super.marshall(parcel);
            parcel.put("key_mergedvideo_effectpath", effectPath);
            // Skipped when there is no text; unmarshall then finds the key missing and leaves both
            // list fields as they were.
            if (decodedVideoInfo != null) {
                parcel.put("key_decodedvideo_info", decodedVideoInfo);
            }
        }
        catch (Exception e)
        {
            Logger2.e(this, "[exception] PressedMergedVideoFilterParameter.marshall: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void loadEntry(Map.Entry<Integer, Object> entry)
    {
        super.loadEntry(entry);
        
        switch (entry.getKey()) {
            case 1:
            {    
                effectPath = (String) entry.getValue();
                break;
            }
            case 64: {
                decodedVideoInfo = (String) entry.getValue();
                // Malformed text makes Gson throw an unchecked JsonSyntaxException, which this
                // method does not catch.
                decodedItems = new Gson().fromJson(decodedVideoInfo,
                        new TypeToken<List<DecodedItem>>() {
                        }
                                .getType());
                break;
            }
        }
    }


    @Override
    public void copyFrom(BaseFilterParameter filter)
    {
        super.copyFrom(filter);
        MergedVideoFilterParameter realFilter = (MergedVideoFilterParameter)filter;
        effectPath = realFilter.effectPath;
        decodedVideoInfo = realFilter.decodedVideoInfo;
        // The list is shared by reference, not copied, so changes made through one parameter show
        // in the other.
        decodedItems = realFilter.decodedItems;
    }

    @Override
    public void unmarshall(JSONObject parcel) throws JSONException
    {
        super.unmarshall(parcel);
        effectPath = parcel.getString("key_mergedvideo_effectpath");
        if (!parcel.isNull("key_decodedvideo_info")) {
            decodedVideoInfo = parcel.getString("key_decodedvideo_info");
            decodedItems = new Gson().fromJson(decodedVideoInfo,
                    new TypeToken<List<DecodedItem>>() {
                    }
                            .getType());
        }
    }
}
