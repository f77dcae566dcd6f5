/*
 * Models server configuration as nullable data: countrySet maps strings to strings, set maps keys
 * to ServerBean entries, and defaultSet is a single string. Every field defaults to null, so an
 * object with some or all fields missing can still be built.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ServerConfigBean(
    val countrySet: Map<String, String>? = null,
    val set: Map<String, ServerBean>? = null,
    val defaultSet: String? = null
) {

    override fun toString(): String {
        return "ServerBean(countrySet=$countrySet, set=$set, defaultSet=$defaultSet)"
    }


    @DontProguardClass
    data class ServerBean(
        val s2sname: String? = null,
        val serviceName: String? = null,
        val functionName: String? = null,
        val broadcastGroupType: String? = null,
        val bucket: String? = null,
        val businessBucket: String? = null,
        val test: TestServerBean? = null
    ) {
        /**
         * Lists all seven fields; the nested test value prints through TestServerBean's generated
         * data-class toString.
         */
        override fun toString(): String {
            return "ServerBean(s2sname=$s2sname, serviceName=$serviceName, functionName=$functionName, broadcastGroupType=$broadcastGroupType, bucket=$bucket, test=$test, businessBucket=$businessBucket)"
        }

        /**
         * Repeats ServerBean's six string fields but has no test field of its own, so nesting
         * stops at this level.
         */
        @DontProguardClass
        data class TestServerBean(
            val s2sname: String? = null,
            val serviceName: String? = null,
            val functionName: String? = null,
            val broadcastGroupType: String? = null,
            val bucket: String? = null,
            val businessBucket: String? = null
        )
    }
}
