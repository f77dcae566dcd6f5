/*
 * Draws an AR gift effect through the OrangeFilter engine onto GL textures. setGiftEffect() loads
 * or restarts an effect file and marks a gift as active; applyEffect(), called per frame, then
 * renders it between two textures until the engine returns a non-zero result, which ends the gift
 * and reports status 5 to the listener. While a gift is active, further setGiftEffect() calls are
 * ignored. The effect handle lives in one OrangeFilter context given at construction and is reused
 * across gifts until destroy() releases it.
 */
package tv.athena.live.component.videoeffect.thunderbolt.beauty;

import android.opengl.GLES20;

import com.orangefilter.OrangeFilter;
import com.yy.mediaframework.gpuimage.custom.OrangeFilterWrapper;
import com.yy.mediaframework.gpuimage.util.GLTexture;

import tv.athena.live.component.videoeffect.thunderbolt.util.LogWrapper;

/**
 * Holds one effect handle at a time: a new gift file is loaded into that handle in place rather
 * than into a second one.
 */
public class ARGiftRender {
    private static final String TAG = "ARGiftRender";

    /**
     * OrangeFilter context that every create, apply and destroy call here runs in; it is supplied
     * by the caller and this class never releases it.
     */
    private int mOfContextId;

    /**
     * Receives status 5 when a running gift ends; it may stay null, in which case the end is only
     * logged.
     */
    private IPreProcessListener mListener;

    // Fixed face landmarks (x, y pairs) used for portrait frames
    private final float[] defaultFacePointsPortrait = new float[]
            {
                    0.3783299f, 0.4481389f,
                    0.38033468f, 0.45937306f,
                    0.38267797f, 0.470578f,
                    0.3859322f, 0.481699f,
                    0.39000008f, 0.49273866f,
                    0.39490762f, 0.5036578f,
                    0.40121874f, 0.5143665f,
                    0.40965194f, 0.52454317f,
                    0.4207021f, 0.53395236f,
                    0.43449098f, 0.542074f,
                    0.4503974f, 0.54902625f,
                    0.4676779f, 0.55492926f,
                    0.4861763f, 0.5598208f,
                    0.5053232f, 0.56358594f,
                    0.52528226f, 0.56601846f,
                    0.545682f, 0.5667489f,
                    0.5658899f, 0.56594265f,
                    0.5822209f, 0.56355965f,
                    0.597283f, 0.5595044f,
                    0.6104485f, 0.5538593f,
                    0.6218553f, 0.5470726f,
                    0.6319448f, 0.53963065f,
                    0.64075977f, 0.5317266f,
                    0.64796764f, 0.52323496f,
                    0.6533689f, 0.51421964f,
                    0.6572754f, 0.5049623f,
                    0.66004705f, 0.4955756f,
                    0.6621234f, 0.48608607f,
                    0.6635395f, 0.47658834f,
                    0.66388017f, 0.4670044f,
                    0.6627766f, 0.45745412f,
                    0.66033417f, 0.4479703f,
                    0.6573656f, 0.43860206f,
                    0.4255925f, 0.4177904f,
                    0.44659987f, 0.4071285f,
                    0.47141385f, 0.40389094f,
                    0.4965995f, 0.40464383f,
                    0.52039593f, 0.40790367f,
                    0.5784631f, 0.40902424f,
                    0.5970696f, 0.40621614f,
                    0.6158809f, 0.40554324f,
                    0.63358444f, 0.40779448f,
                    0.6482744f, 0.41704732f,
                    0.55546045f, 0.43318456f,
                    0.55897355f, 0.44342202f,
                    0.5625317f, 0.4535717f,
                    0.56604314f, 0.463868f,
                    0.52624273f, 0.48365802f,
                    0.5448737f, 0.48333746f,
                    0.5635529f, 0.48317283f,
                    0.5783836f, 0.48313016f,
                    0.5926233f, 0.48203105f,
                    0.4501503f, 0.43715483f,
                    0.4641527f, 0.43192863f,
                    0.49736494f, 0.43175727f,
                    0.5101833f, 0.4378658f,
                    0.49537727f, 0.44065294f,
                    0.46434712f, 0.44087178f,
                    0.58574194f, 0.43802938f,
                    0.5954714f, 0.43234557f,
                    0.6233322f, 0.4320166f,
                    0.6345672f, 0.437189f,
                    0.6233942f, 0.44056216f,
                    0.59775484f, 0.44066486f,
                    0.44784683f, 0.4148158f,
                    0.47222486f, 0.41280168f,
                    0.49695846f, 0.41349596f,
                    0.5203246f, 0.41548023f,
                    0.5798219f, 0.4162325f,
                    0.59829944f, 0.41461188f,
                    0.6166906f, 0.41398495f,
                    0.633972f, 0.4151658f,
                    0.48071802f, 0.42994732f,
                    0.47995207f, 0.44190836f,
                    0.48019087f, 0.43654212f,
                    0.60930055f, 0.43043923f,
                    0.61065805f, 0.4416253f,
                    0.61003983f, 0.43661585f,
                    0.53292966f, 0.4355444f,
                    0.57065785f, 0.43559495f,
                    0.5258201f, 0.4637436f,
                    0.5877376f, 0.46265563f,
                    0.5147546f, 0.47579306f,
                    0.59957737f, 0.47469988f,
                    0.5084598f, 0.5143722f,
                    0.53054714f, 0.5042134f,
                    0.55536836f, 0.49820766f,
                    0.56714356f, 0.49773997f,
                    0.5781024f, 0.49696016f,
                    0.59634215f, 0.5031259f,
                    0.6085195f, 0.5131235f,
                    0.59832156f, 0.5179404f,
                    0.5821847f, 0.5224041f,
                    0.5666857f, 0.52387893f,
                    0.5459474f, 0.5231123f,
                    0.52071977f, 0.51798135f,
                    0.5161898f, 0.51382416f,
                    0.5410154f, 0.51040107f,
                    0.5668808f, 0.5093938f,
                    0.5848938f, 0.5096954f,
                    0.6018912f, 0.51254606f,
                    0.5844668f, 0.5101353f,
                    0.5665585f, 0.51005983f,
                    0.5410537f, 0.5108182f,
                    0.48019266f, 0.43653432f,
                    0.6100543f, 0.43662137f
            };


