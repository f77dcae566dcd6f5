/*
 * Orders files by last-modified time, oldest first by default; setting descending puts the newest
 * first, and equal times compare as 0.
 */
package net.renvetro.file

import java.io.File
import java.util.Comparator

internal class FileTimeComparator<T> : Comparator<File> {
	var descending = false
	override fun compare(first: File, second: File): Int {
		if (descending)
			return if (first.lastModified() < second.lastModified()) 1
				else if (first.lastModified() > second.lastModified()) -1
				else 0
		else
			return if (first.lastModified() > second.lastModified()) 1
				else if (first.lastModified() < second.lastModified()) -1
				else 0
	}
}
