// Stand-in for the SVGA animation player (JitPack only, not on Maven Central): the logger it writes through.
package com.opensource.svgaplayer.utils.log;

public interface ILogger {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg, Throwable error);
}
