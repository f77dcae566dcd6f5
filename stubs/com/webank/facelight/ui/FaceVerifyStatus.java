// Stand-in for the face-verify SDK's status constants (the SDK is not in the tree): the check modes.
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    public enum Mode {
        ACT, NUM, REFLECTION
    }
}
