/*
 * Answers the match invite with the given id through the repo.
 */
package com.dorvarex.velsanor.home.quick.repo

internal class ForegroundPickupStep(private val repo: VQuickMatchFemaleRepo, private val inviteId : Int){
    suspend operator fun invoke(){
        //1、接听匹配邀请
        repo.pickupMatch(inviteId)
    }
}
