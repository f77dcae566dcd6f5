// Stand-in for the JVerification one-tap sign-in SDK (not served): the answer to a number pre-fetch (7000 on success).
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
