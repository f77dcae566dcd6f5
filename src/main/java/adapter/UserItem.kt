/*
 * Base entry holding a user's info; subclasses supply the item type.
 */
package adapter

import com.velsanor.proto.nano.VelsanorUser

abstract class UserItem(var user: VelsanorUser.UserInfo) : DiffItem()
