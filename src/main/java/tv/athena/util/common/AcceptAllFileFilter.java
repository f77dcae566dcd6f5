/*
 * FileFilter whose accept returns true for every path it is given, so no file is ever filtered
 * out.
 */
package tv.athena.util.common;

import java.io.File;
import java.io.FileFilter;

final class AcceptAllFileFilter implements FileFilter {
    public AcceptAllFileFilter() {}

    @Override
    public boolean accept(File pathname) {
        return true;
    }
}
