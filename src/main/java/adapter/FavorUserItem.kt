/*
 * Wraps a recommended user's info as a user entry whose item type comes from getFemaleViewType,
 * stored once per instance.
 */
package adapter

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.home.page.home.adapter.HomeUserAdapterFavorDiffUtil

class FavorUserItem(var recommendUser: VelsanorUser.RecommendUserInfo) : UserItem(recommendUser.userInfo) {

    val favorItemType = HomeUserAdapterFavorDiffUtil.getFemaleViewType()

    override fun getItemType() = favorItemType
}
