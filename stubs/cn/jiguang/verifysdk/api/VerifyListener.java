// Stand-in for the JVerification one-tap sign-in SDK (not served): the answer of an auth page run (6000 and a token on success).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
