// Stand-in for the Thunder media engine's remote video view (vendor SDK, not served): an empty frame; nothing is drawn.
package com.thunder.livesdk.video;

import android.content.Context;
import android.widget.FrameLayout;

public class ThunderPlayerView extends FrameLayout {
    public ThunderPlayerView(Context context) {
        super(context);
    }
}
