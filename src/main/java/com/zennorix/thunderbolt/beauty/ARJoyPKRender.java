/*
 * Keeps a list of OrangeFilter effects keyed by tag and renders them one after another onto a pair
 * of GL textures. setJoyPkEffect and removeJoyPkEffectWithTag only record a pending state on an
 * entry. applyEffect first runs processStateTransitions, which creates, reloads or destroys the
 * native effects, drops deleted entries and sorts the rest by index. Each live effect is then
 * applied from the input texture to the output texture, the pair is passed to
 * OrangeFilterWrapper.swap, and selected results are sent to the listener. destroy releases every
 * native effect still held.
 */
package com.zennorix.thunderbolt.beauty;

import android.opengl.GLES20;

import com.orangefilter.OrangeFilter;
import com.yy.mediaframework.facedetection.IPreProcessListener;
import com.yy.mediaframework.gpuimage.custom.OF;
import com.yy.mediaframework.gpuimage.custom.OrangeFilterWrapper;
import com.yy.mediaframework.gpuimage.util.GLTexture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tv.athena.klog.api.KLog;

/**
 * ArJoyPK效果渲染链路。
 */
public class ARJoyPKRender {
    /**
     * One requested effect: the caller's tag and ordering index, the file it loads from, the
     * native effect id (0 while none exists), a pending state and the last apply result.
     */
    private class EffectEntry {
        private int index;
        private int effectId;
        private String tag;
        private String filePath;
        /**
         * Result of the last apply for this entry. It is set to 2 whenever the effect is created
         * or reloaded, which forces the next result to be reported to the listener even if that
         * result is 0.
         */
        private int lastResult;
        private FilterState state;
    }

    /**
     * Native OrangeFilter context that every effect here is created in, applied in and destroyed
     * from.
     */
    private int contextId;
    /**
     * After each processStateTransitions this list is sorted by index, and that order is the order
     * in which effects are applied.
     */
    private ArrayList<EffectEntry> effects;

    /**
     * Pending action for an entry. processStateTransitions turns CREATE and RESET into NORMAL or
     * DELETE, and it destroys and removes every DELETE entry.
     */
    private enum FilterState {
        DELETE_STATE,
        NORMAL_STATE,
        CREATE_STATE,
        RESET_STATE
    }

    /**
     * Reused on every frame of the non-throughRender path. It holds a single face whose points are
     * switched between the two fixed arrays below.
     */
    private OrangeFilter.OF_FrameData frameData;
    /**
     * Set by any setJoyPkEffect call with a non-null path. It is cleared only inside applyEffect
     * when no entries remain after pending changes are processed, so removing a tag leaves it true
     * until applyEffect runs.
     */
    private boolean joyPkEnabled = false;
    /**
     * Scratch buffer filled by getEffectInfo after each create attempt.
     */
    private OrangeFilter.OF_EffectInfo effectInfo = null;
    private IPreProcessListener listener;

