package com.yy.spf;

/**
 * Parameter type of the tagged constructor of {@link ClientSpfCommon.BaseReq2.Builder}.
 */
final public class BuilderMarker {
}
