/*
 * Registers the IUpLoad service, which hands each upload request to CommonUploadVideoService on a
 * Default-dispatcher coroutine.
 */
package com.duowan.voice.shortvideo.upload.impl

import com.duowan.voice.shortvideo.IUpLoad
import com.duowan.voice.shortvideo.UpLoadListen
import com.duowan.voice.shortvideo.VideoBean
import com.duowan.voice.shortvideo.upload.CommonUploadVideoService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IUpLoad::class)
class UpLoadImpl : IUpLoad {

    private val tag = "UpLoadImpl"
    /**
     * SupervisorJob keeps one failed upload from cancelling the shared scope, which is also passed
     * into upLoad for its own work.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    override fun upLoadVideo(bean: VideoBean, listen: UpLoadListen) {
        Logger2.info(tag, "upLoadVideo $bean")
        scope.launch {
            CommonUploadVideoService.upLoad(scope, bean, listen)
        }
    }
}
