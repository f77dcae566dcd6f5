// Stand-in for the statistics SDK (not served): where the SDK writes its own log lines.
package com.yy.hiidostatis.api;

public interface StatisLogWriter {
    /** true: debug lines are written too. */
    boolean outputDebug();

    void write(int level, String message);
}
