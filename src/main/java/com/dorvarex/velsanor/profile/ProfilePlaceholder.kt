/*
 * Declares an empty class with no members, constructor arguments or behaviour.
 */
package com.dorvarex.velsanor.profile

class ProfilePlaceholder
