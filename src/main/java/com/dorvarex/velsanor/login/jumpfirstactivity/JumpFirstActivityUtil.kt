/*
 * Decides which home tab and sub tab to open first, using a per-user link pair stored in
 * preferences or, when none applies, the HOME app config. saveLink writes the pair as JSON under a
 * key built from the uid. handleLink later reads the pair back for the current user, picks one
 * link and tries to decode it through IUriService. The caller always gets the answer through the
 * callback, exactly once and synchronously, with HOME and RECOMMEND as the default tabs.
 */
package com.dorvarex.velsanor.login.jumpfirstactivity

import app.account.AccountManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.HomeConfigBean
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.login.realidentify.RegisterFlagUtil
import com.dorvarex.velsanor.schemalaunch.IUriService
import app.log3.Logger2
import tv.athena.core.axis.Axis

object JumpFirstActivityUtil {
    /**
     * The config is read on first use and cached for the rest of the process, including a null
     * result.
     */
    private val config: Lazy<HomeConfigBean?> = lazy {
        AppConfigV2.get2(AppConfigKey.HOME,
            HomeConfigBean::class.java)
    }
  /**
   * @param callBack
   *   IsSuccess Boolean 是否解析成功
   *   MainTab String 主Tab
   *   SubTab String 子Tab
   *   Link String 链接
   */
    fun handleLink(callBack :(isSuccess : Boolean,mainTab: String, subTab: String, link : String?) -> Unit){
        TimeLogUtil.logElapsed("jumpFirstActivity handler start")
        // When this returns true, the register link is tried first. Otherwise only linkDefault is
        // considered.
        val inRegisterProcess = RegisterFlagUtil.isRegisterFinished()
        val linkBean = loadLinkBean()
        Logger2.info("JumpFirstActivityUtil","handler $linkBean  " +
                "inRegisterProcess $inRegisterProcess link ${linkBean?.toString()}")
        if(linkBean == null){
            handleFromConfig(callBack)
        }else if(inRegisterProcess){//在注册流程
            // A null or empty linkRegister falls back to linkDefault. For example, linkRegister =
            // null and linkDefault = "x" selects "x".
            val register = linkBean.linkRegister.takeIf { !it.isNullOrEmpty() }?:linkBean.linkDefault
            if(!register.isNullOrEmpty()){
                // The callback inside let returns Unit, so after a successful decode the elvis
                // branch is not reached. A missing service or a null decode result reports failure
                // with the default tabs and hands back the raw link.
                Axis.getService(IUriService::class.java)?.decodeIndexExist(register)?.let {
                    callBack(true,it.mainTab?:FragmentTab.HOME.value,
                        it.subTab?:FragmentTab.RECOMMEND.value,null)
                }?:let {
                    //解析不出来启动首页
                    callBack(false,FragmentTab.HOME.value,
                        FragmentTab.RECOMMEND.value,register)
                }
            }else{
                handleFromConfig(callBack)
            }
        }else{
            // If linkDefault is null or empty, the tabs come from config instead.
            val default = linkBean.linkDefault
            if(!default.isNullOrEmpty()){
                Axis.getService(IUriService::class.java)?.decodeIndexExist(default)?.let {
                    callBack(true, it.mainTab?:FragmentTab.HOME.value,
                        it.subTab?:FragmentTab.RECOMMEND.value,null)
                }?:let {
                    //解析不出来启动首页
                    callBack(false,FragmentTab.HOME.value,
                        FragmentTab.RECOMMEND.value,default)
                }
            }else{
                handleFromConfig(callBack)
            }
        }
    }

    private fun handleFromConfig(callBack :(isSuccess : Boolean,mainTab: String, subTab: String, link : String?) -> Unit){
        // Calling getHomeConfig twice is cheap because the lazy value is cached. A missing config
        // or missing fields fall back to HOME and RECOMMEND.
        val mainTab = getHomeConfig()?.mainTab?:FragmentTab.HOME.value
        val subTab = getHomeConfig()?.subTab?:FragmentTab.RECOMMEND.value
        callBack(true,mainTab, subTab,null)
        Logger2.info("JumpFirstActivityUtil","handlerFormConfig $mainTab $subTab")
    }

   /**
    * The key uses the same format that saveLink writes, so a pair saved for one uid is only seen
    * while that uid is the current user.
    */
   private fun loadLinkBean() : JumpFirstActivityLinkBean?{
        return JsonUtil.fromJson(PreferenceHelper.getInstance().getString("KEY_JUMP_LINK_" +
                AccountManager.getCurrentUserId()), JumpFirstActivityLinkBean::class.java)
    }

    /**
     * This overwrites any earlier pair for the uid. handleLink reads without removing, so the same
     * pair is used again on later calls until it is overwritten.
     */
    fun saveLink(uid : Long, linkRegister : String,linkDefault: String){
        PreferenceHelper.getInstance().putString("KEY_JUMP_LINK_" + uid,
            JsonUtil.toJson(JumpFirstActivityLinkBean(linkRegister,linkDefault)))
        Logger2.info("JumpFirstActivityUtil",
            "setLinkFormLoginSuccess, register:$linkRegister, default:$linkDefault uid :$uid")
    }

    private fun getHomeConfig(): HomeConfigBean?{
        return config.value
    }
}
