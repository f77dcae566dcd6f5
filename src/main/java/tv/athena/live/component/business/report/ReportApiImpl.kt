/*
 * Implements ReportApi by forwarding report calls to the report component's view model.
 */
package tv.athena.live.component.business.report

import android.content.Context
import tv.athena.live.api.report.ReportApi
import tv.athena.live.base.arch.IComponentApi

/**
 * The component may be null.
 */
internal class ReportApiImpl(private val mComponent: ReportComponent?) : ReportApi  {

    override fun getApiKey(): Class<out IComponentApi> {
        return ReportApi::class.java
    }

    override fun report(
        context: Context,
        reportedUid: Long,
        auditType: ReportApi.AuditType,
        businessIllegalType: Int,
        listener: ReportApi.OnReportListener,
        ext: String
    ) {
        // If the component or its viewModel is null, the call does nothing and the listener is
        // never invoked.
        if (mComponent?.viewModel != null) {
            // Passes auditType as its value, with businessIllegalType placed before it in the
            // argument order.
            mComponent.viewModel.report(context, reportedUid, businessIllegalType, auditType.value, listener, ext)
        }
    }
}
