package com.yy.liveplatform.proto.nano;

/**
 * Declares no messages or constants, so nothing here reads or writes data.
 */
public interface LpfHeartbeat {

}
