// Stand-in for the certification SDK (not served): the result of a certification run (code 0 is success; data and msg come from the server's answer).
package com.yy.certify.callback;

public interface OnCertifyResult {
    /** The face scan is about to open. */
    void onFaceScanStart();

    /** The face scan has closed; message says why when it failed. */
    void onFaceScanFinish(boolean isSuccess, String message);

    void onCertifyResult(int code, String data, String msg);
}
