/*
 * Registers the admin component and builds its API, view and view model. The API object from
 * onCreateApi is linked to the view and view model only in onAllComponentsReady.
 */
package tv.athena.live.component.business.admin

import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.admin.AdminApi
import tv.athena.live.base.mvvmImpl.MvvmComponent

@ComponentRegister(description = "管理员模块")
class AdminComponent : MvvmComponent<AdminApi, AdminView, AdminViewModel>() {

    var TAG = "AdminComponent"
    var mAdminApi:AdminApi? = null

    /**
     * The cast needs onCreateApi to have run first; it throws if mAdminApi is still null.
     */
    override fun onAllComponentsReady() {
        (mAdminApi as AdminCommonImpl).setComponent(this)
    }

    override fun onCreateApi(): AdminApi {
        mAdminApi = AdminCommonImpl()
        return mAdminApi!!
    }

    override fun onCreateView(): AdminView {
        return AdminView().apply {
            setComponentContext(mComponentContext)
        }
    }

    override fun onCreateViewModel(): AdminViewModel {
        return AdminViewModel()
    }

    override fun onCreate() {
        // mComponentContext must be set before onCreate, or the non-null assertion throws.
        mViewModel?.onCreate(mComponentContext!!)
    }

    override fun onDestroy() {
        mViewModel?.onDestroy()
    }

}
