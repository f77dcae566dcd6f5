/*
 * Builds an Android ACTION_SEND intent from a ShareMediaContent by checking which media subtype
 * its media field holds, and returns null for any other subtype. Each branch makes a new Intent,
 * targets the given package when one is supplied, and fills subject, text, stream and MIME type
 * according to the media kind. A debug log records what was packed. The two-argument overload
 * passes supportMulti as false, so photos then go out one at a time.
 */
package tv.athena.share.impl

import android.content.Intent
import app.log3.Logger2
import sharemodel.ShareFileContent
import share.model.ShareMediaLink as ShareLinkContent
import share.model.ShareMediaPhotos as SharePhotoContent
import share.model.ShareMediaText as ShareTextContent
import share.model.ShareMediaVideo as ShareVideoContent
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.api.model.ShareMixContent

object ShareIntents {

    /**
     * Mutable, and read on every log call, so reassigning it changes the log tag of every later
     * intent built here.
     */
    var tag = "ShareIntents"

    /**
     * 创建Intent
     *
     * @param content        要分享的数据
     * @param intentPackage  指定的分享APP包名
     * @param supportMulti  分享图片支持多图模式
     *
     * @return Intent the intent
     */
    @JvmStatic
    fun createIntent(content: ShareMediaContent, intentPackage: String, supportMulti: Boolean): Intent? {
        // Read once into a local so the when branches can smart-cast it to each media subtype.
        val shareContent = content.media
        return when (shareContent) {
            is ShareLinkContent -> {
                val intent = Intent()
                // An empty package leaves the intent implicit, so the system may resolve any
                // matching app; a non-empty one restricts delivery to that app.
                if (intentPackage.isNotEmpty()) {
                    intent.setPackage(intentPackage)
                }
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_SUBJECT, content.title)
                // A link is sent as plain text: the URL's string form goes in EXTRA_TEXT and no
                // stream is attached.
                intent.putExtra(Intent.EXTRA_TEXT, shareContent.contentUrl.toString())
                intent.type = "text/plain"
                // Both log calls carry the same fields; they differ only in whether the package
                // name is included.
                if (intentPackage.isEmpty()) {
                    Logger2.debug(tag, "ShareLinkContent title: ${content.title},link: ${shareContent.contentUrl}")
                } else {
                    Logger2.debug(tag, "ShareLinkContent pkg: $intentPackage,title: ${content.title},link: ${shareContent.contentUrl}")
                }

                intent
            }
            is ShareTextContent -> {
                val intent = Intent()
                if (intentPackage.isNotEmpty()) {
                    intent.setPackage(intentPackage)
                }
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_SUBJECT, content.title)
                // Unlike the photo, video and file branches, text and mix content put the media's
                // own text in EXTRA_TEXT rather than content.description.
                intent.putExtra(Intent.EXTRA_TEXT, shareContent.text)
                intent.type = "text/plain"
                if (intentPackage.isEmpty()) {
                    Logger2.debug(tag, "ShareTextContent title: ${content.title},text: ${shareContent.text}")
                } else {
                    Logger2.debug(tag, "ShareTextContent pkg: $intentPackage,title: ${content.title},text: ${shareContent.text}")
                }

                intent
            }
            is SharePhotoContent -> {
                val intent = Intent()
                if (intentPackage.isNotEmpty()) {
                    intent.setPackage(intentPackage)
                }
                // Only the photo branch adds the default category and these two flags: NEW_TASK
                // permits starting from a non-Activity context, and the read grant lets the
                // receiving app open the attached content URIs.
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.action = Intent.ACTION_SEND
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // With supportMulti the whole photo list goes as a parcelable array list;
                // otherwise only the first photo is attached, so at least one photo must be
                // present or photos[0] throws.
                if (supportMulti) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareContent.photos)
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, shareContent.photos[0])
                }
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_SUBJECT, content.title)
                // Subject and text are added after the stream, so the receiver gets the title and
                // description alongside the image.
                intent.putExtra(Intent.EXTRA_TEXT, content.description)
                if (intentPackage.isEmpty()) {
                    Logger2.debug(tag, "SharePhotoContent title: ${content.title},text: ${content.description},photo: ${shareContent.photos}")
                } else {
                    Logger2.debug(
                        tag,
                        "SharePhotoContent pkg: $intentPackage,title: ${content.title},text: ${content.description},photo: ${shareContent.photos}"
                    )
                }

                intent
            }
            is ShareVideoContent -> {
                val intent = Intent()
                if (intentPackage.isNotEmpty()) {
                    intent.setPackage(intentPackage)
                }
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_STREAM, shareContent.uri)
                intent.putExtra(Intent.EXTRA_SUBJECT, content.title)
                intent.putExtra(Intent.EXTRA_TEXT, content.description)
                intent.type = "video/*"

                if (intentPackage.isEmpty()) {
                    Logger2.debug(
                        tag,
                        "ShareVideoContent title: ${content.title},text: ${content.description},video: ${shareContent.uri}"
                    )
                } else {
                    Logger2.debug(
                        tag,
                        "ShareVideoContent pkg: $intentPackage,title: ${content.title},text: ${content.description},video: ${shareContent.uri}"
                    )
                }

                intent
            }
            is ShareMixContent -> {
                val intent = Intent()
                if (intentPackage.isNotEmpty()) {
                    intent.setPackage(intentPackage)
                }
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_SUBJECT, content.title)
                intent.putExtra(Intent.EXTRA_TEXT, shareContent.text)
                // The image is compared as a string, so only a blank string form counts as having
                // no image.
                val image = shareContent.image.toString()

                when {
                    image.isBlank() -> { // 没有图片的话，默认分享文字
                        intent.type = "text/plain"
                    }
                    shareContent.mixMode != ShareMixContent.MixMode.Uri -> { // 图文分享的话
                        intent.putExtra(Intent.EXTRA_STREAM, shareContent.image)
                        intent.type = "image/*"
                    }
                    else -> { // Uri 模式下只分享文字
                        intent.type = "text/plain"
                    }
                }

                if (intentPackage.isEmpty()) {
                    Logger2.debug(tag, "ShareMixContent title: ${content.title},text: ${shareContent.text},image: ${shareContent.image}")
                } else {
                    Logger2.debug(
                        tag,
                        "ShareMixContent pkg: $intentPackage,title: ${content.title},text: ${shareContent.text},image: ${shareContent.image}"
                    )
                }

                intent
            }
            is ShareFileContent -> {
                val intent = Intent()
                if (intentPackage.isNotEmpty()) {
                    intent.setPackage(intentPackage)
                }
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_SUBJECT, content.title)
                intent.putExtra(Intent.EXTRA_TEXT, content.description)
                intent.putExtra(Intent.EXTRA_STREAM, shareContent.uri)
                val fileMime = if (shareContent.title.isNotBlank()) shareContent.title else "*/*"
                if (intentPackage.isEmpty()) {
                    Logger2.debug(
                        tag,
                        "ShareFileContent title: ${content.title},text: ${content.description},file: ${shareContent.uri}"
                    )
                } else {
                    Logger2.debug(
                        tag,
                        "ShareFileContent pkg: $intentPackage,title: ${content.title},text: ${content.description},file: ${shareContent.uri}"
                    )
                }
                // The type is assigned after logging and is not part of the log line.
                intent.type = fileMime

                intent
            }
            else -> {
                // Unrecognised media subtypes produce no intent, so callers of either overload
                // must handle null.
                null
            }
        }
    }

    /**
     * 创建Intent
     *
     * @param content        要分享的数据
     * @param intentPackage  指定的分享APP包名
     *
     * @return Intent the intent
     */
    @JvmStatic
    fun createIntent(content: ShareMediaContent, intentPackage: String): Intent? = createIntent(content, intentPackage, false)
}
