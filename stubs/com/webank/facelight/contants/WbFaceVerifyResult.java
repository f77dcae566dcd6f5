// Stand-in for the face-verify SDK's result (the SDK is not in the tree); the stand-in SDK only gives "not verified".
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    private final boolean success;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, WbFaceError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }

    public String getSign() {
        return "";
    }

    public String getLiveRate() {
        return "";
    }

    public String getSimilarity() {
        return "";
    }

    public String getUserImageString() {
        return "";
    }
}
