/*
 * Declares an empty object that carries no state or behavior.
 */
package com.dorvarex.velsanor.framework.util

object UtilSingleton
