// Stand-in for the certification SDK (not served): the result of a certification run (code 0 is success; data and msg come from the server's answer).
package com.yy.certify.callback;

public interface OnCertifyResult {
    void onCertifyResult(int code, String data, String msg);
}
