/*
 * Holds passContent and failContent strings, both of which start out empty.
 */
package com.dorvarex.velsanor.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class VoiceCardContent {
    var passContent: String = ""
    var failContent: String = ""
}
