/*
 * Routes login, SDK-API launch, number-taking and logout requests to a per-product provider,
 * starts unbinding through UnbindLauncher, and relays outcomes to one event listener. A login
 * first registers activityResultCallback on the activity, then getImpl picks or builds the
 * provider, keeps it as currentImpl and passes this object as its listener. Success, failure and
 * cancel are forwarded on the main thread, then the provider is released. init must run first so
 * ThirdPartyManager and ThirdPartyHolder point here.
 */
package tv.athena.thirdparty.impl

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import tv.athena.core.interceptor.ActivityResultCallback
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.IThirdParty
import tv.athena.thirdparty.api.IThirdPartyActivity
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.IThirdPartyTakeANumberListener
import tv.athena.thirdparty.api.ThirdPartyFailResult
import tv.athena.thirdparty.api.ThirdPartyLog
import tv.athena.thirdparty.api.ThirdPartyManager
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.api.AuthModel as ThirdPartyUserInfo
import tv.athena.thirdparty.impl.facebook.FacebookLogin
import tv.athena.thirdparty.impl.google.GoogleLogin
import tv.athena.thirdparty.impl.instagram.InstagramLogin
import tv.athena.thirdparty.impl.kakao.KaKaoLogin
import tv.athena.thirdparty.impl.line.LineLogin
import tv.athena.thirdparty.impl.naver.NaverLogin
import tv.athena.thirdparty.impl.snapchat.SnapChatLogin
import tv.athena.thirdparty.impl.twitch.TwitchLogin
import tv.athena.thirdparty.impl.twitter.TwitterLogin
import tv.athena.thirdparty.impl.unbind.UnbindLauncher
import tv.athena.thirdparty.impl.vk.VKLogin
import tv.athena.thirdparty.impl.weibo.WeiBoLogin
import app.log3.Logger2
import app.brateNix.WeChatLogin
import bridge.stub.QqLoginProvider
import report.MatrixReporter

/**
 * 第三方登录执行者
 */
internal object ThirdPartyImpl : IThirdParty, IThirdPartyListener {

  private const val tag = "ThirdPartyImpl"

  /**
   * Code passed to every MatrixReporter.report call here; setSCode replaces it, and the value at
   * report time is used.
   */
  private var sCode = 50228

  private val mainHandler = lazy {
    Handler(Looper.getMainLooper())
  }

  /**
   * Single outside receiver of outcomes; when it is null, outcomes are still logged, reported and
   * followed by release.
   */
  private var eventListener: IThirdPartyListener? = null
  /**
   * Provider of the latest request; activity results and activity destruction act on it.
   */
  private var currentImpl: AbstractThirdPartyImpl? = null
  /**
   * Only read by init, which appends to it and initializes the whole list, so a second init also
   * reinitializes earlier products.
   */
  private val products = mutableListOf<ThirdPartyProduct>()
  private val activityResultCallback = object : ActivityResultCallback {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
      ThirdPartyLog.info(tag, "mActivityResultCallback")
      return currentImpl?.handleActivityResult(requestCode, resultCode, data) ?: false
    }

