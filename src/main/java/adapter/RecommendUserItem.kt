/*
 * Wraps a recommended user's info as a user entry whose item type is maleViewType, copied into a
 * field per instance.
 */
package adapter

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.home.page.home.adapter.HomeUserAdapterFavorDiffUtil

class RecommendUserItem(var recommendUser: VelsanorUser.RecommendUserInfo) : UserItem(recommendUser.userInfo) {

    val recommendItemType = HomeUserAdapterFavorDiffUtil.maleViewType

    override fun getItemType() = recommendItemType
}