    // 竖屏（高 > 宽）时使用的固定人脸关键点
    private final float[] portraitFacePoints = new float[]{
            0.3783299F, 0.4481389F, 0.38033468F, 0.45937306F, 0.38267797F, 0.470578F, 0.3859322F,
            0.481699F, 0.39000008F, 0.49273866F, 0.39490762F, 0.5036578F, 0.40121874F, 0.5143665F, 0.40965194F,
            0.52454317F, 0.4207021F, 0.53395236F, 0.43449098F, 0.542074F, 0.4503974F, 0.54902625F, 0.4676779F,
            0.55492926F, 0.4861763F, 0.5598208F, 0.5053232F, 0.56358594F, 0.52528226F, 0.56601846F, 0.545682F,
            0.5667489F, 0.5658899F, 0.56594265F, 0.5822209F, 0.56355965F, 0.597283F, 0.5595044F, 0.6104485F, 0.5538593F,
            0.6218553F, 0.5470726F, 0.6319448F, 0.53963065F, 0.64075977F, 0.5317266F, 0.64796764F, 0.52323496F,
            0.6533689F, 0.51421964F, 0.6572754F, 0.5049623F, 0.66004705F, 0.4955756F, 0.6621234F, 0.48608607F,
            0.6635395F, 0.47658834F, 0.66388017F, 0.4670044F, 0.6627766F, 0.45745412F, 0.66033417F, 0.4479703F,
            0.6573656F, 0.43860206F, 0.4255925F, 0.4177904F, 0.44659987F, 0.4071285F, 0.47141385F, 0.40389094F,
            0.4965995F, 0.40464383F, 0.52039593F, 0.40790367F, 0.5784631F, 0.40902424F, 0.5970696F, 0.40621614F,
            0.6158809F, 0.40554324F, 0.63358444F, 0.40779448F, 0.6482744F, 0.41704732F, 0.55546045F, 0.43318456F,
            0.55897355F, 0.44342202F, 0.5625317F, 0.4535717F, 0.56604314F, 0.463868F, 0.52624273F, 0.48365802F,
            0.5448737F, 0.48333746F, 0.5635529F, 0.48317283F, 0.5783836F, 0.48313016F, 0.5926233F, 0.48203105F,
            0.4501503F, 0.43715483F, 0.4641527F, 0.43192863F, 0.49736494F, 0.43175727F, 0.5101833F, 0.4378658F,
            0.49537727F, 0.44065294F, 0.46434712F, 0.44087178F, 0.58574194F, 0.43802938F, 0.5954714F, 0.43234557F,
            0.6233322F, 0.4320166F, 0.6345672F, 0.437189F, 0.6233942F, 0.44056216F, 0.59775484F, 0.44066486F,
            0.44784683F, 0.4148158F, 0.47222486F, 0.41280168F, 0.49695846F, 0.41349596F, 0.5203246F, 0.41548023F,
            0.5798219F, 0.4162325F, 0.59829944F, 0.41461188F, 0.6166906F, 0.41398495F, 0.633972F, 0.4151658F,
            0.48071802F, 0.42994732F, 0.47995207F, 0.44190836F, 0.48019087F, 0.43654212F, 0.60930055F, 0.43043923F,
            0.61065805F, 0.4416253F, 0.61003983F, 0.43661585F, 0.53292966F, 0.4355444F, 0.57065785F, 0.43559495F,
            0.5258201F, 0.4637436F, 0.5877376F, 0.46265563F, 0.5147546F, 0.47579306F, 0.59957737F, 0.47469988F,
            0.5084598F, 0.5143722F, 0.53054714F, 0.5042134F, 0.55536836F, 0.49820766F, 0.56714356F, 0.49773997F,
            0.5781024F, 0.49696016F, 0.59634215F, 0.5031259F, 0.6085195F, 0.5131235F, 0.59832156F, 0.5179404F,
            0.5821847F, 0.5224041F, 0.5666857F, 0.52387893F, 0.5459474F, 0.5231123F, 0.52071977F, 0.51798135F,
            0.5161898F, 0.51382416F, 0.5410154F, 0.51040107F, 0.5668808F, 0.5093938F, 0.5848938F, 0.5096954F,
            0.6018912F, 0.51254606F, 0.5844668F, 0.5101353F, 0.5665585F, 0.51005983F, 0.5410537F, 0.5108182F,
            0.48019266F, 0.43653432F, 0.6100543F, 0.43662137F};

