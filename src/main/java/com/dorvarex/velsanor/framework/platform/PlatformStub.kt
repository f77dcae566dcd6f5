/*
 * Empty class with no members or behaviour of its own.
 */
package com.dorvarex.velsanor.framework.platform

class PlatformStub
