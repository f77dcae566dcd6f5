// Stand-in for the QQ open SDK (not served): the callback that the SDK's login and share calls answer.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
