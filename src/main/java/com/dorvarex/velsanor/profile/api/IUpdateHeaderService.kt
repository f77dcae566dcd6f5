/*
 * Shows the header update fragment in a given activity, tagged with the page type.
 */
package com.dorvarex.velsanor.profile.api

import androidx.fragment.app.FragmentActivity

interface IUpdateHeaderService {

    enum class SourceType{
        HOME,
        PROFILE,
        NONETYPE
    }
    fun showUpdateHeaderFragment(pageFrom: SourceType, activity: FragmentActivity)
}
