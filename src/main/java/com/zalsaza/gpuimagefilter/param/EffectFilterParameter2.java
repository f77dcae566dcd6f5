/*
 * Carries the state of a playable effect: an effect string, seek support and offset, an index,
 * extra and playing flags, and a frame-data object. Entries keyed by fixed integers set the
 * fields, assign copies every field including frameData, and the JSON methods round-trip only the
 * effect string, the seek fields and the playing flag. unmarshall fills any missing key with a
 * default instead of failing.
 */
package com.zalsaza.gpuimagefilter.param;

import com.orangefilter.OrangeFilter;
import app.log3.Logger2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EffectFilterParameter2 extends FilterInfo
{
    public String effectParam=null;
    public OrangeFilter.OF_FrameData frameData=null;

    public int effectIndex =-1;
    public int seekTimeOffset =0;
    /**
     * Has no initializer, so it starts at 0, the same value unmarshall uses when its key is
     * missing.
     */
    public int supportSeeking;

    public boolean extraFlag =false;
    public boolean isPlaying =true;
    public EffectFilterParameter2() {
        super();
    }

    @Override
    public void marshall(JSONObject jsonObject)
    {
        try{
            super.marshall(jsonObject);
            jsonObject.put("key_effectParam", effectParam);
            // effectIndex and extraFlag are not written. unmarshall resets
            // seekTimeOffset to 0 when its key is absent.
            jsonObject.put("key_supportSeeking", supportSeeking);
            jsonObject.put("key_seekTimeOffset", seekTimeOffset);
            jsonObject.put("key_is_playing", isPlaying);
        }
        catch (JSONException e)
        {
            Logger2.error(this,  "[exception] EffectFilterParameter.marshall: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void applyEntry(Map.Entry<Integer, Object> entry) {
        super.applyEntry(entry);
        // Each value must match its field: a String for key 1, an Integer for keys 32, 64 and 128,
        // and a Boolean for keys 512 and 1024; any other type throws ClassCastException.
        switch (entry.getKey()) {
            case 1:
                effectParam = (String) entry.getValue();
                break;
            case 32:
                supportSeeking = (int)entry.getValue();
                break;
            case 64:
                seekTimeOffset= (int) entry.getValue();
                break;
            case 128:
                effectIndex = (int)entry.getValue();
                break;
            case 512:
                extraFlag = (boolean)entry.getValue();
                break;
            case 1024:
                isPlaying = (boolean)entry.getValue();
                break;
            default:
                break;
        }
    }

    @Override
    public void assign(FilterInfo info) {
        super.assign(info);
        effectParam = ((EffectFilterParameter2)info).effectParam;
        // frameData is shared by reference, so both instances point at the same frame object.
        frameData=((EffectFilterParameter2)info).frameData;
        supportSeeking = ((EffectFilterParameter2)info).supportSeeking;
        effectIndex = ((EffectFilterParameter2)info).effectIndex;
        seekTimeOffset = ((EffectFilterParameter2)info).seekTimeOffset;
        extraFlag = ((EffectFilterParameter2)info).extraFlag;
        isPlaying = ((EffectFilterParameter2)info).isPlaying;
    }

    @Override
    public void unmarshall(JSONObject jsonObject)throws JSONException {
        // effectIndex, extraFlag and frameData are not read here and keep whatever values they
        // held.
        super.unmarshall(jsonObject);
        // A null effectParam is left out by put, so after a round trip it comes back as the empty
        // string rather than null.
        if(jsonObject.has("key_effectParam"))
        {
            effectParam = jsonObject.getString("key_effectParam");
        }else {
            effectParam = "";
        }
        if(jsonObject.has("key_supportSeeking"))
        {
            supportSeeking = jsonObject.getInt("key_supportSeeking");
        }else {
            supportSeeking = 0;
        }
        if(jsonObject.has("key_seekTimeOffset"))
        {
            seekTimeOffset = jsonObject.getInt("key_seekTimeOffset");
        }else {
            seekTimeOffset = 0;
        }

        // A missing playing flag defaults to true, matching the field's initial value.
        if (jsonObject.has("key_is_playing"))
        {
            isPlaying = jsonObject.getBoolean("key_is_playing");
        }
        else
        {
            isPlaying = true;
        }
    }
}
