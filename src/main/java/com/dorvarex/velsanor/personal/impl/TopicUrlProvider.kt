/*
 * Listens for environment changes once registered through PersonalService.addUrlProvider; each
 * callback only writes a debug log, and none changes the topic URLs.
 */
package com.dorvarex.velsanor.personal.impl

import app.log3.Logger2
import com.dorvarex.velsanor.framework.setting.OnEnvChangeListener

object TopicUrlProvider : OnEnvChangeListener {

    /**
     * These are public vars, so other code may reassign them; the three differ only in the pageId
     * query value.
     */
    var topicUrlOne = "https://topic.app.example/et/topic?pageId=5dd241e4bdd0e997cea30c96&defaultLang=en&projectName=VelsaNor"
    var topicUrlTwo = "https://topic.app.example/et/topic?pageId=5dd245b9bdd0e997cea30d8c&defaultLang=en&projectName=VelsaNor"
    var topicUrlThree = "https://topic.app.example/et/topic?pageId=5dd245d0bdd0e997cea30d92&defaultLang=en&projectName=VelsaNor"

    override fun onDevelop() {
        Logger2.debug("UrlProvider", "onDevelop")
    }

    override fun onTest() {
        Logger2.debug("UrlProvider", "onTest")

    }

    override fun onProduct() {
        Logger2.debug("UrlProvider", "onProduct")
    }
}
