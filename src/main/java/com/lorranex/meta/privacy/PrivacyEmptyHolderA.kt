/*
 * Declares an empty public singleton object with no members or state.
 */
package com.lorranex.meta.privacy

object PrivacyEmptyHolderA {
}
