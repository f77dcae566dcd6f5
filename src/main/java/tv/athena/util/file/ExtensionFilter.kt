/*
 * Accepts a file name when its lowercase form contains the extension text anywhere.
 */
package tv.athena.util.file

import java.io.File
import java.io.FilenameFilter

internal class ExtensionFilter: FilenameFilter {
    /**
     * Must be set to non-null before accept is called.
     */
    var extension: String? = null
    override fun accept(file: File, filename: String): Boolean {
        return filename.toLowerCase().indexOf(extension!!) != -1
    }


}
