/*
 * Sends surprise gifts repeatedly, one unit every 500 ms, by turning a requested count into a
 * timer stream. Each tick of that stream makes one single-unit send through IGiftUIService. Three
 * entry points build such a stream: a combo from a SendGiftParam, a batch to one user and a batch
 * to several users. Each hands its stream, with an observer, to one shared
 * SimpleSerializeObservableJob, which runs streams one after another and queues the rest. The send
 * callbacks share mUserBalanceEnough: a -3 failure clears it, any success sets it, and a failure
 * while it is false empties the queue and stops the running stream.
 */
package com.dorvarex.velsanor.revenue.gift

import android.content.Context
import android.text.TextUtils
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.yy.mobile.framework.revenuesdk.gift.IGiftRequestCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import app.model2.ConsumeAndUseMultipleResponse
import app.model2.StatsMessage
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParam
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import tv.athena.core.axis.Axis
import app.log3.Logger2

/**
 * Used as one process-wide instance, so every caller shares the same queue and balance flag.
 */
class BatchGiftSender {
    companion object {
        val TAG = "BatchGiftSender"
        // 自动处理连发礼物的时间间隔。
        val AUTO_SEND_TIME_INTERVAL = 500L

        /**
         * Built on first access; Kotlin's default lazy is synchronized, so only one instance is
         * created.
         */
        val instance: BatchGiftSender by lazy {
            Logger2.i(TAG, "instance init")
            BatchGiftSender()
        }
    }

    /**
     * Written only by send callbacks, and read only in failure callbacks to decide whether to drop
     * all pending batches.
     */
    var mUserBalanceEnough = true
    /**
     * One queue is shared by all three batch methods, so a new batch waits until the running one
     * completes or is cleared.
     */
    val mSerializeJob = SimpleSerializeObservableJob<Long>()

