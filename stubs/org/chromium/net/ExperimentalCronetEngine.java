// Stand-in for Cronet (not served): the engine type; no Cronet engine exists here, callers use their OkHttp path.
package org.chromium.net;

public abstract class ExperimentalCronetEngine {
}
