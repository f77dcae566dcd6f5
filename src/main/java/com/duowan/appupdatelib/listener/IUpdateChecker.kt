/*
 * Version-check contract: checkVersion sends the request, and processCheckResult interprets the
 * returned JSON. Both act through the given IUpdateHelper.
 */
package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.RequestEntity

interface IUpdateChecker {

    fun checkVersion(url: String, requestEntity: RequestEntity, updateHelper: IUpdateHelper)

    fun processCheckResult(json: String, updateHelper: IUpdateHelper)


}
