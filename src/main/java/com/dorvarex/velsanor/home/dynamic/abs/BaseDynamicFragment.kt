/*
 * Routes activity-result messages, delivered through Sly between onCreate and onDestroy, to
 * subclass callbacks about dynamics. onActivityResultEvent chooses a handler from the request and
 * result codes. The publish and delete handlers rebuild a DynamicShowInfo protobuf from a
 * byte-array extra. The id handler reads a long extra and skips the callback when it is 0.
 */
package com.dorvarex.velsanor.home.dynamic.abs

import android.content.Intent
import android.os.Bundle
import com.dorvarex.velsanor.framework.bean.OnActivityResultData
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.google.protobuf.nano.MessageNano
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DynamicShowInfo
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import app.log3.Logger2

/**
 * @des 动态Fragment基类
 */
abstract class BaseDynamicFragment : AbsBaseFragment() {

	companion object {}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registers this fragment with Sly so that the @MessageBinding method receives
		// OnActivityResultData messages; the unsubscribe in onDestroy is the matching step.
		Sly.subscribe(this)
	}

	override fun onDestroy() {
		Sly.unsubscribe(this)
		super.onDestroy()
	}

	/**
	 * 接收onActivityResult事件
	 */
	@DebugLog
	@MessageBinding
	fun onActivityResultEvent(event: OnActivityResultData) {
		Logger2.info("BaseDynamicFragment", "onActivityResultEvent() requestCode: ${event.requestCode}, resultCode: ${event.resultCode}")

		// Any other request code, or a result code that no branch matches, is logged and then
		// dropped without a callback.
		when (event.requestCode) {
			//动态发布 - 结果
			8 -> {
				if (event.resultCode == 9) {
					handlePublishResult(event.data)
				}
			}

			//动态删除 - 结果
			10 -> {
				when (event.resultCode) {
					12 -> handleDeleteDynamicResult(event.data)
					11 -> handleDynamicIdResult(event.data)
				}
			}

		}
	}

	private fun handlePublishResult(intent: Intent?) {
		// Decodes the serialized DynamicShowInfo in the "result_dynamic_tag" byte extra into a new
		// instance before it is passed to onDynamicUpdated.
		val dynamicItem :DynamicShowInfo  = MessageNano.mergeFrom(DynamicShowInfo(),
			intent?.getByteArrayExtra("result_dynamic_tag")) as DynamicShowInfo
		Logger2.info("BaseDynamicFragment", "onActivityResultEvent() publish dynamic success, info: $dynamicItem")

		onDynamicUpdated(dynamicItem)
	}

	private fun handleDynamicIdResult(intent: Intent?) {
		// A missing extra yields 0L, which the check below filters out. A null intent yields null,
		// which is not equal to 0L, so onDynamicIdReceived is called with null; this is why its
		// parameter is Long?.
		val dynamicId = intent?.getLongExtra("resultDynamicId", 0L)
		// 为 0 时不回调
		if (dynamicId != 0L) {
			onDynamicIdReceived(dynamicId)
		}
	}

	@DebugLog
	private fun handleDeleteDynamicResult(intent: Intent?) {
		// Works the same way as the publish path but reads the "delete_dynamic_tag" extra and
		// reports the result through onDynamicDeleted.
		val dynamicItem :DynamicShowInfo = MessageNano.mergeFrom(DynamicShowInfo(),
			intent?.getByteArrayExtra("delete_dynamic_tag")) as DynamicShowInfo
		Logger2.info("BaseDynamicFragment", "onActivityResultEvent() update dynamic info: $dynamicItem")
		onDynamicDeleted(dynamicItem)
	}

	/**
	 * 发布失败的回调
	 */
	abstract fun onPublishFailed()

	/**
	 * 动态更新的回调
	 */
	abstract fun onDynamicUpdated(dynamicItem: DynamicShowInfo?)

	/**
	 * 动态删除的回调
	 */
	abstract fun onDynamicDeleted(dynamicItem: DynamicShowInfo?)

	/**
	 * 动态ID获取的回调
	 */
	abstract fun onDynamicIdReceived(dynamicId: Long?)

	override fun getTags(): String {
		return "BaseDynamicFragment"
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
