/*
 * Contract for fetching a face model file by suspending, with a nullable result.
 */
package com.dorvarex.velsanor.videobeauty.api

import java.io.File

interface IFaceModelApi {

    suspend fun fetchFaceModelData(
        url: String,
        saveDirPath: String,
        saveFileName: String
    ): File?
}
