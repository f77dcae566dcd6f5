// Stand-in for the Thunder media engine's audio effect parameter types (vendor SDK, not served).
package com.thunder.livesdk;

public class ThunderRtcConstant {

    public static class LimterParam {
        public float fCeiling;
        public float fThreshold;
        public float fPreGain;
        public float fRelease;
        public float fAttack;
        public float fLookahead;
        public float fLookaheadRatio;
        public float fRMS;
        public float fStLink;
    }

    public static class ReverbExParameter {
        public float mRoomSize;
        public float mPreDelay;
        public float mReverberance;
        public float mHfDamping;
        public float mToneLow;
        public float mToneHigh;
        public float mWetGain;
        public float mDryGain;
        public float mStereoWidth;
    }

    public static class CompressorParam {
        public int mThreshold;
        public int mMakeupGain;
        public int mRatio;
        public int mKnee;
        public int mReleaseTime;
        public int mAttackTime;
    }
}
