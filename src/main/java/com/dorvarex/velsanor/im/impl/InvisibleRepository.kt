/*
 * Keeps the current user's invisibility relations in both directions: me to them (invisible2Him)
 * and them to me (invisible2Me). Server calls to "renleRaRelation" fetch or set these relations.
 * Each successful query updates the in-memory uid sets on InvisibleManager first, then passes the
 * uids to a save method. The save methods launch on IO, load any existing local records, set the
 * matching flag, create records for unknown uids and queue the merged list through
 * IMDataRepository. The local read methods wrap IMDataRepository lookups in Dispatchers.IO.
 */
package com.dorvarex.velsanor.im.impl

import app.account.AccountManager
import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaRelation
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.task.RoomInvisibleTask
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import java.util.Arrays
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object InvisibleRepository {

    private const val TAG = "InvisibleRepository"

    suspend fun queryMyInvisibleListReq(): RenleRaRelation.QueryMyInvisibleListResp? {
        // Stops with a CancellationException before logging or sending if the caller's coroutine
        // is already cancelled.
        coroutineContext.ensureActive()
        Logger2.info(TAG, "queryMyInvisibleListReq with uid = ${AccountManager.getCurrentUserId()}")
        val request = ServiceRequest().apply {
            this.functionName = "queryMyInvisibleList"
            this.serverName = "renleRaRelation"
            this.protoMessage = RenleRaRelation.QueryMyInvisibleListReq()
        }

        // The first lambda supplies the empty response object to decode into; the other two pick
        // the code and message from it.
        val result = RpcCoroutineSender.send(
            request,
            { RenleRaRelation.QueryMyInvisibleListResp() },
            { code },
            { message }
        )
        if (result is RpcResult.Success) {
            val uids = result.value.uids
            Logger2.info(TAG, "queryMyInvisibleListResp uid size = ${uids.size}")
            // The in-memory set changes right away, but the database write in
            // saveMyInvisibleRelation is launched separately, so this function returns before the
            // write finishes.
            InvisibleManager.invisible2HimUids.addAll(result.value.uids.toList())
            saveMyInvisibleRelation(uids.toList())
        } else if (result is RpcResult.Failure) {
            Logger2.info(TAG, "queryMyInvisibleListReq failed = ${result.errorMessage} code = ${result.errorCode}.")
        }

        return result.getOrNull()
    }

    /**
     * Returns true only for RpcResult.Success; the meaning of status values is left to the server.
     */
    suspend fun setInvisibleReq(targetUid: Long, status: Int): Boolean {
        Logger2.info(TAG, "setInvisibleReq targetUid =$targetUid, status = $status.")
        val request = ServiceRequest().apply {
            this.functionName = "setInvisible"
            this.serverName = "renleRaRelation"
            this.protoMessage = RenleRaRelation.SetInvisibleReq().also {
                it.targetUid = targetUid
                it.status = status
            }
        }

        val result = RpcCoroutineSender.send(
            request,
            { RenleRaRelation.SetInvisibleResp() },
            { code },
            { message }
        )
        if (result is RpcResult.Success) {
            Logger2.info(TAG, "SetInvisibleResp succeed.")
            return true
        }
        if (result is RpcResult.Failure) {
            // A failure shows the server's message to the user, and the function then returns
            // false.
            ToastWrapUtil.showToast(result.errorMessage)
            Logger2.info(TAG, "SetInvisibleResp failed = ${result.errorMessage} code = ${result.errorCode}.")
        }
        return false
    }

    /**
     * An empty call returns early so no empty task is queued; otherwise all records go into a
     * single RoomInvisibleTask.
     */
    fun saveInvisibleRelation(vararg records: InvisibleRecord) {
        if (records.isEmpty()) {
            Logger2.info(TAG, "saveInvisibleRelation with empty records, ignored.")
            return
        }
        IMDataRepository.offerTask(
            RoomInvisibleTask(records = records.toList())
        )
    }

    /**
     * 保存`他`对`我`的隐身关系
     */
    fun saveInvisible2MeRelation(targetUids: List<Long>?) {
        // Null and empty lists are both ignored, so nothing is launched.
        if (targetUids.isNullOrEmpty()) {
            Logger2.info(TAG, "saveInvisible2MeRelation with empty uids. ignored.")
            return
        }
        // A current user id of 0 counts as not logged in, and nothing is written.
        if (AccountManager.getCurrentUserId() == 0L) {
            Logger2.info(TAG, "saveInvisible2MeRelation user not login. ignored.")
            return
        }

        // The launched work is not tied to the caller, so the caller returns at once without
        // waiting for the merge or the write.
        GlobalScope.launch(Dispatchers.IO) {
            val oldRecords = IMDataRepository.getInvisibleRelations(targetUids)
            // When the lookup returns null, nothing is saved, not even records for uids that are
            // new.
            if (oldRecords != null) {
                for (record in oldRecords) {
                    record.isInvisible2Me = 1
                }

                // Merge example: targetUids [1, 2, 3] with a stored record for 2 gives 2 with
                // isInvisible2Me set to 1 and its other fields kept. It also gives new records for
                // 1 and 3 that carry only that flag. The final list is ordered [1, 3, 2].
                val oldRecordUids = oldRecords.map { it.relativeUid }.toSet()
                val processedNewRecords = targetUids.filter { it !in oldRecordUids }.map {
                    InvisibleRecord(relativeUid = it, isInvisible2Me = 1)
                }

                val finalRecords = mutableListOf<InvisibleRecord>().apply {
                    addAll(processedNewRecords)
                    addAll(oldRecords)
                }
                Logger2.info(TAG, "saveInvisible2MeRelation finalRecords = $finalRecords.")
                saveInvisibleRelation(*finalRecords.toTypedArray())
            }
        }
    }

    /**
     * 保存`我`对`他`的隐身关系
     */
    fun saveMyInvisibleRelation(targetUids: List<Long>?) {
        // Mirror of saveInvisible2MeRelation that sets isInvisible2Him instead. It uses the same
        // checks for empty input and for a logged-out user.
        if (targetUids.isNullOrEmpty()) {
            Logger2.info(TAG, "saveInvisible2MeRelation with empty uids. ignored.")
            return
        }
        if (AccountManager.getCurrentUserId() == 0L) {
            Logger2.info(TAG, "saveInvisible2MeRelation user not login. ignored.")
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            // batchGetInvisibleRelations switches to Dispatchers.IO itself, which is harmless
            // inside this IO launch.
            val oldRecords = batchGetInvisibleRelations(targetUids)
            if (oldRecords != null) {
                for (record in oldRecords) {
                    record.isInvisible2Him = 1
                }

                val oldRecordUids = oldRecords.map { it.relativeUid }.toSet()
                val processedNewRecords = targetUids.filter { it !in oldRecordUids }.map {
                    InvisibleRecord(relativeUid = it, isInvisible2Him = 1)
                }

                val finalRecords = mutableListOf<InvisibleRecord>().apply {
                    addAll(processedNewRecords)
                    addAll(oldRecords)
                }
                Logger2.info(TAG, "saveMyInvisibleRelation finalRecords = $finalRecords.")
                saveInvisibleRelation(*finalRecords.toTypedArray())
            }
        }
    }

    suspend fun queryInvisibleListReq(targetUids: List<Long>): RenleRaRelation.QueryInvisibleStatusResp? {
        // The empty check returns before the cancellation check, so an empty list never throws
        // even in a cancelled coroutine.
        if (targetUids.isNullOrEmpty()) {
            Logger2.info(TAG, "queryInvisibleListReq with empty list, ignored.")
            return null
        }
        coroutineContext.ensureActive()
        val req = RenleRaRelation.QueryInvisibleStatusReq()
        val request = ServiceRequest().apply {
            this.functionName = "queryInvisibleStatus"
            this.serverName = "renleRaRelation"
            // The uids are set on req inside apply, so the log line below can print them from the
            // same array.
            req.targetUids = targetUids.toLongArray()
            this.protoMessage = req
        }
        Logger2.info(TAG, "queryInvisibleListReq ${Arrays.toString(req.targetUids)}")

        val result = RpcCoroutineSender.send(
            request,
            { RenleRaRelation.QueryInvisibleStatusResp() },
            { code },
            { message }
        )
        if (result is RpcResult.Success) {
            Logger2.info(TAG, "QueryInvisibleStatusResp uid map size = ${result.value.map?.size}")

            // Only uids the server reports as false are cleared; a uid missing from the map gives
            // null, not false, and keeps its state. Example: invisible2MeUids {5, 6} with map {5:
            // false, 7: true} removes 5, keeps 6 and later adds 7.
            val cancelInvisible2Me = InvisibleManager.invisible2MeUids.filter { uid ->
                result.value.map?.get(uid) == false
            }
            cancelInvisible2Me.forEach { uid ->
                Logger2.info(TAG, "解除对我隐身状态: $uid")
            }
            if (cancelInvisible2Me.isNotEmpty().isTrueValue()) {
                InvisibleManager.removeInvisibleUids(cancelInvisible2Me)
            }

            // Keeps only keys whose value is true; a null map yields an empty set.
            val invisibleUids = result.value.map?.filterValues { state -> state }?.keys ?: emptySet()
            if (invisibleUids.isEmpty()) {
                Logger2.info(TAG, "queryInvisibleListResp targetUids have no invisible relation.")
                // A successful reply with no invisible uids returns null here, like a failure
                // does, and skips the local save. Any removals above have already been applied.
                return null
            }
            // Uids are added in memory before the asynchronous save, the same order used for
            // invisible2HimUids in queryMyInvisibleListReq.
            InvisibleManager.invisible2MeUids.addAll(invisibleUids)

            saveInvisible2MeRelation(invisibleUids.toList())
        } else if (result is RpcResult.Failure) {
            Logger2.info(TAG, "QueryInvisibleStatusResp failed = ${result.errorMessage} code = ${result.errorCode}.")
        }

        return result.getOrNull()
    }

    /**
     * The return type is inferred from IMDataRepository.getInvisible2MeUids, and the read runs on
     * Dispatchers.IO.
     */
    suspend fun getInvisible2MeUidsFromLocal() = withContext(Dispatchers.IO) {
        Logger2.info(TAG, "getInvisible2MeUidsFromLocal with my uid = ${AccountManager.getCurrentUserId()}.")
        IMDataRepository.getInvisible2MeUids()
    }

    suspend fun getInvisibleRelation(relativeUid: Long): InvisibleRecord? {
        return withContext(Dispatchers.IO) {
            IMDataRepository.getInvisibleRelation(relativeUid)
        }
    }

    /**
     * Same body as getInvisibleRelations below; both move the repository lookup onto
     * Dispatchers.IO.
     */
    suspend fun batchGetInvisibleRelations(relativeUid: List<Long>): List<InvisibleRecord>? {
        return withContext(Dispatchers.IO) {
            IMDataRepository.getInvisibleRelations(relativeUid)
        }
    }

    suspend fun getInvisibleRelations(relativeUid: List<Long>): List<InvisibleRecord>? {
        return withContext(Dispatchers.IO) {
            IMDataRepository.getInvisibleRelations(relativeUid)
        }
    }

    /**
     * Local counterpart of queryMyInvisibleListReq; it reads the stored invisible2Him uids without
     * any network call.
     */
    suspend fun getMyInvisibleUidsFromLocal() = withContext(Dispatchers.IO) {
        Logger2.info(TAG, "getMyInvisibleUidsFromLocal with my uid = ${AccountManager.getCurrentUserId()}.")
        IMDataRepository.getMyInvisibleUids()
    }
}
