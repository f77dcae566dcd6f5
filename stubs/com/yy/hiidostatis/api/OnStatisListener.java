// Stand-in for the statistics SDK (not served): the app tells the SDK which user the reports belong to.
package com.yy.hiidostatis.api;

public interface OnStatisListener {
    long getCurrentUid();
}
