/*
 * Declares an object that has no members, state or behaviour.
 */
package com.norvino.voicegroup

object EmptyHolder {}
