/*
 * Open SlyMessage subclass with no members, annotated DontProguardClass.
 */
package com.dorvarex.velsanor.home.page.match.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
open class BindMobileEventSuc: SlyMessage
