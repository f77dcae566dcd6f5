package app.family

import tv.athena.core.sly.SlyMessage

/**
 * FamilyEvent：家族SLy
 */
class FamilyEvent : SlyMessage
