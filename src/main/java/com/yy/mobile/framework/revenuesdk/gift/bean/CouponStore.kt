package com.yy.mobile.framework.revenuesdk.gift.bean

import org.json.JSONObject

class CouponStore {

    companion object {
        // The string overload does not parse its input; it returns a store with default values.
        fun fromJson(json: String): CouponStore {
            return CouponStore()
        }

        /**
         * Every field is assigned from optX, so a missing key does not keep the declared default.
         * It yields 0 or an empty string instead, leaving status, couponType and srcType at 0
         * rather than 1, 1 and 9.
         */
        fun fromJson(json: JSONObject): CouponStore {
            val obj = CouponStore()
            obj.id = json.optLong("id")
            obj.uid = json.optLong("uid")
            // appid is read with optInt, so a value outside the Int range is not kept intact.
            obj.appid = json.optInt("appid")
            obj.acquireTime = json.optLong("acquireTime")
            obj.validStartTime = json.optLong("validStartTime")
            obj.validEndTime = json.optLong("validEndTime")
            obj.lockReleaseTime = json.optLong("lockReleaseTime")
            obj.status = json.optInt("status")
            obj.couponId = json.optInt("couponId")
            obj.couponType = json.optInt("couponType")
            obj.couponName = json.optString("couponName")
            // optDouble returns NaN for a missing or non-numeric key, so both amount fields can be
            // NaN.
            obj.couponLimitAmount = json.optDouble("couponLimitAmount")
            obj.couponAmount = json.optDouble("couponAmount")
            obj.couponUseWay = json.optInt("couponUseWay")
            obj.srcType = json.optInt("srcType")
            obj.couponUseWayInfo = json.optString("couponUseWayInfo")
            obj.humanId = json.optString("humanId")
            return obj
        }
    }

    var id: Long = 0

    var uid: Long = 0

    var appid: Int = 0

    // 获取时间，其实应该是创建时间，而不是自动选定的时间，这里是到毫秒
    var acquireTime: Long = 0

    // 有效使用时间begin点
    var validStartTime: Long = 0

    // 有效使用时间end点
    var validEndTime: Long = 0

    // 锁定时间end, 当状态为免费礼物锁定时，有锁定释放时间，为空则不显示，其余恒为空
    var lockReleaseTime: Long = 0

    /**
     * 当前用户优惠券状态 1.已领取；2.已冻结（锁定）；3.免费礼物锁定；4.已使用
     * 坑：9, 4001 代表兑换
     */
    var status = 1

    // 优惠券id
    var couponId = 0

    /**
     * 优惠券类型 1.满减券；2.礼物折扣券
     * PURE_SALE = 1;
     * DISCOUNT  = 2;
     */
    var couponType = 1

    // 优惠券标题
    var couponName = ""

    // 优惠券限制金额
    var couponLimitAmount = 0.0

    // 优惠金额
    var couponAmount = 0.0

    /**
     * 优惠券发放方式 <p></>
     * LEVEL_LIMIT     = 0 按等级领券<p></>
     * BUY_TO_GIFT     = 1 购买送券<p></>
     * ROOM_TEAM_LOGIN = 2 进房登录送券<p></>
     * SDK             = 3 接口领券
     */
    var couponUseWay = 0

    // 其他信息
    var couponUseWayInfo = ""

    /**
     * 渠道类型：0.道具商城;1.APP签到详情页;2.房间礼物栏;3.送礼界面;4:我的礼物；5.欢迎热更 6 钻石热更 7充值热更 8房间游戏条件领券<p>
     * 坑：9、4001为兑换接口调用成功
     */
    var srcType: Int = 9

    // 唯一的优惠券id
    var humanId = ""
}
