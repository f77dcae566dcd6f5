/*
 * Abstract activity base that serves as component context proxy and component helper for its
 * SERVICE type.
 */
package com.dorvarex.velsanor.lifecyclecomponent

import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentContextProxy
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentHelper
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentManager

/**
 * @suppress
 * Base Activity using IComponentManager.
 */
abstract class LifecycleBaseActivity<SERVICE : IComponentContextProxy> : BaseActivity(), IComponentContextProxy,
    IComponentHelper<SERVICE> {

    /**
     * Each activity instance builds its own manager; because it is private, subclasses cannot
     * reach it directly.
     */
    private val componentManager: IComponentManager = DefaultComponentManager()

}
