/*
 * Tracks which privacy-change notice the user has agreed to, decides whether a newer notice must
 * be shown, reports agreement to the server, and builds the agreement dialogs and clickable login
 * tip text. Three preference values work together: the server notice snapshot, merged from the
 * bundled policy content and from server syncs; the agreed snapshot, which agreePrivacy copies
 * from it; and a pending report release time. isPrivacyChange compares the server and agreed
 * snapshots by releaseTime. reportAgreePrivacyAgreement sends the pending time, clears it on
 * success, and then syncLatestPrivacyAgreement refreshes the server snapshot. Each preference key
 * switches to a separate name when EnvSetting.isNonProduct is set.
 */
package com.dorvarex.velsanor.login.impl

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.debug.EnvSetting
import app.log3.Logger2
import app.policy.PolicyContent
import app.state.VisibilityHolder
import app.webconfig.UrlProvider
import tv.athena.core.axis.Axis

import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.FileUtils2
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.been.PrivacyPolicyChangeResp
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyChangeNoticeDialog
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.simpleui.util.SpannableUtil

import java.io.File

import kotlinx.coroutines.flow.StateFlow

import tv.athena.annotation.ServiceRegister
import tv.athena.http.api.IHttpService

@ServiceRegister(serviceInterface = IPrivacyService::class)
class PrivacyServiceImpl : IPrivacyService {

	private val logTag: String = "PrivacyServiceImpl"

	/**
	 * Evaluated once, when the instance is built. The flag is appended to a name that already
	 * depends on the environment, so in production the key is
	 * SP_KEY_LOCAL_PRIVACY_RELEASE_TIME_false. It holds the releaseTime of the last agreement HTML
	 * written to disk.
	 */
	private val localReleaseTimeKey = getLocalReleaseTimeKey() + "_" + EnvSetting.isNonProduct

	/**
	 * Key of the agreed snapshot, the JSON of the notice the user last accepted.
	 */
	private fun getAgreePrivacyKey(): String {
		return if (EnvSetting.isNonProduct) "SP_KEY_LATEST_AGREE_PRIVACY_TEST" else "SP_KEY_LATEST_AGREE_PRIVACY"
	}

	/**
	 * Key of the server snapshot, the newest notice known from the bundled content or from
	 * syncLatestPrivacyAgreement.
	 */
	private fun getServerPrivacyKey(): String {
		return if (EnvSetting.isNonProduct) "SP_KEY_LATEST_SERVER_PRIVACY_TEST" else "SP_KEY_LATEST_SERVER_PRIVACY"
	}

	private fun getLocalReleaseTimeKey(): String {
		return if (EnvSetting.isNonProduct) "SP_KEY_LOCAL_PRIVACY_RELEASE_TIME_TEST" else "SP_KEY_LOCAL_PRIVACY_RELEASE_TIME"
	}

	/**
	 * 用户已同意交互隐私协议
	 *
	 * 逻辑为用户本地存储的隐私协议是跟打包时的隐私协议一致
	 */
	override fun agreePrivacy() {
		// The server snapshot, first refreshed from the bundled notice, is copied into the agreed
		// key so that the next isPrivacyChange compares equal releaseTimes and returns false until
		// a newer server notice arrives.
		val privacyPolicyChangeResp = getServerPrivacyPolicyChangeResp()
		// Reads the raw stored string instead of re-serialising, so the agreed snapshot is an
		// exact copy of the server snapshot.
		val internalPrivacyPolicyChangeContent =
			PreferenceHelper.getInstance().getString(getServerPrivacyKey())
		PreferenceHelper.getInstance().putString(getAgreePrivacyKey(), internalPrivacyPolicyChangeContent)

		// 存储服务器的隐私协议发布时间，使用户上报的发布时间与实际同意的一致
		val realReleaseTime = privacyPolicyChangeResp?.releaseTime ?: 0L
		// Zero when there is no server notice. It is still reported later, because
		// reportAgreePrivacyAgreement skips only negative values.
		PreferenceHelper.getInstance().putLong(getReportReleaseTimeKey(), realReleaseTime)
	}

	/**
	 * 获取当前隐私协议同意状态
	 */
	override fun isAgreePrivacyAgreement(): Boolean {
		// This flag lives in PrivacyDialog and is separate from the preference snapshots that
		// isPrivacyChange compares.
		return com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog.isAgreed()
	}

	override fun setAgreePrivacyAgreement(value: Boolean) {
		com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog.setAgreed(value)
	}


	override fun observePrivacyAgreedForSdkInitStateFlow(): StateFlow<Boolean> {
		// Returns the shared VisibilityHolder flow itself, so every caller observes the same
		// state.
		return VisibilityHolder.visibleState
	}

