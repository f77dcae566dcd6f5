// Stand-in for Cronet (not served): the engine builder that callers subclass.
package org.chromium.net.impl;

import android.content.Context;

import org.chromium.net.ExperimentalCronetEngine;

public abstract class CronetEngineBuilderImpl {
    public CronetEngineBuilderImpl(Context context) {
    }

    public abstract ExperimentalCronetEngine build();
}
