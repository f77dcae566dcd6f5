/*
 * Holds a user's profile as a Room entity stored in the User table, keyed by uid, and builds it
 * from family service protocol messages. Each factory starts from a default-constructed instance
 * and overwrites fields inside apply, so any field a factory does not set keeps its constructor
 * default. The four factories differ only in where headgear, medals and role data come from: the
 * nested user info, separate arguments, or nowhere. Gender and headgear type are produced from the
 * protocol's numeric values through toGender and toHeadgearType.
 */
package app.family.user

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.duowan.voice.family.protocol.FamilyCommonEnums
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.duowan.voice.family.protocol.svc.FamilySvcPush
import com.norvino.voicegroup.chat.data.entity.Gender
import com.norvino.voicegroup.chat.data.entity.HeadgearType

/**
 * 用户信息
 *
 */
@Entity(tableName = "User")
data class UserProfile(
        @PrimaryKey var uid: Long = 0,
        var name: String = "",
        var gender: Gender = Gender.FEMALE,
        var age: Int = 18,
        var avatar: String = "",
        var level: Int = 0,
        var city: String = "",
        var headgear: String = "",
        var headgearType: HeadgearType = HeadgearType.HT_URL,
        var medal: ArrayList<Medal> = arrayListOf(),
        var roleId : Int = 0,
        var roleName : String = ""
) {
    companion object Factory {
        /**
         * Medals come only from the medalsList argument, and any medals inside the member's own
         * user info are ignored; headgear and role data are still read from the member info.
         */
        fun fromMemberWithMedals(familyMemberInfo: FamilySvcAggregation.FamilyMemberInfo, medalsList: List<FamilySvcPush.MedalEntity>): UserProfile {
            return UserProfile().apply {
                uid = familyMemberInfo.userInfo.uid
                name = familyMemberInfo.userInfo.nickname
                gender = familyMemberInfo.userInfo.genderValue.toGender()
                age = familyMemberInfo.userInfo.age
                avatar = familyMemberInfo.userInfo.logoUrl
                level = familyMemberInfo.userInfo.level
                city = familyMemberInfo.userInfo.city
                headgear = familyMemberInfo.userInfo.headgear.headgearUrl
                headgearType = familyMemberInfo.userInfo.headgear.type.number.toHeadgearType()
                // Each medal entity becomes a Medal of its medalUrl and targetUrl, keeping the
                // list's order, so an empty medalsList gives an empty medal list.
                medal = medalsList.map { Medal(it.medalUrl, it.targetUrl) }.toMutableList() as ArrayList<Medal>
                roleId = familyMemberInfo.groupUserInfo.roleId
                roleName = familyMemberInfo.groupUserInfo.roleName
            }
        }

        /**
         * Builds from a bare user record that carries no group data, so roleId stays 0 and
         * roleName stays empty; role information is only filled in by the member-based factories.
         */
        fun fromBizUserInfo(userInfo: FamilySvcAggregation.BizUserInfo): UserProfile {
            return UserProfile().apply {
                uid = userInfo.uid
                name = userInfo.nickname
                gender = userInfo.genderValue.toGender()
                age = userInfo.age
                avatar = userInfo.logoUrl
                level = userInfo.level
                city = userInfo.city
                headgear = userInfo.headgear.headgearUrl
                headgearType = userInfo.headgear.type.number.toHeadgearType()
                medal = userInfo.medalsList.map { Medal(it.medalUrl, it.targetUrl) }.toMutableList() as ArrayList<Medal>
            }
        }

        /**
         * Works like fromFamilyMemberInfo, except that the headgear URL and type come from the
         * arguments and take the place of whatever headgear the member info carries.
         */
        fun fromMemberWithHeadgear(
                familyMemberInfo: FamilySvcAggregation.FamilyMemberInfo,
                headgearUrl: String,
                type: FamilyCommonEnums.HeadgearType
        ): UserProfile {
            return UserProfile().apply {
                uid = familyMemberInfo.userInfo.uid
                name = familyMemberInfo.userInfo.nickname
                gender = familyMemberInfo.userInfo.genderValue.toGender()
                age = familyMemberInfo.userInfo.age
                avatar = familyMemberInfo.userInfo.logoUrl
                level = familyMemberInfo.userInfo.level
                city = familyMemberInfo.userInfo.city
                headgear = headgearUrl
                // The enum's number is converted, the same way the other factories convert
                // headgear.type.number.
                headgearType = type.number.toHeadgearType()
                medal = familyMemberInfo.userInfo.medalsList.map { Medal(it.medalUrl, it.targetUrl) }.toMutableList() as ArrayList<Medal>
                roleId = familyMemberInfo.groupUserInfo.roleId
                roleName = familyMemberInfo.groupUserInfo.roleName
            }
        }

        /**
         * Copies every field from the member's user info and group info, and takes medals from the
         * user info itself.
         */
        fun fromFamilyMemberInfo(familyMemberInfo: FamilySvcAggregation.FamilyMemberInfo): UserProfile {
            return UserProfile().apply {
                uid = familyMemberInfo.userInfo.uid
                name = familyMemberInfo.userInfo.nickname
                gender = familyMemberInfo.userInfo.genderValue.toGender()
                age = familyMemberInfo.userInfo.age
                avatar = familyMemberInfo.userInfo.logoUrl
                level = familyMemberInfo.userInfo.level
                city = familyMemberInfo.userInfo.city
                headgear = familyMemberInfo.userInfo.headgear.headgearUrl
                headgearType = familyMemberInfo.userInfo.headgear.type.number.toHeadgearType()
                medal = familyMemberInfo.userInfo.medalsList.map { Medal(it.medalUrl, it.targetUrl) }.toMutableList() as ArrayList<Medal>
                roleId = familyMemberInfo.groupUserInfo.roleId
                roleName = familyMemberInfo.groupUserInfo.roleName
            }
        }
    }

    /**
     * Replaces the data class's generated toString with a fixed format that lists all twelve
     * properties, with the medal list printed through its own toString.
     */
    override fun toString(): String {
        return "User {uid = $uid , name = $name ，gender = $gender ,age = $age , avatar = $avatar , level = $level ,city = $city , headgear = $headgear ,headgearType = $headgearType" +
                ",medal = $medal , roleId = $roleId , roleName = $roleName}"
    }
}
