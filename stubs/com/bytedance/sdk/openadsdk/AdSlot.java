// Stand-in for the Pangle ad SDK (not served): the description of one ad request.
package com.bytedance.sdk.openadsdk;

/**
 * The stand-in loader has no ad to fill any slot, so the request details are accepted and not
 * kept.
 */
public final class AdSlot {

    private AdSlot() {
    }

    public static final class Builder {

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setAdId(String adId) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
