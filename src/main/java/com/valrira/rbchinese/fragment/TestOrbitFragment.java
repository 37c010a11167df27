/*
 * Inflates fragment_test_orbit through BaseFragment's createView hook and adds no behaviour;
 * OrbitTabsFragment shows it as its second pager tab.
 */
package com.valrira.rbchinese.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.rbchinese.R;
import com.valrira.rbchinese.baseclass.BaseFragment;

/**
 * 历程中的测试记录页
 */
public class TestOrbitFragment extends BaseFragment {
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_test_orbit, container, false);
    }
}
