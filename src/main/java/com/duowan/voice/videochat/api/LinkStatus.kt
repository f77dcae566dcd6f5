/*
 * Names the three states that currentLinkStatus can report: PRE, LIVING and END.
 */
package com.duowan.voice.videochat.api

enum class LinkStatus {
    PRE,

    LIVING,
    END,
}
