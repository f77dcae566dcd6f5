/*
 * Lists the two lifecycle states an ActivityEvent can report: resumed and paused.
 */
package com.dorvarex.velsanor.framework.messages

enum class ActivityStatus {
    OnResume,
    OnPause
}
