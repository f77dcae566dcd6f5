// Stand-in for the Thunder media engine's multi-seat video view (vendor SDK, not served): an empty frame; nothing is drawn.
package com.thunder.livesdk.video;

import android.content.Context;
import android.widget.FrameLayout;

public class ThunderPlayerMultiView extends FrameLayout {
    public ThunderPlayerMultiView(Context context) {
        super(context);
    }
}