    // 横屏（高 <= 宽）时使用的固定人脸关键点
    private final float[] landscapeFacePoints = new float[]{
            0.42341393F, 0.5680002F, 0.42361322F, 0.5901095F, 0.4242014F, 0.61214364F, 0.42541498F,
            0.6341136F, 0.4274524F, 0.655838F, 0.43011492F, 0.6773742F, 0.43355155F, 0.6986362F, 0.43788806F,
            0.7190461F, 0.44341105F, 0.73835075F, 0.45058164F, 0.7559601F, 0.45913863F, 0.77133995F, 0.46870756F,
            0.7845768F, 0.4791685F, 0.7953766F, 0.4904832F, 0.80367786F, 0.502333F, 0.80906576F, 0.51458883F, 0.811862F,
            0.52692664F, 0.8124578F, 0.53984255F, 0.81098974F, 0.5526365F, 0.8079938F, 0.5652235F, 0.8028797F,
            0.57751715F, 0.7952598F, 0.5890927F, 0.7851101F, 0.59974444F, 0.7726198F, 0.6093129F, 0.7577069F,
            0.61746585F, 0.74018455F, 0.62388355F, 0.7204266F, 0.6286227F, 0.6992454F, 0.6319609F, 0.6770249F,
            0.63438976F, 0.65451545F, 0.63617355F, 0.6314777F, 0.63745326F, 0.6083173F, 0.6381731F, 0.5850853F,
            0.63863975F, 0.561874F, 0.44138584F, 0.46196693F, 0.4539996F, 0.43124393F, 0.4692901F, 0.42309433F,
            0.4854185F, 0.42392045F, 0.5014552F, 0.42981312F, 0.5429698F, 0.42768258F, 0.5598265F, 0.41961938F,
            0.57713807F, 0.41693228F, 0.593944F, 0.42358106F, 0.6089988F, 0.45294142F, 0.52198666F, 0.4913025F,
            0.5218257F, 0.51016414F, 0.5216605F, 0.52914107F, 0.5215608F, 0.54849803F, 0.49832925F, 0.6044002F,
            0.5104865F, 0.60062295F, 0.5228676F, 0.59903944F, 0.5360551F, 0.59880406F, 0.5491659F, 0.60124975F,
            0.45507878F, 0.50444597F, 0.46435356F, 0.49072298F, 0.48758492F, 0.48939717F, 0.49614754F, 0.5033348F,
            0.48614246F, 0.5105117F, 0.46480632F, 0.5118202F, 0.5513384F, 0.4998008F, 0.56011254F, 0.48483488F,
            0.58415264F, 0.48365802F, 0.59434515F, 0.4958268F, 0.5843731F, 0.5044753F, 0.5620785F, 0.50561523F,
            0.45449096F, 0.45142224F, 0.46962124F, 0.4461252F, 0.4856102F, 0.44650286F, 0.501532F, 0.44982722F,
            0.5434259F, 0.44792992F, 0.56015396F, 0.4423199F, 0.5773735F, 0.43998608F, 0.59394443F, 0.44393066F,
            0.47601786F, 0.4855317F, 0.47549215F, 0.51372534F, 0.47575313F, 0.5012264F, 0.57209724F, 0.47966182F,
            0.57328993F, 0.50772417F, 0.5727299F, 0.49531147F, 0.5091172F, 0.49719647F, 0.5366929F, 0.49542907F,
            0.49917108F, 0.5556314F, 0.5469803F, 0.5524634F, 0.4917315F, 0.58624154F, 0.5558664F, 0.5817471F,
            0.48595315F, 0.6832505F, 0.49765855F, 0.65235025F, 0.5145699F, 0.63439685F, 0.5233784F, 0.6353452F,
            0.53209114F, 0.6339821F, 0.55121726F, 0.6487946F, 0.5663563F, 0.6776139F, 0.553946F, 0.68969536F,
            0.54000443F, 0.6981479F, 0.5250128F, 0.70151395F, 0.51110566F, 0.70017546F, 0.49794555F, 0.6938824F,
            0.48978394F, 0.6813012F, 0.50638235F, 0.6691768F, 0.5240678F, 0.66559094F, 0.5435566F, 0.6664959F,
            0.5622264F, 0.67623615F, 0.543584F, 0.66713417F, 0.52423465F, 0.666444F, 0.5065262F, 0.66974807F,
            0.47571316F, 0.50124806F, 0.57273895F, 0.49527583F};

    /**
     * No native effect is created here. Creation waits for the first applyEffect after a
     * setJoyPkEffect call.
     */
    public ARJoyPKRender(int contextId) {
        this.contextId = contextId;
        this.effects = new ArrayList<>();
        effectInfo = new OrangeFilter.OF_EffectInfo();

        frameData = new OrangeFilter.OF_FrameData();
        // Only one face slot exists, and applyEffect fills its points on each frame.
        frameData.faceFrameDataArr = new OrangeFilter.OF_FaceFrameData[1];

        frameData.faceFrameDataArr[0] = new OrangeFilter.OF_FaceFrameData();
    }

    /**
     * Destroys every entry with a non-zero id and empties the list. joyPkEnabled and the listener
     * are left unchanged, so a later setJoyPkEffect can fill the list again.
     */
    public void destroy() {
        for (EffectEntry effectEntry : effects) {
            if (effectEntry.effectId != 0) {
                OrangeFilter.destroyEffect(contextId, effectEntry.effectId);
            }
        }
        effects.clear();
    }

    public void setListener(IPreProcessListener listener) {
        this.listener = listener;
    }

