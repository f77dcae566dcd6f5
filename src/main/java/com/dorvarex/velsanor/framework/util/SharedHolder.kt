/*
 * Declares an empty object with no state or members.
 */
package com.dorvarex.velsanor.framework.util

object SharedHolder
