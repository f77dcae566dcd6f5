/*
 * Sly message flagging whether login came from one-key login, default false.
 */
package com.dorvarex.velsanor.login.activity

import tv.athena.core.sly.SlyMessage

class OneKeyLoginMessage(val fromOneKeyLogin: Boolean = false) : SlyMessage
