/*
 * Holds a basketball game's two paths, event callback, frame data and index; only the main game
 * path goes to JSON, while assign copies all five fields, sharing the callback and frame data by
 * reference. With no applyEntry override here, keyed entries go to the inherited handling.
 */
package com.zalsaza.gpuimagefilter.param;

import com.orangefilter.OrangeFilter;
import com.zalsaza.gpuimagefilter.filter.OFGameFilter;
import app.log3.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class OFBasketBallGameParameter extends FilterInfo
{
    public String gamePath=null;
    public String gameSecondaryPath=null;

    public OFGameFilter.GameEventCallBack gameEventCallBack=null;
    public OrangeFilter.OF_FrameData frameData=null;
    public int gameIndex=0;

    @Override
    public void marshall(JSONObject jsonObject)
    {
        try{
            super.marshall(jsonObject);
            jsonObject.put("key_gamepath_param", gamePath);
        }
        catch (JSONException e)
        {
            Logger2.error(this,  "[exception] OFBasketBallGameParameter.marshall: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void assign(FilterInfo info) {
        super.assign(info);
        gamePath = ((OFBasketBallGameParameter)info).gamePath;
        frameData=((OFBasketBallGameParameter)info).frameData;
        gameIndex=((OFBasketBallGameParameter)info).gameIndex;
        gameEventCallBack=((OFBasketBallGameParameter)info).gameEventCallBack;
        gameSecondaryPath = ((OFBasketBallGameParameter)info).gameSecondaryPath;
    }

    @Override
    public void unmarshall(JSONObject jsonObject)throws JSONException {
        super.unmarshall(jsonObject);
        // The path key is required, since getString throws JSONException when it is absent; the
        // secondary path, callback, frame data and index keep their current values.
        gamePath = jsonObject.getString("key_gamepath_param");
    }
}