    override fun onDestroy() {
      currentImpl?.release()
    }
  }

  fun setSCode(sCode: Int) {
    this.sCode = sCode
  }

  fun getMainHandler(): Handler {
    return mainHandler.value
  }

  private fun runOnMainThread(runnable: Runnable) {
    // On the main thread the runnable runs at once; from any other thread it is posted and runs
    // later.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run()
    } else {
      mainHandler.value.post(runnable)
    }
  }

  fun init(initialProducts: List<ThirdPartyProduct>) {
    products.addAll(initialProducts)
    ThirdPartyManager.setThirdParty(this)
    ThirdPartyHolder.thirdParty = this
    // Each product gets a fresh instance that is initialized and then dropped; it never becomes
    // currentImpl. A Throwable from one product is logged and the loop goes on.
    products.forEach {
      try {
        val impl = getOrCreateImpl(it, false)
        impl?.initialize()
      } catch (e: Throwable) {
        Logger2.error(tag, "init $it product error.", e)
      }
    }
  }

  override fun thirdParty(activity: AeFragmentActivity, product: ThirdPartyProduct) {
    // The cast selects the Activity overload, so both entry points share one implementation
    // instead of calling themselves.
    thirdParty(activity as Activity, product)
  }

  override fun <T> thirdPartyBySdkApi(activity: AeFragmentActivity, product: ThirdPartyProduct, sdkApi: T) {
    thirdPartyBySdkApi(activity as Activity, product, sdkApi)
  }

  override fun takeANumber(activity: AeFragmentActivity, product: ThirdPartyProduct, listener: IThirdPartyTakeANumberListener) {
    takeANumber(activity as Activity, product, listener)
  }

  /**
   * Goes through getImpl, so it can replace currentImpl; providers without an override do nothing.
   */
  override fun takeANumber(activity: Activity, product: ThirdPartyProduct, listener: IThirdPartyTakeANumberListener) {
    getImpl(product)?.takeANumber(activity, listener)
  }

  override fun unBindThirdToken(activity: AeFragmentActivity, accessToken: String, img: String, name: String, appName: String, refreshToken: String, product: ThirdPartyProduct, clientId: String) {
    unBindThirdToken(activity as Activity, accessToken, img, name, appName, refreshToken, product, clientId)
  }

  override fun thirdParty(activity: Activity, product: ThirdPartyProduct) {
    ThirdPartyLog.info(tag, "start thirdParty $product")
    // Throws IllegalArgumentException before any login starts if the activity is neither an
    // AeFragmentActivity nor an IThirdPartyActivity.
    activity.toThirdPartyActivity().registerActivityResultInterceptor(activityResultCallback)
    // Passing this as the listener routes the provider's outcome through onTPLSuccess, onTPLFailed
    // or onCancel.
    getImpl(product)?.login(activity, this)
    // The event name is the prefix followed directly by product.key; the success, fail and cancel
    // handlers report under the same name.
    MatrixReporter.report(sCode, "thirdParty${product.key}", "click", 1)
  }

  override fun <T> thirdPartyBySdkApi(activity: Activity, product: ThirdPartyProduct, sdkApi: T) {
    activity.toThirdPartyActivity()
    activity.toThirdPartyActivity().registerActivityResultInterceptor(activityResultCallback)
    getImpl(product)?.launchBySdkApi(activity, this, sdkApi)
    MatrixReporter.report(sCode, "thirdPartyBySdkApi${product.key}", "click", 1)
  }

  override fun unBindThirdToken(activity: Activity, accessToken: String, img: String, name: String, appName: String, refreshToken: String, product: ThirdPartyProduct, clientId: String) {
    // Called for its type check, which throws IllegalArgumentException for unsupported activities
    // before unbinding starts.
    activity.toThirdPartyActivity()
    UnbindLauncher(product, accessToken, img, name, appName, refreshToken, clientId)
            .launch(activity)
  }

  /**
   * Shares the interceptor's path, so results from ThirdPartyHolder and from the activity both
   * reach currentImpl.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
    return activityResultCallback.onActivityResult(requestCode, resultCode, data)
  }

  override fun setEventListener(eventListener: IThirdPartyListener) {
    ThirdPartyImpl.eventListener = eventListener
  }

  override fun removeEventListener() {
    eventListener = null
  }

  override fun onTPLSuccess(product: ThirdPartyProduct, userInfo: ThirdPartyUserInfo) {
    ThirdPartyLog.info(tag, "onTPLSuccess product $product, userInfo $userInfo")
    runOnMainThread(Runnable {
      eventListener?.onTPLSuccess(product, userInfo)
      // getImpl returns currentImpl when it serves this product; otherwise it builds, stores and
      // then releases a new provider.
      getImpl(product)?.release()
    })
    // Off the main thread the listener call is posted, so this report can run before the listener
    // hears the outcome.
    MatrixReporter.report(sCode, "thirdParty${product.key}", "suc", 1)
  }

  override fun onTPLFailed(product: ThirdPartyProduct, failResult: ThirdPartyFailResult, e: Throwable) {
    ThirdPartyLog.info(tag, "onTPLFailed product $product, error:, $e")
    runOnMainThread(Runnable {
      eventListener?.onTPLFailed(product, failResult, e)
      // Failure, unlike success and cancel, also logs the provider out before releasing it.
      getImpl(product)?.logout()
      getImpl(product)?.release()
    })
    MatrixReporter.report(sCode, "thirdParty${product.key}", "fail", 1)
  }

  override fun onCancel(product: ThirdPartyProduct) {
    ThirdPartyLog.info(tag, "onCancel product $product")
    runOnMainThread(Runnable {
      eventListener?.onCancel(product)
      getImpl(product)?.release()
    })
    MatrixReporter.report(sCode, "thirdParty${product.key}", "cancel", 1)
  }

  override fun logout(product: ThirdPartyProduct) {
    ThirdPartyLog.info(tag, "logout, $product")
    // NONE means whichever provider is current: it is logged out and forgotten, so the next
    // request builds a new one.
    if (product == ThirdPartyProduct.NONE) {
      currentImpl?.logout()
      currentImpl = null
    } else {
      // May replace currentImpl with a new provider for this product before logging it out.
      getImpl(product)?.logout()
    }
  }

  private fun getImpl(product: ThirdPartyProduct): AbstractThirdPartyImpl? {
    return getOrCreateImpl(product, true)
  }

  private fun getOrCreateImpl(product: ThirdPartyProduct, includeCurrentImpl: Boolean): AbstractThirdPartyImpl? {
    val currentImpl = ThirdPartyImpl.currentImpl
    // Reuse happens only when includeCurrentImpl is true and currentImpl already serves this
    // product; otherwise a new provider is built.
    if (!includeCurrentImpl || currentImpl == null || currentImpl.getProduct() != product) {
      val impl: AbstractThirdPartyImpl = when (product) {
        ThirdPartyProduct.FACEBOOK -> FacebookLogin(product)
        ThirdPartyProduct.GOOGLE -> GoogleLogin(product)
        ThirdPartyProduct.VK -> VKLogin(product)
        ThirdPartyProduct.TWITTER -> TwitterLogin(product)
        ThirdPartyProduct.INSTAGRAM -> InstagramLogin(product)
        ThirdPartyProduct.TWITCH -> TwitchLogin(product)
        ThirdPartyProduct.LINE -> LineLogin(product)
        ThirdPartyProduct.WEIBO -> WeiBoLogin(product)
        ThirdPartyProduct.QQ -> QqLoginProvider(product)
        ThirdPartyProduct.WECHAT -> WeChatLogin(product)
        ThirdPartyProduct.SNAPCHAT -> SnapChatLogin(product)
        ThirdPartyProduct.KAKAO -> KaKaoLogin(product)
        ThirdPartyProduct.NAVER -> NaverLogin(product)
        else -> NoOpThirdPartyImpl(product)
      }
      if (!includeCurrentImpl) {
        return impl
      }
      ThirdPartyImpl.currentImpl = impl
    }
    return ThirdPartyImpl.currentImpl
  }

  private fun Activity.toThirdPartyActivity(): IThirdPartyActivity {
    val isFragmentActivity = this is AeFragmentActivity
    val isThirdPartyActivity = this is IThirdPartyActivity
    if (!isFragmentActivity && !isThirdPartyActivity) {
      throw IllegalArgumentException("activity must extends AeFragmentActivity or implements IThirdPartyActivity ")
    }
    // An activity of both kinds is wrapped as an AeFragmentActivity; each call builds a new
    // wrapper.
    return if (isFragmentActivity) {
      FragmentActivityWrapper(this as AeFragmentActivity)
    } else {
      this as IThirdPartyActivity
    }
  }
}