    // Fixed face landmarks (x, y pairs) used for landscape frames
    private final float[] defaultFacePointsHorizontal = new float[]
            {
                    0.58022785f, 0.43531638f,
                    0.5811865f, 0.45375162f,
                    0.58173144f, 0.47236535f,
                    0.5814883f, 0.49095917f,
                    0.5805661f, 0.5095363f,
                    0.5791651f, 0.5279598f,
                    0.57740015f, 0.54636407f,
                    0.5751008f, 0.5644423f,
                    0.57187825f, 0.5819927f,
                    0.56742847f, 0.59860754f,
                    0.5617038f, 0.6136977f,
                    0.55493146f, 0.6271988f,
                    0.54736805f, 0.63937414f,
                    0.5390636f, 0.6498949f,
                    0.52983797f, 0.6578046f,
                    0.51985615f, 0.66269714f,
                    0.5095286f, 0.66484916f,
                    0.49822456f, 0.66409475f,
                    0.48696154f, 0.6609318f,
                    0.4760748f, 0.65474164f,
                    0.46574485f, 0.6462851f,
                    0.4558652f, 0.63598394f,
                    0.44683617f, 0.6239166f,
                    0.438738f, 0.6099816f,
                    0.43199933f, 0.5941386f,
                    0.42693365f, 0.57627666f,
                    0.4233111f, 0.55741173f,
                    0.42073047f, 0.537894f,
                    0.4187637f, 0.5181796f,
                    0.41716194f, 0.49833632f,
                    0.4160341f, 0.47839397f,
                    0.41553068f, 0.4583413f,
                    0.41530186f, 0.43825924f,
                    0.5711998f, 0.3887648f,
                    0.5619238f, 0.3698877f,
                    0.55002296f, 0.36361763f,
                    0.53750956f, 0.36413744f,
                    0.52544606f, 0.36953914f,
                    0.4905256f, 0.36733508f,
                    0.47717512f, 0.36069557f,
                    0.4630015f, 0.35896826f,
                    0.4489692f, 0.3649236f,
                    0.43750787f, 0.38347676f,
                    0.5095703f, 0.41362298f,
                    0.5104743f, 0.4335662f,
                    0.51136297f, 0.45343137f,
                    0.51220524f, 0.473573f,
                    0.5297057f, 0.5092771f,
                    0.52042216f, 0.5095716f,
                    0.510991f, 0.5098291f,
                    0.5004577f, 0.50850177f,
                    0.48992336f, 0.5082992f,
                    0.56057346f, 0.42406335f,
                    0.5535067f, 0.4130839f,
                    0.5358702f, 0.41342708f,
                    0.5297325f, 0.42502716f,
                    0.5373257f, 0.43023002f,
                    0.5534495f, 0.43042803f,
                    0.48464215f, 0.4229409f,
                    0.4778754f, 0.41038552f,
                    0.45868057f, 0.4087208f,
                    0.45047617f, 0.4191745f,
                    0.45826846f, 0.42668423f,
                    0.4759947f, 0.42762282f,
                    0.5616728f, 0.38337716f,
                    0.5500939f, 0.3795482f,
                    0.5379192f, 0.37993693f,
                    0.5260321f, 0.38262525f,
                    0.48992878f, 0.38066092f,
                    0.4768436f, 0.37657768f,
                    0.46306527f, 0.37503383f,
                    0.4494298f, 0.37852877f,
                    0.5446352f, 0.40948403f,
                    0.5454372f, 0.43234852f,
                    0.54506224f, 0.42226923f,
                    0.46841425f, 0.40557963f,
                    0.4671111f, 0.42929807f,
                    0.4676435f, 0.4188623f,
                    0.51965725f, 0.41931054f,
                    0.49715716f, 0.41831347f,
                    0.5280537f, 0.4723065f,
                    0.4910316f, 0.47148615f,
                    0.5350639f, 0.49564454f,
                    0.48367804f, 0.49371678f,
                    0.5400845f, 0.5674862f,
                    0.53049004f, 0.549325f,
                    0.51845765f, 0.5374708f,
                    0.51136506f, 0.5395354f,
                    0.5039257f, 0.5387813f,
                    0.48945427f, 0.54745126f,
                    0.47639263f, 0.5638314f,
                    0.4840721f, 0.5728426f,
                    0.49822158f, 0.5838225f,
                    0.51065403f, 0.58671093f,
                    0.5213822f, 0.585124f,
                    0.533576f, 0.5756223f,
                    0.53531694f, 0.56660897f,
                    0.52351016f, 0.56030756f,
                    0.51099646f, 0.5591687f,
                    0.4959575f, 0.558986f,
                    0.48148048f, 0.5635361f,
                    0.49605393f, 0.5614205f,
                    0.51096195f, 0.56216043f,
                    0.52335036f, 0.5628027f,
                    0.54506886f, 0.42228097f,
                    0.46764523f, 0.418848f
            };

