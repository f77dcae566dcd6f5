/*
 * Implements ILogDelegate by forwarding each call to the ISimpleLogDelegate held in
 * mSimpleLogDelegate, dropping messages while that field is null.
 */
package tv.athena.live.api;

public class LiveRoomLogDelegate implements ILogDelegate {

    /**
     * Public and assigned directly by callers, since this class has no setter or constructor that
     * sets it; it can be swapped or cleared at any time and each log call reads its current value.
     */
    public ISimpleLogDelegate mSimpleLogDelegate;

    /**
     * The varargs overloads pass args on unchanged to the wrapped delegate.
     */
    @Override
    public void v(String tag, String msg, Object... args) {
        if (mSimpleLogDelegate != null) {
            mSimpleLogDelegate.v(tag, msg, args);
        }
    }

    @Override
    public void v(String tag, String msg) {
        if (mSimpleLogDelegate != null) {
            mSimpleLogDelegate.v(tag, msg);
        }
    }

    @Override
    public void d(String tag, String msg, Object... args) {
        if (mSimpleLogDelegate != null) {
            mSimpleLogDelegate.v(tag, msg, args);
        }
    }

    @Override
    public void d(String tag, String msg) {
        if (mSimpleLogDelegate != null) {
            mSimpleLogDelegate.v(tag, msg);
        }
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        if (mSimpleLogDelegate != null) {
            mSimpleLogDelegate.v(tag, msg, tr);
        }

    }

    @Override
    public void i(String tag, String msg, Object... args) {
        if (mSimpleLogDelegate != null) {
            mSimpleLogDelegate.v(tag, msg, args);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (mSimpleLogDelegate != null) {
            mSimpleLogDelegate.v(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg, Object... args) {
        if (mSimpleLogDelegate != null) {
            mSimpleLogDelegate.v(tag, msg, args);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (mSimpleLogDelegate != null) {
            mSimpleLogDelegate.v(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg, Object... args) {
        if (mSimpleLogDelegate != null) {
            mSimpleLogDelegate.v(tag, msg, args);
        }
    }


    @Override
    public void e(String tag, String msg, Throwable tr) {
        if (mSimpleLogDelegate != null) {
            mSimpleLogDelegate.v(tag, msg, tr);
        }
    }
}
