/*
 * Mutable holder for the fields of an update-check request; every string starts empty, manual is
 * 0, upgradeType is 1 and paramsMap is unset.
 */
package com.duowan.appupdatelib.bean

class RequestEntity {
    var yyno: String = ""
    var manual = 0
    var netType: String = ""
    var appid: String = ""
    var model: String = ""
    var osVersion: String = ""
    var appKey: String = ""
    var flavor: String = ""
    var from: String = ""
    var country: String = ""

    var upgradeType = 1
    var paramsMap: Map<String, String>? = null

    var sourceVersion: String = ""
    var hdid: String = ""
    var uid: String = ""
    var ispType: String = ""
    var channel: String = ""
}