	/**
	 * Calling getServerPrivacyPolicyChangeResp first may also persist newer bundled content. A
	 * notice counts as changed when it has change text and either nothing has been agreed yet or
	 * its releaseTime is strictly newer. For example, server 200 against agreed 100 gives true,
	 * while 200 against 200 gives false.
	 */
	override fun isPrivacyChange(): Boolean {
		val privacyPolicyChangeResp = getServerPrivacyPolicyChangeResp()
		val localPrivacyPolicyChangeResp = getLocalPrivacyPolicyChangeResp()
		return when {
			privacyPolicyChangeResp != null && !privacyPolicyChangeResp.changeContent.isNullOrEmpty() && localPrivacyPolicyChangeResp == null -> true
			privacyPolicyChangeResp == null -> false
			privacyPolicyChangeResp.changeContent.isNullOrEmpty() -> false
			localPrivacyPolicyChangeResp == null -> false

			// releaseTime 版本判断
			privacyPolicyChangeResp.releaseTime > localPrivacyPolicyChangeResp.releaseTime -> true
			else -> false
		}
	}

	override suspend fun fetchLatestPrivacyAgreementHtml() {
		fun logInfo(msg: String) = Logger2.info("fetchPrivacyHtml", msg)
		fun logError(msg: String) = Logger2.error("fetchPrivacyHtml", msg)

		// Defaults to 0 when nothing has been written, so the first request asks from time 0 and
		// any positive response releaseTime qualifies.
		val localReleaseTime = PreferenceHelper.getInstance().getLongOrDefault(localReleaseTimeKey, 0)
		Axis.getService(IHttpService::class.java)?.let { httpService ->
			val userService = httpService.create(com.dorvarex.velsanor.login.util.IReportAgreePrivacyService::class.java)
			userService?.let {
				val url = UrlProvider.buildLatestPrivacyUrl(localReleaseTime)
				it.fetchLatestPrivacyAgreementHtml(url)?.let { deferred ->
					try {
						// A null body throws at !!, which lands in the catch below and is only
						// logged.
						val result = deferred.await()!!
						logInfo("latest result.code:${result.code}, data is null:${result.data == null}, releaseTime:${localReleaseTime}, result.releaseTime:${result.data?.releaseTime}")
						if (result.code == 0) {
							result.data?.let {
								// Only strictly newer content is written. With a stored time of
								// 100, a response at 100 leaves the file untouched.
								if (!it.content.isNullOrBlank() && it.releaseTime > localReleaseTime) {
									val f = File(UrlProvider.agreementFilePath)
									if (!f.exists()) {
										// Creates the agreement directory before the file is
										// written under it.
										f.mkdirs()
									}
									val success = FileUtils2.writeFile(it.content, UrlProvider.privacyAgreementUrl)
									if (success) {
										// The time is saved only after a successful write, so a
										// failed write is retried on the next fetch with the old
										// time.
										PreferenceHelper.getInstance().putLong(localReleaseTimeKey, it.releaseTime)
									}
									logInfo("write success:${success}")
								}
							}
						}
					} catch (e: Exception) {
						logError("latest err:${e}")
					}
				}
			}
		}
	}

	/**
	 * 协议更新展示
	 */
	override fun getPrivacyChangeNoticeDialog(
			context: Context,
			privacyContent: String,
			isFirstDialog: Boolean,
			exitIfDisagree: Boolean,
			listener: IPrivacyService.IDialogClickListener
	): Dialog {
		// The listener is attached after construction, so it receives the notice dialog's button
		// clicks.
		return PrivacyChangeNoticeDialog(
				context,
				privacyContent,
				isFirstDialog,
				exitIfDisagree
		).apply {
			dialogListener = listener
		}
	}

	/**
	 * 首次协议展示
	 */
	override fun getPrivacyDialog(
		context: Context,
		scenes: IPrivacyService.Scenes,
		listener: IPrivacyService.IDialogClickListener
	): Dialog {
		return PrivacyDialog(context, scenes = scenes).apply {
			dialogListener = listener
		}
	}

	/**
	 * 获取本地隐私协议改变信息
	 */
	private fun getLocalPrivacyPolicyChangeResp(): PrivacyPolicyChangeResp? {
		// Parses the snapshot that agreePrivacy stores; isPrivacyChange treats a null result as
		// nothing agreed yet.
		return JsonUtil.fromJson(
			PreferenceHelper.getInstance().getString(getAgreePrivacyKey()),
			PrivacyPolicyChangeResp::class.java
		)
	}

