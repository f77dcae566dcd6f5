package app.richtext

import com.ixnezo.richtextparser.richtext.api.IRichTextCallBack

/**
 * 文本参数适配： 点击、加载等参数
 */
data class RichTextNodeParam(
    var imageLoader: IRichTextCallBack.IRichTextImageLoader? = null,
    var onClickLink: IRichTextCallBack.IClickLink? = null,
    var attrs: Map<String, String?>? = null,
    var imageBuilder: IRichTextCallBack.IRichTextImageBuilder? = null
)
