/*
 * Holds the user's business card and sends edits to it. fetchProfileCardInfo caches the emotion
 * text, contact, intimacy threshold and intimacy list from the repository, then posts the
 * response. uploadProfileCardInfo compares new input against that cache and sends only changed
 * fields. A successful upload triggers a refetch so the cache tracks the server. Until a fetch
 * completes, the cache holds defaults, and input is compared against empty strings.
 */
package com.dorvarex.velsanor.profile.profilecard

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser.GetMyBusinessCardResp
import com.velsanor.proto.nano.VelsanorUser.GetMyBusinessCardResp.Intimacy
import com.velsanor.proto.nano.VelsanorUser.UploadUserWeChatResp
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.repository.UserRepository

class ProfileCardViewModel : ViewModel() {

    companion object {
        val TAG = "ProfileCardViewModel"
    }
    /**
     * 修改资料响应
     */
    val uploadWeChatLiveData = SafeLiveData<UploadUserWeChatResp>()
    /**
     * 我的名片响应信息
     */
    val businessCardLiveData = SafeLiveData<GetMyBusinessCardResp>()

    /**
     * This and the fields below are the baseline from the last fetch; uploadProfileCardInfo uses
     * the two strings to detect changes.
     */
    var unlockIntimacy: Long = 0L

    var emotionWords: String = ""
    var contactWay: String = ""
    var payForEdit: Boolean = false
    val intimacyList: MutableList<Intimacy> = mutableListOf()

    /**
     * 上传修改的我的名片信息
     */
    fun uploadProfileCardInfo(emotionWords: String, contactWay: String, isPayForEdit: Boolean?){
        // An unchanged field is sent as an empty string. For example, if the cached text is "hi"
        // and the contact is edited to "abc", the call sends contact "abc" and text "".
        var originEmotionWords = emotionWords
        var originContactWay = contactWay
        if(emotionWords == this.emotionWords){
            originEmotionWords = ""
        }
        if(contactWay == this.contactWay){
            originContactWay = ""
        }
        // No request is made when neither field changed. A field cleared to empty also counts as
        // unchanged here.
        if(TextUtils.isEmpty(originContactWay) && TextUtils.isEmpty(originEmotionWords)){
            ToastWrapUtil.showToast("当前没有任何修改，请修改后再提交。")
            return
        }
        Logger2.info(TAG, "uploadProfileCardInfo, targetContactWay = $originContactWay, " +
                " targetEmotionWords = $originEmotionWords, isPayForEdit = $isPayForEdit}")
        UserRepository.uploadUserWeChat(originContactWay, originEmotionWords, isPayForEdit){ it ->
            val code2057 = it?.code == 2057
            val it_code = it?.code ?: 0
            if(it != null && !code2057 && it_code == 0){
                Logger2.info(TAG, "update user wechat success. ")
                fetchProfileCardInfo()
            }
            // Every response is posted, including null and failed ones, so observers must check
            // the code themselves.
            uploadWeChatLiveData.setValue(it)
        }
    }

    /**
     * 获取我的名片信息
     */
    fun fetchProfileCardInfo(){
        UserRepository.getMyBusinessCard(){it ->
            emotionWords = it?.emotion ?: ""
            contactWay = it?.wechat ?: ""
            unlockIntimacy = it?.unlockIntimacy ?: 0L
            // The list is cleared before adding so repeated fetches don't duplicate entries; a
            // null response resets all cached fields to defaults.
            intimacyList.clear()
            it?.intimacyList?.let {
                intimacyList.addAll(it)
            }
            businessCardLiveData.setValue(it)
        }
    }


    fun getModifyPrice(): Int{
        // Returns 0 until an upload response with a price has arrived.
        return uploadWeChatLiveData.value?.modifyPrice ?: 0
    }
}
