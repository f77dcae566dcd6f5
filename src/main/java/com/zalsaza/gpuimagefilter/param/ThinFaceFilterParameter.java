/*
 * Holds a map from integer face keys to float strengths, set from an entry keyed 32 or copied by
 * assign. marshall writes each map entry under its key's decimal string, and unmarshall rebuilds a
 * map holding exactly the eight keys in faceKeys.
 */
package com.zalsaza.gpuimagefilter.param;

import com.orangefilter.OrangeFilter;
import app.log3.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinFaceFilterParameter extends FilterInfo
{
    public Map<Integer, Float> thinFaceParams=null;

    /**
     * Defines which keys unmarshall reads; map entries under other keys are written by marshall
     * but not read back.
     */
    public static final Integer faceKeys[] =
            {
                 8,
                 0,
                 5,
                 24,
                 18,
                 12,
                 15,
                 21
            };

    public OrangeFilter.OF_FrameData frameData=null;

    @Override
    public void marshall(JSONObject jsonObject) {
        super.marshall(jsonObject);
        try
        {
            // A null or empty map adds nothing beyond the base fields.
            if ( (this.thinFaceParams == null) || this.thinFaceParams.isEmpty() ) return;

            for(Map.Entry<Integer, Float> entry: thinFaceParams.entrySet())
            {
                jsonObject.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        catch (JSONException e)
        {
            Logger2.error(this, "[exception] ThinFaceFilterParameter.marshall: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void applyEntry(Map.Entry<Integer, Object> entry) {
        super.applyEntry(entry);
        switch (entry.getKey())
        {
            case 32:
                // Stores the caller's map itself through an unchecked cast, so later changes the
                // caller makes to that map show up here.
                thinFaceParams = (Map<Integer, Float>)entry.getValue();
                break;
            default:
                break;
        }
    }

    @Override
    public void assign(FilterInfo info) {
        super.assign(info);
        thinFaceParams = ((ThinFaceFilterParameter)info).thinFaceParams;
    }

    @Override
    public void unmarshall(JSONObject jsonObject) throws JSONException {
        super.unmarshall(jsonObject);
        // Uses a fresh map. assign shares maps by reference, so the previous map may belong to
        // another instance or caller and is left untouched.
        thinFaceParams=  new HashMap<>();

        thinFaceParams.clear();
        for(int i=0; i<faceKeys.length; i++)
        {
            // A missing or non-numeric key reads as 0, e.g. JSON holding only "8": 0.3 gives 0.3
            // for key 8 and 0 for the other seven.
            float value=(float)jsonObject.optDouble(String.valueOf(faceKeys[i]),0);
            thinFaceParams.put(faceKeys[i], value);
        }
    }
}
