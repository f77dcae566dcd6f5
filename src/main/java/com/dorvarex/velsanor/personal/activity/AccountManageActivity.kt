/*
 * Shows the account management screen as a vertical list of linked accounts followed by fixed rows
 * for password, phone binding and account cancellation. onCreate builds the list and its click
 * handlers, then observes the user's bind info, then subscribes to Sly. Each bind-info update
 * rebuilds the list and pushes it to the adapter. Row clicks open account service pages through
 * Axis. A phone bind started from a password row carries request code 6, and the
 * BindPhoneSuccessEvent handler uses that code to continue to the change-password page.
 */
package com.dorvarex.velsanor.personal.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.adapter.AccountManageAdapter
import com.dorvarex.velsanor.personal.dialog.AnnouncementTipDialog
import com.dorvarex.velsanor.repository.UserRepository
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.thirdparty.api.ThirdPartyProduct

class AccountManageActivity : BaseActivity() {

    /**
     * Stays null until initView runs, and every later access uses a safe call.
     */
    private var accountAdapter: AccountManageAdapter? = null

    fun initView() {
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(::onBackClick)
        accountAdapter = AccountManageAdapter().apply {
            viewClickListener = (object : AccountManageAdapter.OnViewClickListener {
                override fun onLoginDeviceManager() {
                    Axis.getService(IAccountService::class.java)?.toLoginDeviceManagerWebView(this@AccountManageActivity)
                }

                override fun onPhoneBinding() {
                    Axis.getService(IAccountService::class.java)?.toBindPhonePage(this@AccountManageActivity)
                }

                override fun onThirdPartUnBind(product: ThirdPartyProduct) {
                    // 跳转解绑界面
                    Axis.getService(IAccountService::class.java)?.toThirdPartUnBindPage(this@AccountManageActivity, product.key)
                }

                // A password can only be set once a phone is bound, so without one the user goes
                // to phone binding with code 6, and onBindPhoneSuccessEvent then continues to the
                // change-password page.
                override fun onInitPassword() {
                    if (UserRepository.isPhoneBinded()) {
                        Axis.getService(IAccountService::class.java)?.toChangePasswordPage(this@AccountManageActivity)
                    } else {
                        Axis.getService(IAccountService::class.java)?.toBindPhonePage(this@AccountManageActivity,
                            6)
                    }
                    Axis.getService(IWellato::class.java)?.sendEvent("30801", "0004", "")
                }

                // Takes the same path as onInitPassword and differs only in the reported event
                // code.
                override fun onChangePassword() {
                    if (UserRepository.isPhoneBinded()) {
                        Axis.getService(IAccountService::class.java)?.toChangePasswordPage(this@AccountManageActivity)
                    } else {
                        Axis.getService(IAccountService::class.java)?.toBindPhonePage(this@AccountManageActivity,
                            6)
                    }
                    Axis.getService(IWellato::class.java)?.sendEvent("30801", "0005", "")
                }

                override fun onAccountCancel() {
                    Axis.getService(IWellato::class.java)?.sendEvent("30801", "0003")
                    // The account-clearing call is not made here; it is handed to
                    // AnnouncementTipDialog.showIfNeeded as a callback under the "account" key.
                    AnnouncementTipDialog.showIfNeeded("account", {
                        Axis.getService(IAccountService::class.java)?.clearAccount(this@AccountManageActivity)
                    }, this@AccountManageActivity)
                }
            })
        }
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycleView).apply {
            this.layoutManager = layoutManager
            adapter = accountAdapter
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The generated SlyBinder calls this for each BindPhoneSuccessEvent while the activity is
     * subscribed. Binds started elsewhere carry other codes and only log.
     */
    @MessageBinding
    fun onBindPhoneSuccessEvent(event: BindPhoneSuccessEvent) {
        Logger2.info("AccountManageActivity", "onBindPhoneSuccessEvent() event: ${event.requestCode}")
        // Request code 6 is used when binding a phone before setting a password
        if (event.requestCode == 6) {
            ToastUtil.showToast("绑定成功，正前往设置密码")
            Axis.getService(IAccountService::class.java)?.toChangePasswordPage(this@AccountManageActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_account_manage)
        // initView has to run before observeBindInfo. Otherwise accountAdapter is still null and
        // the safe call in the observer would drop the first list.
        this.initView()
        this.observeBindInfo()
        // This subscription is paired with the unsubscribe in onDestroy.
        Sly.subscribe(this)
    }

    override fun onDestroy() {
        Sly.unsubscribe(this)
        super.onDestroy()
    }

    fun observeBindInfo() {
        UserRepository.observeUserBindInfos(this) { bindInfos ->
            if (bindInfos == null) {
                return@observeUserBindInfos
            }
            val dataList = mutableListOf<VelsanorUser.UserBindInfo>()
            // Only entries with platform 0 are kept. For example, entries with platforms [0, 3, 0]
            // give two rows here, plus three fixed rows, five in all.
            dataList.addAll(bindInfos.filter { it.platform == 0 }.toList())
            // Fixed management rows appended after the bound accounts
            dataList.add(VelsanorUser.UserBindInfo().apply {
                // The negative platform values mark the fixed rows added in this method. The
                // password row's status is 1 when a password exists and 0 otherwise.
                platform = -2
                status = if (UserRepository.hasPassword()) 1 else 0
            })
            dataList.add(VelsanorUser.UserBindInfo().apply {
                platform = -1
            })
            dataList.add(VelsanorUser.UserBindInfo().apply {
                platform = -3
            })
            // Each emission replaces the adapter's whole list.
            accountAdapter?.setData(dataList)
        }
    }

}
