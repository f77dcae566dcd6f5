/*
 * Shares to WeChat favorites by reusing all of WeChatShare's conversion and sending, and
 * overriding only the scene stamped on each request.
 */
package tv.athena.share.impl.wechat

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import tv.athena.share.api.ShareProduct

class WeChatFavoriteShare(private val product: ShareProduct) : WeChatShare(product) {
    override fun getScene(): Int {
        return SendMessageToWX.Req.WXSceneFavorite
    }

    override fun getProduct(): ShareProduct {
        return product
    }
}
