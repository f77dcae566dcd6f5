/*
 * Holds the optional rationale and the granted and denied callbacks for a request. The fluent
 * setters store them and return this, so calls can be chained before start().
 */
package tv.athena.util.permissions.request

import android.content.Context
import tv.athena.util.permissions.helper.Action
import tv.athena.util.permissions.helper.IRationale

abstract class BasePermissionRequest<T> : IPermissionRequest<T> {
    var rationale: IRationale<T>? = null

    var deniedAction: Action<T>? = null

    var grantedAction: Action<T>? = null

    /**
     *
     * 获取rationale，如果用户没有设置rationale，那么返回一个默认行为的rationale(直接执行[IRequestExecutor.execute], 取消操作直接回到[onDenied])
     *
     * @return [IRationale]
     */
    fun getOrDefaultRationale(): IRationale<T> {
        // Lazily stores a default rationale that only calls executor.execute(). After the first
        // call, rationale is no longer null, and later calls return the same instance. Code that
        // checks rationale for null then sees one set.
        if (rationale == null) {
            rationale = object : IRationale<T> {
                override fun showRationale(
                    context: Context,
                    data: T,
                    executor: IRequestExecutor
                ) {
                    executor.execute()
                }
            }
        }
        return rationale!!
    }

    override fun onGranted(granted: Action<T>): IPermissionRequest<T> {
        grantedAction = granted
        return this
    }

    override fun onDenied(denied: Action<T>): IPermissionRequest<T> {
        deniedAction = denied
        return this
    }

    override fun rationale(rationale: IRationale<T>): IPermissionRequest<T> {
        this.rationale = rationale
        return this
    }
}