    /**
     * Frame data with a single face slot, filled with one of the fixed landmark tables when this
     * class prepares the frame itself.
     */
    private OrangeFilter.OF_FrameData mDefaultFrameData = new OrangeFilter.OF_FrameData();

    /**
     * True from the moment setGiftEffect() accepts a path until applyEffect() gets a non-zero
     * result; it gates both rendering and new gift requests.
     */
    private boolean mIsUseGift = false;
    /**
     * Engine handle of the gift effect, where 0 means none has been created yet or it has been
     * destroyed.
     */
    private int mEffectFilterArGift = 0;
    /**
     * Filled by getEffectInfo() after each load; only its version is read, to decide on mirror
     * mode.
     */
    private OrangeFilter.OF_EffectInfo mEffectInfo = null; //当前使用动效的信息
    /**
     * Last path started by setGiftEffect(), used to tell a repeat gift from a new one.
     */
    private String mCurrentGiftEffectFilePath;

    /**
     * Builds the single face entry up front so applyEffect() can assign points on each frame
     * without null checks.
     */
    public ARGiftRender(int ofContextId) {
        mOfContextId = ofContextId;
        mDefaultFrameData.faceFrameDataArr = new OrangeFilter.OF_FaceFrameData[1];
        mDefaultFrameData.faceFrameDataArr[0] = new OrangeFilter.OF_FaceFrameData();

        mEffectInfo = new OrangeFilter.OF_EffectInfo();
    }

