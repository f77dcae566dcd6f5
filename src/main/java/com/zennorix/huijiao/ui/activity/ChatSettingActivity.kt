/*
 * Shows chat settings for one other user, named by the "uid" extra: a header with that user's
 * avatar, nickname, age or official mark, city and ID, a per-user notification switch, and actions
 * to clear the chat log, open the call record, report the user and toggle the blacklist. onCreate
 * reads the uid and cached user, then initView wires the lateinit views before bindUserInfo fills
 * them. Store lookups run on Dispatchers.IO inside launched coroutines before results reach the
 * views. Blacklist changes go to the server first and touch local friend records only after a
 * successful response.
 */
package com.zennorix.huijiao.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.zennorix.huijiao.base.BaseActivity
import com.zennorix.huijiao.bean.User
import com.zennorix.huijiao.httpapi.EasyApi
import com.zennorix.huijiao.httpapi.HttpCallback
import com.zennorix.huijiao.manager.ChatRecordManager
import com.zennorix.huijiao.manager.FriendManager
import com.zennorix.huijiao.manager.MessageManager
import com.zennorix.huijiao.manager.UserManager
import com.zennorix.huijiao.support.widget.ConfirmDialog
import com.zennorix.huijiao.support.widget.MyRadioCheckAndBottomBtnDialog
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity
import com.zennorix.huijiao.utils.ClickUtil
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.ImageLoader2
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.UserUtil
import com.zennorix.network.accessor.ReportAccessor
import com.lorranex.renlera.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatSettingActivity : BaseActivity(), View.OnClickListener {

    private lateinit var messageNotifySwitch: CompoundButton
    private lateinit var clearChatLogView: TextView
    private lateinit var checkCallLogView: TextView

    /**
     * Nullable because it is looked up only for non-official users; the blacklist callbacks write
     * to it with ?. so official chats never touch it.
     */
    private var joinBlacklistView: TextView? = null
    private lateinit var avatarView: ImageView
    private lateinit var nicknameView: TextView
    private lateinit var addressView: TextView

    /**
     * Like joinBlacklistView, this is found and given a click listener only when the user is not
     * official.
     */
    private var addReportView: TextView? = null
    private lateinit var ageView: TextView
    private lateinit var genderIconView: ImageView
    private lateinit var ageContainer: View
    private lateinit var bilinIdView: TextView
    private lateinit var userInfoLayout: View
    private lateinit var activity: Activity
    /**
     * Holds -1 when the "uid" extra is missing, and in that case onCreate sets up no views or
     * managers at all.
     */
    private var uid = 0
    /**
     * Taken from UserManager's store in onCreate; it stays null if that store has no entry for
     * uid, and then the header is left unfilled and reports are not posted.
     */
    private var user: User? = null
    private lateinit var userManager: UserManager
    private lateinit var chatManager: ChatRecordManager

    /**
     * Set once in onCreate and used in both initView and bindUserInfo to switch between the normal
     * and official layouts.
     */
    private var isOfficial = false

    private val TAG = "ChatSettingActivity"

    companion object {
        /**
         * Starts this screen for a result; the "uid" key must match the one onCreate reads with
         * getIntExtra, and the caller learns through RESULT_OK whether the chat log was cleared.
         */
        fun skipToForResult(
            activity: Activity,
            uid: Int,
            userName: String?,
            avatarUrl: String?,
            requestCode: Int,
            isMeUser: Boolean?
        ) {
            BaseActivity.skipToForResult(
                activity,
                ChatSettingActivity::class.java,
                requestCode,
                Intent().putExtra("uid", uid)
                    .putExtra("name", userName)
                    .putExtra("url", avatarUrl)
                    .putExtra("isMeUser", isMeUser)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_chat_set_api14)
        activity = this
        uid = intent.getIntExtra("uid", -1)
        // Without a valid uid no listener is registered, so onClick can never run against the
        // uninitialised lateinit fields.
        if (uid != -1) {
            userManager = UserManager.getInstance()
            chatManager = ChatRecordManager.getInstance()
            user = userManager.getUser(uid)
            isOfficial = UserUtil.isUserFromOffical(uid)
            initView()
            bindUserInfo()
        }
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        messageNotifySwitch = findViewById(R.id.is_message_notify)

        // The saved notification setting is read off the main thread, then shown on the switch
        // once it arrives.
        launch {
            val isNotify = withContext(Dispatchers.IO) {
                MessageManager.getInstance().isNotifyMessageFromUser(uid)
            }
            messageNotifySwitch.isChecked = isNotify
        }
        // Each toggle stores the new setting for this uid and reports event 10110007 with "1" for
        // on and "2" for off.
        messageNotifySwitch.setOnCheckedChangeListener { _, isChecked ->
            MessageManager.getInstance().setNotifyMessageFromUser(uid, isChecked)
            if (isChecked) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10110007, arrayOf("1"))
            } else {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10110007, arrayOf("2"))
            }
        }
        clearChatLogView = findViewById(R.id.clear_chat_log)
        checkCallLogView = findViewById(R.id.check_call_log)

        avatarView = findViewById(R.id.iv_avatar)
        nicknameView = findViewById(R.id.tv_nickname)
        addressView = findViewById(R.id.tv_address)

        ageView = findViewById(R.id.tvAge)
        genderIconView = findViewById(R.id.ivGenderIcon)
        ageContainer = findViewById(R.id.ageContainer)
        bilinIdView = findViewById(R.id.tv_bilin_id)
        userInfoLayout = findViewById(R.id.rl_userinfo)

        userInfoLayout.setOnClickListener(this)
        checkCallLogView.setOnClickListener(this)
        clearChatLogView.setOnClickListener(this)

        //如果是官方公告小秘书就隐藏加入黑名单和举报
        if (!isOfficial) {
            addReportView = findViewById<View>(R.id.tv_add_report) as TextView
            addReportView!!.setOnClickListener(this)
            joinBlacklistView = findViewById<View>(R.id.join_the_blacklist) as TextView
            joinBlacklistView!!.setOnClickListener(this)
            // The blacklist label is chosen from the stored relation; any relation value other
            // than 2 shows the add label.
            launch {
                val relationType = getRelationType(uid)
                // relation type 2 means the user is already on the blacklist
                val textResId =
                    if (relationType == 2) "移出黑名单" else "加入黑名单"
                joinBlacklistView?.text = textResId
            }
        } else {
            findViewById<View>(R.id.join_black_list_layout).visibility = View.GONE
            findViewById<View>(R.id.tv_add_report).visibility = View.GONE
        }
    }

    private fun bindUserInfo() {
        user?.let {
            // The avatar comes from the user's small image URL passed through getTrueLoadUrl with
            // a 55 by 55 size.
            ImageLoader2.loadImageWithUrl(
                ImageLoader2.getTrueLoadUrl(
                    it.smallUrl,
                    55f,
                    55f
                ), avatarView, false
            )
            nicknameView.text = it.nickname
            // Official accounts get ClickUtil's official mark in the age slot instead of the
            // sex-and-age badge.
            if (isOfficial) {
                ClickUtil.setOfficalMark(ageContainer, genderIconView, ageView)
            } else {
                ClickUtil.setAgeTextViewBackgroundByAge(
                    it.sex,
                    it.age,
                    ageView,
                    ageContainer,
                    genderIconView
                )
            }

            addressView.text = it.city
            // The numeric bilinId is converted to text because TextView.text needs a CharSequence.
            bilinIdView.text = it.bilinId.toString()
        }
    }


    /**
     * Finishes directly, so the result stays the default RESULT_CANCELED unless
     * showClearChatDialog set RESULT_OK earlier.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Runs the friend-relation lookup on Dispatchers.IO; callers compare the result with 2 to
     * detect a blacklisted user.
     */
    suspend fun getRelationType(uid: Int): Int = withContext(Dispatchers.IO) {
        FriendManager.getInstance().getRelation(uid)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.clear_chat_log) {
            showClearChatDialog()
        } else if (v.id == R.id.rl_userinfo) {
            FriendUserInfoActivity.skipTo(
                activity,
                uid,
                null,
                ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromChatMsgSettings.value()
            )

            // Reports event 10170003 with the viewed uid and source code "4".
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170003, arrayOf("$uid", "4"))
        } else if (v.id == R.id.check_call_log) {
            openCallRecord()
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10110006, null as Array<String>?)
        } else if (v.id == R.id.tv_add_report) {
            showReportDialog()
        } else if (v.id == R.id.join_the_blacklist) {
            // The relation is read again at click time instead of trusting the label, so the
            // dialog matches the stored relation even if an earlier request failed.
            launch {
                val relationType = getRelationType(uid)
                if (relationType == 2) {
                    showBlacklistRemoveDialog()
                } else {
                    showBlacklistAddDialog()
                }
            }
        }
    }

    private fun showReportDialog() {
        // Lists the str_report entries with item 0 preselected; the chosen position indexes both
        // str_report and report_id, so the two arrays must stay the same length and order.
        MyRadioCheckAndBottomBtnDialog(
            this,
            resources.getStringArray(R.array.str_report),
            "举报",
            0,
            null,
            object : MyRadioCheckAndBottomBtnDialog.MyListener {
                override fun onClick(position: Int) {
                    val type = resources.getIntArray(R.array.report_id)[position]
                    val reportId = NewWellatoSDKUtil.getReportIdByContent(
                        resources.getStringArray(R.array.str_report)[position]
                    )
                    // Event 10170019 gets the user id (an empty string when user is null), the
                    // source "2" and the id that NewWellatoSDKUtil maps from the chosen report
                    // text.
                    NewWellatoSDKUtil.reportTimesEvent(
                        NewWellatoSDKUtil.code10170019,
                        arrayOf(
                            "${user?.userId ?: ""}",
                            "2",
                            reportId.toString()
                        )
                    )
                    user?.let {
                        ReportAccessor().doPost(it.userId, type, ReportAccessor.REPORT_FROM_CHAT)
                    }
                }
            }).show()
    }

    private fun showBlacklistAddDialog() {
        // The cancel button uses the shared empty listener; only the confirm button sends the add
        // request.
        ConfirmDialog(
            this, "提示",
            "您确定要将此人拉黑？", "取消", "确定", CancelClickListener,
            AddBlacklistClickListener()
        ).show()
    }

    private fun showBlacklistRemoveDialog() {
        ConfirmDialog(
            this, "提示",
            "您确定要将此人移出黑名单？", "取消", "确定", NoOpClickListener,
            RemoveBlacklistClickListener()
        ).show()
    }

    /**
     * Has no action of its own and is handed to ConfirmDialog as the cancel handler.
     */
    private object CancelClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    // Adds the user to the blacklist on the server, then in the local records
    private inner class AddBlacklistClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The server request sends both this account's id and the target uid; the local
            // blacklist is updated only inside onSuccess.
            val addBlackUrl = ContextUtil.makeUrlAfterLogin("addBlacker.html")
            val userId = UserUtil.getMyUserId()
            EasyApi
                .post(
                    "userId",
                    userId,
                    "targetUserId", uid.toString()
                )
                .setUrl(addBlackUrl)
                .enqueue(object : HttpCallback<Any>(JSONObject::class.java) {
                    override fun onSuccess(t: Any?) {
                        // The response body is cast to JSONObject and not read further; reaching
                        // onSuccess is what triggers the local update.
                        handleResponse(t as JSONObject)
                    }

                    override fun onFail(errCode: Int, errorMsg: String?) {
                        showToast("拉黑失败！")
                        // A failed request puts the label back to the add text, since the relation
                        // is unchanged.
                        joinBlacklistView?.text = "加入黑名单"
                    }

                    private fun handleResponse(obj: JSONObject) {
                        launch {
                            val addBlacklistResult = withContext(Dispatchers.IO) {
                                FriendManager.getInstance().addBlackList(uid)
                            }
                            // If the server accepted but the local write failed, the label shows
                            // the failure text rather than the remove text, so it may not match
                            // the stored relation until the next click reloads it.
                            if (addBlacklistResult) {
                                showToast("拉黑成功！")
                                joinBlacklistView?.text = "移出黑名单"
                            } else {
                                joinBlacklistView?.text = "拉黑失败"
                            }
                        }
                    }
                })
        }
    }

    /**
     * Identical in effect to CancelClickListener and used as the cancel handler of the remove
     * dialog.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    // Removes the user from the blacklist on the server, then in the local records
    private inner class RemoveBlacklistClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Mirrors the add flow with deleteBlacker.html: server call first, then
            // FriendManager.moveoutBlackList on success.
            val removeBlackUrl = ContextUtil.makeUrlAfterLogin("deleteBlacker.html")
            val userId = UserUtil.getMyUserId()
            EasyApi
                .post(
                    "userId",
                    userId,
                    "targetUserId", uid.toString()
                )
                .setUrl(removeBlackUrl)
                .enqueue(object : HttpCallback<Any>(JSONObject::class.java) {
                    override fun onSuccess(t: Any?) {
                        handleResponse(t as JSONObject)
                    }

                    override fun onFail(errCode: Int, errorMsg: String?) {
                        showToast("移出黑名单失败！")
                        joinBlacklistView?.text = "移出黑名单失败"
                    }

                    private fun handleResponse(obj: JSONObject) {
                        launch {
                            val removeBlacklistResult = withContext(Dispatchers.IO) {
                                FriendManager.getInstance().moveoutBlackList(uid)
                            }
                            // On success the label returns to the add text so the next click
                            // offers adding again.
                            if (removeBlacklistResult) {
                                showToast("移出黑名单成功！")
                                joinBlacklistView?.text = "加入黑名单"
                            } else {
                                joinBlacklistView?.text = "移出黑名单失败"
                            }
                        }
                    }
                })
        }
    }

    private fun openCallRecord() {
        // Forwards this activity's own intent, so CallRecordActivity gets the same extras,
        // including "uid".
        skipTo(activity, CallRecordActivity::class.java, intent)
    }

    private fun showClearChatDialog() {
        if (uid != -1) {
            ConfirmDialog(
                this, "确认清空聊天记录",
                "确认清空吗？", "取消", "确认",
                null,
                View.OnClickListener {
                    // Clears the local records for uid and marks the result RESULT_OK so the
                    // calling screen can refresh its chat view.
                    chatManager.clearChatRecord(uid)
                    setResult(RESULT_OK)
                    showToast("清空成功！")
                }).show()
        }
    }
}
