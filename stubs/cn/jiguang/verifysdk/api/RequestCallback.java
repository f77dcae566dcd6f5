// Stand-in for the JVerification one-tap sign-in SDK (not served): the answer to init.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
