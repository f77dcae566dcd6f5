/*
 * Declares an empty class with no members or behavior.
 */
package com.norvino.voicegroup.gift

class GiftAnimStub
