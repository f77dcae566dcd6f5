/*
 * Declares an empty module-internal singleton object with no members or state.
 */
package com.lorranex.meta.privacy

internal object PrivacyEmptyHolderB {
}
