/*
 * Holds a service name and a function name as an Identifier, with data-class equality over both.
 */
package com.norvino.voicegroup.service

data class StringIdentifier(private val serviceName: String, private val functionName: String) :
    Identifier {
    fun getServiceName(): String {
        return serviceName
    }

    fun getFunctionName(): String {
        return functionName
    }
}
