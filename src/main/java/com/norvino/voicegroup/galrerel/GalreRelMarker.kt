/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.norvino.voicegroup.galrerel

class GalreRelMarker