	/**
	 * 获取服务器隐私协议改变信息
	 */
	override fun getServerPrivacyPolicyChangeResp(): PrivacyPolicyChangeResp? {
		// Bundled policy JSON, compared against the stored server snapshot below.
		val internalPrivacyPolicyChangeContent = PolicyContent.getPolicyUpdateContent()
		var privacyPolicyChangeResp = JsonUtil.fromJson(
			internalPrivacyPolicyChangeContent,
			PrivacyPolicyChangeResp::class.java
		)
		val storedPrivacyPolicyChangeResp = JsonUtil.fromJson(
			PreferenceHelper.getInstance().getString(getServerPrivacyKey()),
			PrivacyPolicyChangeResp::class.java
		)
		// The stored snapshot wins if the bundled JSON does not parse, or if a stored one exists
		// with the same changeContent or a releaseTime at least as new. Example: bundled 200
		// against stored 250 from a server sync returns the stored notice. Bundled 300 with
		// different text against stored 200 takes the else branch.
		if (privacyPolicyChangeResp == null || (storedPrivacyPolicyChangeResp != null &&
						(privacyPolicyChangeResp.changeContent == storedPrivacyPolicyChangeResp.changeContent
						|| privacyPolicyChangeResp.releaseTime <= storedPrivacyPolicyChangeResp.releaseTime))) {
			privacyPolicyChangeResp = storedPrivacyPolicyChangeResp
		} else {
			// Persists the bundled raw string so that later calls and agreePrivacy see it as the
			// server snapshot.
			PreferenceHelper.getInstance().putString(getServerPrivacyKey(), internalPrivacyPolicyChangeContent)
		}

		return privacyPolicyChangeResp
	}

	/**
	 * 获取隐私政策授权文案
	 */
	override fun privacyCheckTipsText(
			activity: FragmentActivity?,
			spannableColor: Int?
	): SpannableStringBuilder {
		// With no activity the links would have nothing to open in, so an empty builder is
		// returned.
		if (activity == null) {
			Logger2.info(logTag, "privacyCheckTipsText activity is null, ignored.")
			return SpannableStringBuilder()
		}

		return SpannableUtil.newInstance()
				.append(AppContext.getString(R.string.privacy_login_tip))
				.append(
						AppContext.getString(R.string.privacy_login_agreenment_tip),
						object : ClickableSpan() {
							// Does nothing when no web view service is registered; the user
							// agreement URL may be passed through as null.
							override fun onClick(view: View) {
								Axis.getService(IWebViewService::class.java)?.let { webview ->
									val url: String? = Axis.getService(IUrlProviderService::class.java)?.getUserAgreement()
									webview.openWebView(activity, url)
								}
							}

							override fun updateDrawState(ds: TextPaint) {
								// Uses the caller's colour, or white when none is given.
								ds.color = spannableColor
										?: Color.parseColor("#ffffff")
							}
						}
				)
				.append("和")
				.append(
						AppContext.getString(R.string.privacy_login_privacy_tip),
						object : ClickableSpan() {
							override fun onClick(view: View) {
								Axis.getService(IWebViewService::class.java)?.let { webview ->
									val url: String? = Axis.getService(IUrlProviderService::class.java)?.getPrivacyPolicyUrl()
									webview.openWebView(activity, url!!)
								}
							}

							override fun updateDrawState(ds: TextPaint) {
								ds.color = spannableColor
										?: Color.parseColor("#ffffff")
							}
						}
				)
				.build()
	}

	/**
	 * 极光登录底部协议
	 */
	override fun privacyCheckTipsTextBelowJiGuangTip(
			activity: FragmentActivity?,
			spannableColor: Int?
	): SpannableStringBuilder {
		if (activity == null) {
			Logger2.info(logTag, "privacyCheckTipsTextBelowJiGuangTip activity is null, ignored.")
			return SpannableStringBuilder()
		}

		// Builds the same two links as privacyCheckTipsText, but without the leading login tip; it
		// starts with 和 and joins the links with 以及.
		return SpannableUtil.newInstance()
				.append("和")
				.append(
						AppContext.getString(R.string.privacy_login_agreenment_tip),
						object : ClickableSpan() {
							override fun onClick(view: View) {
								Axis.getService(IWebViewService::class.java)?.let { webview ->
									val url: String? = Axis.getService(IUrlProviderService::class.java)?.getUserAgreement()
									webview.openWebView(activity, url)
								}
							}

							override fun updateDrawState(ds: TextPaint) {
								ds.color = spannableColor
										?: Color.parseColor("#ffffff")
							}
						}
				)
				.append("以及")
				.append(
						AppContext.getString(R.string.privacy_login_privacy_tip),
						object : ClickableSpan() {
							override fun onClick(view: View) {
								Axis.getService(IWebViewService::class.java)?.let { webview ->
									val url: String? = Axis.getService(IUrlProviderService::class.java)?.getPrivacyPolicyUrl()
									webview.openWebView(activity, url!!)
								}
							}

							override fun updateDrawState(ds: TextPaint) {
								ds.color = spannableColor
										?: Color.parseColor("#ffffff")
							}
						}
				)
				.build()
	}

