// Stand-in for the certification SDK (not served): lets the host run a step (a permission request) before the face check starts.
package com.yy.certify;

public interface YYCertifyProcessor {
    void onStartFaceVerify(Callback callback);

    interface Callback {
        void onResume();

        void onCancel(String reason);
    }
}
