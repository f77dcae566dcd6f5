/*
 * Wraps a customer-service query response as a differ list item of type 6. When compared with an
 * UnresponseData, content sameness is a match of toString texts. Any other item uses the
 * interface's default comparison.
 */
package app.diff

import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.im.ui.session.data.UnresponseData

class CustomerServiceData(
    val customerService: Revenue.QueryCustomerServiceResp
): DifferData {
    override fun getItemType(): Int =
        6

    override fun areContentsTheSame(data: DifferData): Boolean {
        if (data is UnresponseData) {
            return this.toString() == data.toString()
        }
        return super.areContentsTheSame(data)
    }

    override fun toString(): String {
        return "CustomerServiceData(customerService=$customerService)"
    }
}
