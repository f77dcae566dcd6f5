package com.dorvarex.velsanor.im.data.entity.info

//no state
const val USER_CALLBACK_MSG_STATE_NONE = 0

//request in progress
const val USER_CALLBACK_MSG_STATE_ING = 1

//request success
const val USER_CALLBACK_MSG_STATE_SUCCESS = 2

//request failed
const val USER_CALLBACK_MSG_STATE_FAIL = 3
