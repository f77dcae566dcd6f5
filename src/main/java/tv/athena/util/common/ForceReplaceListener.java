package tv.athena.util.common;

/**
 * Replace listener that behaves like the always-replace one: onReplace returns true every time.
 */
final class ForceReplaceListener implements FileUtils.OnReplaceListener {
    public ForceReplaceListener() {}

    @Override
    public boolean onReplace() {
        return true;
    }
}
