// Stand-in for the statistics SDK (not served): the kinds of record the SDK sends.
package com.yy.hiidostatis.defs.obj;

public enum Act {
    APP_RUN,
    COUNT,
    RETURN_CODE,
    STATISTIC_CONTENT,
    TIMES_EVENT
}
