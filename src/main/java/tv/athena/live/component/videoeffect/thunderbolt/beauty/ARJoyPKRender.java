/*
 * Keeps a list of tagged animation effects for one OrangeFilter context and draws them onto video
 * frames. Callers queue work with setJoyPkEffect and removeJoyPkEffectWithTag, which only change
 * an entry's state. The engine effects are created, reloaded and destroyed later, by prepareEffect
 * at the start of each applyEffect call. applyEffect then runs every effect that has an id, in
 * ascending index order, and reports to the listener on first frames and on non-zero return codes.
 * destroy releases all engine effects and empties the list.
 */
package tv.athena.live.component.videoeffect.thunderbolt.beauty;

import android.opengl.GLES20;

import com.orangefilter.OrangeFilter;
import com.yy.mediaframework.gpuimage.custom.OrangeFilterWrapper;
import com.yy.mediaframework.gpuimage.util.GLTexture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tv.athena.live.component.videoeffect.thunderbolt.util.LogWrapper;

public class ARJoyPKRender {
    private static final String TAG = "ARGiftRender";

    /**
     * Entries are unique by tag, because setJoyPkEffect reuses an entry with an equal tag. Right
     * after prepareEffect the list holds no DELETE_STATE entries and is sorted by index.
     */
    private ArrayList<EffectFilterObj> mEffectFilterList;

