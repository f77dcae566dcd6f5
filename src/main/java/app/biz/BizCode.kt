/*
 * Models a business error code with a business name, numeric code and description, and holds
 * shared business-name constants. Instances are identified by name alone.
 */
package app.biz

class BizCode(
        /**
         * 业务名称，该字段每个业务都是唯一的
         */
        val bizName: String,
        /**
         * 错误码，该字段无法保证业务间是唯一的
         */
        val code: Int,
        /**
         * 描述
         */
        val description: String
) {
    /**
     * Only bizName is compared, so two instances that differ in code or description still count as
     * equal. Subclass instances never equal a base instance, because javaClass must match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BizCode
        if (bizName != other.bizName) return false
        return true
    }
    /**
     * Hashes bizName only, matching equals, so instances behave consistently as map keys.
     */
    override fun hashCode(): Int = bizName.hashCode()

    override fun toString() = "biz $bizName, code=$code, description='$description'"

    companion object {

        val FACE_IDENTIFY = "CaldeTor"
        val SEND_MSG = "SendMsg"
        val JOIN_ROOM_1V1 = "1v1JoinRoom"
        val START_LIVE_1V1 = "1v1StartLive"
        val SEND_INVITE_1V1 = "1v1SendInvite"
        val ACCEPT_INVITE_1V1 = "1v1AcceptInvite"

        /**
         * 充值
         */
        val CHARGE = "Charge"


        val LOGIN = "Login"
    }
}
