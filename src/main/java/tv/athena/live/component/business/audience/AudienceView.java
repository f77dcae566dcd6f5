/*
 * Supplies the view part the component needs; both callbacks are empty, so nothing is bound to the
 * view model.
 */
package tv.athena.live.component.business.audience;

import androidx.collection.ArrayMap;

import tv.athena.live.base.arch.IComponentView;

public class AudienceView implements IComponentView<AudienceViewModel> {

    @Override
    public void onInitView(ArrayMap<String, Integer> viewIds) {

    }

    @Override
    public void onBindViewModel(AudienceViewModel viewModel) {

    }
}
