/*
 * Shares to the WeChat timeline, keeping WeChatShare's conversion and sending unchanged and
 * overriding only the scene stamped on each request.
 */
package tv.athena.share.impl.wechat

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import tv.athena.share.api.ShareProduct

class WeChatTimelineShare(private val product: ShareProduct) : WeChatShare(product) {
    override fun getScene(): Int {
        return SendMessageToWX.Req.WXSceneTimeline
    }

    override fun getProduct(): ShareProduct {
        return product
    }
}
