/*
 * Declares a memberless class in the key-value package.
 */
package com.dorvarex.velsanor.framework.kv

class MMKVUtils
