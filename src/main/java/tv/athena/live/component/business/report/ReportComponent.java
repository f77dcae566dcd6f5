/*
 * Builds ReportApiImpl around this component and ReportService over the component context as view
 * model, with no view. ReportService's init runs in onCreate, and its close runs in onDestroy
 * after the base class teardown, so the view model only listens while the component is alive.
 */
package tv.athena.live.component.business.report;

import tv.athena.live.annotation.ComponentRegister;
import tv.athena.live.base.arch.IComponentView;
import tv.athena.live.base.mvvmImpl.MvvmComponent;

@ComponentRegister(description = "反馈模块")
public class ReportComponent extends MvvmComponent<ReportApiImpl, IComponentView, ReportService> {
    @Override
    protected ReportApiImpl onCreateApi() {
        return new ReportApiImpl(this);
    }

    @Override
    protected IComponentView onCreateView() {
        return null;
    }

    @Override
    protected ReportService onCreateViewModel() {
        return new ReportService(mComponentContext);
    }

    @Override
    public void onCreate() {
        mViewModel.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewModel.close();
    }

    @Override
    public void onAllComponentsReady() {

    }
}
