/*
 * Data holder of five independent flags, two for males and three for females. Unlike the event
 * classes, it implements no message type.
 */
package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class RealNameAuthenticationSwitch(val maleJumpAuthentication: Boolean,
                                        val maleShowJumpAuth: Boolean,
                                        val femaleShowJumpFace: Boolean,
                                        val femaleJumpAuthentication: Boolean,
                                        val femaleShowJumpAuth: Boolean)
