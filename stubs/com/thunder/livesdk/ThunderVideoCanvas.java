// Stand-in for the Thunder media engine's video canvas (vendor SDK, not served): binds a view to a user; the stand-in engine draws nothing into it.
package com.thunder.livesdk;

import android.view.View;

public class ThunderVideoCanvas {
    public View mView;
    public int mRenderMode;
    public String mUid;
    public int mSeatIndex = -1;

    public ThunderVideoCanvas(View view, int renderMode, String uid) {
        mView = view;
        mRenderMode = renderMode;
        mUid = uid;
    }

    public ThunderVideoCanvas(View view, int renderMode, String uid, int seatIndex) {
        this(view, renderMode, uid);
        mSeatIndex = seatIndex;
    }

    @Override
    public String toString() {
        return "ThunderVideoCanvas{uid=" + mUid + ", renderMode=" + mRenderMode + ", seatIndex=" + mSeatIndex + "}";
    }
}