    /**
     * Fixed coordinate pairs, each value between 0 and 1. They are given to the engine as the
     * facePoints of the single default face when the frame is taller than wide.
     */
    private final float defaultFacePointsPortrait[] = {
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
    /**
     * Same role as defaultFacePointsPortrait, used for frames that are not taller than wide,
     * square ones included.
     */
    private final float defaultFacePointsHorizontal[] = {
        0.42341393f, 0.5680002f,
        0.42361322f, 0.5901095f,
        0.4242014f, 0.61214364f,
        0.42541498f, 0.6341136f,
        0.4274524f, 0.655838f,
        0.43011492f, 0.6773742f,
        0.43355155f, 0.6986362f,
        0.43788806f, 0.7190461f,
        0.44341105f, 0.73835075f,
        0.45058164f, 0.7559601f,
        0.45913863f, 0.77133995f,
        0.46870756f, 0.7845768f,
        0.4791685f, 0.7953766f,
        0.4904832f, 0.80367786f,
        0.502333f, 0.80906576f,
        0.51458883f, 0.811862f,
        0.52692664f, 0.8124578f,
        0.53984255f, 0.81098974f,
        0.5526365f, 0.8079938f,
        0.5652235f, 0.8028797f,
        0.57751715f, 0.7952598f,
        0.5890927f, 0.7851101f,
        0.59974444f, 0.7726198f,
        0.6093129f, 0.7577069f,
        0.61746585f, 0.74018455f,
        0.62388355f, 0.7204266f,
        0.6286227f, 0.6992454f,
        0.6319609f, 0.6770249f,
        0.63438976f, 0.65451545f,
        0.63617355f, 0.6314777f,
        0.63745326f, 0.6083173f,
        0.6381731f, 0.5850853f,
        0.63863975f, 0.561874f,
        0.44138584f, 0.46196693f,
        0.4539996f, 0.43124393f,
        0.4692901f, 0.42309433f,
        0.4854185f, 0.42392045f,
        0.5014552f, 0.42981312f,
        0.5429698f, 0.42768258f,
        0.5598265f, 0.41961938f,
        0.57713807f, 0.41693228f,
        0.593944f, 0.42358106f,
        0.6089988f, 0.45294142f,
        0.52198666f, 0.4913025f,
        0.5218257f, 0.51016414f,
        0.5216605f, 0.52914107f,
        0.5215608f, 0.54849803f,
        0.49832925f, 0.6044002f,
        0.5104865f, 0.60062295f,
        0.5228676f, 0.59903944f,
        0.5360551f, 0.59880406f,
        0.5491659f, 0.60124975f,
        0.45507878f, 0.50444597f,
        0.46435356f, 0.49072298f,
        0.48758492f, 0.48939717f,
        0.49614754f, 0.5033348f,
        0.48614246f, 0.5105117f,
        0.46480632f, 0.5118202f,
        0.5513384f, 0.4998008f,
        0.56011254f, 0.48483488f,
        0.58415264f, 0.48365802f,
        0.59434515f, 0.4958268f,
        0.5843731f, 0.5044753f,
        0.5620785f, 0.50561523f,
        0.45449096f, 0.45142224f,
        0.46962124f, 0.4461252f,
        0.4856102f, 0.44650286f,
        0.501532f, 0.44982722f,
        0.5434259f, 0.44792992f,
        0.56015396f, 0.4423199f,
        0.5773735f, 0.43998608f,
        0.59394443f, 0.44393066f,
        0.47601786f, 0.4855317f,
        0.47549215f, 0.51372534f,
        0.47575313f, 0.5012264f,
        0.57209724f, 0.47966182f,
        0.57328993f, 0.50772417f,
        0.5727299f, 0.49531147f,
        0.5091172f, 0.49719647f,
        0.5366929f, 0.49542907f,
        0.49917108f, 0.5556314f,
        0.5469803f, 0.5524634f,
        0.4917315f, 0.58624154f,
        0.5558664f, 0.5817471f,
        0.48595315f, 0.6832505f,
        0.49765855f, 0.65235025f,
        0.5145699f, 0.63439685f,
        0.5233784f, 0.6353452f,
        0.53209114f, 0.6339821f,
        0.55121726f, 0.6487946f,
        0.5663563f, 0.6776139f,
        0.553946f, 0.68969536f,
        0.54000443f, 0.6981479f,
        0.5250128f, 0.70151395f,
        0.51110566f, 0.70017546f,
        0.49794555f, 0.6938824f,
        0.48978394f, 0.6813012f,
        0.50638235f, 0.6691768f,
        0.5240678f, 0.66559094f,
        0.5435566f, 0.6664959f,
        0.5622264f, 0.67623615f,
        0.543584f, 0.66713417f,
        0.52423465f, 0.666444f,
        0.5065262f, 0.66974807f,
        0.47571316f, 0.50124806f,
        0.57273895f, 0.49527583f
    };

    /**
     * Engine context id passed to every OrangeFilter call; it is set once in the constructor.
     */
    private int mOfContextId;

    /**
     * Notified from applyEffect; while it is null nothing is reported.
     */
    private IPreProcessListener mListener;

    /**
     * Frame data with one face slot, built in the constructor. applyEffect only replaces its point
     * table and mouth value, and uses it whenever do_filp is false.
     */
    private OrangeFilter.OF_FrameData mDefaultFrameData = new OrangeFilter.OF_FrameData();

    /**
     * Set by setJoyPkEffect for any non-null path and cleared only when applyEffect finds the list
     * empty; read through isUseArJoyPK.
     */
    private boolean mIsUseArPK = false;
    /**
     * Reused out-parameter for getEffectInfo; its version field is read right after each query.
     */
    private OrangeFilter.OF_EffectInfo mEffectInfo = null;

    /**
     * Pending work for an entry, acted on by prepareEffect. CREATE loads the file into a new
     * effect, RESET reloads it into the existing effect, DELETE destroys and removes the entry,
     * and NORMAL needs nothing.
     */
    public enum FilterState {
        DELETE_STATE,
        NORMAL_STATE,
        CREATE_STATE,
        RESET_STATE
    }

    /**
     * effectFilterId is 0 while no engine effect exists. result holds the last applyEffect return
     * code, or 2 after creation, reset or a new setJoyPkEffect, which makes the next apply notify
     * the listener.
     */
    public class EffectFilterObj {
        private int effectFilterId;
        private FilterState state;
        private int index;
        private String tag;
        private int result;
        private String filePath;

        private EffectFilterObj() {
        }
    }

    /**
     * Builds the reusable frame data with exactly one face slot, which applyEffect fills with the
     * default points; no engine effect is created here.
     */
    public ARJoyPKRender(int ofContextId) {
        mOfContextId = ofContextId;
        mEffectFilterList = new ArrayList<EffectFilterObj>();
        mEffectInfo = new OrangeFilter.OF_EffectInfo();

        mDefaultFrameData.faceFrameDataArr = new OrangeFilter.OF_FaceFrameData[1];
        mDefaultFrameData.faceFrameDataArr[0] = new OrangeFilter.OF_FaceFrameData();
    }

    /**
     * Runs three passes in a fixed order: creation, then reset, then deletion. An entry whose
     * creation or reset fails is therefore flagged and destroyed within the same call, and the
     * list is sorted by index last. Example: the path "/data/fx/a.ofeffect" gives the resource
     * directory "/data/fx". The path must contain '/', otherwise substring(0, -1) throws.
     */
    private void prepareEffect() {
        for (EffectFilterObj effectFilterObj : mEffectFilterList) {
            if (effectFilterObj.state == FilterState.CREATE_STATE) {
                String effectPath = effectFilterObj.filePath;

                String resourceDir = effectPath.substring(0, effectPath.lastIndexOf("/"));
                // setJoyPkEffect only sets CREATE_STATE while the id is 0, so this guard holds for
                // every entry it queued.
                if (effectFilterObj.effectFilterId == 0) {
                    // The state is set to NORMAL first and switched to DELETE below if the engine
                    // returns id 0.
                    effectFilterObj.state = FilterState.NORMAL_STATE;
                    effectFilterObj.effectFilterId =
                        OrangeFilter.createEffectFromFile(mOfContextId, effectPath, resourceDir);
                    if (effectFilterObj.effectFilterId == 0) {
                        effectFilterObj.state = FilterState.DELETE_STATE;
                        LogWrapper.i(TAG, "[Beauty  ] create effect failed, index:" + effectFilterObj.index
                            + " ,tag:" + effectFilterObj.tag + " ,filePath:" + effectPath);
                    }
                    // Setting result to 2 makes the first applyEffect after this report to the
                    // listener, whatever its return code.
                    effectFilterObj.result = 2;
                    // Effects whose reported version is below 4 get mirror mode 2. If the info
                    // query returns non-zero, the mirror mode is left unchanged.
                    if (0 == OrangeFilter.getEffectInfo(mOfContextId, effectFilterObj.effectFilterId, mEffectInfo)) {
                        if (mEffectInfo.version < 4) {
                            OrangeFilter.setEffectMirrorMode(mOfContextId, effectFilterObj.effectFilterId, 2);
                        }
                    }
                }
            }
        }

        // 动画重播
        for (EffectFilterObj effectFilterObj : mEffectFilterList) {
            // setJoyPkEffect sets RESET only when an effect id exists, so the file is reloaded
            // into the same effect instead of creating a new one. A non-zero return flags the
            // entry for deletion in the pass below.
            if (effectFilterObj.state == FilterState.RESET_STATE) {
                String effectPath = effectFilterObj.filePath;
                String resourceDir = effectPath.substring(0, effectPath.lastIndexOf("/"));
                if (effectFilterObj.effectFilterId != 0) {
                    int retCode =
                        OrangeFilter.updateEffectFromFile(mOfContextId, effectFilterObj.effectFilterId,
                            effectPath, resourceDir);
                    if (retCode != 0) {
                        effectFilterObj.state = FilterState.DELETE_STATE;
                        LogWrapper.i(TAG, "[Beauty  ] reset effect failed, result = " + retCode
                            + " ,index:" + effectFilterObj.index + " ,tag:" + effectFilterObj.tag);
                    } else {
                        effectFilterObj.state = FilterState.NORMAL_STATE;
                    }
                    effectFilterObj.result = 2;
                }
            }
        }
        // delete filter
        for (int i = mEffectFilterList.size() - 1; i >= 0; i--) {
            // Walking from the end keeps remove(i) from shifting entries that have not been
            // visited yet.
            EffectFilterObj effectFilterObj = mEffectFilterList.get(i);
            if (effectFilterObj.state == FilterState.DELETE_STATE) {
                // destroy filter
                OrangeFilter.destroyEffect(mOfContextId, effectFilterObj.effectFilterId);
                effectFilterObj.effectFilterId = 0;

                mEffectFilterList.remove(i);
            }
        }

        // Effects run in ascending index order. Collections.sort is stable, so entries with an
        // equal index keep their insertion order.
        Collections.sort(mEffectFilterList, new Comparator<EffectFilterObj>() {
            public int compare(EffectFilterObj o1, EffectFilterObj o2) {
                return Integer.compare(o1.index, o2.index);
            }
        });
    }

    /**
     * Each call first applies pending state changes through prepareEffect, then draws. With
     * do_filp false, the engine gets the built-in frame data with the default face points,
     * prepared for this width and height. With do_filp true, it gets the caller's frameData and
     * prepareFrameData is not called. One checkTextureId and one swap surround every engine
     * applyEffect call, once per effect with a non-zero id.
     */
    public void applyEffect(GLTexture srcTexture, GLTexture dstTexture, int width, int height,
                            OrangeFilter.OF_FrameData frameData, boolean do_filp) {
        prepareEffect();
        if (mEffectFilterList.size() > 0) {
            // Example: 720x1280 uses the portrait table, while 1280x720 and 720x720 both use the
            // horizontal table.
            if (height > width) {    //竖屏
                mDefaultFrameData.faceFrameDataArr[0].facePoints = defaultFacePointsPortrait;
                mDefaultFrameData.faceFrameDataArr[0].openMouthIntensity = 0.0f;

            } else {    //横屏
                mDefaultFrameData.faceFrameDataArr[0].facePoints = defaultFacePointsHorizontal;
                mDefaultFrameData.faceFrameDataArr[0].openMouthIntensity = 0.0f;
            }

            for (EffectFilterObj effectFilterObj : mEffectFilterList) {
                if (effectFilterObj.effectFilterId != 0) {
                    int retCode;
                    if (!do_filp) {
                        OrangeFilterWrapper.checkTextureId(srcTexture, dstTexture);
                        // prepareFrameData runs once per effect rather than once per frame, always
                        // on the shared default data.
                        OrangeFilter.prepareFrameData(mOfContextId, width, height, mDefaultFrameData);
                        retCode = OrangeFilter.applyEffect(mOfContextId, effectFilterObj.effectFilterId,
                            srcTexture.getTextureId(), GLES20.GL_TEXTURE_2D,
                            dstTexture.getTextureId(), GLES20.GL_TEXTURE_2D,
                            0, 0, width, height, mDefaultFrameData);
                        OrangeFilterWrapper.swap(srcTexture, dstTexture);
                    } else {
                        OrangeFilterWrapper.checkTextureId(srcTexture, dstTexture);
                        retCode = OrangeFilter.applyEffect(mOfContextId, effectFilterObj.effectFilterId,
                            srcTexture.getTextureId(), GLES20.GL_TEXTURE_2D,
                            dstTexture.getTextureId(), GLES20.GL_TEXTURE_2D,
                            0, 0, width, height, frameData);
                        OrangeFilterWrapper.swap(srcTexture, dstTexture);
                    }

                    // The listener hears from the first apply after a create, reset or
                    // setJoyPkEffect, and from any frame with a non-zero code. Example: result 2
                    // and retCode 0 notifies with 0, and on the next frame result 0 and retCode 0
                    // stays silent, because result is overwritten below.
                    if (effectFilterObj.result == 2 || retCode != 0) {
                        LogWrapper.i(TAG, "[Beauty  ] ArJoyPkRender animation tag: " + effectFilterObj.tag +
                            " , index: " + effectFilterObj.index + " ,state: " + retCode);
                        if (mListener != null) {
                            mListener.animationCallbackBlock(effectFilterObj.tag, effectFilterObj.index, retCode);
                        }
                    }

                    effectFilterObj.result = retCode;
                    // destory immediately
                    if (retCode == 7) {
                        // Return code 7 only flags the entry. prepareEffect destroys the engine
                        // effect and removes the entry on the next applyEffect call.
                        effectFilterObj.state = FilterState.DELETE_STATE;
                    }
                }
            }
        } else {
            // With no entries left, the renderer stops reporting itself as in use until
            // setJoyPkEffect is called again.
            mIsUseArPK = false;
        }
    }

    /**
     * Releases every engine effect that has an id, entries still flagged for deletion included,
     * then empties the list. mIsUseArPK and the listener are left as they are.
     */
    public void destroy() {
        for (EffectFilterObj effectFilterObj : mEffectFilterList) {
            if (effectFilterObj.effectFilterId != 0) {
                OrangeFilter.destroyEffect(mOfContextId, effectFilterObj.effectFilterId);
            }
        }
        mEffectFilterList.clear();
    }

    /**
     * Compares each stored tag with equals and stops at the first match. Entries flagged for
     * deletion still count until the next applyEffect removes them.
     */
    public boolean isAnimationTagExist(String tag) {
        LogWrapper.i(TAG, "[Beauty  ]isAnimationTagExist,tag: " + tag);
        boolean isExist = false;
        for (EffectFilterObj effectFilterObj : mEffectFilterList) {
            if (effectFilterObj.tag.equals(tag)) {
                isExist = true;
                break;
            }
        }

        return isExist;
    }

    /**
     * Only flags the first entry with an equal tag, and an unknown tag changes nothing. The engine
     * effect is destroyed by prepareEffect during the next applyEffect.
     */
    public void removeJoyPkEffectWithTag(String tag) {
        LogWrapper.i(TAG, "[Beauty  ]removeJoyPkEffectWithTag,tag: " + tag);
        for (EffectFilterObj effectFilterObj : mEffectFilterList) {
            if (effectFilterObj.tag.equals(tag)) {
                effectFilterObj.state = FilterState.DELETE_STATE;
                break;
            }
        }
    }

    /**
     * A null path is ignored. A new tag is queued for creation. A known tag gets the new path and
     * index and is queued for reset (for creation while it has no effect id), which also revives
     * an entry flagged for deletion.
     */
    public void setJoyPkEffect(String effectPath, int effectIndex, String tag) {
        LogWrapper.i(TAG, "[Beauty  ] index: " + effectIndex + " ,tag: " + tag + " ,filePath: " + effectPath);
        if (effectPath == null) {
            return;
        }
        // Set even when the tag is already present; only applyEffect clears it.
        mIsUseArPK = true;

        EffectFilterObj effectFilterObj = null;
        for (EffectFilterObj obj : mEffectFilterList) {
            if (obj.tag.equals(tag)) {
                effectFilterObj = obj;
                break;
            }
        }

        if (effectFilterObj == null) {
            effectFilterObj = new EffectFilterObj();
            effectFilterObj.effectFilterId = 0;
            effectFilterObj.state = FilterState.CREATE_STATE;

            mEffectFilterList.add(effectFilterObj);
        } else {
            effectFilterObj.state = effectFilterObj.effectFilterId == 0
                ? FilterState.CREATE_STATE : FilterState.RESET_STATE;
        }

        effectFilterObj.tag = tag;
        effectFilterObj.index = effectIndex;
        effectFilterObj.result = 2;
        effectFilterObj.filePath = effectPath;
        LogWrapper.i(TAG, "[Beauty  ] filePath: " + effectPath + " ,state: " + effectFilterObj.state);
    }

    public boolean isUseArJoyPK() {
        return mIsUseArPK;
    }

    public void setListener(IPreProcessListener listener) {
        mListener = listener;
    }
}
