// Stand-in for the JVerification one-tap sign-in SDK (not served): events of the auth page; the stand-in never shows the page, so none arrive.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