    /**
     * A null path is ignored. A tag that is already present keeps its entry and effect id, but its
     * path and index are replaced and the entry is marked for reset, or for creation while it has
     * no effect id yet. A new tag gets an entry marked for creation.
     */
    public void setJoyPkEffect(String filePath, int index, String tag) {
        KLog.d("ARJoyPKRender", "[Beauty] index: " + index + " ,tag: " + tag + " ,filePath: " + filePath);
        if (filePath != null) {
            joyPkEnabled = true;
            EffectEntry effectEntry = null;
            for (EffectEntry effect : effects) {
                if (effect.tag.equals(tag)) {
                    effectEntry = effect;
                    break;
                }
            }
            if (effectEntry == null) {
                effectEntry = new EffectEntry();
                effectEntry.effectId = 0;
                effectEntry.state = FilterState.CREATE_STATE;
                effects.add(effectEntry);
            } else {
                // An entry whose creation is still pending stays in CREATE. An entry with a live
                // effect is reloaded in place through updateEffectFromFile instead of being
                // destroyed and recreated.
                effectEntry.state = effectEntry.effectId == 0 ? FilterState.CREATE_STATE : FilterState.RESET_STATE;
            }
            effectEntry.tag = tag;
            effectEntry.index = index;
            // Marks the first apply result after the coming create or reload for reporting.
            effectEntry.lastResult = 2;
            effectEntry.filePath = filePath;
            KLog.d("ARJoyPKRender", "[Beauty] filePath: " + filePath + " ,state: " + effectEntry.state);
        }
    }

    /**
     * Only the first entry with this tag is marked, and an unknown tag is ignored. The native
     * effect is destroyed and the entry removed at the start of the next applyEffect, not here.
     */
    public void removeJoyPkEffectWithTag(String tag) {
        KLog.d("ARJoyPKRender", "[Beauty]removeJoyPkEffectWithTag,tag: " + tag);
        for (EffectEntry effect : effects) {
            if (effect.tag.equals(tag)) {
                effect.state = FilterState.DELETE_STATE;
                break;
            }
        }
    }

