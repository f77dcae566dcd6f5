/*
 * Loads the paged list of online users for a sex and city filter and publishes the results through
 * LiveData for the screen to observe. firstGetData restores the saved sex filter in the background
 * and then triggers a first refresh. refreshOnlineData resets to page 0 and loadMoreOnlineData
 * moves on one page, and both reuse the sex and currentCity fields as shared filter state. Every
 * response or failure sets getDateComplete to true, while lineDatas gets a new list only when the
 * response holds a users array. requestConfig separately fetches the refresh interval into
 * configTime.
 */
package com.zennorix.huijiao.ui.maintabs.bilin.presenter

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.zennorix.huijiao.httpapi.EasyApi
import com.zennorix.huijiao.httpapi.GetConfigApi
import com.zennorix.huijiao.httpapi.HttpCallback
import com.zennorix.huijiao.httpapi.HttpCallback2
import com.zennorix.huijiao.manager.UserManager
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineUser
import com.zennorix.huijiao.utils.CityUtil
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.UserUtil
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor

class OnLineViewModel : ViewModel() {
    companion object {
        private const val TAG = "OnLinePresenter"
    }
    private val pageSize = 20

    /**
     * Zero-based page index of the latest request, rolled back in onFail when a later page fails.
     */
    private var page = 0     // 当前页

    private var sex = 0
    private var currentCity = 0


    val lineDatas = MutableLiveData<List<OnlineUser>>()

    val configTime = MutableLiveData<Int>()

    val getDateComplete = MutableLiveData<Boolean>()


    private val conditionKey = "CONDITION_SEX_MODE"

    /**
     * 首次进入 获取在线用户
     */
    fun firstGetData() {
        restoreCondition()
    }

    /**
     * 刷新在线用户
     */
    fun refreshOnlineData() {
        refreshOnlineData(sex, currentCity)
    }

    /**
     * 刷新在线用户
     */
    fun refreshOnlineData(sex: Int, city: Int) {
        page = 0
        this.sex = sex
        this.currentCity = city
        requestOnlineUsers(sex, city, page, pageSize)
    }

    /**
     * 获取更多在线用户
     */
    fun loadMoreOnlineData(timesTamp: String) {
        page += 1
        requestOnlineUsers(sex, currentCity, page, pageSize)
    }


    private fun requestOnlineUsers(sex: Int, city: Int, page: Int, pagesize: Int) {
        val url = ContextUtil.makeUrlBeforeLogin("v2/home/onLineUsers.do")
        EasyApi.post()
                .setUrl(url)
                .addHttpParam("limit", pagesize.toString())
                .addHttpParam("userId", UserUtil.getMyUserId())
                .addHttpParam("city", city.toString())
                .addHttpParam("sex", sex.toString())
                .addHttpParam("page", page.toString())
                .enqueue(object : HttpCallback2<String>() {
                    override fun onSuccess(response: String) {
                        parseOnlineUsers(response)
                    }

                    /**
                     * 解析在线用户列表
                     * @param response
                     */
                    private fun parseOnlineUsers(response: String) {
                        // Set before parsing, so observers learn that the request ended even if
                        // the JSON is invalid and no list is posted.
                        getDateComplete.value = true
                        try {
                            val onlineUsers = mutableListOf<OnlineUser>()
                            val jsonArrayData = JSON.parseObject(response).getJSONArray("users")
                            if (jsonArrayData != null) {
                                LogUtil.i(TAG, "请求在线的人 = jsonArray = " + jsonArrayData.size)
                                val length = jsonArrayData.size
                                for (i in 0 until length) {
                                    val jsonObject = jsonArrayData.getJSONObject(i)
                                    val onlineUsers1 = JSON.parseObject(jsonObject.toJSONString(), OnlineUser::class.java)
                                    // Copies memberType and memberIcon from the nested memberInfo
                                    // onto the user itself.
                                    onlineUsers1.memberType = onlineUsers1.memberInfo.memberType
                                    onlineUsers1.memberIcon = onlineUsers1.memberInfo.memberIcon
                                    onlineUsers.add(onlineUsers1)
                                }
                                // lineDatas holds only this page's users, not the users from
                                // earlier pages.
                                lineDatas.value = onlineUsers
                            }
                        } catch (e: JSONException) {
                            LogUtil.e(TAG, e.cause.toString())
                        }

                    }

                    override fun onFail(errno: Int, error: String?) {
                        LogUtil.i(TAG, "onLineUsers#onFail errCode = $errno errStr = $error")
                        // Here page is the page of the failed request. If it was a later page and
                        // no refresh has changed the field since, the field steps back so the next
                        // loadMore asks for it again: page 2 fails, the field becomes 1, and the
                        // next load requests 2. A failed page 0 is left as it is.
                        if (page > 0 && this@OnLineViewModel.page == page) this@OnLineViewModel.page = page - 1
                        getDateComplete.value = true
                    }
                })
    }

    //刷新时间配置
    fun requestConfig() {
        GetConfigApi.getConfigByKeyImp(
                "onLineRefreshTime"
        ).enqueue(object : HttpCallback<JSONObject>(JSONObject::class.java) {
            override fun onSuccess(response: JSONObject) {
                parseConfig(response)
            }

            private fun parseConfig(response: JSONObject) {
                try {
                    // getIntValue yields 0 when the key is missing, so a missing setting posts 0.
                    val time = response.getIntValue("onLineRefreshTime")
                    LogUtil.i(TAG, "requestConfig")
                    configTime.value = (time)
                } catch (e: Exception) {
                    LogUtil.e(TAG, e.message.toString())
                }
            }

            override fun onFail(errCode: Int, errStr: String?) {
                LogUtil.d(TAG, "requestConfig onFail:$errCode$errStr")
            }
        })
    }


    private fun restoreCondition() {
        TaskExecutor.execute({
            val mSp = ContextUtil.getSP()
            val sharedKey = UserUtil.getMyUserId().toString()
            val defaultGender: Int
            val userInfo = UserManager.getInstance().currentLoginUser
            if (userInfo != null) {
                // The default filter is the opposite sex: a logged-in user with sex 1 gets 0 and
                // any other value gets 1, while with no logged-in user the default is -1.
                defaultGender = if (userInfo.sex == 1) 0 else 1
                currentCity = CityUtil.getLocationMsgForCity(userInfo.city)
            } else {
                defaultGender = -1
            }
            // The saved choice, stored under the user id followed by conditionKey, overrides that
            // default.
            sex = mSp.getInt(sharedKey + conditionKey, defaultGender)
            // The refresh passes city -1, which replaces the currentCity value set above.
            refreshOnlineData(sex, -1)
        })
    }
}
