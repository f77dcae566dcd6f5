package app.perf.threadmonitor

import android.text.TextUtils
import java.util.Locale

// A thread belongs to a category when its lower-cased name starts with the category name.
fun Thread?.matchesCategory(category: ThreadCategory): Boolean {
    // A null thread or null name becomes empty and never matches.
    val name = this?.name?.lowercase(Locale.ROOT) ?: ""
    if (TextUtils.isEmpty(name)) {
        return false
    }

    // An empty categoryName passes this check and matches every named thread.
    if (name.length - category.categoryName.length < 0) {
        return false
    }

    // Locale.ROOT keeps case mapping independent of the device locale.
    return name.startsWith(category.categoryName.lowercase(Locale.ROOT))
}
