/*
 * Hosts a two-tab pager of attention lists with a sliding tab strip, a back button and a hint
 * banner. The intent chooses the starting tab and a page argument that both fragments receive.
 * Every tab selection is reported as an event, with the first tab reported as "2" and the second
 * as "1". showHint slides the banner down and schedules hideHintTask, which slides it back up and
 * hides it, so the two share the banner view and use its visibility as their state.
 */
package com.zennorix.huijiao.ui.activity.attention;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.support.slidetab.SlidingTabLayout;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class AttentionActivity extends BaseActivity {
  private SlidingTabLayout tabLayout;
  private ViewPager viewPager;
  private ViewPagerAdapter pagerAdapter;
  private String targetFragment;
  private int fromSource;
  private View hintLayout;
  private ImageView backButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_contacts);
    setNoTitleBar();
    hintLayout = findViewById(R.id.hint_layout_forbid);
    tabLayout = findViewById(R.id.sliding_tablayout);
    viewPager = findViewById(com.zennelia.baseall.R.id.view_pager);
    backButton = findViewById(R.id.mBtnBack);

    ((TextView) hintLayout.findViewById(R.id.hint_layout_content)).setText("部分不文明行为用户已被系统过滤");

    // Only the exact extra value "FragmentAttentionMe" opens the second tab; a missing or
    // different value falls back to the first.
    targetFragment = getIntent().getStringExtra("FragmentAttentionMe");
    fromSource = getIntent().getIntExtra("FROM", 1);
    List<Fragment> fragments = new ArrayList<>();
    // Both fragments get the same argument: a "FROM" extra of 3 gives 1, and any other value gives
    // 0, including the default of 1 used when the extra is absent.
    int fragmentILikePage = fromSource == 3 ? 1 : 0;
    fragments.add(ILikeFragment.newInstance(fragmentILikePage));
    fragments.add(LikeMeFragment.newInstance(fragmentILikePage));
    pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),fragments);
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setViewPager(viewPager);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Position 0 (first tab) maps to "2" and position 1 maps to "1".
        String value = position==0?"2":"1";
        LogUtil.i("FragmentAttentionMe", "key1 = " + value);
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10390003, new String[]{value});
      }
    });
    if ("FragmentAttentionMe".equals(targetFragment)) {
      viewPager.setCurrentItem(1);
    }else{
      // Sends here directly the same first-tab report ("2") that the listener sends for position
      // 0.
      viewPager.setCurrentItem(0);
      NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10390003, new String[]{"2"});
    }

    backButton.setOnClickListener(v -> finish());
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  public void showHint(){
    // The guard keeps repeated calls from restarting the animation or queuing extra hide tasks
    // while the banner is already shown.
    if(hintLayout.getVisibility()!=View.VISIBLE) {
      hintLayout.setVisibility(View.VISIBLE);
      // Starts one full banner height above its resting place (Y from -1 to 0, relative to itself)
      // and slides down over 300 ms; fill-before keeps the start offset applied before the first
      // frame.
      TranslateAnimation animation=new TranslateAnimation(Animation. RELATIVE_TO_SELF,0,
              Animation. RELATIVE_TO_SELF,0,Animation. RELATIVE_TO_SELF,-1f,Animation. RELATIVE_TO_SELF,0);
      animation.setDuration(300);
      animation.setFillBefore(true);
      hintLayout.startAnimation(animation);
      // Hides the banner again after five seconds through hideHintTask, posted on the banner's own
      // view.
      hintLayout.postDelayed(hideHintTask, 5000);
    }
  }

  /**
   * The reverse of showHint: slides the banner up by its own height, and fill-after holds it there
   * until onAnimationEnd sets it GONE, which lets showHint run again. Does nothing if the banner
   * is already hidden.
   */
  Runnable hideHintTask = new Runnable() {
    @Override
    public void run() {
      if(hintLayout.getVisibility()==View.VISIBLE) {
        TranslateAnimation animation=new TranslateAnimation(Animation. RELATIVE_TO_SELF,0,
                Animation. RELATIVE_TO_SELF,0,Animation. RELATIVE_TO_SELF,0,Animation. RELATIVE_TO_SELF,-1f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation a) {
          }

          @Override
          public void onAnimationEnd(Animation a) {
            hintLayout.setVisibility(View.GONE);
          }

          @Override
          public void onAnimationRepeat(Animation a) {
          }
        });
        hintLayout.startAnimation(animation);
      }
    }
  };

  /**
   * Serves the fragment list built in onCreate; getPageTitle gives position 0 the first title and
   * every other position the second.
   */
  private static class ViewPagerAdapter extends  FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    ViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
      super(fragmentManager);
      this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      if (position == 0) {
        return "我喜欢";
      } else {
        return "喜欢我";
      }
    }

    @Override
    public int getCount() {
      return fragments.size();
    }
  }

  public interface FROMPATH {
  }
}