    /**
     * Entries already marked for deletion still count as present until the next applyEffect
     * removes them.
     */
    public boolean isAnimationTagExist(String tag) {
        KLog.d("ARJoyPKRender", "[Beauty]isAnimationTagExist,tag: " + tag);
        for (EffectEntry effect : effects) {
            if (effect.tag.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    public boolean isUseArJoyPK() {
        return joyPkEnabled;
    }

    /**
     * Pending changes are processed before anything renders, so new entries get their ids and
     * deleted ones are gone before the loop. The texture pair goes to OrangeFilterWrapper.swap
     * after every effect, before the next effect is applied.
     */
    public void applyEffect(GLTexture inputTexture, GLTexture outputTexture, int width, int height,
                            OF.OF_FrameData data, boolean throughRender) {
        processStateTransitions();

        if (effects.size() > 0) {
            // The frame's orientation picks the fixed key points. At 720x1280 the height is
            // greater than the width, so the portrait set is used. At 1280x720, or for a square
            // frame, the landscape set is used. Mouth intensity is 0 in both cases.
            if (height > width) {
                frameData.faceFrameDataArr[0].facePoints = portraitFacePoints;
                frameData.faceFrameDataArr[0].openMouthIntensity = 0;
            } else {
                frameData.faceFrameDataArr[0].facePoints = landscapeFacePoints;
                frameData.faceFrameDataArr[0].openMouthIntensity = 0;
            }

            // Entries run in ascending index order, and any entry whose id is 0 is skipped.
            for (EffectEntry effect : effects) {
                if (effect.effectId != 0) {
                    int result;
                    // Without throughRender, the fixed face in frameData is prepared and passed.
                    // With it, the caller's frame data is converted and passed instead, and the
                    // fixed points chosen above go unused.
                    if (!throughRender) {
                        OrangeFilterWrapper.checkTextureId(inputTexture, outputTexture);
                        OrangeFilter.prepareFrameData(contextId, width, height, frameData);
                        result = OrangeFilter.applyEffect(contextId,
                                effect.effectId,
                                inputTexture.getTextureId(), GLES20.GL_TEXTURE_2D,
                                outputTexture.getTextureId(), GLES20.GL_TEXTURE_2D,
                                0, 0,
                                width, height,
                                frameData);
                        OrangeFilterWrapper.swap(inputTexture, outputTexture);
                    } else {
                        OrangeFilterWrapper.checkTextureId(inputTexture, outputTexture);
                        result = OrangeFilter.applyEffect(contextId,
                                effect.effectId,
                                inputTexture.getTextureId(), GLES20.GL_TEXTURE_2D,
                                outputTexture.getTextureId(), GLES20.GL_TEXTURE_2D,
                                0, 0,
                                width, height,
                                FrameDataConverter.wrapperOF2OrangeFilter(data));
                        OrangeFilterWrapper.swap(inputTexture, outputTexture);
                    }

                    // A result is reported when it is non-zero, or when the entry was just created
                    // or reloaded (lastResult 2). For example, after a create the results 0, 0, 0
                    // are reported once, then 5 would be reported again.
                    if (effect.lastResult == 2 || result != 0) {
                        KLog.d("ARJoyPKRender", "[Beauty] ArJoyPkRender animation tag: " + effect.tag + " , index: " + effect.index + " ,state: " + result);
                        if (listener != null) {
                            listener.animationCallbackBlock(effect.tag, effect.index, result);
                        }
                    }
                    effect.lastResult = result;

                    // A result of 7 marks the entry for deletion. The effect has already rendered
                    // this frame, and it is destroyed at the start of the next applyEffect.
                    if (result == 7) {
                        effect.state = FilterState.DELETE_STATE;
                    }
                }
            }
        } else {
            // Reached only when no entries remain after processing.
            joyPkEnabled = false;
        }
    }

    /**
     * Runs its passes in a fixed order: creates, then resets, then deletes. A failure in either of
     * the first two passes is cleaned up by the delete pass in the same call. The surviving
     * entries are then sorted by index.
     */
    private void processStateTransitions() {
        for (EffectEntry effect : effects) {
            if (effect.state == FilterState.CREATE_STATE) {
                // The folder part of the path is passed along with the full path. For
                // effects/pk/a.zip it is effects/pk. The path must contain a '/', because
                // lastIndexOf returns -1 otherwise and substring would throw.
                String parentPath = effect.filePath.substring(0, effect.filePath.lastIndexOf("/"));

                if (effect.effectId == 0) {
                    // The state moves to NORMAL before the create call. If the call returns 0, the
                    // entry is marked so the delete pass below removes it in this same call.
                    effect.state = FilterState.NORMAL_STATE;
                    effect.effectId = OrangeFilter.createEffectFromFile(contextId, effect.filePath, parentPath);
                    if (effect.effectId == 0) {
                        effect.state = FilterState.DELETE_STATE;
                        KLog.e("ARJoyPKRender", "[Beauty] create effect failed, index:" + effect.index + " ,tag:" + effect.tag + " ,filePath:" + effect.filePath);
                    }
                    effect.lastResult = 2;
                    // The effect info is queried after every create attempt. Mirror mode 2 is set
                    // only when the query returns 0 and the reported version is below 4.
                    if (OrangeFilter.getEffectInfo(contextId, effect.effectId, effectInfo) == 0) {
                        if (effectInfo.version < 4) {
                            OrangeFilter.setEffectMirrorMode(contextId, effect.effectId, 2);
                        }
                    }
                }
            }
        }
        // A failed update marks the entry for deletion. So a bad file that replaces a working
        // effect removes that tag entirely rather than keeping the old effect.
        for (EffectEntry effect : effects) {
            if (effect.state == FilterState.RESET_STATE) {
                String parentPath = effect.filePath.substring(0, effect.filePath.lastIndexOf("/"));

                if (effect.effectId != 0) {
                    int result = OrangeFilter.updateEffectFromFile(contextId, effect.effectId, effect.filePath, parentPath);
                    if (result != 0) {
                        effect.state = FilterState.DELETE_STATE;
                        KLog.e("ARJoyPKRender", "[Beauty] reset effect failed, result = " + result + " ,index:" + effect.index + " ,tag:" + effect.tag);
                    } else {
                        effect.state = FilterState.NORMAL_STATE;
                    }
                    effect.lastResult = 2;
                }
            }
        }
        // The loop walks backwards so that remove(index) only shifts entries it has already
        // visited.
        for (int index = effects.size() - 1; index >= 0; index--) {
            EffectEntry effect = effects.get(index);
            if (effect.state == FilterState.DELETE_STATE) {
                OrangeFilter.destroyEffect(contextId, effect.effectId);
                effect.effectId = 0;
                effects.remove(index);
            }
        }

        // Collections.sort is stable, so entries with equal index keep their insertion order. The
        // sorted order is the order in which applyEffect renders the effects.
        Collections.sort(effects, new Comparator<EffectEntry>() {
            @Override
            public int compare(EffectEntry o1, EffectEntry o2) {
                return Integer.compare(o1.index, o2.index);
            }
        });

    }
}
