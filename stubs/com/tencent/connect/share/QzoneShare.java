// Stand-in for the QQ open SDK (not served): the Qzone share helper; no QQ client is reachable here, so a share answers "not available".
package com.tencent.connect.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QzoneShare {
    private final String appId;

    public QzoneShare(Activity activity, String appId) {
        this.appId = appId;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ client not available", "appId=" + appId));
        }
    }
}
