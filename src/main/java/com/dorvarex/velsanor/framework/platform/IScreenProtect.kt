/*
 * Single query, is1v1, that implementers answer with a Boolean.
 */
package com.dorvarex.velsanor.framework.platform

interface IScreenProtect{
    fun is1v1():Boolean
}
