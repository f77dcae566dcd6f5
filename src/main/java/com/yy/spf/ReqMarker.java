package com.yy.spf;

/**
 * Parameter type of the tagged constructor of {@link ClientSpfCommon.BaseResp2.Builder}.
 */

final public class ReqMarker {
}
