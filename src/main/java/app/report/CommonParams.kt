/*
 * Holds the common fields of a report as strings and flattens them into an ordered key/value map
 * for sending.
 */
package app.report

/**
 * Every field defaults to an empty string, so an unset value still appears in the map as an empty
 * entry rather than being left out.
 */
class CommonParams {
//    用户id
    var uid = ""
//    手机平板硬件序列号
    var imei = ""
//    SDK上报版本号
    var ver = ""
//    手机平板所用SDK的版本
    var sdkver = ""
    var sjp = ""
//    手机平板型号
    var sjm = ""
//    操作系统名称
    var mbos = ""
//    操作系统版本
    var mbl = ""
//    接入方式
    var ntm = ""
//    网络运营商
    var net = ""
//    使用SDK的客户端身份 标识
    var sdkname = ""
//    使用SDK的客户端名字
    var appname = ""
//    使用SDK的客户端身份 标识符
    var appid = ""
//    使用SDK的客户端版本
    var appver = ""
//    渠道包的id
    var pcid = ""




    var eventid = ""

    var code = ""


    var msg = ""

    fun toMap(): Map<String, String> {
        // LinkedHashMap keeps insertion order, so keys come out exactly in the order written
        // below, with code placed before eventid and msg last.
        val map = LinkedHashMap<String, String>()
        try {

            map["uid"] = uid
            map["imei"] = imei
            map["ver"] = ver
            map["sdkver"] = sdkver
            map["sjp"] = sjp
            map["sjm"] = sjm
            map["mbos"] = mbos
            map["mbl"] = mbl
            map["ntm"] = ntm
            map["net"] = net
            map["sdkname"] = sdkname
            map["appname"] = appname
            map["appid"] = appid
            map["appver"] = appver
            map["pcid"] = pcid
            map["code"] = code
            map["eventid"] = eventid
            map["msg"] = msg


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The map is a fresh snapshot; later field changes do not affect it.
        return map
    }

}
