/*
 * Holds the state of an editable sticker effect: its directory, transform, rectangle, tracker
 * flag, fade-out, particle colour, traced points, UI configs and optional texts. Keyed entries set
 * a subset of these, and assign copies most fields, sharing lists and arrays by reference except
 * the texts. marshall flattens everything into one JSON object, writing traced points and texts as
 * numbered keys with a count and the UI configs as a Gson string; unmarshall reads them back in
 * the same shape.
 */
package com.zalsaza.gpuimagefilter.param;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orangefilter.OrangeFilter;
import com.zalsaza.gpuimagefilter.filter.editsticker.StickerUiConf;
import com.zalsaza.gpuimagefilter.filter.editsticker.TracedDataPoint;
import app.log3.Logger2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PressedEffectFilterParameter extends FilterInfo {
    public String effectDirectory=null;
    public OrangeFilter.OF_FrameData frameData=null;
    /**
     * Becomes true before unmarshall reads any key, so it stays true even when unmarshall then
     * throws; assign does not copy it.
     */
    public boolean unmarshalled=false;

    public float []mCameraArray;
    public float particleColorR;
    public float particleColorG;
    public float particleColorB;

    public float mTransX=0;
    public float mTransY=0;
    public float mRotation=0;
    public float mScale=1.0f;

    public float mRectLeft=0;
    public float mRectTop=0;
    public float mRectWidth=128;
    public float mRectHeight=128;
    public long fadeOutStartTime=0;
    public boolean useFadeOut=false;
    public int unusedIndex=0;


    //决定OF使用哪种类型的跟踪参数
    public int trackerConfigFlag=1;

    public float ratioToBackground=0;//贴纸在背景中的相对尺寸

    public List<TracedDataPoint> tracedDataList=new ArrayList<TracedDataPoint>();
    /**
     * Mirrors the traced list's size, refreshed from the list on marshall and from the JSON count
     * on unmarshall.
     */
    public int mTracedDataListLen=0;

    // 动效贴纸UI配置参数列表
    public List<StickerUiConf> uiConfList = new ArrayList<>();

    public String[] mTexts=null;
    /**
     * applyEntry does not update this count; marshall sets it from a non-null mTexts and assign
     * sets it to 0 for a null or empty array.
     */
    public int mTextsLen=0;

    public boolean extraFlag =false;

    public PressedEffectFilterParameter()
    {
        super();
    }

    //marshall时，保存当前tracedData的长度，即数据量大小
    public final synchronized void  marshallTracedDataList(JSONObject jsonObject)
    {
        // Each point becomes seven keys suffixed with its index, with the count written last: two
        // points write timestampMs0 through y0, timestampMs1 through y1, then mTracedDataListLen
        // 2. A JSONException partway through therefore leaves no count key.
        try
        {
            mTracedDataListLen =tracedDataList.size();
            for(int i=0; i< mTracedDataListLen; ++i)
            {
                jsonObject.put("timestampMs"+i, tracedDataList.get(i).mTimestampMs);
                jsonObject.put("translateX"+i, tracedDataList.get(i).mTranslateX);
                jsonObject.put("translateY"+i, tracedDataList.get(i).mTranslateY);
                jsonObject.put("rotation"+i, tracedDataList.get(i).mRotation);
                jsonObject.put("scale"+i, tracedDataList.get(i).mScale);
                jsonObject.put("x"+i, tracedDataList.get(i).x);
                jsonObject.put("y"+i, tracedDataList.get(i).y);
            }
            jsonObject.put("mTracedDataListLen", tracedDataList.size());
        }catch (JSONException e)
        {
            Logger2.error(this,  "[exception] PressedEffectFilterParameter.marshallTracedDataList: " + e.toString());
            e.printStackTrace();
        }
    }

    //unmarshall时，tracedDataList也赋值。
    public final synchronized void unmarshallTracedDataList(JSONObject jsonObject)
    {
        try{
            // The count is read before clear, so a missing count throws and leaves the list
            // untouched. Otherwise the list is emptied in place, which every instance sharing it
            // through assign sees, and a missing point key leaves only the points read before it.
            mTracedDataListLen =jsonObject.getInt("mTracedDataListLen");
            tracedDataList.clear();
            for (int i=0; i< mTracedDataListLen; ++i)
            {
                    long timestampMs= jsonObject.getLong("timestampMs"+i);
                    float translateX = (float) jsonObject.getDouble("translateX"+i);
                    float translateY = (float) jsonObject.getDouble("translateY"+i);
                    float rotation = (float) jsonObject.getDouble("rotation"+i);
                    float scale = (float) jsonObject.getDouble("scale"+i);
                    float x = (float) jsonObject.getDouble("x"+i);
                    float y = (float) jsonObject.getDouble("y"+i);
                    TracedDataPoint tracedData= new TracedDataPoint(timestampMs, translateX, translateY, rotation, scale, x, y);
                    tracedDataList.add(tracedData);
            }
        }catch (JSONException e)
        {
            Logger2.error(this,  "[exception] PressedEffectFilterParameter.unmarshallTracedDataList: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void copyUiConf(FilterInfo src) {
        // Takes only the UI config list, by reference, so both instances share one list; src must
        // be this class or the cast throws.
        uiConfList = ((PressedEffectFilterParameter)src).uiConfList;
    }

    @Override
    public void marshall(JSONObject jsonObject) {
        try
        {
            super.marshall(jsonObject);
            jsonObject.put("key_editsticker_effect_directory", effectDirectory);
            // unmarshall does not read this array back, so it keeps its current value after a
            // round trip; frameData, extraFlag and unusedIndex are not written at all.
            jsonObject.put("key_editsticker_effect_cameraarray", mCameraArray);
            jsonObject.put("key_editsticker_effect_transX", mTransX);
            jsonObject.put("key_editsticker_effect_transY", mTransY);
            jsonObject.put("key_editsticker_effect_scale", mScale);
            jsonObject.put("key_editsticker_effect_rotation", mRotation);
            jsonObject.put("key_editsticker_effectrectL", mRectLeft);
            jsonObject.put("key_editsticker_effectrectT", mRectTop);
            jsonObject.put("key_editsticker_effectrectW", mRectWidth);
            jsonObject.put("key_editsticker_effectrectH", mRectHeight);
            jsonObject.put("key_editsticker_trackerconfig_flag", trackerConfigFlag);

            jsonObject.put("key_editsticker_use_fadeout", useFadeOut);
            jsonObject.put("key_editsticker_fadeout_starttime", fadeOutStartTime);

            jsonObject.put("key_editsticker_particlecolorR", particleColorR);
            jsonObject.put("key_editsticker_particlecolorG", particleColorG);
            jsonObject.put("key_editsticker_particlecolorB", particleColorB);
            jsonObject.put("key_editsticker_ration2background", ratioToBackground);
            marshallTracedDataList(jsonObject);
            // 动效UI配置参数
            Gson gson = new Gson();
            // Stored as a JSON string rather than a nested array, which is why unmarshall reads it
            // with getString before parsing it with Gson.
            jsonObject.put("key_editsticker_uiconf_list", gson.toJson(uiConfList));

            // Texts become numbered keys: an array of "a" and "b" writes mTexts0 = a, mTexts1 = b,
            // then mTextsLen = 2. A null array writes no text keys, but mTextsLen is written
            // either way.
            if(mTexts!=null)
            {
                mTextsLen= mTexts.length;
                for(int i=0; i< mTextsLen; ++i)
                {
                    jsonObject.put("mTexts"+i, mTexts[i]);
                }
            }
            jsonObject.put( "mTextsLen", mTextsLen);
        }
        catch (Exception e)
        {
            // Any exception, including one from Gson, lands here, leaving the keys written so far
            // in the object and the rest missing.
            Logger2.error(this,  "[exception] PressedEffectFilterParameter.marshall: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void applyEntry(Map.Entry<Integer, Object> entry) {
        super.applyEntry(entry);
        // Key 64 needs a long[] of start and end times for the inherited timing fields and key 32
        // a float[] of x and y, each with at least two elements. Key 256 stores the caller's array
        // itself without updating mTextsLen; keys 1024, 4096 and 16384 need Floats and 8192 a
        // Boolean.
        switch (entry.getKey()) {
            case 1:
                effectDirectory = (String) entry.getValue();
                break;
            case 64:
                long[] longs = (long[]) entry.getValue();
                startTime = longs[0];
                endTime = longs[1];
                break;
            case 32:
                float[] floats = (float[]) entry.getValue();
                mTransX = floats[0];
                mTransY = floats[1];
                break;
            case 256:
                mTexts = (String[]) entry.getValue();
                break;
            case 1024:
                mScale = (float) entry.getValue();
                break;
            case 4096:
                mRotation = (float)entry.getValue();
                break;
            case 16384:
               ratioToBackground= (float)entry.getValue();
               break;
            case 8192:
                extraFlag = (boolean) entry.getValue();
                break;
            default:
                break;
        }
    }

    @Override
    public void assign(FilterInfo info) {
        super.assign(info);
        // info must be this class or the casts throw; frameData, mCameraArray, tracedDataList and
        // uiConfList are shared by reference.
        effectDirectory = ((PressedEffectFilterParameter)info).effectDirectory;
        frameData = ((PressedEffectFilterParameter) info).frameData;
        mCameraArray = ((PressedEffectFilterParameter)info).mCameraArray;
        mTransX = ((PressedEffectFilterParameter)info).mTransX;
        mTransY = ((PressedEffectFilterParameter)info).mTransY;
        mRotation=((PressedEffectFilterParameter)info).mRotation;
        mScale = ((PressedEffectFilterParameter)info).mScale;
        mRectLeft = ((PressedEffectFilterParameter)info).mRectLeft;
        mRectTop = ((PressedEffectFilterParameter)info).mRectTop;
        mRectWidth = ((PressedEffectFilterParameter)info).mRectWidth;
        mRectHeight = ((PressedEffectFilterParameter)info).mRectHeight;
        mp4Name = ((PressedEffectFilterParameter)info).mp4Name;
        trackerConfigFlag = ((PressedEffectFilterParameter)info).trackerConfigFlag;
        fadeOutStartTime = ((PressedEffectFilterParameter)info).fadeOutStartTime;
        useFadeOut = ((PressedEffectFilterParameter)info).useFadeOut;
        unusedIndex =((PressedEffectFilterParameter)info).unusedIndex;
        particleColorR =((PressedEffectFilterParameter)info).particleColorR;
        particleColorG =((PressedEffectFilterParameter)info).particleColorG;
        particleColorB =((PressedEffectFilterParameter)info).particleColorB;
        ratioToBackground =((PressedEffectFilterParameter)info).ratioToBackground;
        tracedDataList = ((PressedEffectFilterParameter)info).tracedDataList;
        // Non-empty texts get a fresh array, e.g. three source texts give a new String[3] and
        // mTextsLen 3, so later changes to either array's slots stay separate; a null or empty
        // source array is taken as is with mTextsLen 0.
        if(((PressedEffectFilterParameter)info).mTexts!=null && ((PressedEffectFilterParameter)info).mTexts.length>0)
        {
            this.mTextsLen=((PressedEffectFilterParameter)info).mTexts.length;
            mTexts = new String[this.mTextsLen];
            for(int i=0; i< mTextsLen; ++i)
            {
                this.mTexts[i] = ((PressedEffectFilterParameter)info).mTexts[i];
            }
        }
        else
        {
            mTexts = ((PressedEffectFilterParameter)info).mTexts;
            mTextsLen = 0;
        }
        extraFlag = ((PressedEffectFilterParameter)info).extraFlag;
        uiConfList = ((PressedEffectFilterParameter)info).uiConfList;
    }

    @Override
    public void unmarshall(JSONObject jsonObject) throws JSONException {
        super.unmarshall(jsonObject);
        unmarshalled=true;
        // These keys are required: each getter throws JSONException when its key is missing, and
        // fields read before the failure keep their new values.
        effectDirectory = jsonObject.getString("key_editsticker_effect_directory");
        mTransX = (float) jsonObject.getDouble("key_editsticker_effect_transX");
        mTransY = (float) jsonObject.getDouble("key_editsticker_effect_transY");
        mRotation = (float) jsonObject.getDouble("key_editsticker_effect_rotation");
        mScale = (float) jsonObject.getDouble("key_editsticker_effect_scale");
        mRectLeft = (float) jsonObject.getDouble("key_editsticker_effectrectL");
        mRectTop = (float) jsonObject.getDouble("key_editsticker_effectrectT");
        mRectWidth = (float) jsonObject.getDouble("key_editsticker_effectrectW");
        mRectHeight = (float) jsonObject.getDouble("key_editsticker_effectrectH");
        trackerConfigFlag = jsonObject.getInt("key_editsticker_trackerconfig_flag");

        fadeOutStartTime = jsonObject.getLong("key_editsticker_fadeout_starttime");
        useFadeOut = jsonObject.getBoolean("key_editsticker_use_fadeout");

        particleColorR =(float) jsonObject.getDouble("key_editsticker_particlecolorR");
        particleColorG =(float) jsonObject.getDouble("key_editsticker_particlecolorG");
        particleColorB =(float) jsonObject.getDouble("key_editsticker_particlecolorB");

        // Only the size ratio is optional, falling back to 0 when absent or not numeric.
        ratioToBackground = (float) jsonObject.optDouble("key_editsticker_ration2background", 0);
        unmarshallTracedDataList(jsonObject);
       // 动效贴纸UI配置参数
        Type listType=new TypeToken<ArrayList<StickerUiConf>>(){}.getType();
        Gson gson = new Gson();
        // The TypeToken carries the ArrayList of StickerUiConf element type, which a plain class
        // literal cannot express because generic types are erased at runtime.
        uiConfList =(List<StickerUiConf>) gson.fromJson(jsonObject.getString("key_editsticker_uiconf_list"), listType);


        mTextsLen = jsonObject.getInt("mTextsLen");
        // A count of 0 allocates nothing, so mTexts keeps the array it held before; otherwise a
        // fresh array is filled from mTexts0 upward, e.g. a count of 2 reads mTexts0 and mTexts1.
        if(mTextsLen>0) {
            mTexts = new String[mTextsLen];
            for (int i = 0; i < mTextsLen; ++i) {
                mTexts[i] = jsonObject.getString("mTexts" + i);
            }
        }
    }
}
