/*
 * Replace listener whose onReplace answers true to every replacement query.
 */
package tv.athena.util.common;

final class AlwaysReplaceListener implements FileUtils.OnReplaceListener {
    public AlwaysReplaceListener() {}

    @Override
    public boolean onReplace() {
        return true;
    }

}
