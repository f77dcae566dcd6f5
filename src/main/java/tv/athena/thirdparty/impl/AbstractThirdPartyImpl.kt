/*
 * Base class for one login provider per ThirdPartyProduct. ThirdPartyImpl builds a subclass per
 * product and calls initialize during init, then login or launchBySdkApi with itself as the
 * listener. It forwards activity results to handleActivityResult and calls release after each
 * outcome. initialize, takeANumber and launchBySdkApi do nothing unless overridden.
 */
package tv.athena.thirdparty.impl

import android.app.Activity
import android.content.Intent
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.IThirdPartyTakeANumberListener
import tv.athena.thirdparty.api.ThirdPartyProduct

/**
 * 代理实现[ThirdPartyImpl]抽象类：用来定义规范
 */
abstract class AbstractThirdPartyImpl(private val mProduct: ThirdPartyProduct) {

  /**
   * ThirdPartyImpl compares this value with the requested product to decide whether currentImpl
   * can be reused.
   */
  open fun getProduct(): ThirdPartyProduct {
    return mProduct
  }

  /**
   * 初始提供方配置
   */
  internal open fun initialize() {

  }

  /**
   * 拉起提供方登录界面，并设置回调
   */
  internal abstract fun login(activity: Activity, listener: IThirdPartyListener)

  /**
   * 退出登录
   */
  internal abstract fun logout()

  internal abstract fun release()

  /**
   * 编号机制
   */
  internal open fun takeANumber(activity: Activity, listener: IThirdPartyTakeANumberListener) {

  }

  /**
   * 通过登录出的SdkApi实例直接访问提供方服务
   */
  internal open fun <T> launchBySdkApi(
    activity: Activity,
    listener: IThirdPartyListener,
    sdkApi: T
  ) {
  }

  /**
   * 处理登录界面返回结果
   */
  internal abstract fun handleActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent
  ): Boolean

}
