/*
 * Accepts names that start with the manager's prefix and end in its suffix or ".zip"; assign
 * manager before any accept call.
 */
package net.renvetro.file

import java.io.File
import java.io.FilenameFilter

internal class LogFileNameFilter : FilenameFilter {
	lateinit var manager: LogFileManager
	override fun accept(dir: File?, name: String): Boolean {
		return name.startsWith(manager.prefix) && (name.endsWith(manager.suffix) || name.endsWith(".zip"))
	}
}
