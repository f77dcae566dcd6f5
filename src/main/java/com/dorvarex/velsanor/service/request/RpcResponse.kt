/*
 * Holds a response's server name, function name and integer result ID, and prints them in
 * toString; resId starts at 0.
 */
package com.dorvarex.velsanor.service.request

import com.google.protobuf.nano.MessageNano

internal class RpcResponse<T : MessageNano> {

    var serverName: String? = null
    var functionName: String? = null
    var resId: Int = 0

    override fun toString(): String {
        return "SvcResp{" +
                "mFunctionName='" + functionName + '\'' +
                ", mServerName='" + serverName + '\'' +
                ", mResID=" + resId +
                '}'
    }


}
