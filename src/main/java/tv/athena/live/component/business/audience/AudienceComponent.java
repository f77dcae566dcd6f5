/*
 * Builds the audience component's three parts, giving the API wrapper this component and the view
 * model the component context.
 */
package tv.athena.live.component.business.audience;

import tv.athena.live.annotation.ComponentRegister;
import tv.athena.live.base.mvvmImpl.MvvmComponent;

// 观众席
@ComponentRegister(description = "观众席模块")
public class AudienceComponent extends MvvmComponent<AudienceApiImpl, AudienceView, AudienceViewModel> {

    @Override
    protected AudienceApiImpl onCreateApi() {
        return new AudienceApiImpl(this);
    }

    @Override
    protected AudienceView onCreateView() {
        return new AudienceView();
    }

    @Override
    protected AudienceViewModel onCreateViewModel() {
        return new AudienceViewModel(mComponentContext);
    }

    @Override
    public void onAllComponentsReady() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view model's Sly subscription and sid observer so no more events reach it
        // after destruction.
        mViewModel.onDestroy();
    }

}
