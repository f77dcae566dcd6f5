/*
 * Declares an empty singleton object in the mention package, without members.
 */
package app.family.mention

object MentionHolder
