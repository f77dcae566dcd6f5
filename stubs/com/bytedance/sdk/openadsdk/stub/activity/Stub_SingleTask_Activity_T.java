// Stand-in for the Pangle ad SDK (not served): one of the SDK's host activities for its ad pages; with no ads it shows nothing and closes.
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;
import android.os.Bundle;

public class Stub_SingleTask_Activity_T extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
