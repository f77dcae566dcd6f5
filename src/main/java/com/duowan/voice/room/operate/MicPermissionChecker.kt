package com.duowan.voice.room.operate

class MicPermissionChecker {

	/**
	 * This always returns false.
	 */
	fun hasMicPermission():Boolean {
		return false
	}

    fun requestMicPermission(callback: (Boolean) -> Unit, requestCode: Int) {


	}
}
