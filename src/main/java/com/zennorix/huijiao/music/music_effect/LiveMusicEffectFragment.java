/*
 * Hosts the live music effect layout and builds two modules on the same root view: an EffectModule
 * for the sound effect grid, and a MusicEffectPanel. unInitView releases both of them, the effect
 * module first.
 */
package com.zennorix.huijiao.music.music_effect;

import android.view.View;

import com.zennorix.huijiao.base.BaseFragment;
import com.lorranex.renlera.R;

public class LiveMusicEffectFragment extends BaseFragment {
    private View rootView2;

    private EffectModule effectModule;
    private MusicEffectPanel effectPanel;

    @Override
    public int getResourceId() {
        return R.layout.live_music_effect;
    }

    @Override
    public void initView(View rootView) {
        rootView2 = rootView;
        setupModules(rootView);
        // An empty listener still makes the root clickable, so taps on empty parts of the layout
        // are consumed here.
        rootView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void unInitView() {
        dispatchLoad();
    }

    private void setupModules(View rootView){
        effectModule = new EffectModule(rootView,getActivity());
        effectPanel = new MusicEffectPanel(rootView);
    }

    private void dispatchLoad(){
        effectModule.release();
        effectPanel.release();
    }

}
