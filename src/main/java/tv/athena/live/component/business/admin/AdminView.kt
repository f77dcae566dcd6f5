/*
 * Holds the bound view model and the component context set by AdminComponent. It creates no
 * widgets and only logs when onInitView receives a null resource-id map.
 */
package tv.athena.live.component.business.admin

import androidx.collection.ArrayMap
import tv.athena.live.base.arch.IComponentView
import tv.athena.live.base.manager.ComponentContext
import app.log3.Logger2

class AdminView: IComponentView<AdminViewModel> {

    var TAG = "AdminView"
    var mViewModel: AdminViewModel? = null
    var mContext: ComponentContext? = null

    fun setComponentContext(context: ComponentContext) {
        mContext = context
    }

    override fun onBindViewModel(viewModel: AdminViewModel?) {
        mViewModel = viewModel
    }

    override fun onInitView(viewResId: ArrayMap<String, Int>?) {
        if(viewResId == null){
            Logger2.i(TAG, "id spare array is null")
        }
    }
}
