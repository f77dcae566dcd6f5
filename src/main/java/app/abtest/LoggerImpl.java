/*
 * Adapts the ILogger interface onto Logger2: error calls go to Logger2.error and debug calls to
 * Logger2.debug, while info, verbose and warning calls all go to Logger2.info.
 */
package app.abtest;

import com.duowan.mobile.main.kinds.ILogger;

import app.log3.Logger2;

import org.jetbrains.annotations.NotNull;

public class LoggerImpl implements ILogger {
    @Override
    public void e(@NotNull String tag, String msg) {
        Logger2.error(tag, msg);
    }

    @Override
    public void e(@NotNull String tag, String msg, @NotNull Throwable tr) {
        Logger2.error(tag, msg);
        tr.printStackTrace();
    }

    @Override
    public void e(@NotNull String tag, @NotNull Throwable t) {
        Logger2.error(tag, t.getMessage());
        t.printStackTrace();
    }

    @Override
    public void d(@NotNull String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    @Override
    public void i(@NotNull String tag, String msg) {
        Logger2.info(tag, msg);
    }

    @Override
    public void v(@NotNull String tag, String msg) {
        Logger2.info(tag, msg);
    }

    @Override
    public void w(@NotNull String tag, String msg) {
        Logger2.info(tag, msg);
    }
}
