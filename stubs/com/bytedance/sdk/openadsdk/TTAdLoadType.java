// Stand-in for the Pangle ad SDK (not served): how an ad load is meant (preload ahead of use, or load for showing now).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD,
    LOAD
}
