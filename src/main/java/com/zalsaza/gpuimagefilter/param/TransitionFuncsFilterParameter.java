/*
 * Extends the source-compositor parameter with a list of transitions parsed from the same source
 * JSON, plus two raw JSON strings for transition and effect functions. Because parseSourceJson is
 * overridden, the transition list is rebuilt whenever the parent sets or unmarshalls the source
 * JSON.
 */
package com.zalsaza.gpuimagefilter.param;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TransitionFuncsFilterParameter extends SourceCompositorFilterParameter {
    public List<TransitionFunc> transitions = new ArrayList<>();
    /**
     * Both strings start empty rather than null, so marshall always writes a string.
     */
    public String transitionFuncsJson = new String();
    public String effectFuncsJson = new String();

    @Override
    public void parseSourceJson(String sourceJson) {
        super.parseSourceJson(sourceJson);
        transitions = TransitionFunc.parseList(sourceJson);
    }

    @Override
    public void marshall(JSONObject jsonObject) {
        super.marshall(jsonObject);
        try {
            jsonObject.put("key_TransitionFuncsJson", transitionFuncsJson);
            jsonObject.put("key_OFEffectFuncsJson", effectFuncsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEntry(Map.Entry<Integer, Object> entry) {
        // Keys are matched by bit, not by exact value. 0x200 is tested first, so a key such as
        // 0x300 sets only the transition string. Any key with either bit set never reaches the
        // parent's cases.
        if ((entry.getKey() & 0x200) == 0x200) {
            transitionFuncsJson = (String) entry.getValue();
        } else if ((entry.getKey() & 0x100) == 0x100) {
            effectFuncsJson = (String) entry.getValue();
        } else {
            super.setEntry(entry);
        }
    }

    @Override
    public void copyFrom(FilterInfo filterInfo) {
        super.copyFrom(filterInfo);
        TransitionFuncsFilterParameter param = (TransitionFuncsFilterParameter) filterInfo;
        this.transitionFuncsJson = param.transitionFuncsJson;
        // The transition list is shared with the source instance, not copied.
        this.transitions = param.transitions;
        this.effectFuncsJson = param.effectFuncsJson;
    }

    @Override
    public void unmarshall(JSONObject jsonObject) throws JSONException {
        super.unmarshall(jsonObject);
        // optString gives an empty string for an absent key, which matches the initial values.
        transitionFuncsJson = jsonObject.optString("key_TransitionFuncsJson");
        effectFuncsJson = jsonObject.optString("key_OFEffectFuncsJson");
    }
}
