/*
 * Shows the video and test history pages as two tabs of a ViewPager under a TabLayout, titled from
 * arr_orbit_titles. initData builds both child fragments once and hands them to TabPagerAdapter
 * through the child fragment manager. The LoadableView setter records needRefresh, and
 * setUserVisibleHint uses that flag to ask the visible children to reload by calling their
 * onHiddenChanged(false).
 */
package com.valrira.rbchinese.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valrira.rbchinese.R;
import com.valrira.rbchinese.adapter.TabPagerAdapter;
import com.valrira.rbchinese.baseclass.BaseFragment;
import com.valrira.rbchinese.utils.statusbarutil.StatusBarUtil;
import com.valrira.rbchinese.view.TabLayout.TabLayout;

import refresh.LoadableView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历程的主 fragment
 */

public class OrbitTabsFragment extends BaseFragment implements LoadableView {

    /**
     * Only setNeedRefresh writes this flag; nothing in this class clears it.
     */
    private boolean needRefresh;
    /**
     * The list order is the tab order: index 0 is the video page and index 1 is the test page.
     */
    private List<Fragment> fragments;
    @BindView(R.id.tl_statistics)
    TabLayout tlStatistics;
    @BindView(R.id.vp_statistics)
    ViewPager vpStatistics;
    private VideoOrbitFragment videoFragment;
    private TestOrbitFragment testFragment;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Each time the view is created the status bar is set to the theme colour.
        StatusBarUtil.setColor(getActivity(),ContextCompat.getColor(context,R.color.theme_color));
        return inflater.inflate(R.layout.fragment_orbit, container, false);
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs when isVisibleToUser is false once attached (a pager hints before attaching). It
        // resets the status bar colour and, if needRefresh is set, calls onHiddenChanged(false) on
        // each child for which isHidden() is false.
        if (!isVisibleToUser && context != null) {
            StatusBarUtil.setColor(getActivity(),ContextCompat.getColor(context,R.color.theme_color));
            //历程自动刷新
            if (needRefresh) {
                if(videoFragment!=null&&!videoFragment.isHidden()){
                    videoFragment.onHiddenChanged(false);
                }
                if(testFragment!=null&&!testFragment.isHidden()){
                    testFragment.onHiddenChanged(false);
                }
            }
        }
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        videoFragment = new VideoOrbitFragment();
        testFragment = new TestOrbitFragment();
        fragments.add(videoFragment);
        fragments.add(testFragment);
        // The child fragment manager keeps the pages nested inside this fragment, and the titles
        // array must line up with the fragments list.
        vpStatistics.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments
                , getResources().getStringArray(R.array.arr_orbit_titles)));
        tlStatistics.setIndicatorAutoFitText(true);
        tlStatistics.setupWithViewPager(vpStatistics);

    }

    @Override
    public void bindListeners() {

    }

    /**
     * Called through LoadableView; the stored flag is read later in setUserVisibleHint.
     */
    @Override
    public void setNeedRefresh(boolean refresh) {
        this.needRefresh = refresh;
    }
}
