package com.duowan.voice.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.activityViewModels
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusViewModel
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import app.log3.Logger2

abstract class LiveBaseFragment : AbsBaseFragment() {

    @LayoutRes
    open var layoutId: Int? = null
    protected open val logTag: String = "Base_${javaClass.simpleName}"
    override val initsOnViewCreated = false
    /**
     * Scoped to the host activity, so every fragment in that activity shares one ZeusViewModel.
     */
    private val viewModel: ZeusViewModel by activityViewModels()

    override fun getTags(): String
        {
            return logTag
        }

    /**
     * override this method to setup views, which are not related to data.
     *
     * @see observeData
     */
    open fun setupViews() {
        initViews()
    }

    /**
     * override this method to observe data, like ViewModel.
     *
     * @see setupViews
     */
    open fun observeData() {
        initData()
    }

    /**
     * Components bind their view models here; runs before setupViews.
     */
    open fun initViewModel() {}

    open fun tagName(): String {
        return javaClass.simpleName
    }

    /**
     * Tag of this component's fragment; by default its class name.
     */
    open fun getFragmentTag(): String = tagName()

    /**
     * The room's shared view model (scoped to the activity).
     */
    fun getZeusViewModel(): ZeusViewModel? = viewModel

    /**
     * Called the first time the component is shown.
     */
    open fun onLazyLoad() {}

    /**
     * Called each time the component is shown, to refresh what it displays.
     */
    open fun refreshData() {}

    override fun lazyLoadData(tag: String) {
        onLazyLoad()
    }

    override fun onVisible() {
        refreshData()
    }

    var rootView: View? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger2.infoLazy(tagName()) { "onCreateView" }

        // The view is inflated once and returned again on later calls. A null layoutId falls back
        // to the blank layout.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(layoutId ?: R.layout.fragment_voice_video_blank, container, false)
        } else {
            // A view can have only one parent, so the kept view is detached from its old container
            // before reuse.
            rootView?.removeFromParent()
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger2.infoLazy(tagName()) { "onViewCreated" }

        // Views are set up before data observation starts, so observers can rely on them.
        initViewModel()
        setupViews()
        observeData()
    }

    override fun registerSly() {
    }

    override fun unregisterSly() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // restoreState only ever gets a non-null Bundle from here.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
        registerSly()
    }

    open fun restoreState(state: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.infoLazy(tagName()) { "onDestroyView" }
        unregisterSly()
    }
}
