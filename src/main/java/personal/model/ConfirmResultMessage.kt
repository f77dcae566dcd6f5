/*
 * Carries a mutable yes-or-no confirmation result as a Sly message.
 */
package personal.model

import tv.athena.core.sly.SlyMessage

class ConfirmResultMessage(
    var isSure: Boolean
) : SlyMessage
