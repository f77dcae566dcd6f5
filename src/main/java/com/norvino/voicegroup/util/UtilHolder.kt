/*
 * Declares an empty singleton object with no members or state.
 */
package com.norvino.voicegroup.util

object UtilHolder
