/*
 * Mutable holder of a user's gender, identity code and nullable cover URL.
 */
package user.info

class UserProfileInfo(var gender: Int, var identity: Int, var coverUrl: String?)
