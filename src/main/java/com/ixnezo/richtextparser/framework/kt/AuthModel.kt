/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.ixnezo.richtextparser.framework.kt

class AuthModel{
}