    /**
     * Does nothing unless a gift is active. When mPrepareForEveryFrame is false it prepares the
     * default frame data itself and renders with the fixed landmarks; when true it renders with
     * the caller's frame data as given. In both paths the engine reads inputTexture and writes
     * outTexture, after which the two are passed to OrangeFilterWrapper.swap.
     */
    public void applyEffect(GLTexture outTexture, GLTexture inputTexture, int mWidth, int mHeight, OrangeFilter.OF_FrameData of_frameData, boolean mPrepareForEveryFrame) {
        if (mIsUseGift) {
            // Orientation picks the table: a 720 by 1280 frame has height above width and gets the
            // portrait landmarks, while 1280 by 720, or a square frame, gets the landscape ones.
            if (mHeight > mWidth) {
                mDefaultFrameData.faceFrameDataArr[0].facePoints = defaultFacePointsPortrait;
                mDefaultFrameData.faceFrameDataArr[0].openMouthIntensity = 0;
            } else {
                mDefaultFrameData.faceFrameDataArr[0].facePoints = defaultFacePointsHorizontal;
                mDefaultFrameData.faceFrameDataArr[0].openMouthIntensity = 0;
            }

            // Stays 0, meaning success, unless the engine reports otherwise.
            int result = 0;
            if (!mPrepareForEveryFrame) {
                OrangeFilterWrapper.checkTextureId(outTexture, inputTexture);

                // The default frame data is prepared for the current width and height before each
                // render; the other branch passes of_frameData to the engine without preparing it
                // here.
                OrangeFilter.prepareFrameData(mOfContextId, mWidth, mHeight, mDefaultFrameData);
                result = OrangeFilter.applyEffect(
                        mOfContextId,
                        mEffectFilterArGift,
                        outTexture.getTextureId(), GLES20.GL_TEXTURE_2D,
                        inputTexture.getTextureId(), GLES20.GL_TEXTURE_2D, 0, 0,
                        mWidth, mHeight,
                        mDefaultFrameData);

                OrangeFilterWrapper.swap(outTexture, inputTexture);
            } else {
                OrangeFilterWrapper.checkTextureId(outTexture, inputTexture);
                // Uses the caller's frame data, so the gift follows whatever faces it holds rather
                // than the fixed landmarks assigned above.
                result = OrangeFilter.applyEffect(
                        mOfContextId,
                        mEffectFilterArGift,
                        outTexture.getTextureId(), GLES20.GL_TEXTURE_2D,
                        inputTexture.getTextureId(), GLES20.GL_TEXTURE_2D, 0, 0,
                        mWidth, mHeight,
                        of_frameData);

                OrangeFilterWrapper.swap(outTexture, inputTexture);
            }

            // Any non-zero result, from either branch, ends the gift: rendering stops from the
            // next frame and setGiftEffect() accepts a new path again.
            if (result != 0) {
                LogWrapper.i(TAG, "[Beauty  ]ar gift stop : " + result);
                // The effect handle and the last path are kept, so sending the same path again
                // restarts the loaded animation instead of reading the file.
                mIsUseGift = false;
                if (mListener != null) {
                    mListener.onPreProcessStatus(5);
                }
            }
        }
    }


    /**
     * Releases the engine effect if one exists and forgets the last path, so the next
     * setGiftEffect() creates a fresh effect even for the same file. The active flag and the
     * context are left as they are.
     */
    public void destroy() {
        if (mEffectFilterArGift != 0) {
            OrangeFilter.destroyEffect(mOfContextId, mEffectFilterArGift);
            mEffectFilterArGift = 0;
            mCurrentGiftEffectFilePath = null;
        }
    }

    /**
     * Ignores null and any call made while a gift is still active. A path equal to the last
     * started one restarts the already loaded animation; a different path is loaded into the
     * existing handle, or into a new one when none exists.
     */
    public void setGiftEffect(String effectFilePath) {
        LogWrapper.i(TAG, "[Beauty  ]setGiftEffect: " + effectFilePath);
        if (effectFilePath != null && !mIsUseGift) {
            mIsUseGift = true;
            // On the first call, or after destroy(), the stored path is null, so equals() is false
            // and the file is loaded.
            if (effectFilePath.equals(mCurrentGiftEffectFilePath)) {
                LogWrapper.i(TAG, "[Beauty  ]restart ar gift.....");
                OrangeFilter.restartEffectAnimation(mOfContextId, mEffectFilterArGift);
            } else {
                LogWrapper.i(TAG, "[Beauty  ]update ar gift effect.....");
                // Resources are looked up in the file's directory: "/data/gifts/rose/main" gives
                // "/data/gifts/rose". A path with no "/" makes lastIndexOf return -1, and
                // substring then throws StringIndexOutOfBoundsException to the caller after the
                // active flag is already set.
                final String resDir = effectFilePath.substring(0, effectFilePath.lastIndexOf("/"));
                // The handle from createEffectFromFile is stored as returned, and the rest of the
                // class treats 0 as no effect.
                if (mEffectFilterArGift == 0) {
                    mEffectFilterArGift = OrangeFilter.createEffectFromFile(mOfContextId, effectFilePath, resDir);
                } else {
                    OrangeFilter.updateEffectFromFile(mOfContextId, mEffectFilterArGift, effectFilePath, resDir);
                }

                // A return value of 0 is taken as success; on any other value the mirror-mode
                // check is skipped.
                int ret = OrangeFilter.getEffectInfo(mOfContextId, mEffectFilterArGift, mEffectInfo);
                // Effects whose version is below 4 get mirror mode 1 set on the handle; later
                // versions are left without this call.
                if (ret == 0 && mEffectInfo.version < 4) {
                    OrangeFilter.setEffectMirrorMode(mOfContextId, mEffectFilterArGift, 1);
                }
            }
            // This runs only for started gifts, so the next comparison is always against the
            // latest started path.
            mCurrentGiftEffectFilePath = effectFilePath;
        }
    }

    /**
     * Reports whether a gift was accepted and has not yet been ended by a non-zero render result.
     */
    public boolean isUseArGift() {
        return mIsUseGift;
    }

    /**
     * 设置监听
     */
    public void setListener(IPreProcessListener listener) {
        // Replaces any earlier listener; passing null stops the end-of-gift notification.
        mListener = listener;
    }
}
