/*
 * Backs the feedback service interface by passing both calls straight to FeedbackManager and
 * logging a fixed version string before each upload request.
 */
package app.feedback

import android.app.Application
import app.log3.Logger2
import tv.athena.annotation.ServiceRegister
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.IFeedbackService

@ServiceRegister(serviceInterface = IFeedbackService::class)
class FeedbackServiceImpl : IFeedbackService {
	override fun sendNewLogUploadFeedback(data: FeedbackData) {
		Logger2.info("FeedbackService", "version: 1.2.33-vendor")
		FeedbackManager.startLogFlush(data)
	}

	/**
	 * Repeated init calls are harmless because FeedbackManager.init checks its flag.
	 */
	override fun init(application: Application) {
		FeedbackManager.init(application)
	}
}
