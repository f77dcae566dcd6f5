/*
 * Carries the settings of an AR gift effect: a path and an animation-stop listener. Values arrive
 * through applyEntry, are copied between instances by assign, and round-trip through JSON, but
 * only the path is written there, so the listener is carried only by applyEntry and assign.
 */
package com.zalsaza.gpuimagefilter.param;

import com.zalsaza.gpuimagefilter.filter.OnOFEffectAnimationStopListener;
import app.log3.Logger2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ARGiftEffectFilterParameter extends FilterInfo{

    public String ARGiftEffectPath = null;
    public OnOFEffectAnimationStopListener animationStopListener = null;

    @Override
    public void marshall(JSONObject jsonObject) {
        try
        {
            super.marshall(jsonObject);
            jsonObject.put("key_ARGiftEffectPath", ARGiftEffectPath);
        }
        catch (Exception e)
        {
            Logger2.error(this, "[exception] PressedEffectFilterParameter.marshall: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void copyUiConf(FilterInfo src) {

    }

    @Override
    public void applyEntry(Map.Entry<Integer, Object> entry) {
        super.applyEntry(entry);
        // After the base handling the same key is matched here: key 1 sets the path, which must be
        // a String or null, and key 32 sets the listener only for a listener instance, so null or
        // any other type leaves the current listener unchanged.
        switch (entry.getKey()) {
            case 1:
                ARGiftEffectPath = (String) entry.getValue();
                break;
            case 32:
                if (entry.getValue() instanceof OnOFEffectAnimationStopListener) {
                    animationStopListener = (OnOFEffectAnimationStopListener) entry.getValue();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void assign(FilterInfo info) {
        super.assign(info);
        // info must be this class or the cast throws ClassCastException; the listener copied below
        // is shared by reference, so both instances notify the same object.
        ARGiftEffectPath = ((ARGiftEffectFilterParameter)info).ARGiftEffectPath;
        zOrder = ((ARGiftEffectFilterParameter)info).zOrder;

        animationStopListener = ((ARGiftEffectFilterParameter)info).animationStopListener;
    }

    @Override
    public void unmarshall(JSONObject jsonObject) throws JSONException {
        super.unmarshall(jsonObject);
        // put leaves out a null path, so a path that was null at marshall time is restored as
        // null here.
        ARGiftEffectPath = (String) jsonObject.opt("key_ARGiftEffectPath");
    }
}
