/*
 * Declares ShareUtils as an object with no members.
 */
package com.dorvarex.velsanor.share

object ShareUtils