	private fun getReportReleaseTimeKey(): String {
		return if (EnvSetting.isNonProduct) "SP_KEY_REPORT_PRIVACY_RELEASE_TIME_TEST" else "SP_KEY_REPORT_PRIVACY_RELEASE_TIME"
	}

	/**
	 * 上报同意隐私协议结果给服务器（如果之前有同意操作的话）
	 */
	override suspend fun reportAgreePrivacyAgreement() {

		// -1 is the "nothing pending" marker. agreePrivacy sets a value of 0 or more, and a
		// successful report resets it.
		val releaseTime = PreferenceHelper.getInstance().getLongOrDefault(getReportReleaseTimeKey(), -1L)

		if (releaseTime < 0) {
			// Even with nothing to report, the server snapshot is still refreshed.
			Logger2.info("reportAgreePrivacyAgreement", "not need report")
			syncLatestPrivacyAgreement()
			return
		}

		val url = UrlProvider.buildAgreeWithUserUrl()

		// An empty device id is sent when IWellato is not available.
		val deviceId = Axis.getService(IWellato::class.java)?.getHdid() ?: ""
		val appdName = UrlProvider.appName
		val token = Auth.getAcrossBusinessOtpToken()

		val userService = Axis.getService(IHttpService::class.java)?.create(com.dorvarex.velsanor.login.util.IReportAgreePrivacyService::class.java)
		// If there is no HTTP service or no client, or if report returns null, neither the report
		// nor the sync runs.
		userService?.let {
			it.report(
					url,
					releaseTime,
					token,
					deviceId,
					"Android",
					appdName,
					"5.18.11"
			)?.let { deferred ->
				try {
					val result = deferred.await()
					Logger2.info("reportAgreePrivacyAgreement", "report result:$result")
					if (result != null && result.code == 0) {
						// Cleared only on code 0, so a failed report is retried on the next call.
						PreferenceHelper.getInstance().putLong(getReportReleaseTimeKey(), -1L)
					}
					// Syncs after both success and failure, so the server snapshot stays fresh.
					syncLatestPrivacyAgreement()
				} catch (e: Exception) {
					Logger2.error("reportAgreePrivacyAgreement", "report err:$e")
					syncLatestPrivacyAgreement()
				}
			}

		}
	}

	/**
	 * 同步服务器最新隐私协议
	 */
	private suspend fun syncLatestPrivacyAgreement() {
		// Fetches the server's current notice without reporting anything.
		val url = UrlProvider.buildAgreePrivacyUrl()

		val deviceId = Axis.getService(IWellato::class.java)?.getHdid() ?: ""
		val appdName = UrlProvider.appName
		val token = Auth.getAcrossBusinessOtpToken()

		val userService = Axis.getService(IHttpService::class.java)?.create(com.dorvarex.velsanor.login.util.IReportAgreePrivacyService::class.java)
		userService?.let {
			it.getLatestPrivacyAgreement(
					url,
					token,
					deviceId,
					"Android",
					appdName,
					"5.18.11"
			)?.let { deferred ->

				try {
					val result = deferred.await()
					Logger2.info("reportAgreePrivacyAgreement", "latest result:$result")
					if (result != null && result.code == 0) {
						// Stores the response as JSON under the server key, where
						// getServerPrivacyPolicyChangeResp keeps it unless the bundled content is
						// newer and different.
						result.data?.let { d ->
							PreferenceHelper.getInstance().putString(getServerPrivacyKey(), JsonUtil.toJson(d))
						}
					}
				} catch (e: Exception) {
					Logger2.error("reportAgreePrivacyAgreement", "latest err:$e")
				}
			}

		}
	}

	/**
	 * Stores the time, in milliseconds, at which phone permission was last denied.
	 */
	private val phonePermissionKey = "permission_read_phone"

	override fun isPhonePermissionDeniedSameDay(): Boolean {
		// A missing value defaults to 0, so with no denial recorded TimeUtils.isSameDay compares
		// the epoch against now.
		val permissionTime = PreferenceHelper.getInstance().getLongOrDefault(phonePermissionKey, 0)
		return TimeUtils.isSameDay(permissionTime, System.currentTimeMillis())
	}

	override fun setPhonePermissionDenied() {
		PreferenceHelper.getInstance().putLong(phonePermissionKey, System.currentTimeMillis())
	}
}
