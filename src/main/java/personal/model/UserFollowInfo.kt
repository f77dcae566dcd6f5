/*
 * Pairs a user's profile proto with an integer follow-relationship status, both mutable.
 */
package personal.model

import com.velsanor.proto.nano.VelsanorUser

class UserFollowInfo(var user: VelsanorUser.UserInfo, var followRelationshipStatus: Int)