    /**
     * Emits 0, 1, … sendCount - 1 from a 500 ms interval and delivers them on the main thread,
     * with the first tick after 500 ms. A sendCount of 3 gives ticks at about 500, 1000 and 1500
     * ms and then completion; a sendCount of 0 completes at once.
     */
    private fun makeBatchSendJob(sendCount: Long): Observable<Long> {
        val sendGiftJob = Observable.interval(AUTO_SEND_TIME_INTERVAL, TimeUnit.MILLISECONDS, Schedulers.io())
                .take(sendCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
        return sendGiftJob
    }

    /**
     * 送当前直播频道用连击的方式赠送捧场礼物。
     * @param sendGiftParam SendGiftParam 捧场礼物入参。
     * @param callback IGiftRequestCallback<StatsMessage> 捧场礼物回调。
     * @throws JSONException
     */
    @Throws(JSONException::class)
    fun batchSurpriseGiftCombo(sendGiftParam: SendGiftParam?, callback: IGiftRequestCallback<StatsMessage>) {
        // A null param gives 0, so the job below completes without any send.
        val sendCount = sendGiftParam?.count ?: 0
        // Malformed non-empty expand text makes this constructor throw the declared JSONException
        // before anything is queued.
        val giftInfoExpand = if (TextUtils.isEmpty(sendGiftParam?.expand)) null else JSONObject(sendGiftParam?.expand)
        var boxPropId: Int = 0
        if (giftInfoExpand != null) {
            val hasBoxPropId = giftInfoExpand.has("boxPropId")
            boxPropId = if (hasBoxPropId) {
                giftInfoExpand.optInt("boxPropId")
            } else {
                0
            }
            // A nonzero boxPropId replaces the gift id for every send; with expand {"boxPropId":7}
            // the sends use propsId 7.
            if (boxPropId != 0) {
                sendGiftParam?.propsId = boxPropId
            }
        }
        Logger2.i(TAG, "batchSendGift2User, sendCount = $sendCount, gift id = ${sendGiftParam?.propsId ?: 0}, box gift id = $boxPropId")

        // 定时获取礼物送出时间间隔500ms。
        val sendGiftJob = Observable.interval(AUTO_SEND_TIME_INTERVAL, TimeUnit.MILLISECONDS, Schedulers.io())
                .take(sendCount.toLong())
                .observeOn(AndroidSchedulers.mainThread())
        // The total is already held in sendCount, so each tick sends one unit; a count of 5
        // becomes five sends of 1.
        sendGiftParam?.count = 1
        mSerializeJob.put(sendGiftJob, object : Observer<Long> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            // Reads propsId and count from the shared param object at tick time, so later changes
            // to that object show up in later sends.
            override fun onNext(t: Long) {
                if (sendGiftParam != null) {
                    Logger2.i(TAG, "combo next = $t")
                    // If getService returns null, the tick passes with no send and the callback is
                    // never called for it.
                    Axis.getService(IGiftUIService::class.java)?.sendGift(sendGiftParam.usedChannel, sendGiftParam.propsId,
                            sendGiftParam.recveruid, sendGiftParam.count, sendGiftParam.sid, true, null, null, "",
                            object : IDataCallback<StatsMessage> {
                                override fun onDataLoaded(result: StatsMessage) {
                                    // A success restores the flag, so a later failure with a code
                                    // other than -3 no longer clears the queue.
                                    callback?.onSuccess(result)
                                    mUserBalanceEnough = true
                                }

                                override fun onDataNotAvailable(code: Int, failReason: String) {
                                    // -3 is treated as insufficient balance. Once the flag is
                                    // false, every later failure drops the running and queued
                                    // batches, until a successful send sets it back.
                                    if (code == -3) {
                                        mUserBalanceEnough = false
                                    }

                                    if (!mUserBalanceEnough) {
                                        mSerializeJob.clear()
                                    }

                                    callback?.onFail(code, failReason)
                                }
                            })
                }
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     * 批量给某个用户赠送惊喜礼物。
     * @param autoBuy 是否自动购买
     * @param extendMap 扩展参数
     * @param showGiftDialog 用于展示赠礼弹框
     */
    fun batchSendSurpriseGift2SingleUser(
            context: Context,
            giftChannelId: Int,
            toUser: VelsanorUser.UserInfo?,
            giftInfo: GiftInfo?,
            sendCount: Int,
            sid: Long? = 0,
            autoBuy: Boolean?,
            extendMap: HashMap<String, Long>? = HashMap(),
            showGiftDialog: Runnable?,
            sendResultCallback: IDataCallback<StatsMessage>?) {
        Logger2.i(TAG, "batch send surprise gift to user ${toUser?.nickName}.")

        // Zero passes this check and queues a job that completes without a send.
        if (sendCount < 0) {
            Logger2.i(TAG, "sendCount < 0 $sendCount")
            return
        }
        // 打包带上需要连发的总数
        if (extendMap != null) {
            // The total is written into the same map that every tick passes on, so each
            // single-unit send carries the batch size.
            extendMap["surprisePropCount"] = sendCount.toLong()
        }
        mSerializeJob.put(makeBatchSendJob(sendCount.toLong()), object : Observer<Long> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: Long) {
                Logger2.i(TAG, "multi 2 single next = $t")
                Axis.getService(IGiftUIService::class.java)?.sendGift(giftChannelId, giftInfo, toUser, 1, sid ?: 0, autoBuy, extendMap, showGiftDialog, object : IDataCallback<StatsMessage> {
                    override fun onDataLoaded(result: StatsMessage) {
                        sendResultCallback?.onDataLoaded(result)
                        mUserBalanceEnough = true
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger2.i(TAG, "batchSendSurpriseGift2SingleUser failed, code = $errorCode.")

                        // On this path the caller hears of the failure before the flag and queue
                        // are updated, while the combo path reports afterwards.
                        sendResultCallback?.onDataNotAvailable(errorCode, desc)

                        if (errorCode == -3) {
                            mUserBalanceEnough = false
                        }

                        if (!mUserBalanceEnough) {
                            mSerializeJob.clear()
                        }
                    }
                })
            }

            override fun onError(e: Throwable) {

            }
        })
    }

    /**
     * Drops queued batches and stops the running one; the singleton stays usable, and the next put
     * starts at once.
     */
    fun destroy() {
        Logger2.i(TAG, "destroyed.")
        mSerializeJob.clear()
    }

    fun batchSendSurpriseGift2MultiUsers(context: Context, toUsers: MutableList<VelsanorUser.UserInfo>, giftChannelId: Int, giftInfo: GiftInfo, sendCount: Int, sid: Long?, autoBuy: Boolean?, extendMap: HashMap<String, Long>?, showGiftDialogCallback: Runnable?, sendResultCallback: IDataCallback<ConsumeAndUseMultipleResponse>?) {
        Logger2.i(TAG, "batch send surprise gift to multi user.")
        if (extendMap != null) {
            extendMap["surprisePropCount"] = sendCount.toLong()
        }
        // need_combo is set to 0 only for batches larger than one; for a count of 1 the key keeps
        // whatever value the caller gave it.
        if (sendCount > 1 && extendMap != null) {
            extendMap["need_combo"] = 0L
        }

        mSerializeJob.put(makeBatchSendJob(sendCount.toLong()), object : Observer<Long> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: Long) {
                Logger2.i(TAG, "send multi user. counter = $t.")
                // Every tick sends one unit to the whole user list; with 3 users and a sendCount
                // of 2, that makes two multi-user calls.
                Axis.getService(IGiftUIService::class.java)?.sendGiftToMultiUser(toUsers, giftChannelId, giftInfo, 1, sid
                        ?: 0, autoBuy, extendMap, showGiftDialogCallback, object : IDataCallback<ConsumeAndUseMultipleResponse> {
                    override fun onDataLoaded(result: ConsumeAndUseMultipleResponse) {
                        sendResultCallback?.onDataLoaded(result)
                        mUserBalanceEnough = true
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger2.i(TAG, "batchSendSurpriseGift2MultiUsers failed, code = $errorCode.thread = ${Thread.currentThread().name}")

                        sendResultCallback?.onDataNotAvailable(errorCode, desc)

                        if (errorCode == -3) {
                            mUserBalanceEnough = false
                        }

                        if (!mUserBalanceEnough) {
                            mSerializeJob.clear()
                        }
                    }
                })
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     * Runs observable jobs one at a time. A non-null mBatchDisposable marks a running job, and
     * later jobs wait in FIFO order until it completes.
     */
    class SimpleSerializeObservableJob<T : Any> {
        companion object {
            private const val TAG = "SimpleSerializeObservableJob"
        }

        /**
         * Each entry keeps a job together with its own observer, so the observer is attached only
         * when that job starts.
         */
        private val mJobQueue = ConcurrentLinkedQueue<Pair<Observable<T>, Observer<T>>>()
        /**
         * Volatile, so a write made on one thread is seen by put or clear running on another.
         */
        @Volatile
        private var mBatchDisposable: Disposable? = null

        /**
         * Forwards every event to the handler, and uses completion to move the queue forward.
         */
        private fun execute(job: Observable<T>, handler: Observer<T>) {
            Logger2.i(TAG, "execute job = $job.")
            job.subscribe(object : Observer<T> {
                override fun onComplete() {
                    Logger2.i(TAG, "complete. called, queue size = ${mJobQueue.size}, object = ${hashCode()}")
                    // The next job starts, and takes over mBatchDisposable through its
                    // onSubscribe, before this job's handler receives onComplete.
                    if (mJobQueue.isNotEmpty()) {
                        val newJob = mJobQueue.poll()
                        if (newJob != null) {
                            execute(newJob.first, newJob.second)
                        }
                    } else {
                        // Set to null only when nothing is waiting, so the next put runs at once
                        // instead of queueing.
                        mBatchDisposable = null
                    }
                    handler.onComplete()
                }

                override fun onSubscribe(d: Disposable) {
                    // Stored as the handle of the running job, which clear disposes. RxJava calls
                    // onSubscribe during subscribe, so the handle is set before put returns.
                    mBatchDisposable = d
                    handler.onSubscribe(d)
                }

                override fun onNext(t: T) {
                    handler.onNext(t)
                }

                override fun onError(e: Throwable) {
                    handler.onError(e)
                }
            })
        }

        /**
         * With no running job, the new job starts now; otherwise it is appended and started when
         * the previous job completes.
         */
        fun put(job: Observable<T>, handler: Observer<T>) {
            if (mBatchDisposable == null) {
                execute(job, handler)
            } else {
                mJobQueue.add(Pair(job, handler))
            }
        }

        /**
         * Empties the queue, then stops the running job. A disposed job emits no further events,
         * so its handler gets no onComplete. Setting the handle to null lets the next put start at
         * once.
         */
        fun clear() {
            mJobQueue.clear()
            mBatchDisposable?.dispose()
            mBatchDisposable = null
        }
    }
}
