/*
 * Carries a server reply whose message is already unpacked into an IUnPack type, plus its
 * metadata.
 */
package service

import tv.athena.service.api.IUnPack

class TypedResponse <K: IUnPack>(
        val context: String,
        val resultCode: Int,
        val traceId: String,
        val description: String,
        val serverName: String,
        val funcName: String,
        val message: K,
        val serverHeader: Map<String, String>
)
