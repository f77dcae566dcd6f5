/*
 * Holds the render parameters for one frame of effects: a sticker directory, a lookup-table filter
 * path and strength, beauty package paths and strengths, a witness effect, a multi-face package
 * with its parameters, and two face-lift maps. Instances are created only through the nested
 * Builder. Its defaults mark unset values: paths are "invalid", floats are -1 and maps are null.
 * Scalar and path fields are final, but the maps are the same objects the builder held, and the
 * two face-lift fields are public and non-final, so they can be reassigned after build.
 * VideoEffectManager passes instances on to the beauty consumer.
 */
package tv.athena.live.component.videoeffect.render;

import java.util.HashMap;

public class EffectRender {
    public final String stickerDirPath;
    public final String lookupTablePath;
    public final float lookupTableParam;
    @Deprecated
    public final float beautyParam;
    public final float baseFaceLiftParam;
    public final String beauty5EffectPath;
    public final float beauty5EffectParam;
    public final float beauty6EffectParam;
    public final String witnessEffectPath;
    public final float witnessEffectParam;

    /** 多脸微整效果 */
    public final String multiEffectPath;
    /**
     * Keyed by string, unlike the integer-keyed face-lift maps below; it stays null unless the
     * builder field has been given a value.
     */
    public final HashMap<String,Float> multiEffectParams;

    /**
     * Public and non-final, so code holding a render can swap the map after build.
     */
    public HashMap<Integer,Float> faceLiftValue;
    public HashMap<Integer,Float> faceLiftValueOpt;

    /**
     * Copies every builder field. The maps are shared by reference, so if one builder is reused,
     * each render it builds sees later changes made inside those maps.
     */
    private EffectRender(Builder builder) {
        stickerDirPath          = builder.stickerDirPath;
        lookupTablePath         = builder.lookupTablePath;
        lookupTableParam        = builder.lookupTableParam;
        beautyParam             = builder.beautyParam;
        baseFaceLiftParam       = builder.baseFaceLiftParam;
        beauty5EffectPath       = builder.beauty5EffectPath;
        beauty5EffectParam      = builder.beauty5EffectParam;
        beauty6EffectParam      = builder.beauty6EffectParam;
        witnessEffectPath       = builder.witnessEffectPath;
        witnessEffectParam      = builder.witnessEffectParam;
        multiEffectPath         = builder.multiEffectPath;
        multiEffectParams       = builder.multiEffectParams;
        faceLiftValue           = builder.faceLiftValue;
        faceLiftValueOpt        = builder.faceLiftValueOpt;
    }

    /**
     * Labels baseFaceLiftParam as thinFaceParam, which is the name of the deprecated setter that
     * writes the same field.
     */
    @Override
    public String toString() {
        return "EffectRender{" +
                "stickerDirPath='" + stickerDirPath + '\'' +
                ", lookupTablePath='" + lookupTablePath + '\'' +
                ", lookupTableParam=" + lookupTableParam +
                ", witnessEffectPath='" + witnessEffectPath + '\'' +
                ", witnessEffectParam=" + witnessEffectParam +
                ", beauty5EffectPath='" + beauty5EffectPath + '\'' +
                ", beauty5EffectParam=" + beauty5EffectParam +
                ", beauty6EffectParam=" + beauty6EffectParam +
                ", beautyParam=" + beautyParam +
                ", thinFaceParam=" + baseFaceLiftParam +
                ", faceLiftValue=" + faceLiftValue +
                ", faceLiftValueOpt=" + faceLiftValueOpt +
                '}';
    }

    /**
     * Each setter returns this builder so calls can be chained. build can be called again and
     * again, and each call copies the current values into a new EffectRender.
     */
    public static class Builder {
        /**
         * "invalid" and -1 are the markers for a value that was never set; a reader must check
         * against them rather than against null or zero.
         */
        private String stickerDirPath = "invalid";
        private String lookupTablePath = "invalid";
        /**
         * These four strengths are public, so they can also be assigned directly without going
         * through their setters.
         */
        public float lookupTableParam = -1;
        public float witnessEffectParam = -1;
        public float beauty5EffectParam = -1;
        public float beauty6EffectParam = -1;
        private float beautyParam = -1;
        private float baseFaceLiftParam = -1;
        private String beauty5EffectPath = "invalid";
        private String witnessEffectPath = "invalid";
        /** 多脸微整风格包 */
        private String multiEffectPath = "invalid";
        /** 多脸微整风格包参数 */
        private HashMap<String, Float> multiEffectParams = null;

        /** 整体微整参数 */
        private HashMap<Integer,Float> faceLiftValue = null;
        /** 局部微整参数 */
        private HashMap<Integer,Float> faceLiftValueOpt = null;

        public EffectRender build() {
            return new EffectRender(this);
        }

        /** 基础美颜特效 */
        public Builder setBaseFaceLiftParam(float baseFaceLiftParam) {
            this.baseFaceLiftParam = baseFaceLiftParam;
            return this;
        }

        /** 美颜特效 */
        public Builder setBeauty5EffectPath(String beauty5EffectPath) {
            this.beauty5EffectPath = beauty5EffectPath;
            return this;
        }

        /** No use 美颜 */
        @Deprecated
        public Builder setBeautyParam(float beautyParam) {
            this.beautyParam = beautyParam;
            return this;
        }

        /** 整体微整参数 */
        public Builder setFaceLiftValue(HashMap<Integer,Float> faceLiftValue) {
            // Stores the caller's map as is, with no copy.
            this.faceLiftValue = faceLiftValue;
            return this;
        }

        /** 局部微整参数 */
        public Builder setFaceLiftValueOpt(HashMap<Integer,Float> faceLiftValueOpt) {
            this.faceLiftValueOpt = faceLiftValueOpt;
            return this;
        }

        /** 查找表滤镜 */
        public Builder setLookUpTable(String lookup) {
            this.lookupTablePath = lookup;
            return this;
        }

        /** 查找表滤镜 */
        public Builder setLookUpTableParam(float param) {
            this.lookupTableParam = param;
            return this;
        }

        /** 道具 */
        public Builder setSticker(String sticker) {
            this.stickerDirPath = sticker;
            return this;
        }

        /** 瘦脸 */
        @Deprecated
        public Builder setThinFaceParam(float thinFaceParam) {
            // Writes the same field as setBaseFaceLiftParam, so the last call wins. For example,
            // setBaseFaceLiftParam(0.3f) followed by setThinFaceParam(0.5f) leaves
            // baseFaceLiftParam at 0.5.
            this.baseFaceLiftParam = thinFaceParam;
            return this;
        }

        /** 证物特效 */
        public Builder setWitnessEffectParam(float witnessEffectParam) {
            this.witnessEffectParam = witnessEffectParam;
            return this;
        }

        /** 证物特效 */
        public Builder setWitnessEffectPath(String witnessEffectPath) {
            this.witnessEffectPath = witnessEffectPath;
            return this;
        }

        /** 美颜 5所有特效 */
        public Builder settBeauty5EffectParam(float beauty5EffectParam) {
            // If this is never called, the strength stays at -1 no matter what beauty5EffectPath
            // holds.
            this.beauty5EffectParam = beauty5EffectParam;
            return this;
        }

        /** 美颜 6所有特效 */
        public Builder settBeauty6EffectParam(float beauty6EffectParam) {
            // This strength has no matching path field in the builder.
            this.beauty6EffectParam = beauty6EffectParam;
            return this;
        }
    }
}
