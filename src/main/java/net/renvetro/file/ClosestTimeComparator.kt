package net.renvetro.file

import java.io.File
import java.util.Comparator
import kotlin.math.abs

// Orders files by how close their modification time is to referenceTime.
internal class ClosestTimeComparator<T> : Comparator<File> {
	var referenceTime = 0L
	/**
	 * Example: with referenceTime 100, files at 90 and 120 are 10 and 20 away, so the first sorts
	 * earlier.
	 */
	override fun compare(first: File, second: File): Int {
		return if(abs(first.lastModified() - referenceTime) < abs(second.lastModified() - referenceTime)) -1
			else if (abs(first.lastModified() - referenceTime) > abs(second.lastModified() - referenceTime)) 1
			else 0
	}

}
