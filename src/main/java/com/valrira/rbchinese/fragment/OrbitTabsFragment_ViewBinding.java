/*
 * Finds the tab strip and pager of OrbitTabsFragment by id and stores them into its fields, then
 * clears both on unbind; a second unbind throws.
 */
package com.valrira.rbchinese.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.rbchinese.R;
import com.valrira.rbchinese.view.TabLayout.TabLayout;

public class OrbitTabsFragment_ViewBinding implements Unbinder {
    private OrbitTabsFragment target;

    public OrbitTabsFragment_ViewBinding(OrbitTabsFragment target, View source) {
        this.target = target;

        // Both lookups fail if the id is missing or the view is of the wrong type.
        target.tlStatistics = Utils.findRequiredViewAsType(source, R.id.tl_statistics, "field 'tlStatistics'", TabLayout.class);
        target.vpStatistics = Utils.findRequiredViewAsType(source, R.id.vp_statistics, "field 'vpStatistics'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OrbitTabsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlStatistics = null;
        target.vpStatistics = null;
    }
}
