/*
 * Declares FixHolder, a singleton object that has no members and no behavior of its own.
 */
package com.lorranex.meta.privacy.fix

object FixHolder
