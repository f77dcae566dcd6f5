/*
 * Writes the Base64 text at index 1 of the data array to the target file's path; arrays shorter
 * than two entries throw an index error.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.framework.util.FileUtils2
import java.io.File
import kotlinx.coroutines.CoroutineScope

class SaveFileWriter(val dataArray: List<String>, val child: File) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        FileUtils2.writeBase64File(dataArray[1], child.absolutePath)
    }
}
