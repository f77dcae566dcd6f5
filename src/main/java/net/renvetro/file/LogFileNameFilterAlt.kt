package net.renvetro.file

import java.io.File
import java.io.FilenameFilter

/**
 * Accepts names that start with the manager's prefix and end in its suffix or ".zip"; manager must
 * be assigned before use.
 */
internal class LogFileNameFilterAlt : FilenameFilter {
	lateinit var manager: LogFileManager
	override fun accept(dir: File?, name: String): Boolean {
		return name.startsWith(manager.prefix) && (name.endsWith(manager.suffix) || name.endsWith(".zip"))
	}
}
